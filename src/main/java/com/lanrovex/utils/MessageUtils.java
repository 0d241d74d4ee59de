/*
 * Shows a toast with the given duration at the given gravity, with no offset from that position.
 */
package com.lanrovex.utils;

import android.app.Activity;
import android.widget.Toast;

public class MessageUtils {
    /** A toast with Toast's duration and Gravity's gravity. */
    public static void show(Activity activity, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(activity, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
