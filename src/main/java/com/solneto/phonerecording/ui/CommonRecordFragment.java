/*
 * Shows the user's recordings and records new ones with AndroidAudioRecorder into a temporary .wav
 * file. On a successful result, the file is saved through the view model, whose LiveData results
 * go into the adapter. Pull-to-refresh and load-more pass the first or last item's id to the view
 * model, with fixed ids when the list is empty. As the adapter's CommonRecordListener, it gates
 * sharing by login and feature access, edits titles in a dialog, and removes deleted records.
 * Playback is stopped when the fragment is destroyed.
 */
package com.solneto.phonerecording.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.databinding.AcrDlgEditTitleBinding;
import com.solneto.phonerecording.databinding.AcrFragmentCommonRecordBinding;
import com.solneto.phonerecording.databinding.RvCommonRecordBinding;
import com.solneto.phonerecording.utils.PathUtils;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PermissionUtil;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class CommonRecordFragment extends BaseFragment<AcrFragmentCommonRecordBinding, CommonAcrRecordViewModel> implements CommonRecordAdapter.CommonRecordListener {

    CommonRecordAdapter adapter;

    /**
     * Links the recorder screen's result back to onActivityResult.
     */
    private final static int REQUEST_RECORD_AUDIO = 100;
    /**
     * Assigned just before the recorder is launched and read when its result arrives. It stays
     * null if recording was never started.
     */
    File recordSaveFile;

    @Override
    protected int getLayoutId() {
        return R.layout.acr_fragment_common_record;
    }

    @Override
    protected void initObservers() {

        viewModel.saveRecordFileToDbLiveData.observe(this, file -> {
            ToastUtils.show("录音保存成功");
            // A newly saved recording goes to the top, the same place refresh results are
            // inserted.
            adapter.insertData(0, file);
        });

        viewModel.loadMoreCommonRecordFileLiveData.observe(this, files -> {
            adapter.addDatas(files);
            // The load-more indicator is closed only after the new records are added.
            viewBinding.refreshLayout.finishLoadMore();
        });

        viewModel.loadNewCommonRecordFileLiveData.observe(this, files -> {
            adapter.insertDatas(0, files);
            viewBinding.refreshLayout.finishRefresh();
        });

        // Redraws the row stored by remarkClicked. updateItemPosition is set before
        // updateRecordFile is called, so this row index is ready when the result arrives.
        viewModel.updateRecordFileLiveData.observe(this, file -> adapter.notifyItemChanged(updateItemPosition));
    }

    @Override
    protected void initView() {
        viewBinding.tvStartRecord.setOnClickListener(v -> {
            // Login is checked before the record permission is requested.
            if (!CacheUtils.isLogin()) {
                ToastUtils.show("还未登录，请先登录");
                LoginActivity.startActivity(getContext());
                return;
            }
            startRecord();
        });

        adapter = new CommonRecordAdapter(getContext());
        adapter.setListener(this);
        viewBinding.refreshLayout.setEnableRefresh(true);
        viewBinding.refreshLayout.setEnableLoadMore(true);
        // Load-more runs only when the user pulls for it, not on scrolling to the end.
        viewBinding.refreshLayout.setEnableAutoLoadMore(false);
        viewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            List<RecordFile> list = adapter.getList();
            // Passes the last item's id, or Integer.MAX_VALUE when the list is empty, which is
            // also the value of the first load.
            if (list.size() > 0) {
                viewModel.loadMoreCommonRecordFile(list.get(list.size() - 1).getId());
            } else {
                viewModel.loadMoreCommonRecordFile(Integer.MAX_VALUE);
            }
        });
        viewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            List<RecordFile> list = adapter.getList();
            // Passes the first item's id, or 0 when the list is empty; results are inserted at the
            // top.
            if (list.size() > 0) {
                viewModel.loadNewCommonRecordFile(list.get(0).getId());
            } else {
                viewModel.loadNewCommonRecordFile(0);
            }
        });


        viewBinding.recyclerview.setEmptyView(viewBinding.emptyView);

        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);

        //获取历史记录
        viewModel.loadMoreCommonRecordFile(Integer.MAX_VALUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes go straight to super.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                // A null file means no recording was started here, so nothing is saved.
                if (recordSaveFile != null) {
                    viewModel.saveCommonRecordFile(recordSaveFile);
                }
            } else {
                // Oops! User has canceled the recording
                ToastUtils.show("用户取消录音");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startRecord() {
        PermissionUtil.requestFragmentPermission(this,
                PermissionUtil.recordAudioPermissionDescribe,
                PermissionUtil.recordAudioPermission, new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        // Each recording gets a new temporary file. Its path goes to the recorder
                        // and is kept for the save on RESULT_OK.
                        recordSaveFile = PathUtils.newTempFile(getContext(), ".wav");
                        // Records stereo from the microphone at 16 kHz, starts at once and keeps
                        // the screen on. The result returns to onActivityResult with
                        // REQUEST_RECORD_AUDIO.
                        AndroidAudioRecorder.with(CommonRecordFragment.this)
                                .setFilePath(recordSaveFile.getAbsolutePath())
                                .setColor(ContextCompat.getColor(getContext(), R.color.primary))
                                .setRequestCode(REQUEST_RECORD_AUDIO)
                                .setSource(AudioSource.MIC)
                                .setChannel(AudioChannel.STEREO)
                                .setSampleRate(AudioSampleRate.HZ_16000)
                                .setAutoStart(true)
                                .setKeepDisplayOn(true)
                                .recordFromFragment();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player and cancels any pending cutoff, so audio does not go on after the
        // fragment is gone.
        adapter.stopMp3();
    }

    @Override
    public void shareClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        if (!CacheUtils.isLogin()) {
            ToastUtils.show("还未登录，请先登录");
            LoginActivity.startActivity(getContext());
            return;
        }

        // Sharing goes ahead only when the feature is free or usable; otherwise the purchase
        // prompt is shown.
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            String filePath = recordFile.getFilePath();
            ShareFileUtils.shareFile(getContext(), filePath);
        } else {
            VipUtils.showBuyVipTip(getContext(), "温馨提示",
                    "只有会员才可以分享录音文件，立即购买会员？",
                    FeatureEnum.CALL_RECORDING);
        }
    }

    /**
     * Row of the last confirmed remark edit, read when updateRecordFileLiveData fires; it defaults
     * to 0.
     */
    int updateItemPosition = 0;

    @Override
    public void remarkClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        AcrDlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.acr_dlg_edit_title, null, false);
        new AlertDialog.Builder(getContext())
                .setTitle("备注标题")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    String editTitle = dialogBinding.tvTitle.getText().toString();
                    // An empty title only shows a toast; the record is left unchanged.
                    if (TextUtils.isEmpty(editTitle)) {
                        ToastUtils.show("标题不能为空");
                        return;
                    }
                    // The title is changed on the same object the adapter shows, then saved
                    // through the view model.
                    recordFile.setTitle(editTitle);
                    updateItemPosition = position;
                    viewModel.updateRecordFile(recordFile);
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void deleteClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position) {
        // The adapter has already removed the row; playback stops if it was this row.
        if (binding == adapter.currentViewBinding) {
            adapter.stopMp3();
        }
        // Deleting the stored record is left to the view model.
        viewModel.removeRecordFile(recordFile);
    }
}
