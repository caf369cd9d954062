/*
 * Creates an account in two steps: register() validates the name, password, its confirmation and
 * the agreement box, then calls viewModel.register, and the registerLiveData observer passes the
 * same credentials to XMBAccountRequest.XMBRegister. When that succeeds a toast shows and the
 * screen closes without setting a result or signing the user in, returning to the screen that
 * started it.
 */
package com.solneto.xbqcore.ui;

import android.app.ui.WebHtmlUI;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.databinding.ActivityRegisterBinding;
import com.solneto.xbqcore.utils.DataCheckUtils;
import com.xmb.mta.util.RequestCallback;
import com.evtatro.sdk.payment.web.XMBAccountRequest;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, UserViewModel> {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private String TAG = RegisterActivity.class.getSimpleName();
    // The credentials sent in the first registration step, for the second step.
    private String registerName, registerPsk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initObservers() {
        // A first-step failure shows the server message and keeps the form; neither step shows a
        // loading dialog.
        viewModel.registerLiveData.observe(this, res -> {
            if (res.success()) {
                // The second step gets the credentials the first step sent, not the fields as
                // edited while waiting.
                XMBAccountRequest.XMBRegister(this, registerName, registerPsk, new RequestCallback() {
                    @Override
                    public void onSucceed() {
                        showToast("注册成功");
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initView; it acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("注册");
        }
        viewBinding.tvRegister.setOnClickListener(v -> {
            register();
        });
        viewBinding.tvUserAgreement.setOnClickListener(v -> {
            WebHtmlUI.startWithAssets(this, getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
        });
        viewBinding.tvPrivacyPolicy.setOnClickListener(v -> {
            WebHtmlUI.startPrivacy(this);
        });
        // The box enables or disables only the register button; register() also checks the box
        // before sending.
        viewBinding.chkReadUserAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewBinding.tvRegister.setEnabled(isChecked);
        });
    }

    private void register() {
        String userName = viewBinding.etUserName.getText().toString().trim();
        String psk = viewBinding.etPassword.getText().toString().trim();
        String psk2 = viewBinding.etConfirmPassword.getText().toString().trim();
        // Checks run name, password, matching confirmation, then agreement; each failure marks and
        // focuses the field or shows a toast, and returns with no request.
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
        // Compared after trimming both, so "abc " and "abc" match; the password's own rules were
        // already checked above.
        if (!psk2.equals(psk)) {
            viewBinding.etConfirmPassword.setError(getString(R.string.xuser_error_psk2));
            DataCheckUtils.requestFocus(viewBinding.etConfirmPassword);
            return;
        }
        if (!viewBinding.chkReadUserAgreement.isChecked()){
            showToast("请先同意《用户协议》和《隐私政策》");
            return;
        }
        // Stored before sending so the observer hands the exact submitted values to XMBRegister.
        registerName = userName;
        registerPsk = psk;
        viewModel.register(userName, psk);
    }

}
