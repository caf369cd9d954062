/*
 * Screen measurement for activities.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /** Height of the navigation bar: the real screen height less the usable one. */
    public static int getVirtualBarHeigh(Context context) {
        // Only an Activity gives a window manager to measure with here; any other context gives 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(real);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(usable);
        // getRealMetrics counts the whole display and getMetrics leaves out system decorations,
        // for example 2340 - 2210 = 130 px. max keeps the result from going negative.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
