/*
 * Hosts the recording list: it feeds recordings from the view model into the adapter and handles
 * row menu actions as the adapter's listener. Recordings arrive through the saved-record and
 * paging LiveData and through AdapterEvent posts on EventBus. The fragment registers for EventBus
 * in initView, and onDestroy unregisters it and stops playback. The start button asks for call,
 * storage and recording permissions, then opens the dialer; an AtomicBoolean lets one request
 * through until onResume. Sharing needs a login and the feature. Note and number edits go from a
 * dialog to the view model, and the update LiveData then refreshes the matching row.
 */
package com.solneto.phonerecording.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.core.event.AdapterEvent;
import com.solneto.phonerecording.databinding.AcrDlgEditTitleBinding;
import com.solneto.phonerecording.databinding.AcrFragmentCallRecordBinding;
import com.solneto.phonerecording.databinding.RvCallRecordBinding;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallRecordFragment extends BaseFragment<AcrFragmentCallRecordBinding, CallRecordViewModel>
        implements CallRecordAdapter.CallRecordListener {
    private static final String TAG = "CallRecordFragment";
    CallRecordAdapter adapter;
    /**
     * Position of the row last edited, as it was when the edit was confirmed.
     */
    int updateItemPosition = 0;
    /**
     * Starts true; getAndSet(false) lets one tap through and onResume sets it back, so repeated
     * taps before the fragment resumes are ignored.
     */
    AtomicBoolean canDial = new AtomicBoolean(true);

    @Override
    protected int getLayoutId() {
        return R.layout.acr_fragment_call_record;
    }

    @Override
    protected void initObservers() {
        // A newly saved recording goes to the top of the list.
        viewModel.saveRecordFileToDbLiveData.observe(this, recordedFile -> {
            ToastUtils.show("录音保存成功");
            adapter.insertData(0, recordedFile);
        });
        // A loaded page is appended at the bottom, and the load-more indicator is finished.
        viewModel.loadMoreLiveData.observe(this, recordedFiles -> {
            adapter.addDatas(recordedFiles);
            viewBinding.refreshLayout.finishLoadMore();
        });
        // Newer recordings are inserted at the top, and the refresh indicator is finished.
        viewModel.loadNewLiveData.observe(this, recordedFiles -> {
            adapter.insertDatas(0, recordedFiles);
            viewBinding.refreshLayout.finishRefresh();
        });
        viewModel.updateRecordFileLiveData.observe(this, recordedFile -> {
            // The row is found by its record: recordings added at the top meanwhile shift positions.
            adapter.notifyItemChanged(adapter.getList().indexOf(recordedFile));
        });
    }

    @Override
    protected void initView() {
        viewBinding.tvStartRecord.setOnClickListener(v -> startCallRecord());
        adapter = new CallRecordAdapter(getContext());
        // Row menu actions come back to this fragment's listener methods.
        adapter.setListener(this);
        viewBinding.recyclerview.setEmptyView(viewBinding.emptyView);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);
        // The initial load goes through loadMore; its result arrives via loadMoreLiveData.
        viewModel.loadMore(0);
        // Paired with unregister in onDestroy so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are cleared so the menu holds only this fragment's entries.
        menu.clear();
        inflater.inflate(R.menu.menu_call_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_call_record_setting) {
            ActivityUtils.startActivity(AcrSettingsActivity.class);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the pending trial cut-off along with the fragment.
        adapter.stopMp3();
        EventBus.getDefault().unregister(this);
    }

    private void startCallRecord() {
        // The permission request runs only for the first tap since the last onResume.
        if (canDial.getAndSet(false)) {
            new PermissionRequest(this,
                    Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.PROCESS_OUTGOING_CALLS
                    ),
                    "权限说明", "电话录音功能需要使用获取以下权限：\n" + Linq.of(getResources().getStringArray(R.array.call_record_permission_desc)).stringJoin("\n", s -> s)
            )
                    .setSuccessCallback(() -> {
                        // 所有权限允许后，打开拨号界面
                        call("");
                    })
                    .requestPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canDial.set(true);
    }

    private void call(String phoneNo) {
        // With an empty number the dialer opens with no number filled in.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        // NEW_TASK lets the dial intent start outside the fragment's own task flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    /**
     * MAIN_ORDERED delivers on the main thread in post order, where the adapter may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNewRecord(AdapterEvent event) {
        LogUtils.d(TAG, "onNewRecord called. cmd: " + event.getCmd());
        // Each file is inserted at index 0, so for files [a, b] the last one, b, ends above a.
        for (RecordedFile f : event.getFiles()) {
            adapter.insertData(0, f);
        }
    }

    @Override
    public void shareClicked(RecordedFile file, RvCallRecordBinding binding, int position) {
        // Login is checked before the feature, so a logged-out user always goes to login first.
        if (!CacheUtils.isLogin()) {
            ToastUtils.show("还未登录，请先登录");
            LoginActivity.startActivity(getContext());
            return;
        }
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            String sharePath = file.getFile().getAbsolutePath();
            // Members, or users for whom the feature is free, share the file by its absolute path.
            ShareFileUtils.shareFile(getContext(), sharePath);
        } else {
            VipUtils.showBuyVipTip(getContext(), "温馨提示",
                    "只有会员才可以分享录音文件，立即购买会员？",
                    FeatureEnum.CALL_RECORDING);
        }
    }

    @Override
    public void remarkClicked(RecordedFile file, RvCallRecordBinding binding, int position) {
        // The note and number dialogs reuse the same one-field layout.
        AcrDlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.acr_dlg_edit_title,
                null,
                false);
        new AlertDialog.Builder(getContext())
                .setTitle("备注标题")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    String title = dialogBinding.tvTitle.getText().toString();
                    // Empty input shows a toast and saves nothing.
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.show("标题不能为空");
                        return;
                    }
                    // The note is set on the record object, then persisted by the view model; the
                    // row is redrawn when updateRecordFileLiveData fires.
                    file.setNote(title);
                    updateItemPosition = position;
                    viewModel.updateRecordFile(file);
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void editPhoneNumberClick(RecordedFile file, RvCallRecordBinding binding, int position) {
        AcrDlgEditTitleBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.acr_dlg_edit_title,
                null,
                false);
        new AlertDialog.Builder(getContext())
                .setTitle("编辑号码")
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    String phoneNo = dialogBinding.tvTitle.getText().toString();
                    // Empty input shows a toast and leaves the number unchanged.
                    if (TextUtils.isEmpty(phoneNo)) {
                        ToastUtils.show("号码不能为空");
                        return;
                    }
                    // The phone number change goes through the view model with the file and new
                    // number, and the row holding the file is refreshed when the update arrives.
                    updateItemPosition = position;
                    viewModel.updatePhoneNumber(file, phoneNo, false);
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void deleteClicked(RecordedFile file, RvCallRecordBinding binding, int position) {
        // The adapter has already removed the row; this stops playback if that row was the one
        // playing before the record itself is removed.
        adapter.stopMp3IfCurrent(binding);
        // Removal of the stored record is left to the view model.
        viewModel.removeRecordFile(file);
    }
}
