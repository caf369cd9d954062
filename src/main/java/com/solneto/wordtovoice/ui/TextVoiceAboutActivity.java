/*
 * Fills in the about screen: it sets the title and back arrow, then shows the support QQ number
 * read from cached config and a one-line description built from the app name. It observes nothing.
 */
package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivityAboutTvBinding;

public class TextVoiceAboutActivity extends BaseActivity<ActivityAboutTvBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_tv;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        showBackArrow();
        // The second argument to getConfig is shown when the config has no value for this key.
        viewBinding.tvKefuqq.setText("客服QQ：" + CacheUtils.getConfig(SysConfigEnum.KEFU_QQ.getKeyName(), "123456"));
        viewBinding.tvAppDesc.setText(PublicUtils.getAppName() + "是一个专业大师级文字转语音商用应用工具，在这里，您要的可随手前来。");
    }

    @Override
    protected void initObservers() {
    }
}
