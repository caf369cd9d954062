/*
 * Landing screen with a single action: tapping the make-voice view opens the content editing
 * screen through TextVoiceNavigations. It registers no observers, and its view model holds no
 * state.
 */
package com.solneto.wordtovoice.ui;

import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseFragment;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceFragmentHomeBinding;

public class TextVoiceHomeFragment
        extends BaseFragment<TextvoiceFragmentHomeBinding, TextVoiceHomeViewModel> {

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay.
     */
    public TextVoiceHomeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_fragment_home;
    }

    @Override
    protected void initView() {
        viewBinding.tvMakeVoice.setOnClickListener(view -> {
            TextVoiceNavigations.goActEditContent();
        });
    }

    @Override
    protected void initObservers() {

    }

}
