/*
 * Opens the system chooser for a plain-text share. Its subject is the app name, and its text is
 * that name, a newline and the store address of this package.
 */
package com.lanrovex.utils;

import android.app.Activity;
import android.content.Intent;

import com.mcq.bangla_eid_sms_special_message.R;

public class ShareUtils {
    /** Offers the app's name and store link to any app that takes shared text. */
    public static void shareApp(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        send.putExtra(Intent.EXTRA_TEXT, name + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.shareapp_text)));
    }
}
