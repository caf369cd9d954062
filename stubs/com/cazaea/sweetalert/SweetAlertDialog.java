// Stand-in for the SweetAlertDialog library (com.cazaea fork): a plain dialog with title, text, confirm and cancel.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    /**
     * The library also defines custom-image and progress types; this stub has only these four and
     * shows no type icon, just a title colour.
     */
    public static final int NORMAL_TYPE = 0, ERROR_TYPE = 1, SUCCESS_TYPE = 2, WARNING_TYPE = 3;
    private static final int[] COLORS = {Color.DKGRAY, Color.rgb(0xD3, 0x2F, 0x2F), Color.rgb(0x38, 0x8E, 0x3C), Color.rgb(0xF5, 0x7C, 0x00)};

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final TextView title, content;
    private final Button confirm, cancel;
    private OnSweetClickListener confirmListener, cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 32);
        title = add(root, new TextView(context), android.R.id.title);
        title.setTextSize(20);
        title.setTextColor(COLORS[alertType >= 0 && alertType < COLORS.length ? alertType : 0]);
        content = add(root, new TextView(context), android.R.id.message);
        content.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        cancel = add(buttons, new Button(context), android.R.id.button2);
        cancel.setVisibility(View.GONE);
        confirm = add(buttons, new Button(context), android.R.id.button1);
        confirm.setText("OK");
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this);
            else dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(this);
            else cancel();
        });
        setContentView(root);
    }

    private static <T extends TextView> T add(LinearLayout parent, T v, int id) {
        v.setId(id);
        parent.addView(v);
        return v;
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener l) {
        confirmListener = l;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener l) {
        cancelListener = l;
        return this;
    }

    /**
     * Closes at once here; the library's version plays its exit animation first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
