package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceActivityMainBinding;

/**
 * The module's own main screen, opened by the start screen: it hosts the main fragment.
 */
public class TextVoiceMainActivity extends BaseActivity<TextvoiceActivityMainBinding, EmptyViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_activity_main;
    }

    @Override
    protected void initView() {
        showFragment(R.id.mainContainer, new TextVoiceMainFragment());
    }

    @Override
    protected void initObservers() {
    }
}
