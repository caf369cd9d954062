/*
 * Startup screen that gates the app on runtime permissions, then fetches server configs and logs
 * in. On API 23 and above, onStart checks the permissions and either continues or shows a dialog.
 * The dialog either requests the permissions or, once a permanent denial has been stored in shared
 * preferences, opens the system settings page. A successful config fetch leads to auto-login, a
 * login with the saved password, or the login screen opened for a result, while a failed fetch
 * offers retry or exit. A successful login response saves the login data and finishes the
 * activity, and loginScreenOpen keeps configs from being fetched while the login screen is open.
 */
package com.solneto.phonerecording.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.AcrActivityStartBinding;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.UserViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ShellCommandUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

// 启动页：检查权限、获取配置并登录
public class AcrStartActivity extends BaseActivity<AcrActivityStartBinding,
        UserViewModel> {
    /**
     * Matched in onActivityResult to recognise the result coming back from the login screen.
     */
    private static final int REQUESTCODE_LOGIN = 437;
    /**
     * Checked in onStart and requested by requestPermission. It is filled in onCreate before
     * super.onCreate runs.
     */
    List<String> allPermissions = new ArrayList<>();
    /**
     * Set while the login screen is open, so coming back from it does not fetch configs and open
     * it again.
     */
    boolean loginScreenOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.acr_activity_start;
    }

    @Override
    protected void initObservers() {
        viewModel.configsLiveData.observe(this, response -> {
            if (response.success()) {
                if (CacheUtils.isAutoLogin()) {
                    // 自动登录
                    viewModel.autoLogin();
                } else {
                    // 登录
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // A saved password is replayed only when system auto-login did not store it.
                    // Otherwise the user has to log in by hand.
                    if (userPassword != null && !userPassword.isSystemAutoLogin()) {
                        viewModel.login(userPassword.getUserName(), userPassword.getPassword());
                    } else {
                        // Must be set before the launch. onStart runs again on return before
                        // onActivityResult clears the flag, so that onStart skips getConfigs.
                        loginScreenOpen = true;
                        LoginActivity.startForResult(this, REQUESTCODE_LOGIN);
                    }
                }
            } else {
                // 显示无法连接服务器
                DialogUtils.showConfirm(this, "",
                        "无法连接连接服务器，请重试",
                        "重试", (dialog, which) -> {
                            // Retry fetches configs again, and the result comes back through this
                            // same observer.
                            dialog.dismiss();
                            // 重试
                            viewModel.getConfigs();
                        }, "退出APP", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
            }
        });
        viewModel.loginLiveData.observe(this, new Observer<DataResponse<LoginVO>>() {
            @Override
            public void onChanged(DataResponse<LoginVO> response) {
                if (response.success()) {
                    // 自动记住密码
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // The credentials are re-read from the cache, not taken from the response, so
                    // the last stored user name and password are what get saved again.
                    CacheUtils.setUserNamePassword(userPassword.getUserName(),
                            userPassword.getPassword(), false);
                    CacheUtils.setLoginData(response.getData());
                    doAfterLoginSuccess();
                } else {
                    // A failed login only shows a toast. The screen stays open and nothing retries
                    // until the next onStart.
                    showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 所有需用动态获取的权限
        List<String> myPermissions = new ArrayList<>();
        List<String> dangerPermissions = ShellCommandUtils.getAllDangerPermissions();
        // Only the entries of myPermissions that the device lists as dangerous are kept, so normal
        // permissions are never requested at runtime.
        allPermissions = Linq.of(myPermissions).where(x -> dangerPermissions.contains(x))
                .toList();
        // Runs after the window setup above, because requestWindowFeature must come before any
        // content view is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // AppName
        viewBinding.tvAppName.setText(PublicUtils.getAppName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on any result, so a later onStart fetches configs again.
        loginScreenOpen = false;
        // Only an OK result ends startup. A cancelled login leaves this screen open, and because
        // the onStart on return saw the flag still set, no config fetch starts until the next
        // onStart.
        if (requestCode == REQUESTCODE_LOGIN && resultCode == RESULT_OK) {
            finish();
            doAfterLoginSuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permissions only exist from API 23, so older devices continue directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查当前是否已经授权
            if (Linq.of(allPermissions).all(x ->
                    ContextCompat.checkSelfPermission(this,
                            x) == PackageManager.PERMISSION_GRANTED)) {
                // onStart runs on every return to the foreground, so configs are fetched again
                // each time, except on the return from the login screen.
                startAfterPermissionGranted();
            } else {
                // 显示授权提示
                showPermissionAlert(shouldGoPermissionPage());
            }
        } else {
            startAfterPermissionGranted();
        }
    }

    // 在设置页是否已进行过授权
    private boolean shouldGoPermissionPage() {
        // Stored in a preferences file named after the package. It reads false until
        // requestPermission records a permanent denial.
        SharedPreferences sp = getSharedPreferences(getPackageName(),
                MODE_PRIVATE);
        return sp.getBoolean("shouldGoPermissionPage", false);
    }

    // 标识已在设置页授权
    private void setShouldGoPermissionPage() {
        SharedPreferences sp = getSharedPreferences(getPackageName(),
                MODE_PRIVATE);
        // commit writes synchronously, so the flag is saved before the settings page opens.
        sp.edit().putBoolean("shouldGoPermissionPage", true).commit();
    }

    private void showPermissionAlert(boolean shouldGoPermissionPage) {
        // The dialog is not cancellable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle("本程序运行需要的基本权限说明")
                .setMessage("存储权限：创建本地数据库需要。\n\n" +
                        "没有以上权限，程序将无法正常运行")
                .setNegativeButton("退出APP",
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                .setPositiveButton("去授权", (dialog, which) -> {
                    dialog.dismiss();
                    // 已进行过授权，手动到设置页授权
                    if (shouldGoPermissionPage) {
                        // After a permanent denial the system request no longer asks the user, so
                        // the storage group's settings page is opened instead.
                        XXPermissions.startPermissionActivity(this,
                                Permission.Group.STORAGE);
                    } else {
                        requestPermission();
                    }
                }).setCancelable(false)
                .show();
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(allPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does nothing here, and the next onStart checks all
                        // permissions again.
                        if (all) {
                            startAfterPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions,
                                         boolean never) {
                        // never is true when the user will no longer be asked. That is recorded so
                        // the next dialog goes straight to the settings page.
                        if (never) {
                            setShouldGoPermissionPage();
                            XXPermissions.startPermissionActivity(AcrStartActivity.this,
                                    permissions);
                        } else {
                            ToastUtils.show("取消了授权");
                        }
                    }
                });
    }

    // 在获取到权限后执行
    void startAfterPermissionGranted() {
        // 获取配置
        if (!loginScreenOpen) {
            // Each fetch ends in the configsLiveData observer, which may log in or open the login
            // screen.
            viewModel.getConfigs();
        }
    }

    // 登陆成功后
    void doAfterLoginSuccess() {
        // Startup ends here once login succeeds, and no next screen is started by this activity.
        finish();
    }
}
