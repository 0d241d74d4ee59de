/*
 * A singleton that reads the string TagTask stores under KEY and parses it on each call.
 */
package com.libwork.libcommon;

import android.content.Context;

/** The items state: an int kept in PrefsManager, 0 until TagTask records one. */
public class ItemsState {
    static final String KEY = "ITEMS_STATE";
    private static final ItemsState INSTANCE = new ItemsState();

    public static ItemsState getInstance() {
        return INSTANCE;
    }

    public int getItemsState(Context context) {
        // A stored value that is not an integer makes parseInt throw.
        return Integer.parseInt(PrefsManager.getInstance(context).getStringOrDefault(KEY, "0"));
    }
}
