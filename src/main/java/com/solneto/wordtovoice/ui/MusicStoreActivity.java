/*
 * Shows the online background-music store as pages, one per music group. initView shows a loading
 * dialog and starts the store load. The observer hides the dialog, then on success builds the
 * pager adapter from the loaded data and binds the tab strip to the group names. On failure it
 * only shows the message as a toast.
 */
package com.solneto.wordtovoice.ui;

import com.solneto.wordtovoice.ui.adapter.MusicGroupAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivityMusicStoreBinding;

public class MusicStoreActivity extends BaseActivity<ActivityMusicStoreBinding, MusicStoreViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_store;
    }

    @Override
    protected void initObservers() {
        viewModel.loadMusicLiveData.observe(this, response -> {
            hideLoading();
            if (response.success()) {
                MusicGroupAdapter adapter = new MusicGroupAdapter(getSupportFragmentManager(), this, response.getData());
                viewBinding.viewpager.setAdapter(adapter);
                viewBinding.tab.setViewPager(viewBinding.viewpager, CollectionUtils.toArray(response.getData().getMusicListVO().getGroups()));
            } else {
                showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initView() {
        setTitle("背景音乐商店");
        showBackArrow();

        // The dialog is not cancelable; it closes only when the load result reaches the observer.
        showLoading("稍等", "正在加载，请稍候", false);
        viewModel.loadOnlineMusics();
    }

    public void playVoice() {
        ToastUtils.show("试听。。。");
    }
}
