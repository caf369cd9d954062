/*
 * Login screen that checks the phone number and password locally before passing them to
 * XMBAccountRequest.XMBLogin. The checks run phone first and stop at the first failure, marking
 * and focusing that field. A progress view stays visible during the request and is hidden by
 * either callback. Success closes the screen, so the caller's onResume sees the new login. The
 * register button swaps this screen for the register screen.
 */
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.DataCheckUtils;
import com.evtatro.sdk.payment.web.XMBAccountRequest;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.xmb.mta.util.RequestCallback;

/**
 * Legacy XMB login: phone number and password.
 */
public class UserLoginActivity extends BaseAppCompatActivity {

    public static void start(Activity activity) {
        ActivityUtils.startActivity(activity, UserLoginActivity.class);
    }

    /**
     * Forgets the login and opens the login screen.
     */
    public static void logoutToLoginUI() {
        // The stored login is cleared first, so UserLoginDb.isLogin is already false when the
        // login screen opens.
        UserLoginDb.delete();
        // Started without a calling activity; ActivityUtils picks the context.
        ActivityUtils.startActivity(UserLoginActivity.class);
    }

    EditText etUsername, etPsk;
    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuser_activity_login);
        setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.xuser_login_title);
        etUsername = findViewById(R.id.et_username);
        etPsk = findViewById(R.id.tv_psk);
        progress = findViewById(R.id.progress);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            UserRegisterActivity.start(this);
            // Finished so that going back from the register screen does not return here.
            finish();
        });
    }

    void login() {
        // Not trimmed, so a leading space makes isValidMobile fail.
        String name = etUsername.getText().toString();
        String psk = etPsk.getText().toString();
        if (!DataCheckUtils.isValidMobile(name)) {
            etUsername.setError(getString(R.string.xuser_error_phone));
            DataCheckUtils.requestFocus(etUsername);
            return;
        }
        if (!DataCheckUtils.isValidPsk(psk)) {
            etPsk.setError(getString(R.string.xuser_error_psk));
            DataCheckUtils.requestFocus(etPsk);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        XMBAccountRequest.XMBLogin(this, name, psk, new RequestCallback() {
            @Override
            public void onSucceed() {
                progress.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), R.string.xuser_login_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is not shown by this screen; only the progress view is
                // hidden.
                progress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
