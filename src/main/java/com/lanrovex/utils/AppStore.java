/*
 * Keeps one shared store of what the screens are looking at: the current category, its items and
 * the selected item. The store lasts as long as the application context it was made with; a call
 * with a different one replaces it with an empty store.
 */
package com.lanrovex.utils;

import android.content.Context;

import com.libwork.libcommon.db.DatabaseHelper;
import com.libwork.libcommon.db.model.Category;
import com.libwork.libcommon.db.model.Item;

import java.util.ArrayList;
import java.util.List;

/** Shared state of the screens: the current category, its items and the selected item. */
public class AppStore {
    private static AppStore instance;
    private final Context context;
    private Category currentCategory;
    private List<Item> items = new ArrayList<>();
    private Item selectedItem;

    private AppStore(Context context) {
        this.context = context;
    }

    public static synchronized AppStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppStore(app);
        }
        return instance;
    }

    /** Makes the category current and loads its items from the database. */
    public void setCurrentCategory(int categoryId) {
        currentCategory = new Category();
        currentCategory.id = categoryId;
        // The list is replaced, not refilled, and selectedItem is left as it was, so a held
        // selection may no longer be in getItems.
        items = DatabaseHelper.getInstance(context).getItems(categoryId);
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public List<Item> getItems() {
        // The live list is returned, so every caller sees the same Item objects.
        return items;
    }

    public Item getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Item item) {
        selectedItem = item;
    }
}
