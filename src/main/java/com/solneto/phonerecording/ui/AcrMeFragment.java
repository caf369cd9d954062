/*
 * Drives the personal page. Each onResume rebinds the click handlers and refreshes the user ID,
 * the login and logout buttons, the version, the feature list and the coin count from cached login
 * data and config. The buy-coin and buy-member actions check the login state and send logged-out
 * users to the login screen. Sharing never needs a login and falls back to the app name. Logging
 * out clears the cache and opens the login screen.
 */
package com.solneto.phonerecording.ui;

import android.view.View;

import com.solneto.phonerecording.AcrNavigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.AcrFragmentMeBinding;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.ui.CommonProductActivity;
import com.solneto.xbqcore.ui.GoldCoinActivity;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.WebviewActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;

// 我的
public class AcrMeFragment extends BaseFragment<AcrFragmentMeBinding,
        AcrMeViewModel> {


    @Override
    protected int getLayoutId() {
        return R.layout.acr_fragment_me;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initObservers() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume means a login or logout made while another screen was on top
        // shows up when the user returns here.
        bindView();
    }

    private void bindView() {
        viewBinding.flBuyVip.setOnClickListener(v -> buyVip());
        viewBinding.flBuyGoldCoin.setOnClickListener(v -> buyGoldCoin());
        viewBinding.flShareApp.setOnClickListener(v -> shareApp());
        viewBinding.flAbout.setOnClickListener(v -> AcrNavigations.goActAbout());
        viewBinding.flUserAgreement.setOnClickListener(v ->
                WebviewActivity.startUserAgreement(getContext()));
        // Read once for the feature and coin section below, while the user ID line reads the cache
        // again on its own.
        LoginVO loginData = CacheUtils.getLoginData();
        viewBinding.btnLogin.setOnClickListener(v -> login());
        viewBinding.btnExitLogin.setOnClickListener(v -> exitLogin());

        if (CacheUtils.isLogin()) {
            viewBinding.tvUserName.setText("用户ID："
                    + CacheUtils.getLoginData().getUserId());
        } else {
            viewBinding.tvUserName.setText("未登录");
        }

        // 是否隐藏退出登录
        if (CacheUtils.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true)) {
            // With system auto-login on (true is passed as the default), both buttons are hidden,
            // so the user cannot switch accounts from this page.
            viewBinding.btnExitLogin.setVisibility(View.GONE);
            viewBinding.btnLogin.setVisibility(View.GONE);
        } else {
            // Otherwise exactly one of the two buttons is visible, chosen by the current login
            // state.
            if (CacheUtils.isLogin()) {
                viewBinding.btnExitLogin.setVisibility(View.VISIBLE);
                viewBinding.btnLogin.setVisibility(View.GONE);
            } else {
                viewBinding.btnExitLogin.setVisibility(View.GONE);
                viewBinding.btnLogin.setVisibility(View.VISIBLE);
            }
        }

        // For example, a versionName of 1.2.0 is shown as v1.2.0.
        viewBinding.tvSoftVersion.setText("v" + PublicUtils.getAppInfo().versionName);

        // A null login or an empty feature list hides the feature text; the coin count shows
        // whenever there is a login.
        if (loginData == null || loginData.getUserFeatures().size() <= 0) {
            viewBinding.tvUserFeatures.setText("");
            // For example, a login with no features and 30 coins shows 金币：30 and hides the feature
            // text, while no login leaves both texts empty.
            viewBinding.tvGoldCoin.setText(loginData == null ? "" : "金币：" + loginData.getGoldCoin());
            viewBinding.tvUserFeatures.setVisibility(View.GONE);
        } else {
            // Each feature is formatted by formatFeature and joined one per line, so two features
            // give two lines.
            String userFeatureStr = Linq.of(loginData.getUserFeatures()).stringJoin("\n",
                    UserFeatureVO::formatFeature);
            viewBinding.tvUserFeatures.setText(userFeatureStr);
            viewBinding.tvUserFeatures.setVisibility(View.VISIBLE);
            viewBinding.tvGoldCoin.setText("金币：" + loginData.getGoldCoin());
        }

        // 隐藏购买会员
        viewBinding.flBuyVip.setVisibility(View.GONE);
    }

    private void login() {
        LoginActivity.startActivity(getContext());
    }

    private void exitLogin() {
        // The login is cleared before the login screen opens, so on return onResume shows 未登录
        // unless a new login succeeded.
        CacheUtils.exitLogin();
        // 转入登录界面
        LoginActivity.startActivity(getContext());

    }

    private void shareApp() {
        if (CacheUtils.isLogin()) {
            // Logged-in users share the configured download URL, with the app name passed as its
            // default. Logged-out users share only the app name.
            String appDownloadUrl = CacheUtils.getConfig(SysConfigEnum.APP_DOWNLOAD_URL.getKeyName(), PublicUtils.getAppName());
            ShareFileUtils.shareUrl(getContext(), appDownloadUrl);
        } else {
            ShareFileUtils.shareUrl(getContext(), PublicUtils.getAppName());
        }
    }

    private void buyGoldCoin() {
        // A logged-out tap only opens the login screen, so after logging in the user has to tap
        // again.
        if (CacheUtils.isLogin()) {
            GoldCoinActivity.startActivity(getContext(), "购买金币", "");
        } else {
            LoginActivity.startActivity(getContext());
        }
    }

    private void buyVip() {
        // When logged in, this opens the product page for the call-recording feature.
        if (CacheUtils.isLogin()) {
            // 转入商品购买
            CommonProductActivity.startActivity(getContext(), FeatureEnum.CALL_RECORDING,
                    "购买会员", "");
        } else {
            LoginActivity.startActivity(getContext());
        }
    }
}
