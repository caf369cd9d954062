/*
 * Builds and shows an AlertDialog whose message is a padded TextView with a caller-chosen text
 * size.
 */
package com.normedex.sdk.ui.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

public class MyTipDialog {
    public interface DialogMethod {
        void sure();

        void cancel();
    }

    /**
     * Sure button calls sure(), the cancel button only closes, the third button calls cancel().
     */
    public static AlertDialog popDialog(Activity act, String title, String msg, String sureText, String cancelText,
                                        String neutralText, final DialogMethod dm, float textSize) {
        TextView tv = new TextView(act);
        tv.setText(msg);
        tv.setTextSize(textSize);
        // 16 dp converted to pixels, e.g. density 2.0 gives 32 px; the bottom gets no padding.
        int pad = (int) (16 * act.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, 0);
        AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setView(tv)
                .setPositiveButton(sureText, (d, w) -> dm.sure())
                .setNegativeButton(cancelText, (d, w) -> d.dismiss());
        // A null neutralText leaves only two buttons, and then dm.cancel is never called.
        if (neutralText != null) b.setNeutralButton(neutralText, (d, w) -> dm.cancel());
        return b.show();
    }
}
