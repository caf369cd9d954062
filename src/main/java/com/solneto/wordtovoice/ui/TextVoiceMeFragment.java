/*
 * Renders the personal-center screen from cached login and config state and sends each entry to
 * its matching screen. Every resume runs bindView, which re-reads CacheUtils for the login flag,
 * user id, gold-coin count, feature list and auto-login setting, so the screen reflects changes
 * made on the login or purchase screens. The purchase and gold-coin actions check the login flag
 * first and send a logged-out user to LoginActivity instead. Logging out clears the cache, rebinds
 * the view in its logged-out form and then opens the login screen.
 */
package com.solneto.wordtovoice.ui;

import android.view.View;

import com.solneto.wordtovoice.util.TextVoiceNavigations;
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
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMeBinding;

/**
 * 个人中心
 */
public class TextVoiceMeFragment extends BaseFragment<TextvoiceFragmentMeBinding, TextVoiceMeViewModel> {


    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_fragment_me;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initView() {
        getActivity().setTitle("个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume, not only in initView, picks up a login, logout or purchase
        // made on another screen while this one was paused.
        bindView();
    }

    private void bindView() {
        viewBinding.flBuyVip.setOnClickListener(v -> buyVip());
        viewBinding.flBuyGoldCoin.setOnClickListener(v -> buyGoldCoin());
        viewBinding.llUserInfo.setOnClickListener(v -> goUserInfoView());
        viewBinding.flShareApp.setOnClickListener(v -> shareApp());
        viewBinding.flAbout.setOnClickListener(v -> TextVoiceNavigations.goActAbout());
        // When logged out, the else branch replaces the user-info listener set a few lines above,
        // so tapping the row opens login instead of goUserInfoView.
        if (CacheUtils.isLogin()) {
            viewBinding.tvUserName.setText(CacheUtils.getLoginData().getUserId());
            viewBinding.flExitLogin.setOnClickListener(v -> exitLogin());
        } else {
            viewBinding.tvUserName.setText("未登录,点击登录");
            viewBinding.llUserInfo.setOnClickListener(v -> login());
        }

        //版本显示
        viewBinding.tvSoftVersion.setText("v" + PublicUtils.getAppInfo().versionName);

        viewBinding.flUserAgreement.setOnClickListener(v -> WebviewActivity.startUserAgreement(getContext()));
        LoginVO loginData = CacheUtils.getLoginData();
        if (loginData != null) {
            viewBinding.tvGoldCoin.setText(String.valueOf(loginData.getGoldCoin()));
        }
        // With login data and a non-empty list, each feature becomes one line formatted by
        // UserFeatureVO::formatFeature, so two features give a two-line text. With no login data
        // or an empty list, the view is cleared and hidden.
        if (loginData != null && loginData.getUserFeatures().size() > 0) {
            String features = Linq.of(loginData.getUserFeatures()).stringJoin("\n", UserFeatureVO::formatFeature);
            viewBinding.tvUserFeatures.setText(features);
            viewBinding.tvUserFeatures.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvUserFeatures.setText("");
            viewBinding.tvUserFeatures.setVisibility(View.GONE);
        }

        viewBinding.btnLogin.setOnClickListener(v -> login());
        viewBinding.btnExitLogin.setOnClickListener(v -> exitLogin());
        // If the auto-login setting is true, or absent because the default is true, both the login
        // and exit buttons stay hidden. Otherwise exactly one shows: exit when logged in, login
        // when not.
        if (CacheUtils.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true)) {
            viewBinding.btnExitLogin.setVisibility(View.GONE);
            viewBinding.btnLogin.setVisibility(View.GONE);
        } else {
            if (CacheUtils.isLogin()) {
                viewBinding.btnExitLogin.setVisibility(View.VISIBLE);
                viewBinding.btnLogin.setVisibility(View.GONE);
            } else {
                viewBinding.btnExitLogin.setVisibility(View.GONE);
                viewBinding.btnLogin.setVisibility(View.VISIBLE);
            }

        }
    }

    private void login() {
        LoginActivity.startActivity(getContext());
    }

    private void exitLogin() {
        // The cache is cleared before rebinding so that bindView sees the logged-out state and
        // shows the login prompt.
        CacheUtils.exitLogin();
        bindView();
        //登录页
        LoginActivity.startActivity(getContext());
    }

    private void shareApp() {
        if (CacheUtils.isLogin()) {
            // Logged-in users share the configured download link. If that key is missing, the app
            // name text is shared instead, which is also what a logged-out user shares.
            String appDownloadUrl = CacheUtils.getConfig(SysConfigEnum.APP_DOWNLOAD_URL.getKeyName(), "文字转语音APP");
            ShareFileUtils.shareUrl(getContext(), appDownloadUrl);
        } else {
            ShareFileUtils.shareUrl(getContext(), "文字转语音APP");
        }
    }

    private void buyGoldCoin() {
        if (CacheUtils.isLogin()) {
            GoldCoinActivity.startActivity(getContext(), "购买金币", "");
        } else {
            LoginActivity.startActivity(getContext());
        }
    }

    private void buyVip() {
        if (CacheUtils.isLogin()) {
            // Opens the product screen for the TEXT2VOICE feature.
            CommonProductActivity.startActivity(getContext(), FeatureEnum.TEXT2VOICE, "购买会员", "");
        } else {
            LoginActivity.startActivity(getContext());
        }

    }

    private void goUserInfoView() {
    }
}
