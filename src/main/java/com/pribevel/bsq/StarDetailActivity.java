/*
 * Shows the audios of one favourites folder as a drag-sortable list, plays a tapped audio, and
 * offers a batch-selection mode for deleting several audios at once. The folder arrives through
 * the intent, but refresh reloads it from the ObjectBox store by id and rebuilds the list, so
 * every redraw after a delete comes from the store. Two pieces of view state sit beside the
 * adapter's data: the checkState array, which is index-aligned with the rows, and playingPosition.
 * Drags, deletes and playback callbacks keep both in step, and AudioAdapter reads them to draw
 * each row. The title bar's right button opens a bottom sheet whose choices rename the folder,
 * enter batch mode or delete the folder.
 */
package com.pribevel.bsq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.hjq.bar.OnTitleBarListener;
import com.krossovochkin.bottomsheetmenu.BottomSheetMenu;
import com.pribevel.bsq.databinding.ActivityStarDetailBinding;
import com.pribevel.bsq.service.MyMediaPlayer;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StarDetailActivity extends BaseBSQActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, BottomSheetMenu.BottomSheetMenuListener, OnItemDragListener {

    AudioAdapter adapter;
    StarFolderVO starFolderVO;
    private MyMediaPlayer player;
    ActivityStarDetailBinding viewBinding;

    Box<AudioVO> boxAudio;
    Box<StarFolderVO> boxFolder;

    /**
     * One mark per row, at the same index as adapter.getData(); it is rebuilt with the new size by
     * every refresh, so marks never survive a reload.
     */
    boolean[] checkState;
    /**
     * Row whose audio is playing, or -1 for none; AudioAdapter compares it with each row's
     * position to choose the pause or play icon.
     */
    int playingPosition = -1;
    private boolean isToggleBatchStar; // 是否切换了批量收藏模式

    /**
     * The extra key here must be the same one onCreate reads back, or the activity gets a null
     * folder.
     */
    public static void start(Activity activity, StarFolderVO starFolderVO) {
        Intent intent = new Intent(activity, StarDetailActivity.class);
        intent.putExtra(XSEUtils.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"), starFolderVO);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_star_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        boxAudio = MyApplication.getBoxStore(this).boxFor(AudioVO.class);
        boxFolder = MyApplication.getBoxStore(this).boxFor(StarFolderVO.class);
        // Only this copy's id matters: refresh below replaces it with the stored folder before
        // anything else reads it.
        starFolderVO = (StarFolderVO) getIntent().getSerializableExtra(XSEUtils.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"));
        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder, null);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.rv.setLayoutManager(layoutManager);
        viewBinding.rv.setAdapter(adapter);
        View footView = LayoutInflater.from(this).inflate(R.layout.footer_audios, null);
        adapter.addFooterView(footView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_folder, null);
        adapter.setEmptyView(emptyView);
        // The activity is passed twice, so onCompletion and onError below are the player's
        // callbacks.
        player = new MyMediaPlayer(this, this);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(viewBinding.rv);
        // Drags start only from the row's sort handle; the trailing true makes that handle react
        // to a plain touch rather than a long press, leaving long press for batch mode.
        adapter.enableDragItem(itemTouchHelper, R.id.iv_sort, true);
        adapter.setOnItemDragListener(this);

        // Runs before the title is set, so the title shows the reloaded folder's name.
        refresh();

        viewBinding.titleBar.setTitle(starFolderVO.getName());
        viewBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // This activity is the menu listener, so onCreateBottomSheetMenu and
                // onBottomSheetMenuItemSelected fill and handle the sheet.
                BottomSheetMenu.Builder builder = new BottomSheetMenu.Builder(StarDetailActivity.this, StarDetailActivity.this);
                builder.show();
            }
        });


        initClickEvent();
    }

    private void refresh() {
        // Reloading by id picks up deletes and renames saved elsewhere.
        starFolderVO = boxFolder.get(starFolderVO.getId());
        // Stored order is by sortIndex, which onItemDragEnd writes as 0, 1, 2… after each drag.
        Collections.sort(starFolderVO.getAudios(), new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        // A fresh array sized to the new list clears all marks, so indices can't point past a
        // shorter list after a delete.
        checkState = new boolean[starFolderVO.getAudios().size()];
        adapter.getData().clear();
        adapter.getData().addAll(starFolderVO.getAudios());
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips between normal and batch mode; the full notify redraws every row so AudioAdapter swaps
     * the play button and checkbox.
     */
    private void toggleBatchStar() {
        isToggleBatchStar = !isToggleBatchStar;
        if (isToggleBatchStar) {
            viewBinding.vgBottom.setVisibility(View.VISIBLE);
        } else {
            // Leaving batch mode drops all marks and resets the select-all controls, so the next
            // entry starts clean.
            checkState = new boolean[starFolderVO.getAudios().size()];
            viewBinding.vgBottom.setVisibility(View.GONE);
            viewBinding.tvSelectAll.setText("全  选");
            viewBinding.cbSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Back first leaves batch mode; only a second back closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isToggleBatchStar) {
            toggleBatchStar();
        } else {
            finish();
        }
    }

    private void initClickEvent() {
        viewBinding.btnAdd2Folder.setOnClickListener(v -> {
            onViewClicked(v);
        });
        viewBinding.vgSelectAll.setOnClickListener(v -> {
            onViewClicked(v);
        });
    }

    /**
     * Shared handler for the bottom bar's delete button and select-all row, dispatched by view id.
     */
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_2_folder: { // 删除
                doBatchDelete();
                break;
            }
            case R.id.vg_select_all: {
                doSelectAll();
            }
        }
    }

    /**
     * Turns the marked indices into audio objects first, so the dialog can show a count and the
     * confirm step removes exactly those audios.
     */
    private void doBatchDelete() {
        List<AudioVO> audioList = new ArrayList<>();
        for (int i = 0; i < checkState.length; i++) {
            if (checkState[i]) {
                // Works because checkState and getData() share indices; the footer view is not
                // part of getData().
                audioList.add(adapter.getData().get(i));
            }
        }
        if (audioList.size() == 0) {
            ToastUtils.showShort("请先选择要删除的语音");
            return;
        }

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StarDetailActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog
                .setTitleText("确认删除")
                .setContentText(XSEUtils.decode("HuS0hoIjLmFFQ%2BfAjr2AevHNXOuvDg%2FM96ZclepgUzQ01UVnyQ%3D") + audioList.size() + "条语音？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        boxAudio = MyApplication.getBoxStore(StarDetailActivity.this).boxFor(AudioVO.class);
                        boxAudio.remove(audioList);
                        ToastUtils.showShort("删除成功");
                        sDialog.cancel();
                        // Reloads so the deleted audios drop out of the list and the marks are
                        // cleared; batch mode itself stays on.
                        refresh();
                    }
                })
                .show();
    }

    /**
     * Reads the checkbox before it changes: unchecked marks every row, checked clears them all.
     */
    private void doSelectAll() {
        if (!viewBinding.cbSelectAll.isChecked()) {
            for (int i = 0; i < checkState.length; i++) {
                checkState[i] = true;
            }
        } else {
            checkState = new boolean[checkState.length];
        }
        // Syncs the checkbox and label with the new marks, e.g. 3 of 3 marked shows checked with
        // the deselect-all label.
        refreshSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing the position makes the finished row show the play icon again on redraw.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The redraw and toast are posted to the UI thread, since this runs from the player
        // callback.
        playingPosition = -1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("播放失败");
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The pressed row is marked before the mode flips; if batch mode was already on, the flip
        // leaves it and that mark is wiped with the rest.
        checkState[position] = true;
        toggleBatchStar();
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AudioVO item = (AudioVO) adapter.getData().get(position);
        // In batch mode a tap only toggles the row's mark; nothing plays.
        if (isToggleBatchStar) {
            checkState[position] = !checkState[position];
            refreshSelectAllState();
        } else {
            // A tap on the row that is playing pauses it; a tap on any other row starts that audio
            // and moves the marker, so at most one row shows the pause icon.
            if (player.isPlaying() && position == playingPosition) { // 当前正在播放，点击停止播放
                player.puase();
                playingPosition = -1;
            } else { // 播放
                player.play(item.getUrl());
                playingPosition = position;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Counts the marks to set the checkbox and label and toasts the count; with an empty list 0 >=
     * 0 holds, so it shows checked.
     */
    private void refreshSelectAllState() {
        int checkCount = 0;
        for (int i = 0; i < checkState.length; i++) {
            if (checkState[i]) {
                checkCount++;
            }
        }
        if (checkCount >= checkState.length) {
            viewBinding.tvSelectAll.setText("全不选");
            viewBinding.cbSelectAll.setChecked(true);
        } else {
            viewBinding.tvSelectAll.setText("全  选");
            viewBinding.cbSelectAll.setChecked(false);
        }
        ToastUtils.showShort("已选：" + checkCount);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    /**
     * The adapter moves the row from one place to the other by swapping neighbours; the marks and
     * the playing position move the same way, so they stay with their audios.
     */
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Dragging row 1 to row 3 swaps 1↔2 and then 2↔3, so row 1's mark ends at 3, the marks at
        // 2 and 3 move up to 1 and 2, and a playingPosition of 1 becomes 2 and then 3.
        for (int i = from, j; i != to; i = j) {
            j = from < to ? i + 1 : i - 1;
            boolean b = checkState[i];
            checkState[i] = checkState[j];
            checkState[j] = b;
            playingPosition = playingPosition == i ? j : playingPosition == j ? i : playingPosition;
        }
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        List<AudioVO> data = adapter.getData();

        // Each audio's sortIndex becomes its current row, e.g. rows C, A, B get 0, 1 and 2;
        // refresh sorts by this value.
        for (int i = 0; i < data.size(); i++) {
            AudioVO audioVO = data.get(i);
            audioVO.setSortIndex(i);
        }
        // All rows are saved, not just the dragged one, because every row after the drop point has
        // shifted.
        boxAudio.put(data);
    }

    @Override
    public void onCreateBottomSheetMenu(MenuInflater inflater, Menu menu) {
        // System folders get their own menu layout; which actions each layout holds is set in the
        // menu resources.
        if (starFolderVO.isSystemFolder()) { // 系统目录
            inflater.inflate(R.menu.menu_star_detail_bottom_system_folder, menu);
        } else {
            inflater.inflate(R.menu.menu_star_detail_bottom, menu);
        }
    }

    @Override
    public void onBottomSheetMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rename: {
                rename();
                break;
            }
            case R.id.action_manager: {
                // Batch mode is refused for an empty folder.
                if (starFolderVO.getAudios().size() == 0) {
                    ToastUtils.showShort("收藏夹还是空的呢~");
                } else {
                    toggleBatchStar();
                }
                break;
            }
            case R.id.action_del_folder: {
                deleteFolder();
                break;
            }
        }
    }

    private void rename() {
        InputDialog inputDialog = new InputDialog(this, XSEUtils.decode("e7yh17lfKmhgbvSWQphG4r6H%2BqpdDXXQMGQkkI53OrGhwnpEdY%3D"), "请输入收藏夹新名称", "确定", "取消",
                new InputDialog.OnOkListener() {
                    @Override
                    public void onInputBack(InputDialog inputDialog, String etInputStr) {
                        // Empty input leaves the dialog open with a hint; nothing is saved.
                        if (etInputStr.length() == 0) {
                            ToastUtils.showShort("请输入收藏夹新名称");
                            return;
                        }
                        // Updates the stored folder loaded by refresh, then saves it and the title
                        // so both show the new name.
                        starFolderVO.setName(etInputStr);
                        MyApplication.getBoxStore(StarDetailActivity.this).boxFor(StarFolderVO.class).put(starFolderVO);
                        inputDialog.dismiss();
                        ToastUtils.showShort("修改成功");
                        viewBinding.titleBar.setTitle(etInputStr);
                    }
                });
        inputDialog.show();
    }

    private void deleteFolder() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(StarDetailActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog
                .setTitleText("删除本收藏夹")
                .setContentText(XSEUtils.decode("ztFIHprPyazSopvqVp37KblEQLRZ8oZ3RP8q2D%2B%2FOL6M4yfYFYcC0S54ivFpitU4hVZtY20%2FO6fp3H6AUwyaSczt25llg%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Removes every audio shown in the list from the store before removing the
                        // folder, then closes the screen, since the folder no longer exists.
                        MyApplication.getBoxStore(StarDetailActivity.this).boxFor(AudioVO.class).remove(adapter.getData());
                        MyApplication.getBoxStore(StarDetailActivity.this).boxFor(StarFolderVO.class).remove(starFolderVO);
                        ToastUtils.showShort("删除成功");
                        sDialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen goes away.
        player.destroy();
    }

    /**
     * Inner class so it can read checkState, playingPosition and the batch-mode flag while binding
     * each row.
     */
    public class AudioAdapter extends BaseItemDraggableAdapter<AudioVO, BaseViewHolder> {

        public AudioAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AudioVO item) {
            helper.setText(R.id.tv_audio_name, item.getName());
            helper.setText(R.id.tv_album_name, item.getAlbum_name());
            if (isToggleBatchStar) {
                helper.setVisible(R.id.cb, true);
                helper.setVisible(R.id.btn_play, false);
                // Reads the mark by adapter position, which equals the data index here because
                // only a footer, placed after the data, is added.
                helper.setChecked(R.id.cb, checkState[helper.getAdapterPosition()]);
            } else {
                helper.setVisible(R.id.cb, false);
                helper.setVisible(R.id.btn_play, true);
                helper.addOnClickListener(R.id.btn_star);

                // Outside batch mode the pause icon goes to the playingPosition row only; each
                // other row gets the play icon.
                if (helper.getAdapterPosition() == playingPosition) {
                    helper.setBackgroundRes(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    helper.setBackgroundRes(R.id.btn_play, R.drawable.icon_play);
                }
            }
        }
    }
}
