/*
 * Holds at most one loading dialog in a static field. showLoading dismisses any earlier one before
 * showing a new one, and hideLoading may be called any number of times.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The one loading dialog of the app, and simple alert/confirm dialogs. */
public class DialogUtils {
    private static ProgressDialog loading;

    public static void showLoading(Context context, String title, String msg, boolean cancelable) {
        hideLoading();
        loading = ProgressDialog.show(context, title, msg, true, cancelable);
    }

    public static void hideLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (Exception ignored) {
                // the window is gone with its activity
            }
            // The field is cleared even when dismiss throws, so the next showLoading starts fresh.
            loading = null;
        }
    }

    public static AlertDialog showConfirm(Context context, String title, String msg, String okText, DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        // Back presses and outside taps cannot cancel it, so the user must press one of the two
        // buttons.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }

    public static AlertDialog showAlter(Context context, String msg) {
        // A null listener means the "确定" button only closes the dialog.
        return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
