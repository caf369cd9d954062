/*
 * The screen loads the music list through the view model and reacts to four LiveData streams: the
 * loaded list fills the adapter, a delete removes its row, a finished unlock returns the track,
 * and a finished MP3 conversion is handed to addLocalMusic. A local import takes two steps: the
 * local-music screen's result goes to codecMp3, and only a successful conversion calls
 * addLocalMusic. A result from the music store is passed straight back to this screen's caller, so
 * one pick there closes both screens.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.ui.adapter.ImportedMusicListAdapter;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivitySelectBackgroundMusicBinding;

/**
 * The user's background music (the default track, imports and store downloads). Tapping a usable
 * track returns it as JSON under "music"; a locked import is unlocked with coins first. Local
 * files are imported through the local-music screen, store music through the music store.
 */
public class SelectBackgroundMusicActivity extends BaseActivity<ActivitySelectBackgroundMusicBinding, SelectBackgroundMusicViewModel>
        implements ImportedMusicListAdapter.OnItemClickListener {
    /**
     * The request codes tell onActivityResult which screen answered.
     */
    private static final int REQUEST_CODE_LOCAL_MUSIC = 1;
    private static final int REQUEST_CODE_MUSIC_STORE = 2;
    ImportedMusicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_background_music;
    }

    @Override
    protected void initView() {
        setTitle("选择背景音乐");
        showBackArrow();
        adapter = new ImportedMusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        viewBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvMusicList.setAdapter(adapter);
        viewBinding.tvImportLocal.setOnClickListener(v -> TextVoiceNavigations.goActLocalMusicForResult(this, REQUEST_CODE_LOCAL_MUSIC));
        viewBinding.tvMusicStore.setOnClickListener(v -> TextVoiceNavigations.goActMusicStoreForResult(this, REQUEST_CODE_MUSIC_STORE));
        // Loading starts only after the adapter is attached, so the first posted list has
        // somewhere to go.
        viewModel.loadMusic(this);
    }

    @Override
    protected void initObservers() {
        viewModel.loadMusicLiveData.observe(this, list -> adapter.setItems(list));
        // The delete result's data is the removed MusicBean, which the adapter drops from its
        // rows.
        viewModel.deleteMusicLiveData.observe(this, res -> adapter.removeMusic(res.getData()));
        viewModel.unlockMusicLiveData.observe(this, res -> {
            if (res.success()) {
                // A successful unlock returns the track right away, as if it had been tapped while
                // unlocked.
                choose(res.getData());
            } else {
                showToast("解锁失败." + res.getMessage());
            }
        });
        viewModel.codecMp3LiveData.observe(this, res -> {
            if (res.success()) {
                viewModel.addLocalMusic(res.getData());
            } else {
                showToast(res.getMessage());
            }
        });
    }

    private void choose(MusicBean music) {
        // The track is serialized to JSON under "music"; the caller must parse it back into a
        // MusicBean.
        setResult(RESULT_OK, new Intent().putExtra("music", GsonUtil.toJson(music)));
        finish();
    }

    @Override
    public void onItemClick(int position, MusicBean item, View view) {
        // A track is usable if it is unlocked, or if it is free for VIPs and the user holds the
        // TEXT2VOICE membership; anything else asks for coins.
        if (item.isUnlocked() || (item.isFreeForVip() && CacheUtils.canUse(FeatureEnum.TEXT2VOICE))) {
            choose(item);
            return;
        }
        // The price comes from the server config, falling back to 50 when the key is absent.
        int price = CacheUtils.getLoginData().getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("导入的音乐需要解锁后才能使用，是否消耗" + price + "金币解锁？")
                .setPositiveButton("解锁", (d, w) -> viewModel.unlockMusic(item))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onDeleteClick(int position, MusicBean item, View view) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认要删除？")
                .setPositiveButton("删除", (d, w) -> viewModel.deleteMusic(item))
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one that returns no data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCAL_MUSIC) {
            // The local-music screen returns the file's info object and the title the user typed.
            MusicContentInfo info = (MusicContentInfo) data.getExtras().get("music");
            String title = data.getStringExtra("title");
            // An empty or missing title keeps the file's own title.
            if (!TextUtils.isEmpty(title)) {
                info.setTitle(title);
            }
            viewModel.codecMp3(this, info);
        } else if (requestCode == REQUEST_CODE_MUSIC_STORE) {
            // The store's Intent is forwarded unchanged, so it must carry the same "music" extra
            // that choose writes.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Preview playback stops whenever the screen leaves the foreground.
        adapter.stopMp3();
    }
}
