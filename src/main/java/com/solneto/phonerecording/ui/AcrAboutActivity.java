/*
 * Fills the about screen once in initView: shows the back arrow, a contact line read from cached
 * config, and a fixed app description that begins with the app name.
 */
package com.solneto.phonerecording.ui;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.AcrActivityAboutBinding;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;

// 关于
public class AcrAboutActivity extends BaseActivity<AcrActivityAboutBinding,
        EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.acr_activity_about;
    }

    @Override
    protected void initView() {
        showBackArrow();
        // The literal passed as the second argument is the default for this config key.
        viewBinding.tvKefuqq.setText("客服QQ："
                + CacheUtils.getConfig(SysConfigEnum.KEFU_QQ.getKeyName(), "123456"));
        viewBinding.tvAppDesc.setText(PublicUtils.getAppName() + "是一款专业录音软件，本软件提供现场录音和通话录音功能，录音效果好，声音清晰，文件占用空间小，同时提供加密录音文件功能。\n" +
                  "为保证用户隐私，录音文件只保存在用户手机本地，用户可随时删除。");
    }

    /**
     * The view model is EmptyViewModel, so there is nothing to observe.
     */
    @Override
    protected void initObservers() {
    }
}
