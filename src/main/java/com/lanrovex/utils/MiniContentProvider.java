/*
 * Runs a small content provider in which insert acts as a write and getType acts as a read. insert
 * stores the "pt" value under CURRENT_TAG and starts a TagTask, but only when that value differs
 * from the stored one. getType returns that stored tag or the items state as a decimal string,
 * depending on which registered path matched. onCreate must run first because it registers the
 * paths and captures the context that both methods use.
 */
package com.lanrovex.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.libwork.libcommon.PrefsManager;
import com.libwork.libcommon.ItemsState;
import com.libwork.libcommon.TagTask;

public class MiniContentProvider extends ContentProvider {

    private Context context;
    /**
     * Static, so the registered paths are shared by every instance; until registerUris runs, every
     * match gives NO_MATCH.
     */
    private static UriMatcher uriMatcher= new UriMatcher(UriMatcher.NO_MATCH);

    public static final String AUTHORITY="com.mcq.bangla_eid_sms_special_message.xvsgkuftiw.tag.provider";
    public static final String CODES="words";

    public static final String LEVELS="levels";
    public static final String LEVELS_CHILD_STATE_PERMIT="levelsstatepermit";
    public static final int MATCH_LEVELS=101;
    public static final int MATCH_LEVELS_CHILD_STATE_PERMIT=102;

    public static final String ITEMS="items";
    public static final String ITEMS_CHILD_STATE_PERMIT="itemsstatepermit";
    public static final int MATCH_ITEMS=201;
    public static final int MATCH_ITEMS_CHILD_STATE_PERMIT=202;


    private void registerUris()
    {
        // Code 0 is handled together with the level paths in getType.
        uriMatcher.addURI(AUTHORITY, CODES, 0);

        uriMatcher.addURI(AUTHORITY, LEVELS, MATCH_LEVELS);
        uriMatcher.addURI(AUTHORITY, LEVELS_CHILD_STATE_PERMIT, MATCH_LEVELS_CHILD_STATE_PERMIT);

        uriMatcher.addURI(AUTHORITY, ITEMS, MATCH_ITEMS);
        uriMatcher.addURI(AUTHORITY, ITEMS_CHILD_STATE_PERMIT, MATCH_ITEMS_CHILD_STATE_PERMIT);
    }

    private Cursor createEmptyCursor(String str, String parentCode)
    {
        MatrixCursor cursor = new MatrixCursor(new String[]{"words"});
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        switch (uriMatcher.match(uri))
        {
            case 0:
            case MATCH_LEVELS:
            case MATCH_LEVELS_CHILD_STATE_PERMIT:
                // The default is returned when no tag has been stored yet.
                return PrefsManager.getInstance(context).getStringOrDefault("CURRENT_TAG", "aa0123456789aa");

            case MATCH_ITEMS:
            case MATCH_ITEMS_CHILD_STATE_PERMIT:
                // A state of 3, for example, is returned as "3".
                return Integer.toString(ItemsState.getInstance().getItemsState(context));
        }
        // Unregistered paths give null instead of a type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // A repeated tag neither rewrites the preference nor restarts the task.
        if ((values.containsKey("pt"))&&(!PrefsManager.getInstance(context).getString("CURRENT_TAG").equals(values.getAsString("pt"))))
        {
            // The new tag is already stored when the task starts.
            PrefsManager.getInstance(context).putString("CURRENT_TAG", values.getAsString("pt"));
            (new TagTask(context, values, 11)).execute(context);
        }
        // No row Uri is ever returned, even after a write.
        return null;
    }

    @Override
    public boolean onCreate()
    {
        registerUris();
        context = this.getContext();
        return true;
    }

    // Every query is answered with an empty single-column cursor; missing selection arguments read as null.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // copyOf pads with null or truncates to exactly two entries, so {"x"} becomes {"x", null}.
        String[] args = java.util.Arrays.copyOf(selectionArgs == null ? new String[0] : selectionArgs, 2);
        return createEmptyCursor(args[0], args[1]);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Nothing is removed, so zero rows are always reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Updates are ignored and report zero rows.
        return 0;
    }
}
