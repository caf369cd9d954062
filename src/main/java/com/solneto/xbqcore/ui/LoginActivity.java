/*
 * Signs a user in in two steps: login() validates the name, password and agreement box, then calls
 * viewModel.login, and the loginLiveData observer passes the same credentials to
 * XMBAccountRequest.XMBLogin. Only when that second call succeeds are the credentials and login
 * data cached, a LoginEvent posted on EventBus, RESULT_OK set and the screen closed. The register
 * link opens RegisterActivity without closing this one.
 */
package com.solneto.xbqcore.ui;

import android.app.Activity;
import android.app.ui.WebHtmlUI;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.databinding.ActivityLoginBinding;
import com.solneto.xbqcore.net.evnetbus.LoginEvent;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.DataCheckUtils;
import com.xmb.mta.util.RequestCallback;
import com.evtatro.sdk.payment.web.XMBAccountRequest;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, UserViewModel> {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used by callers that need to know whether sign-in happened; RESULT_OK is set only after both
     * steps succeed.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    private String TAG = LoginActivity.class.getSimpleName();
    // The credentials sent in the first login step, for the second step.
    private String loginName, loginPsk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initObservers() {
        // hideLoading ends the dialog shown in login() for either outcome; a first-step failure
        // shows its message and leaves the form open for another try.
        viewModel.loginLiveData.observe(this, res -> {
            hideLoading();
            if (res.success()) {
                // The second step gets the credentials the first step sent, not the fields as
                // edited while waiting.
                String userName = loginName;
                String psk = loginPsk;
                XMBAccountRequest.XMBLogin(this, userName, psk, new RequestCallback() {
                    @Override
                    public void onSucceed() {
                        // Cached only here, so when the second step fails no credentials or login
                        // data are saved.
                        CacheUtils.setUserNamePassword(userName, psk, false);
                        CacheUtils.setLoginData(res.getData());
                        // Posted before finishing, so subscribers learn of the sign-in even when
                        // the launcher asked for no result.
                        EventBus.getDefault().post(new LoginEvent());
                        showToast("登录成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });

            } else {
                showToast(res.getMessage());
            }
        });
    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("登录");
        }
        viewBinding.tvLogin.setOnClickListener(v -> {
            login();
        });
        viewBinding.tvRegister.setOnClickListener(v -> {
            register();
        });
        viewBinding.tvUserAgreement.setOnClickListener(v -> {
            WebHtmlUI.startWithAssets(this, getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
        });
        viewBinding.tvPrivacyPolicy.setOnClickListener(v -> {
            WebHtmlUI.startPrivacy(this);
        });
        // Only the register button follows the box; the login button stays enabled, which is why
        // login() checks the box itself.
        viewBinding.chkReadUserAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewBinding.tvRegister.setEnabled(isChecked);
        });
    }

    private void login() {
        String userName = viewBinding.etUserName.getText().toString().trim();
        String psk = viewBinding.etPassword.getText().toString().trim();
        // Checks run name, password, then agreement; the first failure marks the field or shows a
        // toast and returns before any request.
        if (!DataCheckUtils.isValidUserName(userName)) {
            viewBinding.etUserName.setError(getString(R.string.xuser_error_user_name));
            DataCheckUtils.requestFocus(viewBinding.etUserName);
            return;
        }
        if (!DataCheckUtils.isValidPsk(psk)) {
            viewBinding.etPassword.setError(getString(R.string.xuser_error_psk));
            DataCheckUtils.requestFocus(viewBinding.etPassword);
            return;
        }
        if (!viewBinding.chkReadUserAgreement.isChecked()){
            showToast("请先同意《用户协议》和《隐私政策》");
            return;
        }
        // Shown before the request and hidden in the loginLiveData observer.
        showLoading(true);
        // Saved before sending so the observer can hand the same values to the second step.
        loginName = userName;
        loginPsk = psk;
        viewModel.login(userName, psk);
    }

    private void register() {
        // Opens registration on top of this screen; when it finishes the user is back here to sign
        // in.
        RegisterActivity.startActivity(this);
    }

}
