/*
 * Shows a scrolling list of text items for the current category. Each row has buttons to open the
 * item in a detail screen, to vote for it and to mark it as a favorite. Rows read their item by
 * adapter position from the list held by the AppStore singleton, so that list and the row
 * positions must stay in step. Vote and favorite changes are saved through
 * DatabaseHelper.updateItem, then refreshList runs so rows rebind with the new state. Opening a
 * row stores the item as AppStore's selected item before DetailActivity is started.
 */
package com.lanrovex;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.libwork.libcommon.Constants;
import com.libwork.libcommon.NetworkUtils;
import com.libwork.libcommon.ServerApi;
import com.libwork.libcommon.db.DatabaseHelper;
import com.libwork.libcommon.db.model.Item;
import com.mcq.bangla_eid_sms_special_message.R;
import com.lanrovex.utils.AppStore;
import com.lanrovex.utils.MessageUtils;

public class CollectionActivity extends BaseListActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each row is inflated from chapteritems_row without being attached to parent, because
     * RecyclerView attaches rows itself; viewType is ignored, so every row uses this one layout.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapteritems_row, parent, false));
    }


    /**
     * The item comes from AppStore's shared list at position, so position must be below that
     * list's size when a row binds; the state argument is not used here.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, ItemState state) {
        ItemViewHolder itemHolder=(ItemViewHolder)holder;


        final Item item=AppStore.getInstance(getActivity()).getItems().get(position);
        itemHolder.itemText.setText(item.text);

        // The item is stored as the button's tag and read back in onClick, because recycled
        // holders are rebound to other items and the tag holds the item last bound to that row.
        itemHolder.shareButton.setTag(item);
        itemHolder.itemText.setTag(item);
        View.OnClickListener shareClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item item=(Item) v.getTag();
                // The tapped item reaches DetailActivity through AppStore, not through Intent
                // extras; the ComponentName built from this app's package name targets
                // DetailActivity directly.
                AppStore.getInstance(getActivity()).setSelectedItem(item);
                Intent intent=new Intent();
                ComponentName cn=new ComponentName(getActivity().getApplicationContext().getPackageName(),DetailActivity.class.getName());
                intent.setComponent(cn);
                getActivity().startActivity(intent);
            }
        };
        itemHolder.shareButton.setOnClickListener(shareClickListener);




        itemHolder.likeButton.setTag(item);
        View.OnClickListener likeclick=new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Item item=(Item) v.getTag();
                // An item can be voted for only once: liked is a string flag, and any value other
                // than "true" in any letter case counts as not yet liked.
                if(!item.liked.equalsIgnoreCase("true")) {
                    // The Handler is created on the main thread during the click, so handleMessage
                    // runs there and may touch views and the list.
                    final Handler handler = new Handler() {// updates the like count
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:// failed

                                    hideProgress();
                                    MessageUtils.show(getActivity(), getActivity().getResources().getString(R.string.votenotecollected_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);//info

                                    break;
                                case 1:// success
                                    hideProgress();
                                    // The count and flag change in memory, and the button is
                                    // disabled so it cannot vote a second time. The item is then
                                    // saved, and refreshList redraws the row with the new count,
                                    // for example 4 becoming 5.
                                    item.likeCount = item.likeCount + 1;
                                    item.liked = "true";
                                    v.setEnabled(false);


                                    DatabaseHelper.getInstance(getActivity()).updateItem(item);//save
                                    MessageUtils.show(getActivity(), getActivity().getResources().getString(R.string.votecollected_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);//info
                                    refreshList();


                                    break;
                                default:
                                    break;
                            }
                            super.handleMessage(msg);
                        }
                    };
                    // Without a network connection the click does nothing: no progress is shown,
                    // no message appears and the item stays unliked.
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        try {
                            final Runnable r = new Runnable() {
                                public void run() {
                                    handler.sendEmptyMessage(1);//success
                                    hideProgress();
                                }
                            };
                            // the vote is reported as collected once the delay has passed
                            new Handler().postDelayed(r, 2000);
                            // The progress indicator is shown right after the delayed post is
                            // queued; when the delay ends, both the runnable and the handling of
                            // message 1 call hideProgress.
                            showProgress(getActivity().getString(R.string.update_vote_txt),true);
                            // The category id and item id are sent as strings, made by
                            // concatenating them with an empty string, together with the value
                            // "true"; the second argument is null.
                            ServerApi.getInstance(CollectionActivity.this).updateVote(CollectionActivity.this, null, "" + AppStore.getInstance(CollectionActivity.this).getCurrentCategory().id, "" + item.id, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        itemHolder.likeButton.setOnClickListener(likeclick);
        // The enabled state is set in both branches, because a recycled holder may still carry the
        // state of a different item.
        if(item.liked.equalsIgnoreCase("true"))
        {
            itemHolder.likeButton.setEnabled(false);
        }
        else
        {
            itemHolder.likeButton.setEnabled(true);
        }
        itemHolder.likeButton.setText(item.likeCount + "");




        itemHolder.favButton.setTag(item);
        View.OnClickListener favclick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item item=(Item) v.getTag();
                // favorite is toggled as a "true"/"false" string. The "undo" drawable marks a
                // favorite and the "do" drawable a non-favorite, which is the same rule applied
                // when the row binds below.
                if(!item.favorite.equalsIgnoreCase("true"))
                {
                    item.favorite="true";
                    v.setBackgroundResource(R.drawable.love_circle_back_undo_selector);

                    DatabaseHelper.getInstance(getActivity()).updateItem(item);
                    MessageUtils.show(getActivity(),getActivity().getResources().getString(R.string.favadded_bntext),Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
                }
                else
                {
                    item.favorite="false";
                    v.setBackgroundResource(R.drawable.love_circle_back_do_selector);
                    DatabaseHelper.getInstance(getActivity()).updateItem(item);
                    MessageUtils.show(getActivity(),getActivity().getResources().getString(R.string.favremoved_bntext),Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
                    // In the favorites category, an item that loses its favorite flag is also
                    // removed from the shared list, so refreshList drops its row. For example, a
                    // list of 3 favorites becomes 2 and the rows after it move up one position. In
                    // other categories the item stays, with its flag cleared.
                    if(AppStore.getInstance(getActivity()).getCurrentCategory().id==Constants.FAVORITES_CATEGORY_ID)
                    {
                        AppStore.getInstance(getActivity()).getItems().remove(item);
                    }
                }
                refreshList();
            }
        };
        itemHolder.favButton.setOnClickListener(favclick);
        if(item.favorite.equalsIgnoreCase("true"))
        {
            itemHolder.favButton.setBackgroundResource(R.drawable.love_circle_back_undo_selector);
        }
        else
        {
            itemHolder.favButton.setBackgroundResource(R.drawable.love_circle_back_do_selector);
        }

    }


    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree on every rebind.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView likeButton;
        protected TextView shareButton;
        protected TextView favButton;
        protected TextView itemText;
        protected LinearLayout holderLayout;

        ItemViewHolder(View view) {
            super(view);
            likeButton =(TextView)view.findViewById(R.id.likeitem_btn);
            shareButton =(TextView) view.findViewById(R.id.shareitem_btn);
            favButton =(TextView)view.findViewById(R.id.favitem_btn);
            itemText =(TextView) view.findViewById(R.id.itemtextview);
            holderLayout=(LinearLayout)view.findViewById(R.id.item_HolderLL1);

        }
    }
}
