/*
 * Creates and reads the items database. On first open, onCreate runs each line of the raw items
 * file that starts with CREATE as SQL. Every other non-empty line is split on tabs and inserted as
 * one seven-column row of item. Reads fetch one category, or every favourite for the favourites
 * id. updateItem writes back only the columns a user can change. One instance is kept per
 * application context, the same rule AppStore follows.
 */
package com.libwork.libcommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.libwork.libcommon.Constants;
import com.libwork.libcommon.db.model.Item;
import com.mcq.bangla_eid_sms_special_message.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The items database, created from res/raw/items.txt: the schema, then a seed row a line. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context context;

    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        // The version is fixed at 1, so onUpgrade, which does nothing, is not reached for this
        // file.
        super(context, "items.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.items), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("CREATE")) {
                    db.execSQL(line);
                } else if (!line.isEmpty()) {
                    // The -1 limit keeps trailing empty fields, so a line "a\tb\t" yields three
                    // values, not two.
                    db.execSQL("INSERT INTO item VALUES (?,?,?,?,?,?,?)", line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the database open that triggered onCreate
            // fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getFirstCategoryId() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MIN(category_id) FROM item", null)) {
            // An aggregate query always returns one row, so moveToFirst finds it even on an empty
            // table.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public List<Item> getItems(int categoryId) {
        // Id 0 matches rows whose favorite is exactly "true", across every category; any other id
        // matches only that category.
        boolean favorites = categoryId == Constants.FAVORITES_CATEGORY_ID;
        String where = favorites ? "favorite = ?" : "category_id = ?";
        String[] args = {favorites ? "true" : "" + categoryId};
        List<Item> items = new ArrayList<>();
        // Ordering by id fixes list positions, so position 0 holds the category's lowest id.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, text, answer, liked, likecount, favorite FROM item WHERE " + where + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                Item item = new Item();
                item.id = c.getLong(0);
                item.text = c.getString(1);
                item.answer = c.getString(2);
                item.liked = c.getString(3);
                item.likeCount = c.getLong(4);
                item.favorite = c.getString(5);
                items.add(item);
            }
        }
        return items;
    }

    public void updateItem(Item item) {
        ContentValues values = new ContentValues();
        values.put("liked", item.liked);
        values.put("likecount", item.likeCount);
        values.put("favorite", item.favorite);
        // Text and answer are never written back; an id with no row updates nothing and raises no
        // error.
        getWritableDatabase().update("item", values, "id = ?", new String[]{"" + item.id});
    }
}
