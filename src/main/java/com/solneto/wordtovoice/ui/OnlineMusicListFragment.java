/*
 * Shows one music group's tracks page by page and lets the user download a track, unlock it, or
 * return it to the host activity. Unlock and download state comes from the store data the host's
 * MusicStoreViewModel already loaded, while pages come from this fragment's own view model. Each
 * arriving page advances pageIndex and records totalPages. Choosing a track that is unlocked, or
 * free for a VIP user, loads its MusicBean and returns it as JSON in the activity result.
 * Otherwise the user may spend gold coins to unlock it, going through a purchase screen first when
 * the balance is short.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.ui.adapter.OnlineMusicAdapter;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.MusicVO;
import com.solneto.xbqcore.ui.GoldCoinActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.FragmentOnlineMusicListBinding;
import com.pribevel.textvoice.databinding.RvOnlineMusicItemBinding;

import java.util.ArrayList;
import java.util.List;

public class OnlineMusicListFragment extends BaseFragment<FragmentOnlineMusicListBinding, OnlineMusicListViewModel>
        implements OnlineMusicAdapter.OnItemListener {
    /**
     * Built in initView only when the store response succeeded, yet the observers, onPause,
     * onHiddenChanged and onDestroy all dereference it.
     */
    OnlineMusicAdapter adapter;
    MusicStoreViewModel musicStoreViewModel;
    /**
     * Replaced by the store's list in initView; download and use decisions check membership here.
     */
    List<Long> unlockedMusicIds = new ArrayList<>();
    public String musicGroup;
    /**
     * Zero-based index of the next page to request; it advances only when a page arrives.
     */
    private volatile int pageIndex = 0;
    /**
     * Starts at the largest int so the first load-more is allowed before any page has reported the
     * real count.
     */
    private int totalPages = Integer.MAX_VALUE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_music_list;
    }

    @Override
    protected void initObservers() {
        viewModel.downloadLiveData.observe(this, response -> {
            if (response.success()) {
                adapter.markDownloadComplete(response.getData().getServerMusicId(), response.getData().getFilePath());
            } else {
                ToastUtils.show(response.getMessage());
            }
        });
        viewModel.importServerMusicLiveData.observe(this, response -> {
            if (response.success()) {
                adapter.markDownloadComplete(response.getData().getServerMusicId(), response.getData().getFilePath());
            }
        });
        // This stream carries a MusicBean without a response wrapper, so each value is returned to
        // the caller at once.
        viewModel.loadMusicForChooseLiveData.observe(this, data -> chooseMusic(data));
        viewModel.unlockMusicForChooseLiveData.observe(this, response -> {
            if (response.success()) {
                chooseMusic(response.getData());
            } else {
                ToastUtils.show("解锁失败." + response.getMessage());
            }
        });
        viewModel.musicByGroupLiveData.observe(this, response -> {
            // Load-more ends only when its page has arrived, so it cannot ask for the same page
            // twice.
            viewBinding.refreshLayout.finishLoadMore(response.success());
            if (response.success()) {
                // For example, with 3 total pages, after pages 0, 1 and 2 arrive pageIndex is 3,
                // and the next load-more takes the end branch.
                totalPages = response.getData().getTotalPages();
                pageIndex++;
                adapter.addDatas(response.getData().getContent());
            } else {
                ToastUtils.show(response.getMessage());
            }
        });
    }

    private void chooseMusic(MusicBean musicBean) {
        Intent intent = new Intent();
        // The track goes back as a JSON string under "music", and the host activity finishes.
        intent.putExtra("music", GsonUtil.toJson(musicBean));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void getBundle() {
        // Arguments must be set before the view is built; a missing bundle throws here.
        musicGroup = getArguments().getString("musicGroup");
    }

    @Override
    protected void initView() {
        getBundle();
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.refreshLayout.setEnableRefresh(false);
        viewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more stays running until the observer has appended the page.
            if (pageIndex < totalPages) {
                viewModel.loadMusicByGroup(musicGroup, pageIndex);
            } else {
                ToastUtils.show("已经到底了");
                // Disabling load-more and finishing it stops the footer from triggering again once
                // the last page is in.
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
            }
        });
        musicStoreViewModel = ViewModelProviders.of(getActivity()).get(MusicStoreViewModel.class);
        DataResponse<MusicStoreBean> response = musicStoreViewModel.loadMusicLiveData.getValue();
        // getValue() is used without a null check, so the store load must have posted before this
        // fragment builds its view.
        if (response.success()) {
            MusicStoreBean musicStoreBean = response.getData();
            unlockedMusicIds = musicStoreBean.getUnlockedMusicIds();
            adapter = new OnlineMusicAdapter(getContext(), musicStoreBean.getUnlockedMusicIds(), musicStoreBean.getDownloadMap());
            adapter.setOnItemListener(this);
            viewBinding.recyclerview.setAdapter(adapter);
            viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // First page request, with pageIndex still 0; its arrival moves pageIndex to 1.
        viewModel.loadMusicByGroup(musicGroup, pageIndex);
    }

    @Override
    public void onDownloadClick(RvOnlineMusicItemBinding binding, MusicVO musicVO, int position) {
        //判断是否解锁
        boolean unlock = unlockedMusicIds.contains(musicVO.getId());
        viewModel.downloadMusic(getContext(), musicVO, unlock);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.releasePlayer();
    }

    private static final int REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC) {
            if (resultCode == Activity.RESULT_OK) {
                // lockedMusic is set only on the purchase path and cleared after use, so a later
                // OK result cannot unlock the same track twice.
                if (lockedMusic != null) {
                    viewModel.unlockMusic(lockedMusic);
                    lockedMusic = null;
                }
            } else {
                ToastUtils.show("取消购买");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    MusicVO lockedMusic;

    @Override
    public void onUseMusicClick(MusicVO musicVO, int position) {
        //VIP免费使用
        boolean usable1 = unlockedMusicIds.contains(musicVO.getId()) || (musicVO.isFreeForVip() && CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
        if (usable1) {
            viewModel.loadMusicBean(musicVO.getId());
        } else {
            LoginVO loginVO = CacheUtils.getLoginData();
            // The price comes from the login config key, falling back to 50 when that key is
            // absent.
            int unlockMusicPrice = loginVO.getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("背景音乐需要解锁后才能使用，是否消耗" + unlockMusicPrice + "金币解锁该背景音乐，还剩" + loginVO.getGoldCoin() + "金币)")
                    .setCancelable(true)
                    .setPositiveButton("解锁（" + unlockMusicPrice + "金币）", (dialog, which) -> {
                        dialog.dismiss();
                        // Checks the balance held in the cached login data; with a price of 50 and
                        // 30 coins, the purchase dialog opens instead.
                        if (loginVO.getGoldCoin() >= unlockMusicPrice) {
                            viewModel.unlockMusic(musicVO);//解锁
                        } else {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("您的金币不够(还剩" + loginVO.getGoldCoin() + "金币)，是否购买金币？")
                                    .setPositiveButton("购买金币", (dialog1, which1) -> {
                                        // Remembered so onActivityResult can finish the unlock
                                        // after a successful purchase.
                                        lockedMusic = musicVO;
                                        GoldCoinActivity.startForResult(this, REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC, "购买金币", "");
                                    })
                                    .setNegativeButton("取消", (dialog12, which12) -> {
                                        dialog12.dismiss();
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    @Override
    public void onPause() {
        // Playback stops when the fragment pauses; onHiddenChanged does the same when the fragment
        // is hidden.
        adapter.stopMp3();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) adapter.stopMp3();
    }
}
