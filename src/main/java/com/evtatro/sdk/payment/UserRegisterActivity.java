/*
 * Runs the account registration screen: it checks the phone-number user name, the password, its
 * repeat and the agreement checkbox, then sends the package name, user name and password to
 * PayWebAPI.registerOrBindViP. The start overloads put the title and the bind-VIP flag into the
 * intent, and onCreate reads them back to set the screen title and the register button's label.
 * Network callbacks post their work to the UI thread before touching views. A result code of 200
 * saves the account locally and shows a success dialog that leads to the login screen. Any other
 * code shows the server's result_data in a warning dialog.
 */
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.app.ui.WebHtmlUI;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.OpenMtaSDK.R;
import com.android.core.XSEUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.StringUtils;
import com.xmb.mta.util.ResultBean;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.utils.DataCheckUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.UserVO;
import com.evtatro.sdk.payment.web.PayWebAPI;
import com.evtatro.sdk.payment.web.PayWebApiCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册页面
 */
public class UserRegisterActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Tag for the debug log written when a registration response arrives.
     */
    private static final String TAG = UserRegisterActivity.class.getSimpleName();

    ImageView ivUsername;
    EditText etUsername;
    RelativeLayout vg1;
    ImageView ivPsk;
    EditText etPsk;
    ImageView ivPsk2;
    EditText etPsk2;
    Button btnRegister;
    TextView btnLogin;
    View progress;
    AppCompatCheckBox chkReadUserAgreement;//用户须知

    /**
     * Static, so all instances share it: onCreate sets it from the intent extra, and the success
     * dialog later reads it to pick its message.
     */
    private static boolean mIsBindViP = false; //是否绑定 VIP 设备

    /**
     * Passes a null title and no VIP binding, so onCreate falls back to the default register
     * title.
     */
    public static void start(Activity activity) {
        start(activity, (String) null);
    }

    public static void start(Activity activity, String title) {
        start(activity, title, false);
    }

    /**
     * The extra keys "title" and "is_bind_vip" must match the keys onCreate reads, or the defaults
     * (default title, plain registration) are used.
     */
    public static void start(Activity activity, String title, boolean isBindVip) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("is_bind_vip", isBindVip);//绑定 vip 设备
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuser_activity_regiester);
        setDisplayHomeAsUpEnabled(true);

        ivUsername = findViewById(R.id.iv_username);
        etUsername = findViewById(R.id.et_username);
        vg1 = findViewById(R.id.vg_1);
        ivPsk = findViewById(R.id.iv_psk);
        etPsk = findViewById(R.id.tv_psk);
        ivPsk2 = findViewById(R.id.iv_psk2);
        etPsk2 = findViewById(R.id.tv_psk2);
        btnRegister = findViewById(R.id.btn_register);
        btnLogin = findViewById(R.id.btn_login);
        progress = findViewById(R.id.progress);
        chkReadUserAgreement = findViewById(R.id.chkReadUserAgreement);
        // Both agreement links are routed through onClick, which opens them with WebHtmlUI.
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);

        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        //设置标题
        String title = getIntent().getStringExtra("title");
        // A null title, such as the one passed by start(activity), falls through to the default
        // register title.
        if (StringUtils.noNullStr(title)) setTitle(title);
        else setTitle(getString(R.string.xuser_register_def_title));

        //是否绑定 VIP 设备，true：注册时同时绑定 VIP 设备，false：只注册
        mIsBindViP = getIntent().getBooleanExtra("is_bind_vip", false);
        // The button label follows the mode, so the user sees whether registering will also bind
        // the VIP device.
        btnRegister.setText(getString(mIsBindViP ? R.string.xuser_register_and_bind_btn_text : R.string.xuser_register_btn_text));

        //开发模式下才有效的调试功能：长按注册按钮直接填入测试账号和密码
        if (BaseUtils.getIsDebug(this)) {
            btnRegister.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    etUsername.setText("17700001111");
                    etPsk.setText("123456");
                    etPsk2.setText("123456");
                    return true;
                }
            });
        }
    }

    /**
     * 注册按钮点击
     */
    public void onBtnRegisterClicked() {
        // The package name is sent with the request as the first data argument.
        final String packageName = AppUtils.getPackageName(this);
        final String user_name = etUsername.getText().toString();
        final String psk = etPsk.getText().toString();
        final String psk2 = etPsk2.getText().toString();

        // Checks run in a fixed order (phone, password, repeat, agreement); the first failure
        // marks or announces the problem and returns before any request is made.
        if (!DataCheckUtils.isValidMobile(user_name)) {
            etUsername.setError(getString(R.string.xuser_error_phone));
            DataCheckUtils.requestFocus(etUsername);
            return;
        }

        if (!DataCheckUtils.isValidPsk(psk)) {
            etPsk.setError(getString(R.string.xuser_error_psk));
            DataCheckUtils.requestFocus(etPsk);
            return;
        }

        // The repeat must match exactly: "123456" against "1234567" fails and puts the error on
        // the second field.
        if (!psk2.equals(psk)) {
            etPsk2.setError(getString(R.string.xuser_error_psk2));
            DataCheckUtils.requestFocus(etPsk2);
            return;
        }

        if (!chkReadUserAgreement.isChecked()) {
            Toast.makeText(context, "请先同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner shown here is hidden again in both the failure and the response callback.
        progress.setVisibility(View.VISIBLE);
        // The callbacks can arrive off the main thread, so each one wraps its view work in
        // runOnUiThread.
        PayWebAPI.registerOrBindViP(new PayWebApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(R.string.xuser_connect_fail);
                        progress.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(final ResultBean result, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.dTag(TAG, "注册：ResultBean=" + result + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                        progress.setVisibility(View.INVISIBLE);
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Only code 200 counts as success; for any other code the server's
                        // result_data becomes the dialog text.
                        if (result.getResult_code() == 200) {
                            //注册成功，存储到本地数据库
                            UserDb.save(new UserVO(user_name, XSEUtils.mtaEncode(psk)));
                            final Activity activity = getActivity();
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(activity.getString(R.string.xuser_register_suc_title))
                                    .setContentText(getString(mIsBindViP ? R.string.xuser_register_and_bind_success : R.string.xuser_register_success))
                                    .setConfirmText(activity.getString(R.string.xuser_register_suc_okbtn_text))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            //进入登录
                                            onBtnLoginClicked();
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            final Activity activity = getActivity();
                            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(activity.getString(R.string.xuser_register_fail))
                                    .setContentText(result.getResult_data())
                                    .setConfirmText(activity.getString(R.string.xuser_know_btn_text))
                                    .show();
                        }
                    }
                });
            }
        }, packageName, user_name, psk);
    }

    /**
     * 去登录
     */
    public void onBtnLoginClicked() {
        // Finishing after starting login takes the register screen off the back stack.
        UserLoginActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the login button, the register button and both agreement links, told
        // apart by view id.
        if (v.getId() == R.id.btn_login) {
            onBtnLoginClicked();
        } else if (v.getId() == R.id.btn_register) {
            onBtnRegisterClicked();
        } else if (v.getId() == R.id.tvUserAgreement) {
            WebHtmlUI.startWithAssets(this, getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
        } else if (v.getId() == R.id.tvPrivacyPolicy) {
            WebHtmlUI.startPrivacy(this);
        }
    }
}
