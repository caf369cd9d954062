/*
 * Splash screen that initialises Umeng analytics and refreshes order data before moving on. When a
 * saved user name and password are both non-empty, it first logs in through UserViewModel. The
 * login observer always ends in goMain: a failed response is shown as a toast, and a successful
 * one is stored via CacheUtils. Without usable saved credentials, it goes to the main UI
 * immediately.
 */
package com.pribevel.bsq;

import android.app.ui.WelcomeActivity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.normedex.sdk.ui.BaseUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.solneto.xbqcore.ui.UserViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

public class BSQWelcomeActivity extends WelcomeActivity {

    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model and its observer are set up before super.onCreate is called.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.loginLiveData.observe(this, dataResponse -> {
            if (!dataResponse.success()){
                ToastUtils.show(dataResponse.getMessage());
            } else {
                CacheUtils.setLoginData(dataResponse.getData());
            }
            goMain();
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        initUmeng();
        OrderBeanV2.updateOrderBean();
        // The early return leaves the goMain call to the login observer, so the main UI is opened
        // only once.
        if (CacheUtils.getUserPassword()!=null && !CacheUtils.getUserPassword().getUserName().equals("") && !CacheUtils.getUserPassword().getPassword().equals("")){
            String name = CacheUtils.getUserPassword().getUserName();
            String pwd = CacheUtils.getUserPassword().getPassword();
            userViewModel.login(name, pwd);
            return;
        }
        goMain();
    }

    private void goMain(){
        BaseUtils.gotoMainUI(this);
    }

    private void initUmeng() {
        String channel = PublicUtils.metadata("UMENG_CHANNEL");
        // For example, the channel 360 becomes q360; every other channel passes through unchanged.
        if (channel.equals("360")) {//360市场判断
            channel = "q" + channel;
        }

        UMConfigure.init(this.getApplicationContext()
                , PublicUtils.metadata("UMENG_APPKEY")
                , channel // 360 渠道号规范，避免用360数字开头
                , UMConfigure.DEVICE_TYPE_PHONE, "");

        // 是否捕获友盟+不会捕获的崩溃
        MobclickAgent.setCatchUncaughtExceptions(true);
        // 页面数据采集模式：自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 关闭友盟日志输出
        UMConfigure.setLogEnabled(false);
    }
}
