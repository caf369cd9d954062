/*
 * Shows a toast for Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.normedex.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void show(Context ctx, String msg, int duration) {
        Toast.makeText(ctx, msg, duration).show();
    }
}
