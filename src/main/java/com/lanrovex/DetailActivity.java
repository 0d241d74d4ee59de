/*
 * Shows one item in detail, with a button that either reveals the item's answer in a dialog or,
 * for an item with no answer, shares the app. The item is the one at currentPosition in AppStore's
 * shared list, read again each time it is used rather than kept. The answer dialog carries an ad
 * and stays open until one of its buttons is pressed. answerVisible records that the answer was
 * revealed, so later dialogs open with it already shown. The overridden hooks set the favorite and
 * action button states and leave the start, pause and resume hooks empty.
 */
package com.lanrovex;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcq.bangla_eid_sms_special_message.R;
import com.lanrovex.utils.AdUtils;
import com.lanrovex.utils.AppStore;
import com.lanrovex.utils.ShareUtils;

public class DetailActivity extends BaseDetailActivity {
    private TextView answerButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. Any exception while wiring the answer button
        // is caught, so initDetailViews below still runs.
        setContentView(R.layout.chapter_item_detail_screen_ans);
        try {

            answerButton=(TextView)findViewById(R.id.seeans_btn);
            // An answer counts only if it is non-null, not the literal text "null", and non-empty.
            // The label is chosen from the item at currentPosition, the one the click acts on.
            if (AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer!=null && !AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer.equalsIgnoreCase("null") && AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer.length()>0)
            {
                answerButton.setText(getString(R.string.answer_bntext));
            }
            else
            {
                answerButton.setText(getString(R.string.shareapp_text));
            }
            // The answer test is repeated when the button is clicked, so the choice follows the
            // item at currentPosition at that moment rather than when the label was set.
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer!=null && !AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer.equalsIgnoreCase("null") && AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer.length()>0) {
                        final View layout;
                        layout = getActivity().getLayoutInflater().inflate(R.layout.warning_dialog, null);


                        // The ad is loaded into the dialog layout's holder before the dialog is
                        // built and shown.
                        showAd(layout);
                        final Dialog dialog=new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Because the dialog cannot be cancelled, the back key or a tap outside
                        // does not close it; only waitMoreButton's click dismisses it.
                        dialog.setCancelable(false);
                        try {
                            // A transparent window background lets the layout's own background
                            // show; if this fails, the dialog is still shown.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        } catch (Exception e) {
                        }
                        dialog.setContentView(layout);
                        final TextView about = (TextView) layout.findViewById(R.id.abouttview);
                        final Button seeAnsButton=(Button) layout.findViewById(R.id.seeanswerbtn);
                        final Button waitMoreButton=(Button) layout.findViewById(R.id.waitmorebtn);
                        about.setMovementMethod(new ScrollingMovementMethod());
                        // If the answer was revealed earlier, the reveal step is skipped: the
                        // reveal button is hidden, the answer is filled in and the wait button is
                        // relabeled OK.
                        if (answerVisible) {
                            try {
                                seeAnsButton.setEnabled(false);
                                seeAnsButton.setVisibility(View.GONE);
                                about.setText(AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer);
                                waitMoreButton.setText(getActivity().getString(R.string.OK));
                            } catch (Exception e) {
                            }
                        }
                        seeAnsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reveal happens only while the button's label equals
                                // answer_bntext, ignoring case. It then sets answerVisible and
                                // switches the wait button to OK, the same state as the branch
                                // above.
                                String btnText=seeAnsButton.getText().toString();
                                if (btnText.equalsIgnoreCase(getActivity().getString(R.string.answer_bntext))) {
                                    answerVisible=true;
                                    seeAnsButton.setEnabled(false);
                                    seeAnsButton.setVisibility(View.GONE);
                                    waitMoreButton.setText(getActivity().getString(R.string.OK));
                                    try {
                                        about.setText(AppStore.getInstance(getActivity()).getItems().get(currentPosition).answer);
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        });
                        waitMoreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label decides the outcome. OK, shown once the answer is
                                // visible, calls onDialogConfirmed before the dialog is dismissed;
                                // any other label only dismisses it.
                                String btnText=waitMoreButton.getText().toString();
                                if (btnText.equalsIgnoreCase(getActivity().getString(R.string.OK))) {
                                    onDialogConfirmed();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // For an item with no answer, the button shares the app, and any exception
                        // from sharing is ignored.
                        try {
                            ShareUtils.shareApp(getActivity());
                        } catch (Exception e) {
                        }
                    }
                }
            });


        } catch (Exception e) {
        }
        initDetailViews();

    }

    /**
     * These three lifecycle hooks do no work on this screen.
     */
    @Override
    protected void onDetailStart() {

    }

    @Override
    protected void onDetailPause() {

    }

    @Override
    protected void onDetailResume() {

    }


    @Override
    protected void setFavoriteState(boolean isFavorite) {
        // The detail screen uses rectangular drawables: "undo" marks a favorite and "do" a
        // non-favorite, matching the round ones in the list rows.
        try {
            if (isFavorite) {
                favoriteButton.setBackgroundResource(R.drawable.love_rect_back_undo_selector);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.love_rect_back_do_selector);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setAnswerEnabled(boolean isEnabled) {
        // actionButton is enabled only when isEnabled is true; an exception, such as a missing
        // button, is ignored.
        try {
            if (isEnabled) {
                actionButton.setEnabled(true);
            } else {
                actionButton.setEnabled(false);
            }
        } catch (Exception e) {
        }
    }


    /**
     * layout must contain a LinearLayout with id adFrameLayoutHolder, because the ad is loaded
     * into that view.
     */
    protected void showAd(View layout)
    {
        AdUtils.loadAd(getActivity(),(LinearLayout)layout.findViewById(R.id.adFrameLayoutHolder),15);
    }

}
