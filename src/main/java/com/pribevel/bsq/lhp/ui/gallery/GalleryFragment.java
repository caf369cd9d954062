/*
 * Lists the user's non-system folders in a single-column, drag-sortable list and shows the audio
 * count of the system folder, all read from the ObjectBox StarFolderVO box. Each refresh
 * re-queries both and replaces the adapter's list. A refresh runs on resume, when the fragment is
 * unhidden, and after a folder is added or deleted. When a drag ends, every folder's sortIndex is
 * renumbered to its list position and saved, which is the order the next refresh sorts by. Tapping
 * opens a folder's detail screen, and a long press deletes a folder with its audios after
 * confirmation.
 */
package com.pribevel.bsq.lhp.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.normedex.sdk.ui.BaseFragmentV4;
import com.pribevel.bsq.InputDialog;
import com.pribevel.bsq.MyApplication;
import com.pribevel.bsq.R;
import com.pribevel.bsq.StarDetailActivity;
import com.pribevel.bsq.databinding.FragStarManagerBinding;
import com.pribevel.bsq.db.StarFolderDao;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryFragment extends BaseFragmentV4 implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, OnItemDragListener {

    FolderAdapter adapter;
    Box<StarFolderVO> folderVOBox;
    LayoutInflater inflater;

    FragStarManagerBinding viewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewBinding = DataBindingUtil.inflate(inflater, R.layout.frag_star_manager, container, false);
        this.inflater = inflater;

        folderVOBox = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);

        // Starts with no data; initStarFolder fills the adapter's own list on each refresh.
        adapter = new FolderAdapter(R.layout.item_star_folder, null);

        // One span makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewBinding.rv.setLayoutManager(layoutManager);

        inflater.inflate(R.layout.empty_folder, null);
        viewBinding.rv.setAdapter(adapter);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(viewBinding.rv);
        // Drags start from an item's iv_sort view. The touch callback reorders the adapter's list,
        // and onItemDragEnd persists that order.
        adapter.enableDragItem(itemTouchHelper, R.id.iv_sort, true);

        adapter.setOnItemDragListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        viewBinding.btnAddFolder.setOnClickListener(v -> onBtnAddFolderClick());
        viewBinding.btnMyVoiceFolder.setOnClickListener(v -> onBtnMyVoiceFolderClick());

        return viewBinding.getRoot();
    }

    /**
     * The system folder is read first. initMyVoice calls get(0) on the query result, so the box
     * must hold at least one system folder or refresh throws before the list updates.
     */
    private void refresh() {
        initMyVoice();
        initStarFolder();
    }

    private void initStarFolder() {

        List<StarFolderVO> starFolderList = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();

        Collections.sort(starFolderList, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                // Sorts ascending by sortIndex: indices 2 and 5 give 2 - 5 = -3, so the folder
                // with 2 comes first.
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        // Refills the adapter's existing list in place instead of handing it a new one, then
        // redraws every row.
        adapter.getData().clear();
        adapter.getData().addAll(starFolderList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so folders and counts changed elsewhere are shown when the user
        // returns.
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Positions index the adapter's data directly; this list has no header view.
        StarFolderVO vo = (StarFolderVO) adapter.getData().get(position);

        StarDetailActivity.start(getActivity(), vo);
    }

    public class FolderAdapter extends BaseItemDraggableAdapter<StarFolderVO, BaseViewHolder> {

        public FolderAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StarFolderVO item) {

            helper.setText(R.id.tv_folder_name, item.getName());
            // The count is the size of the folder's audio relation, shown with the 条 suffix.
            helper.setText(R.id.tv_folder_count, item.getAudios().size() + "条");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide fragment switching onResume does not run again, so becoming visible
        // triggers the reload here.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        StarFolderVO vo = (StarFolderVO) adapter.getData().get(position);

        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog
                .setTitleText("删除收藏夹")
                .setContentText(XSEUtils.decode("xUbExC6LsvsFYU1RJ4DRnxNpOLn4n9oZevNUVHb2Y0PiaNoLmXjW%2BQ75wP2kWmH4AOWoTCO8Wtbuzyc059h68I9c72n6Q%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        BoxStore boxStore = MyApplication.getBoxStore(getActivity());
                        Box<AudioVO> audioVOBox = boxStore.boxFor(AudioVO.class);
                        // The folder's audio entities are removed from the AudioVO box before the
                        // folder itself, so deleting a folder also deletes its audios from
                        // storage.
                        audioVOBox.remove(vo.getAudios());

                        folderVOBox.remove(vo);

                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        refresh();
                    }
                })
                .show();

        // Returning true consumes the long press so no click follows it.
        return true;
    }


    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // By now the adapter's list is in the dragged order. Renumbering from 0 means that moving
        // the third of A, B, C to the top saves C=0, A=1, B=2.
        List<StarFolderVO> folders = adapter.getData();
        for (int j = 0; j < folders.size(); j++) {
            StarFolderVO folderVO = folders.get(j);
            folderVO.setSortIndex(j);
        }
        // All folders are written in one put, including those whose index did not change.
        folderVOBox.put(folders);
    }

    private void initMyVoice() {

        List<StarFolderVO> folderVOS = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
        StarFolderVO vo = folderVOS.get(0);
        viewBinding.tvCountDiy.setText(vo.getAudios().size() + "条");
    }

    public void onBtnAddFolderClick() {
        InputDialog dialog =
                new InputDialog(getContext(), XSEUtils.decode("nlsYhbC1q4koM4f4au%2FmQV%2BqVXq0g%3D%3D"), "请输入收藏夹名称", "确定", "取消", new InputDialog.OnOkListener() {
                    @Override
                    public void onInputBack(InputDialog dialog, String message) {
                        // Only zero-length input is rejected here; the name is stored as typed.
                        if (message.length() == 0) {
                            ToastUtils.showShort(XSEUtils.decode("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D"));
                            return;
                        }
                        StarFolderDao.createFolder(getActivity(), message);
                        ToastUtils.showShort(XSEUtils.decode("U877ItOE2d0M17%2FhvMDUvebRsnRPZ4dsNABNueBxdOqTLihOhE%3D"));

                        // The list is reloaded before the dialog closes so the new folder appears
                        // at once.
                        refresh();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void onBtnMyVoiceFolderClick() {

        List<StarFolderVO> folderVOS = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
        StarFolderVO vo = folderVOS.get(0);
        // The loaded folder's id is overwritten with MY_VOICE_ALBUM_ID before it is handed on;
        // that change is not saved to the box here.
        vo.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
        StarDetailActivity.start(getActivity(), vo);
    }

}
