/*
 * Wraps the private preferences file named libcommon. Every getInstance makes a fresh wrapper, but
 * all of them read and write that same file.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.content.SharedPreferences;

/** String settings kept in the app's SharedPreferences. */
public class PrefsManager {
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("libcommon", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    /** The value, or "" when unset. */
    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk later, but a read straight after already sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
