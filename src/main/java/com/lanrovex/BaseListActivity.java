/*
 * Builds a full-screen list of the items in AppStore. onCreate first makes a category current,
 * which loads that category's items from the database. It then installs a RecyclerView whose
 * adapter asks the subclass to create and bind rows, and reads its size from the store's list at
 * each call. Every onResume redraws all rows, so changes made on another screen show on return.
 * One progress dialog can be shown and hidden around slow work.
 */
package com.lanrovex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrovex.utils.AppStore;
import com.libwork.libcommon.db.DatabaseHelper;

/**
 * A list of AppStore's items in a RecyclerView. The category comes from the launching intent's
 * EXTRA_CATEGORY_ID, else it is the first category of the data.
 */
public abstract class BaseListActivity extends Activity {
    public static final String EXTRA_CATEGORY_ID = "category_id";

    /** What the adapter hands on with each bind. */
    public enum ItemState { DEFAULT }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are evaluated first, so the lowest category id is queried even when the
        // intent carries one. That query also opens the database, and on first use seeds it.
        AppStore.getInstance(this).setCurrentCategory(getIntent().getIntExtra(EXTRA_CATEGORY_ID,
                DatabaseHelper.getInstance(this).getFirstCategoryId()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return BaseListActivity.this.createViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseListActivity.this.bindViewHolder(holder, position, ItemState.DEFAULT);
            }

            @Override
            public int getItemCount() {
                return AppStore.getInstance(BaseListActivity.this).getItems().size();
            }
        };
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, ItemState state);

    public Activity getActivity() {
        return this;
    }

    /**
     * Each call makes a new dialog and keeps only the latest, so hideProgress dismisses that one
     * alone.
     */
    public void showProgress(String text, boolean cancelable) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        // The null check makes hideProgress do nothing when it runs before any showProgress or
        // twice in a row.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void refreshList() {
        // Rebinds every row and rereads the count, which picks up a list that setCurrentCategory
        // has replaced.
        adapter.notifyDataSetChanged();
    }
}
