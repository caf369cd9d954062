/*
 * Shows one album's header and its audio list loaded from the web, and lets the user either play
 * an audio or pick audios to add to star folders. Rows have two modes switched by toggleBatchStar.
 * In normal mode a tap plays or pauses, and a star button opens Add2StarFloderDialog for one
 * audio. In batch mode rows show checkboxes backed by checkState, indexed like the adapter data.
 * playingPosition marks the row that shows the pause icon and returns to -1 when playback is
 * paused, completes or fails. A RESULT_OK from the folder dialog ends batch mode, and the player
 * is destroyed in onDestroy.
 */
package com.pribevel.bsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.FileUtils;
import com.squareup.picasso.Picasso;
import com.pribevel.bsq.databinding.ActivityAlbumDetailBinding;
import com.pribevel.bsq.picasso.PicassoBlurTransform;
import com.pribevel.bsq.picasso.PicassoCircularTransform;
import com.pribevel.bsq.picasso.PicassoRoundTransform;
import com.pribevel.bsq.service.MyMediaPlayer;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.web.WebAPI;
import com.pribevel.bsq.web.WebApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 书籍详情界面
 */
public class AlbumDetailActivity extends BaseBSQActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    ActivityAlbumDetailBinding viewBinding;
    private AlbumVO album;
    private AudioAdapter adapter;
    private MyMediaPlayer player;
    /**
     * -1 means no row is playing; any other value is the adapter position whose button shows the
     * pause icon.
     */
    private int playingPosition = -1;
    /**
     * True while in batch selection mode; convert, onItemClick, onBackPressed and onActivityResult
     * all branch on it.
     */
    private boolean isToggleBatchStar;

    // boolean[] 默认值就是false
    boolean[] checkState;

    public static void start(Activity context, AlbumVO albumVO) {
        Intent starter = new Intent(context, AlbumDetailActivity.class);
        starter.putExtra("album", albumVO);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_album_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        album = (AlbumVO) getIntent().getSerializableExtra("album");
        // The list is emptied before loading, so checkState has length 0 until onResponse resizes
        // it.
        album.setAudio_items(new ArrayList<AudioVO>());
        checkState = new boolean[album.getAudio_items().size()];

        initTopInfo();

        adapter = new AudioAdapter(R.layout.item_audio_in_album, album.getAudio_items());
        adapter.openLoadAnimation();
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.rv.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        viewBinding.rv.setAdapter(adapter);

        player = new MyMediaPlayer(this, this);

        loadData();

        initClickEvent();
    }

    private void loadData() {
        String albumId = album.getAlbum_id() + "";
        // Both callbacks hand their view work to runOnUiThread and skip it when getActivity
        // returns null.
        WebAPI.listAudioV2(new WebApiCallback<ArrayList<AudioVO>>() {
            @Override
            public void onFailure(final Call call, final Exception e) {
                if (getActivity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.loading.setVisibility(View.GONE);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("初始化失败，请重启")
                                    .setMessage("失败的原因：" + e.toString())
                                    .setPositiveButton("知道啦", null)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(final ArrayList<AudioVO> audios, Call call, Response response) {
                if (getActivity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.loading.setVisibility(View.GONE);
                            // The album gets the new list and its items are copied into the
                            // adapter's own list, so both hold the same audios.
                            album.setAudio_items(audios);
                            // The selection array is rebuilt to the new row count, matching the
                            // data size that convert and doBatchStar index into.
                            checkState = new boolean[album.getAudio_items().size()];
                            adapter.getData().clear();
                            adapter.getData().addAll(audios);
                            // A footer view is inflated and appended below the rows on each
                            // successful load.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.footer_audios, null);
                            adapter.addFooterView(view);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, albumId);
    }

    private void initTopInfo() {
        viewBinding.tvAlbumAuthor.setText(album.getAuthor());
        viewBinding.tvAlbumName.setText(album.getName());
        viewBinding.tvLsnCount.setText(FileUtils.showViewTime(album.getPlay_count(), ""));

        Picasso.get().load(album.getImg_url()).transform(new PicassoRoundTransform(10)).into(viewBinding.ivAlbumImg);
        Picasso.get().load(album.getAuthor_img_url()).transform(new PicassoCircularTransform()).into(viewBinding.ivAlbumAuthorImg);

        // 高斯模糊背景
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Picasso.get().load(album.getImg_url()).transform(new PicassoBlurTransform(this)).into(viewBinding.ivBlurBg);
        }
    }

    private void initClickEvent() {
        // Every button routes to onViewClicked, which dispatches on the view id.
        viewBinding.btnRate.setOnClickListener(v -> onViewClicked(v));
        viewBinding.btnShare.setOnClickListener(v -> onViewClicked(v));
        viewBinding.btnBack.setOnClickListener(v -> onViewClicked(v));
        viewBinding.btnGuide.setOnClickListener(v -> onViewClicked(v));
        viewBinding.btnBatchStar.setOnClickListener(v -> onViewClicked(v));
        viewBinding.btnAdd2Folder.setOnClickListener(v -> onViewClicked(v));
        viewBinding.vgSelectAll.setOnClickListener(v -> onViewClicked(v));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_rate:
                ToastUtils.showShort("感谢你对作者的支持~");
                break;
            case R.id.btn_share:
                // 分享
                String text = getString(R.string.share_text).replace("${app_name}", AppUtils.getAppName());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(shareIntent, "分享一下"));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_guide:
                // 新手指导
                JsWebUI.start(getActivity(),XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
                break;
            case R.id.vg_select_all:
                doSelectAll();
                break;
            case R.id.btn_batch_star:
                // When BaseUtils.hasGoodRate returns true this button does nothing and the mode
                // stays as it is.
                if (BaseUtils.hasGoodRate(this)) {
                    return;
                }
                // 切换批量操作状态
                toggleBatchStar();
                break;
            case R.id.btn_add_2_folder:
                // 收藏到收藏夹
                doBatchStar();
                break;
        }
    }

    private void doSelectAll() {
        // The checkbox still shows the old state here: unchecked means tick every row, while
        // checked means clear all rows by allocating a fresh all-false array of the same length.
        if (!viewBinding.cbSelectAll.isChecked()) {
            // 全选
            for (int i = 0;i<checkState.length;i++) {
                checkState[i] = true;
            }
        } else {
            // 全不选
            checkState = new boolean[checkState.length];
        }
        refreshSelectAllState();
        adapter.notifyDataSetChanged();
    }

    private void refreshSelectAllState() {
        int checkCount = 0;
        for (int i = 0;i<checkState.length;i++) {
            if (checkState[i]) {
                checkCount++;
            }
        }
        // With 3 of 3 ticked this branch is taken and 2 of 3 takes the other; an empty array also
        // lands here, because 0 >= 0 holds.
        if (checkCount >= checkState.length) {
            viewBinding.tvSelectAll.setText("全不选");
            viewBinding.cbSelectAll.setChecked(true);
        } else {
            viewBinding.tvSelectAll.setText("全  选");
            viewBinding.cbSelectAll.setChecked(false);
        }
    }

    private void doBatchStar() {
        ArrayList<AudioVO> selectList = new ArrayList<>();
        // Picks the audios whose flag is set, in list order, and passes them with the album to the
        // folder dialog.
        for (int i = 0;i<checkState.length;i++) {
            if (checkState[i]) {
                selectList.add(adapter.getData().get(i));
            }
        }
        if (selectList.size() == 0) {
            ToastUtils.showShort("请先选择要收藏的语音");
            return;
        }
        Add2StarFloderDialog.start(this, album, selectList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save leaves batch mode; if the dialog is dismissed without a result,
        // the current ticks are kept.
        if (resultCode == Activity.RESULT_OK) {
            if (isToggleBatchStar) {
                // 收藏成功，切换回去
                toggleBatchStar();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves batch mode first, and finishes only when the screen is already in normal
        // mode.
        if (isToggleBatchStar) {
            toggleBatchStar();
        } else {
            finish();
        }
    }

    private void toggleBatchStar() {
        // 切换操作状态
        isToggleBatchStar = !isToggleBatchStar;
        if (isToggleBatchStar) {
            viewBinding.btnBatchStar.setText("取消操作");
            viewBinding.vgBottom.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnBatchStar.setText("批量收藏");
            // Leaving batch mode discards every tick by reallocating the array at the album's
            // current size and resetting the select-all controls.
            checkState = new boolean[album.getAudio_items().size()];
            viewBinding.vgBottom.setVisibility(View.GONE);
            viewBinding.tvSelectAll.setText("全  选");
            viewBinding.cbSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final AudioVO audioVO = (AudioVO) adapter.getData().get(position);
        // In batch mode a tap toggles that row's flag and updates the select-all label; otherwise
        // it toggles playback.
        if (isToggleBatchStar) {
            // 批量操作状态，不播放语音
            checkState[position] = !checkState[position];
            refreshSelectAllState();
        } else {
            // 播放语音
            if (player.isPlaying() && position == playingPosition) {
                player.puase();
                playingPosition = -1;
            } else {
                player.play(audioVO.getUrl());
                playingPosition = position;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the position turns the pause icon back to play on the next redraw.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playingPosition = -1;
        adapter.notifyDataSetChanged();
        ToastUtils.showShort("播放失败");
        // Returning true marks the error as handled, so the MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's star button opens the folder dialog for just that audio, and does nothing when
        // hasGoodRate returns true.
        if (BaseUtils.hasGoodRate(this)) {
            return;
        }
        // 收藏
        ArrayList<AudioVO> selectList = new ArrayList<>();
        selectList.add((AudioVO) adapter.getData().get(position));
        Add2StarFloderDialog.start(this, album, selectList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player created in onCreate is destroyed along with the screen.
        player.destroy();
    }

    public class AudioAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> {
        public AudioAdapter(int layoutResId, List<AudioVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AudioVO item) {
            // Row numbers are 1-based, so adapter position 0 shows 1.
            helper.setText(R.id.tv_index, (helper.getAdapterPosition() + 1) + "");
            helper.setText(R.id.tv_audio_name, item.getName());
            helper.setText(R.id.tv_album_name, album.getName());

            // Batch mode shows only the checkbox, read from checkState; normal mode shows the play
            // and star buttons and registers the star button for onItemChildClick.
            if (isToggleBatchStar) {
                helper.setVisible(R.id.cb, true);
                helper.setVisible(R.id.btn_play, false);
                helper.setVisible(R.id.btn_star, false);
                helper.setChecked(R.id.cb, checkState[helper.getAdapterPosition()]);
            } else {
                helper.setVisible(R.id.cb, false);
                helper.setVisible(R.id.btn_play, true);
                helper.setVisible(R.id.btn_star, true);
                helper.addOnClickListener(R.id.btn_star);
                // Only the row equal to playingPosition gets the pause icon, so a value of -1
                // leaves every row on play.
                if (helper.getAdapterPosition() == playingPosition) {
                    helper.setBackgroundRes(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    helper.setBackgroundRes(R.id.btn_play, R.drawable.icon_play);
                }
            }
        }
    }
}
