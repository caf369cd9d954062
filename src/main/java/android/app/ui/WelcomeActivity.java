/*
 * Startup screen, shown full screen without an action bar. It loads the permission list, then
 * either opens DoubleAgreementActivity when the privacy policy has not yet been agreed, or goes
 * straight to next. The agreement result returns through onActivityResult: OK continues to next,
 * and cancel finishes the activity. next refreshes the online config, waits 1000 ms when the app
 * key's config is expired, then on the UI thread sets up ads, Mtas and orders before loadData
 * opens the main UI. The permission dialog, and both outcomes of the permission request, end in
 * next.
 */
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Spu;
import com.normedex.vvv.utils.Mtas;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName(); // 调试标签

    private AlertDialog permissionDialog;
    /**
     * Remains null if the array resource is missing, since that exception is caught in onCreate.
     */
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because Android requires window
        // features to be requested before content is added.
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        hideActionBar();

        try {
            permissions = getResources().getStringArray(R.array.xmta_permission_array);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        //是否同意隐私协议
        boolean permit = AppUtils.hasAgreePrivacyPolicy();
        // When not yet agreed, the flow continues only when the agreement activity returns its
        // result to onActivityResult.
        if (!permit) {
            DoubleAgreementActivity.startForResult(this);
        } else {
            next();
        }
    }

    public void hideActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFullScreen() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Other request codes are ignored. A result code other than OK or CANCELED leaves this
            // screen open with nothing further happening.
            case DoubleAgreementActivity.REQUEST_CODE: // 隐私协议页面的请求码
                if (resultCode == Activity.RESULT_OK) {
                    next();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    /**
     * 检查权限
     */
    private void doGrantPermission() {
        // The explanation dialog appears only if some listed permission is not granted. Otherwise
        // startup proceeds at once.
        if (!PermissionUtils.isGranted(permissions)) {
            showWhyNeedPermission();
        } else {
            next();
            // Debug log, written only when Spu.isSucK(TAG) is true.
            if (Spu.isSucK(TAG)) {
                LogUtils.dTag(TAG, "doGrantPermission is sucess...");
            }
        }
    }

    private void getPermission() {
        // Granted and denied both call next, so startup continues whatever the user chooses.
        // Nothing happens until request() is called.
        PermissionUtils.permission(
                permissions
        ).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                next();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                next();
            }
        }).request();//最后记得request(),否则是什么都不会执行
    }

    private void showWhyNeedPermission() {
        // Skips building a second dialog while one is already visible.
        boolean dialogShowing = (permissionDialog != null && permissionDialog.isShowing());
        if (!dialogShowing) {
            String msg = getString(R.string.xmta_permission_describe);
            // Made non-cancelable, so one of the two buttons must be tapped. The continue button
            // requests the permissions, and the exit button also calls next.
            permissionDialog = new AlertDialog.Builder(WelcomeActivity.this)
                    .setTitle(getString(R.string.xmta_permission_title))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.xmta_permission_next), new DialogInterface.OnClickListener() { //设置"确定"按钮属性
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPermission();
                        }
                    })
                    .setNegativeButton(getString(R.string.xmta_permission_exit), new DialogInterface.OnClickListener() { //设置"退出"按钮属性
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            next();
                        }
                    })
                    .setCancelable(false)
                    .create();
            permissionDialog.show();
        }
    }


    public void next() {
        XmbOnlineConfigAgent.updateOnlineConfig();
        // The delay is 0 ms when the config is fresh. When it is expired, the delay is 1000 ms,
        // and the config update and ad setup also run immediately. In that case updateOnlineConfig
        // runs three times in total and initAdInfo runs twice.
        int sp = 0;
        boolean isExpire = XmbOnlineConfigAgent.isExpire(XmbOnlineConfigAgent.getAppKey());
        if (isExpire) {
            sp = 1000;
            XmbOnlineConfigAgent.updateOnlineConfig();
            BaseUtils.initAdInfo(getActivity());
        }

        // Even with a 0 ms delay, the task is posted to the UI thread, so it runs after the
        // current call, such as onCreate, has returned.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                //更新配置
                XmbOnlineConfigAgent.updateOnlineConfig();
                BaseUtils.initAdInfo(getActivity());
                Mtas.init(getActivity());
                OrderBeanV2.updateOrderBean();
                // loadData comes last and opens the main UI, after config, ads, Mtas and orders.
                loadData();
            }
        }, sp);
    }

    /**
     * Returns this screen, for the helpers that take an Activity.
     */
    public Activity getActivity() {
        return WelcomeActivity.this;
    }

    /**
     * Last step of the start: opens the main UI. A subclass that overrides it opens the main UI
     * itself once its own work (such as an auto-login) is done.
     */
    public void loadData() {
        BaseUtils.gotoMainUI(getActivity());
    }

}
