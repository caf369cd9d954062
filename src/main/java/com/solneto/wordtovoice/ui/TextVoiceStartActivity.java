/*
 * Runs the launch screen, which checks runtime permissions in onStart, asks for any that are
 * missing, and then requests the server configs through the UserViewModel once all are granted.
 * The configs observer chooses how to sign in: automatic login when the SYSTEM_AUTO_LOGIN flag is
 * true or absent, a direct login with cached credentials otherwise, or LoginActivity when no
 * usable credentials are cached. Every network result reaches this activity as a LiveData
 * emission, so the permission check and the observers share only the view model. A successful
 * login stores the credentials and login data through CacheUtils, opens the main screen and
 * finishes this one.
 */
package com.solneto.wordtovoice.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.UserViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.ConfigUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceActivityStartBinding;

import java.util.HashMap;
import java.util.List;

public class TextVoiceStartActivity extends BaseActivity<TextvoiceActivityStartBinding, UserViewModel> {
    /**
     * Request code for LoginActivity, which onActivityResult matches to know that the login screen
     * is the one returning.
     */
    private static final int REQUEST_CODE_LOGIN = 100;

    private static final int PERMISSION_REQUEST_CODE = 0x108;
    /**
     * Each of these must be granted before startAfterPermissionGranted runs; onStart checks this
     * array and requestPermission asks for the same array.
     */
    String[] allPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_activity_start;
    }

    @Override
    protected void initObservers() {
        // Config results arrive here after startAfterPermissionGranted calls getConfigs.
        viewModel.configsLiveData.observe(this, response -> {
            if (response.success()) {
                // The default of true means a config list that lacks the SYSTEM_AUTO_LOGIN key
                // still takes the automatic-login branch.
                if (ConfigUtils.of(response.getData())
                        .getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true)) {
                    viewModel.autoLogin();
                } else {
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // Cached credentials are reused only when they were not stored by an automatic
                    // login; when nothing is cached, or only auto-login credentials are, the user
                    // goes to LoginActivity and the answer returns through onActivityResult.
                    if (userPassword != null && !userPassword.isSystemAutoLogin()) {
                        viewModel.login(userPassword.getUserName(),userPassword.getPassword());
                    } else {
                        LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
                    }
                }
            } else {
                // After a failed config request, the first button calls getConfigs again, which
                // re-enters this observer, and the second button finishes the activity.
                DialogUtils.showConfirm(this, "提示", "无法连接连接服务器，请重试", "重试", (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.getConfigs();
                }, "退出APP", (dialog, which) -> {
                    dialog.dismiss();
                    TextVoiceStartActivity.this.finish();
                });
            }
        });

        // Results from both autoLogin and login arrive here, so both sign-in paths share one
        // success and failure handling.
        viewModel.loginLiveData.observe(this, new Observer<DataResponse<LoginVO>>() {
            @Override
            public void onChanged(DataResponse<LoginVO> response) {
                if (response.success()) {
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // The credentials are written back with the auto-login flag set to false, so a
                    // later launch with auto-login switched off can reuse them for a direct login.
                    CacheUtils.setUserNamePassword(userPassword.getUserName(), userPassword.getPassword(), false);
                    CacheUtils.setLoginData(response.getData());
                    doAfterLoginSuccess();
                } else {
                    // Any failure, including one from a direct login with cached credentials,
                    // falls back to autoLogin, and its result comes back to this same observer.
                    ToastUtils.show("登录失败，正在重新登录");
                    viewModel.autoLogin();
                }
            }
        });
    }

    /**
     * Shared by the login observer and onActivityResult; it opens the main screen and then removes
     * this launch screen from the back stack.
     */
    private void doAfterLoginSuccess() {
        TextVoiceNavigations.goActMain();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate because requestWindowFeature has to be made before
        // any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewBinding.tvAppName.setText(PublicUtils.getAppName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from LoginActivity moves on; a cancelled login leaves this
        // screen open and makes no further request.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            finish();
            doAfterLoginSuccess();
        }
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, for example after returning from
        // the settings page opened for permanently denied permissions, so the check and the config
        // request run again each time.
        super.onStart();
        // 需要用到的权限，软件必须拥有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Linq.all is true only when every entry reports PERMISSION_GRANTED, so a single
            // missing permission sends the whole array to requestPermission.
            boolean isAllGranted = Linq.of(allPermissions).all(permission -> ContextCompat.checkSelfPermission(this
                    , permission) == PackageManager.PERMISSION_GRANTED);
            if (isAllGranted) {
                startAfterPermissionGranted();
            } else {
                requestPermission();
            }
        } else {
            // Before Android 6.0, permissions are granted at install time, so no runtime check is
            // made.
            startAfterPermissionGranted();
        }
    }

    /**
     * Maps each entry of allPermissions to a readable label.
     */
    static final HashMap<String, String> permissionDescMap = new HashMap<>();

    static {
        permissionDescMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入外部存储");
        permissionDescMap.put(Manifest.permission.READ_PHONE_STATE, "读取手机状态");
        permissionDescMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取外部存储");
        permissionDescMap.put(Manifest.permission.INTERNET, "访问网络");
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(allPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted; the toast is shown
                        // and nothing starts until the next onStart asks again.
                        if (all) {
                            startAfterPermissionGranted();
                        } else {
                            ToastUtils.show("应用需要授权才能进入,请重新授权");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when a permission can no longer be requested through the
                        // dialog, so returning from the settings page triggers onStart and its
                        // check again.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(TextVoiceStartActivity.this, permissions);
                        } else {
                            ToastUtils.show("应用需要授权才能进入,请重新授权");
                        }
                    }
                });
    }

    /**
     * Starts the login flow: the config result it requests drives the configs observer in
     * initObservers.
     */
    void startAfterPermissionGranted() {
        viewModel.getConfigs();
    }

}
