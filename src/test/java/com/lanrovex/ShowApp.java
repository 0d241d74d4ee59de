/*
 * Starts whatever activity the launch intent names, optionally with a category extra taken from
 * the category system property. It lays the window out at 480 by 800 and prints the text of every
 * TextView in tree order.
 */
package com.lanrovex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Starts the launcher activity and prints its views' text: mvn -q test -Dtest=ShowApp [-Dcategory=ID] */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {
    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("category") != null) {
            intent.putExtra(BaseListActivity.EXTRA_CATEGORY_ID, Integer.getInteger("category"));
        }
        // The class name is resolved by reflection, so any launcher activity works; setup carries
        // it through resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        // A depth-first walk: a view's own text prints before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
