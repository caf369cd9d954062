/*
 * Shows toasts against the application context, moving the call onto the main looper when it comes
 * from another thread.
 */
package com.solneto.xbqcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/** Shows a short toast from any thread. */
public class ToastUtils {
    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted runnable calls show again on the main thread, where the first branch
            // runs.
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
        }
    }
}
