/*
 * Lists the user's saved text-to-voice tasks and offers delete, copy-and-edit, rename and share
 * actions for each item. The view model's myVoiceList LiveData drives the adapter, and the list is
 * reloaded whenever the fragment resumes or is shown again. Tapping an item's more button calls
 * onMore, which opens a bottom popup whose entries close that popup before acting. Deletes and
 * renames update the adapter directly and pass the change to the view model. Editing works on a
 * copy that points at its own audio files.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.adapter.MyVoiceListAdapter;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.DlgImportLocalMusicBinding;
import com.pribevel.textvoice.databinding.DlgVoiceMoreOperationBinding;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMyListBinding;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TextVoiceMyListFragment extends BaseFragment<TextvoiceFragmentMyListBinding, TextVoiceMyListViewModel> implements MyVoiceListAdapter.OnItemListener {


    MyVoiceListAdapter adapter;
    /**
     * Holds the popup opened by onMore, or null once dismissPopupWindow has closed it.
     */
    PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_fragment_my_list;
    }

    @Override
    protected void initView() {
        viewBinding.rvlist.setEmptyView(viewBinding.tvEmptyView);
        viewBinding.rvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyVoiceListAdapter(getContext());
        adapter.setOnItemListener(this);
        viewBinding.rvlist.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadMyTasks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide/show fragment transaction does not call onResume, so the list is also reloaded
        // when the fragment becomes visible again.
        if (!hidden) {
            viewModel.loadMyTasks();
        }
    }

    @Override
    protected void initObservers() {
        viewModel.myVoiceList.observe(this, new Observer<List<TextVoiceTask>>() {
            @Override
            public void onChanged(List<TextVoiceTask> textVoiceTasks) {
                // Each emission replaces the adapter's items with the whole new list.
                adapter.setItems(textVoiceTasks);
            }
        });
    }


    @Override
    public void onMore(TextVoiceTask task, int position) {
        DlgVoiceMoreOperationBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_voice_more_operation, null, false);
        binding.llDelete.setOnClickListener(v -> onDelete(task, position));
        binding.llEdit.setOnClickListener(v -> onEdit(task));
        binding.llRemark.setOnClickListener(v -> onEditRemark(task, position));
        binding.llShare.setOnClickListener(v -> onShare(task));
        // Any popup still open is dismissed first, so a second tap on more replaces the old popup
        // instead of stacking another on top.
        dismissPopupWindow();
        popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(binding.getRoot());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup spans the full width, wraps its content height and is anchored to the bottom
        // edge of the fragment's root view.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /** 隐藏popupwindow */
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void onDelete(TextVoiceTask task, int position) {
        dismissPopupWindow();
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认要删除？")
                .setPositiveButton("删除", (dialog, which) -> {
                    // The position was captured when the popup opened. The row is removed from the
                    // adapter locally and the view model removes the stored task.
                    adapter.delete(position);
                    viewModel.removeTask(task);
                })
                .setNegativeButton("取消", (dialog,which)->{
                    dialog.dismiss();
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 复制一份编辑
     */
    public void onEdit(TextVoiceTask task) {
        dismissPopupWindow();
        //复制文件,需要清空id
        TextVoiceTask newTask = GsonUtil.fromJson(GsonUtil.toJson(task), TextVoiceTask.class);
        // The Gson round trip produces a separate object with the same field values, so later
        // changes to the copy leave task untouched. Its id is zeroed so the copy does not carry
        // the original's id.
        newTask.setId(0);
        //新文件
        File newVoiceFile = PathUtils.newTempFile(getContext(), ".mp3");
        // The plain voice file and the voice-with-music file each get a fresh .mp3 path, so the
        // copy refers to its own audio rather than the original's.
        File newVoiceWithMusicFile = PathUtils.newTempFile(getContext(), ".mp3");
        // If either copy throws, the edit screen is not opened and a toast shows the error
        // message. The half-built newTask is then dropped.
        try {
            //复制文件
            FileUtils.copyFile(task.getFilePath(), newVoiceFile.getAbsolutePath());
            FileUtils.copyFile(task.getVoiceWithMusicFilePath(), newVoiceWithMusicFile.getAbsolutePath());
            //重新设置文件路径
            newTask.setFilePath(newVoiceFile.getAbsolutePath());
            newTask.setVoiceWithMusicFilePath(newVoiceWithMusicFile.getAbsolutePath());

            //打开编辑界面
            TextVoiceNavigations.goActEditContentWithVoiceTask(newTask);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("复制文件失败。" + e.getMessage());
        }

    }

    public void onEditRemark(TextVoiceTask task, int position){
        dismissPopupWindow();
        // The music-import dialog layout is reused here. Its tvMusicTitle field holds the title
        // being edited and starts out with the current one.
        DlgImportLocalMusicBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_import_local_music, null,false);
        binding.tvMusicTitle.setText(task.getTitle());
        new AlertDialog.Builder(getActivity())
                .setTitle("备注")
                .setView(binding.getRoot())
                .setCancelable(false)
                .setPositiveButton("确定",(dialog,  which)->{
                    String title = binding.tvMusicTitle.getText().toString().trim();
                    // A blank or whitespace-only title, checked after trimming, is rejected with a
                    // toast and leaves the task unchanged.
                    if(TextUtils.isEmpty(title)){
                        ToastUtils.show("备注信息不能为空");
                        return;
                    }
                    task.setTitle(title);
                    viewModel.updateTask(task);
                    // Only the row at position is redrawn, so it shows the new title.
                    adapter.notifyItemChanged(position);
                    dialog.dismiss();
                })
                .setNegativeButton("取消",(dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    public void onShare(TextVoiceTask task) {
        dismissPopupWindow();
        // The voice-with-music file is the one shared, not the plain voice file.
        ShareFileUtils.shareFile(getContext(), task.getVoiceWithMusicFilePath());
    }
}
