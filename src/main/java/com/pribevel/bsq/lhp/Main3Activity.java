/*
 * Main screen of the app: a navigation drawer with six top-level destinations and a floating
 * record button that is shown only on the home destination. Tapping the button checks the record
 * permission and then toggles recording. Recording resets the static pitch, rate and tempo fields
 * of SoundTouchThread and starts or stops an XLYSoundTouchClient. That client calls back into this
 * activity to switch the button icon and the recording indicator, and a finished file path opens
 * ChangeVoiceActivity. The drawer header shows the cached user name, with entry points for login,
 * logout and self-service account deletion.
 */
package com.pribevel.bsq.lhp;

import android.Manifest;
import android.app.ui.FeedbackService;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bbjia.soundtouch.SoundTouchThread;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.hjq.permissions.XXPermissions;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.utils.SPUtils;
import com.squareup.picasso.Picasso;
import com.solneto.xbqcore.dialog.DialogTextViewBuilder;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.solneto.xbqcore.net.evnetbus.LoginEvent;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.bsq.R;
import com.pribevel.bsq.lhp.ui.dialog.DialogInputPassword;
import com.pribevel.bsq.picasso.PicassoBlurTransform;
import com.xmb.mta.util.RequestCallback;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.web.XMBAccountRequest;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.PermissionUtil;
import com.yhao.floatwindow.util.FloatUtils;
import com.yhao.floatwindow.util.IFloat;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main3Activity extends BaseAppCompatActivity implements View.OnClickListener, XLYSoundTouchClient.SoundTouchListener{
    /**
     * Passed to LoginActivity.startForResult and matched in onActivityResult to refresh the header
     * after a login attempt.
     */
    private static final int REQUESTCODE_LOGIN = 401;

    /**
     * Built in onCreate and reused by onSupportNavigateUp, so the six listed destinations get the
     * drawer icon instead of an up arrow.
     */
    private AppBarConfiguration mAppBarConfiguration;

    private DrawerLayout drawerLayout;

    private TextView tvUserName;

    private FloatingActionButton fabRecord;
    
    XLYSoundTouchClient soundTouchClient;

    /**
     * Only RECORD_AUDIO is checked on click, while both request paths also ask for the external
     * storage permissions.
     */
    private final String[] recordPermission = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Set by toggleRecord and cleared by onRecordError; it decides whether the next button tap
     * starts or stops.
     */
    boolean isRecording = false;
    SweetAlertDialog sweetAlertDialog;

    private View showWhenRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        // Needed for loginSucceed to receive events, and paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fabRecord = findViewById(R.id.fab);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        View headerView = navigationView.getHeaderView(0);
        ImageView imgBg = headerView.findViewById(R.id.head_bg);
        tvUserName = headerView.findViewById(R.id.tvUserName);
        ImageView ivLogout = headerView.findViewById(R.id.ivLogout);//退出账号按钮
        ImageView ivDeleteAccount = headerView.findViewById(R.id.ivDeleteAccount);//注销账号
        tvUserName.setOnClickListener(this);
        ivLogout.setOnClickListener(this);
        ivDeleteAccount.setOnClickListener(this);

        // Must run after tvUserName is looked up, since it writes the label.
        initUserName();

        // The header background is decoded at 1920x1080 and then blurred before it is set on the
        // image view.
        Picasso.get().load(R.drawable.head_bg).resize(1920,1080).
                transform(new PicassoBlurTransform(this)).into(imgBg);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_acr_common_record, R.id.nav_text_voice,
                R.id.nav_slideshow,R.id.nav_share,R.id.nav_send)
                .setDrawerLayout(drawerLayout)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // 控制录音按钮是否显示
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                if (destination.getId()== R.id.nav_home) {
                    showRecordButton();
                } else {
                    hideRecordButton();
                }
            }
        });
        

        this.fabRecord.setOnClickListener(this);
        showWhenRecord = findViewById(R.id.showWhenRecord);

        // This activity is the listener, so the client's record callbacks arrive in onRecordStart,
        // onRecordSuccess and onRecordError below.
        soundTouchClient = new XLYSoundTouchClient(this);

        // 悬浮窗权限只主动申请一次
        if (!(boolean)SPUtils.get(context, "IS_REQUEST_OVERLAY_PERMISSION",false)&&!PermissionUtil.hasPermission(this)){
            SPUtils.put(context, "IS_REQUEST_OVERLAY_PERMISSION",true);
            FloatActivity.openPermissionDlg(this, new IFloat.DefPermission() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    FloatUtils.openAll();
                }

                @Override
                public void onFail() {
                    super.onFail();
                    FloatUtils.closeAll();
                }
            });
        }

        FeedbackService.addNotification();
    }

    @Override
    public void onBackPressed() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Back on nav_gallery moves up inside the navigation graph. Every other destination uses
        // the default back handling, which can finish the activity.
        if (navController.getCurrentDestination().getId() == R.id.nav_gallery){
            navController.navigateUp();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Main thread mode lets initUserName touch the TextView directly when a LoginEvent is posted
     * from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginEvent loginEvent) {
        initUserName();
    }

    private void onSlideBar(){
        // A visible drawer is closed unless it is locked open. Otherwise it is opened unless it is
        // locked closed, so lock modes are respected both ways.
        int drawerLockMode = drawerLayout.getDrawerLockMode(GravityCompat.START);
        if (drawerLayout.isDrawerVisible(GravityCompat.START)
                && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 初始化用户名
     */
    private void initUserName(){
        // The header shows "未登录" when no login is cached.
        if (CacheUtils.isLogin()){
            tvUserName.setText(CacheUtils.getUserName());
        }else {
            tvUserName.setText("未登录");
        }
    }

    private void logoutTip(){
        // Without a login only a toast is shown, and no dialog appears.
        if (!CacheUtils.isLogin()){
            ToastUtils.show("还未登录，请先登录");
            return ;
        }
        new DialogTextViewBuilder.Builder(this,
                "退出提示","是否退出当前账号？","退出")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        // Confirming clears the cached login, refreshes the header and deletes the
                        // stored UserLoginDb record.
                        logout();
                        UserLoginDb.delete();
                        ToastUtils.show("退出账号成功");
                    }
                }).build(false);
    }

    /**
     * Shared by the logout dialog and both outcomes of account deletion, so the header always
     * reflects the cleared login.
     */
    public void logout(){
        CacheUtils.exitLogin();
        initUserName();
    }


    private void deleteAccountTip(){

        // Deletion takes two steps: a warning dialog, then a password dialog whose listener passes
        // the password and that dialog to requestApi.
        if (!CacheUtils.isLogin()){
            ToastUtils.show("还未登录，请先登录");
            return ;
        }

        new DialogTextViewBuilder.Builder(this,
                "账号注销提示","是否注销当前账号，注销账号后所有账号信息将会删除，不可登录，请谨慎操作！","注销")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        DialogInputPassword dialogInputPassword = new DialogInputPassword(Main3Activity.this);
                        dialogInputPassword.setListener((password, dialog) -> Main3Activity.this.requestApi(password, dialog));
                        dialogInputPassword.show();
                    }
                }).build(false);

    }

    private void requestApi(String password, DialogInputPassword dialog) {
        // The API call runs on a new thread because it returns its response directly. Toasts and
        // the dialog dismiss are posted back with runOnUiThread.
        new Thread(()->{
            ApiResponse apiResponse = HttpUtils.getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(password));
            runOnUiThread(()->{
                if (apiResponse == null) {
                    // In this branch and the next the password dialog stays open, so the user can
                    // retry with another password.
                    ToastUtils.show("请求失败，请重试");
                }else if (!apiResponse.success()){
                    // An unsuccessful response shows the server's message, or the generic retry
                    // text when that message is empty.
                    ToastUtils.show(apiResponse == null ? "" : apiResponse.getMessage().equals("")? "请求失败，请重试" : apiResponse.getMessage());
                } else {
                    // The server accepted the deletion, so a second request goes through
                    // XMBAccountRequest. Either way the account is gone, so the password dialog
                    // closes and the local login is cleared; a failure has already been shown by
                    // XMBAccountRequest.
                    XMBAccountRequest.deleteRequest(Main3Activity.this, new RequestCallback() {
                        @Override
                        public void onSucceed() {
                            ToastUtils.show("注销成功，该账号已永久删除！");
                            dialog.dismiss();
                            logout();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            dialog.dismiss();
                            logout();
                        }
                    });
                }
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        FloatUtils.openOnceFloat(1f);

        PayUtils.onResume(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // NavigationUI handles up at top-level destinations by opening the drawer. Only if it
        // declines does the default up behaviour run.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    private void showWhyNeedPermission(){

        // An explanation is shown before the storage and audio permissions are requested.
        // toggleRecord runs only through the success callback.
        PermissionRequest request = new PermissionRequest(Main3Activity.this,
                Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO),
                "权限申请",
                "温馨提醒：为了正常使用变声特效，需要您授权录制音频和文件读取权限哦，用于录制音频和保存音频文件");
        request.setSuccessCallback(this::toggleRecord);
        request.requestPermissionAfterAlert();
    }

    private void getPermission(){
        // Asks for the three permissions without an explanation, and starts toggling only when all
        // of them are granted.
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request((permissions, all) -> {
                    if (all) {
                        toggleRecord();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            // Without RECORD_AUDIO the explanation path runs. That path starts recording itself
            // once the permissions are granted, so this click does not toggle directly.
            if (!XXPermissions.isGranted(this, recordPermission)) {
                showWhyNeedPermission();
            }else {
                toggleRecord();
            }
        } else if (v.getId() == R.id.tvUserName) {

            // The name label opens login only when nobody is logged in.
            if (CacheUtils.isLogin()){
                return;
            }

            LoginActivity.startForResult(this, REQUESTCODE_LOGIN);
        } else if (v.getId() == R.id.ivLogout) {//退出登录
            logoutTip();
        } else if (v.getId() == R.id.ivDeleteAccount){
            deleteAccountTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is refreshed only if a login is now cached; a cancelled login leaves the
        // label unchanged.
        if (requestCode == REQUESTCODE_LOGIN){
            if (CacheUtils.isLogin()) {
                initUserName();
            }
        }

    }

    /**
     * The flag flips as soon as the client is asked to start or stop; onRecordError clears it.
     */
    private void toggleRecord() {
        if (isRecording) {
            soundTouchClient.stopRecord();
            isRecording = false;
        } else {
            // Voice parameters are zeroed before each new recording, never before a stop.
            setVoiceData();
            soundTouchClient.startRecord();
            isRecording = true;
        }
    }

    /**
     * 重置变声参数
     * to clear data
     */
    private void setVoiceData(){
        // These are static fields, so the reset reaches whichever SoundTouchThread instance reads
        // them later.
        SoundTouchThread.newPitch = 0;
        SoundTouchThread.newRate = 0f;
        SoundTouchThread.newTempo = 0f;
    }

    @Override
    public void onRecordError(String eMsg) {
        // Clearing the flag means the next tap starts a new recording instead of calling stop.
        isRecording = false;
        com.blankj.utilcode.util.ToastUtils.showLong(eMsg);
        showWhenRecord.setVisibility(View.GONE);
        fabRecord.setImageResource(R.drawable.icon_record);
    }

    @Override
    public void onRecordStart() {
        com.blankj.utilcode.util.ToastUtils.showShort("record start.");
        // The indicator view and the stop icon mark recording in progress; both are undone in
        // onRecordError and onRecordSuccess.
        showWhenRecord.setVisibility(View.VISIBLE);
        fabRecord.setImageResource(R.drawable.objectbox_stop);
    }

    @Override
    public void onRecordSuccess(String filePath) {
        com.blankj.utilcode.util.ToastUtils.showLong(filePath);
        showWhenRecord.setVisibility(View.GONE);
        fabRecord.setImageResource(R.drawable.icon_record);
        // The recorded WAV path is handed to ChangeVoiceActivity for voice processing.
        ChangeVoiceActivity.startChange(this, filePath);

    }

    public void hideRecordButton(){
        // Called from the destination listener whenever the destination is not nav_home.
        this.fabRecord.hide();
    }

    public void showRecordButton(){
        this.fabRecord.show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // No option item is consumed here.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no LoginEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
