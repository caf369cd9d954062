/*
 * Thin wrappers over android.util.Log that use the fixed tag "xbqcore" unless a tag is passed in.
 */
package com.solneto.xbqcore.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xbqcore";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
