/*
 * Shows one item of AppStore's current list and lets the user flip its favourite flag. onCreate
 * turns the store's selected item into an index into the store's items. initDetailViews, which
 * subclasses call once their layout is set, reads the item at that index, shows its text and wires
 * the favourite button. Each click on that button changes the shared Item, saves it through
 * DatabaseHelper and hands the new state to the subclass. The start, resume and pause callbacks
 * let the platform do its work first and then run the matching abstract hook.
 */
package com.lanrovex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrovex.utils.AppStore;
import com.libwork.libcommon.db.DatabaseHelper;
import com.libwork.libcommon.db.model.Item;
import com.mcq.bangla_eid_sms_special_message.R;

/** Detail of AppStore's selected item, at currentPosition in AppStore's items. */
public abstract class BaseDetailActivity extends Activity {
    protected int currentPosition;
    protected boolean answerVisible;
    protected TextView favoriteButton;
    protected TextView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStore store = AppStore.getInstance(this);
        // indexOf falls back on Object.equals because Item does not override it, so the selected
        // item must be the very object held in the list; otherwise the index is -1 and the get in
        // initDetailViews fails.
        currentPosition = store.getItems().indexOf(store.getSelectedItem());
    }

    public Activity getActivity() {
        return this;
    }

    /** Shows the current item and wires its favourite button; call after setContentView. */
    protected void initDetailViews() {
        final Item item = AppStore.getInstance(this).getItems().get(currentPosition);
        ((TextView) findViewById(R.id.itemtextview)).setText(item.text);
        favoriteButton = (TextView) findViewById(R.id.favitem_btn);
        actionButton = (TextView) findViewById(R.id.seeans_btn);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "true" in any letter case becomes "false", and every other value becomes "true".
                // The Item is the same object AppStore's list holds, so the list screen shows the
                // change on its next refresh.
                item.favorite = item.favorite.equalsIgnoreCase("true") ? "false" : "true";
                DatabaseHelper.getInstance(getActivity()).updateItem(item);
                setFavoriteState(item.favorite.equalsIgnoreCase("true"));
            }
        });
        setFavoriteState(item.favorite.equalsIgnoreCase("true"));
        setAnswerEnabled(true);
    }

    /** Hook run after OK on a revealed answer; nothing by default. */
    protected void onDialogConfirmed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        onDetailStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onDetailResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onDetailPause();
    }

    protected abstract void onDetailStart();

    protected abstract void onDetailResume();

    protected abstract void onDetailPause();

    protected abstract void setFavoriteState(boolean isFavorite);

    protected abstract void setAnswerEnabled(boolean isEnabled);
}
