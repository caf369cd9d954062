/*
 * Shows a centred, non-cancellable password prompt sized to the screen width less 50dp, and routes
 * all three buttons through one click handler. Cancel and close dismiss it. Confirm rejects blank
 * input with a toast; otherwise it passes the typed text and the dialog itself to the listener set
 * through setListener. Confirm leaves the dialog open, so the listener decides when to dismiss it.
 */
package com.pribevel.bsq.lhp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.normedex.sdk.utils.T;
import com.pribevel.bsq.R;
import com.pribevel.util.ScreenUtils;

public class DialogInputPassword extends Dialog implements View.OnClickListener {

    private EditText etName;

    private RenameListener renameListener;

    private Context context;

    /**
     * Returns this so it can be chained after the constructor. The confirm branch calls the
     * listener directly, so it must be set before the user can confirm.
     */
    public DialogInputPassword setListener(RenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public DialogInputPassword(Context context) {
        super(context, R.style.mDialog);
        this.context = context;
        init();
    }

    private void init() {
        // Back presses and outside touches do not close it; only the cancel and close buttons, or
        // the listener, end it.
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_input_password);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            layoutParams = dialogWindow.getAttributes();
        }
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(getContext(), 50.0F);//定义宽度
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;//定义高度
            dialogWindow.setAttributes(layoutParams);
        }

        etName = findViewById(R.id.etName);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
            case R.id.close:
                dismiss();
                break;
            case R.id.tvConfirm:
                String password = etName.getText().toString();
                // Trim is used only for the emptiness test: "  " is rejected, but " a " is passed
                // on with its spaces.
                if (password.trim().equals("")) {
                    T.show(context, "密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                renameListener.onConfirm(password, DialogInputPassword.this);
                break;
        }
    }

    public interface RenameListener {
        public void onConfirm(String newPassword, DialogInputPassword dialog);
    }

}
