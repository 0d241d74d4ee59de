/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and only puts a plain
 * "Ad" placeholder into the holder so that the screens around it run.
 */
package com.lanrovex.utils;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdUtils {
    /**
     * adType is never read, and each call appends one more child, so calling it twice on one
     * holder leaves two placeholders.
     */
    public static void loadAd(Activity activity, LinearLayout holder, int adType) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        holder.addView(placeholder);
    }
}
