/*
 * An AsyncTask that stores its code as a string under ItemsState.KEY, where ItemsState reads it
 * back.
 */
package com.libwork.libcommon;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

/** Records its code as the items state, in the background; run it with execute(context). */
public class TagTask extends AsyncTask<Context, Void, Void> {
    private final int code;

    /**
     * The context and values are not kept; only code is.
     */
    public TagTask(Context context, ContentValues values, int code) {
        this.code = code;
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        PrefsManager.getInstance(contexts[0]).putString(ItemsState.KEY, "" + code);
        return null;
    }
}
