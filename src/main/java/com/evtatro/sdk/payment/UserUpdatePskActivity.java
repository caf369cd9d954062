/*
 * Runs the password-change screen: it checks the old password, the new one and its repeat, then
 * sends the stored user ID, old password and new password to PayWebAPI.userUpdatePsk. The request
 * callbacks post their work to the UI thread, where the progress overlay is hidden and the
 * keyboard closed. On code 200 the locally saved account gets the new password in encoded form,
 * and the success dialog sends the user on through UserLoginActivity.logoutToLoginUI. Any other
 * code shows the server's result_data in a warning dialog.
 */
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.OpenMtaSDK.R;
import com.android.core.XSEUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.github.ybq.android.spinkit.SpinKitView;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.utils.StringUtils;
import com.xmb.mta.util.ResultBean;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.DataCheckUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.UserVO;
import com.evtatro.sdk.payment.web.PayWebAPI;
import com.evtatro.sdk.payment.web.PayWebApiCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 账号密码修改界面
 */
public class UserUpdatePskActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = UserUpdatePskActivity.class.getSimpleName();

    ImageView ivOldPsk;
    EditText etOldPsk;
    RelativeLayout vg1;
    ImageView ivPsk;
    EditText etPsk;
    ImageView ivPsk2;
    EditText etPsk2;
    Button btnUpdatePsk;
    SpinKitView skv;
    RelativeLayout progress;

    /**
     * A null title makes onCreate use the default password-change title.
     */
    public static void start(Activity activity) {
        start(activity, (String) null);
    }

    public static void start(Activity activity, String title) {
        // The "title" extra key must match the key onCreate reads.
        Intent intent = new Intent(activity, UserUpdatePskActivity.class);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuser_activity_update_psk);
        setDisplayHomeAsUpEnabled(true);

        ivOldPsk = findViewById(R.id.ivOldPsk);
        etOldPsk = findViewById(R.id.etOldPsk);
        vg1 = findViewById(R.id.vg_1);
        ivPsk = findViewById(R.id.iv_psk);
        etPsk = findViewById(R.id.tv_psk);
        ivPsk2 = findViewById(R.id.iv_psk2);
        etPsk2 = findViewById(R.id.tv_psk2);
        btnUpdatePsk = findViewById(R.id.btnUpdatePsk);
        skv = findViewById(R.id.skv);
        progress = findViewById(R.id.progress);
        // Only the update button is wired to this activity's onClick.
        btnUpdatePsk.setOnClickListener(this);

        //设置标题
        String title = getIntent().getStringExtra("title");
        if (StringUtils.noNullStr(title)) setTitle(title);
        else setTitle(getString(R.string.xuser_update_psk_def_title));
    }

    /**
     * 修改密码按钮被点击时
     */
    public void onBtnUpdatePskClicked() {
        final String oldPsk = etOldPsk.getText().toString();
        final String psk = etPsk.getText().toString();
        final String psk2 = etPsk2.getText().toString();

        // The old password must pass the same isValidPsk rule as the new one; checks stop at the
        // first failing field, which gets the error and focus.
        if (!DataCheckUtils.isValidPsk(oldPsk)) {
            etOldPsk.setError(getString(R.string.xuser_error_old_psk));
            DataCheckUtils.requestFocus(etOldPsk);
            return;
        }

        if (!DataCheckUtils.isValidPsk(psk)) {
            etPsk.setError(getString(R.string.xuser_error_psk));
            DataCheckUtils.requestFocus(etPsk);
            return;
        }

        // The repeat must equal the new password exactly, character for character.
        if (!psk2.equals(psk)) {
            etPsk2.setError(getString(R.string.xuser_error_psk2));
            DataCheckUtils.requestFocus(etPsk2);
            return;
        }
        // The overlay stays visible until one of the two callbacks hides it.
        progress.setVisibility(View.VISIBLE);
        // The user ID is read from the login store at submit time and sent as the first data
        // argument.
        final String userID = UserLoginDb.getUserID();
        PayWebAPI.userUpdatePsk(new PayWebApiCallback<ResultBean>() {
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
                // Views may only be touched on the main thread, so the response handling is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.dTag(TAG, "改密：ResultBean=" + result + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                        progress.setVisibility(View.INVISIBLE);
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Only 200 counts as success; any other code shows the server message and
                        // leaves local data as it was.
                        if (result.getResult_code() == 200) {
                            //改密成功，更新本地数据库
                            UserVO userVO = UserDb.get();
                            if (null != userVO) {
                                // Encoded with XSEUtils.mtaEncode, as at registration, so the
                                // stored password keeps the same form.
                                userVO.setUser_psk(XSEUtils.mtaEncode(psk));
                                UserDb.save(userVO);
                            }
                            final Activity activity = getActivity();
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(activity.getString(R.string.xuser_update_psk_suc_title))
                                    .setContentText(activity.getString(R.string.xuser_update_psk_success))
                                    .setConfirmText(activity.getString(R.string.xuser_update_psk_suc_okbtn_text))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            //进入登录
                                            UserLoginActivity.logoutToLoginUI();
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            final Activity activity = getActivity();
                            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(activity.getString(R.string.xuser_update_psk_fail))
                                    .setContentText(result.getResult_data())
                                    .setConfirmText(activity.getString(R.string.xuser_know_btn_text))
                                    .show();
                        }
                    }
                });
            }
        }, userID, oldPsk, psk);
    }

    @Override
    public void onClick(View v) {
        // Only the update button is registered, so other ids are ignored.
        if (v.getId() == R.id.btnUpdatePsk) {
            onBtnUpdatePskClicked();
        }
    }

}
