/*
 * Shows a one-line text prompt. Its title, hint, starting text and button labels are fixed at
 * construction and applied when the dialog first builds its views. OK passes the current text,
 * together with the dialog itself, to the listener.
 */
package com.pribevel.bsq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for one line of text. OK hands the text to the listener, which decides whether to dismiss;
 * cancel dismisses.
 */
public class InputDialog extends Dialog {

    public interface OnOkListener {
        void onInputBack(InputDialog dialog, String text);
    }

    /**
     * Read only in onCreate; changing what is shown after the dialog is built is not possible.
     */
    private final String title, hint, defaultText, okText, cancelText;
    private final OnOkListener listener;

    public InputDialog(Context context, String title, String hint, String okText, String cancelText, OnOkListener listener) {
        // Starts with an empty field.
        this(context, title, hint, "", okText, cancelText, listener);
    }

    public InputDialog(Context context, String title, String hint, String defaultText, String okText, String cancelText, OnOkListener listener) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.defaultText = defaultText;
        this.okText = okText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the four ids looked up below, or a lookup gives null and the next
        // call on it throws.
        setContentView(R.layout.dialog_input_text);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        EditText et = findViewById(R.id.et_input);
        et.setHint(hint);
        et.setText(defaultText);
        TextView ok = findViewById(R.id.btn_input_ok);
        ok.setText(okText);
        // Passes the dialog so the listener can dismiss it or keep it open. The text may be empty
        // or blank, and a null listener makes this click throw.
        ok.setOnClickListener(v -> listener.onInputBack(this, et.getText().toString()));
        TextView cancel = findViewById(R.id.btn_input_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dismiss());
    }
}
