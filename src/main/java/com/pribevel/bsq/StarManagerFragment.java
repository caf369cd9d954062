/*
 * Lists the user's own favourites folders from the ObjectBox store, ordered by sortIndex, next to
 * an entry showing how many audios the first system folder holds. Data is loaded only in refresh,
 * which runs on each resume, whenever the fragment is shown again, and after a folder is added or
 * deleted. onCreateView therefore only wires up the list, drag support and click handlers. Tapping
 * a row opens StarDetailActivity for that folder, and long-pressing asks before deleting the
 * folder with its audios. Dragging a row rewrites every folder's sortIndex to its new row and
 * saves them all.
 */
package com.pribevel.bsq;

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
import com.pribevel.bsq.databinding.FragStarManagerBinding;
import com.pribevel.bsq.db.StarFolderDao;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import io.objectbox.Box;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StarManagerFragment extends BaseFragmentV4 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, OnItemDragListener {

    FragStarManagerBinding viewBinding;

    Box<StarFolderVO> folderVOBox;
    FolderAdapter adapter;
    LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No data is loaded here; onResume runs refresh once the view exists.
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.frag_star_manager, container, false);
        this.inflater = inflater;
        folderVOBox = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
        adapter = new FolderAdapter(R.layout.item_star_folder, null);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.rv.setLayoutManager(layoutManager);
        View emptyView = inflater.inflate(R.layout.empty_folder, null);
        viewBinding.rv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(viewBinding.rv);
        // Drags start only from each row's sort handle with a plain touch, so a long press on the
        // row still reaches onItemLongClick.
        adapter.enableDragItem(itemTouchHelper, R.id.iv_sort, true);
        adapter.setOnItemDragListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        initClickEvent();

        return viewBinding.getRoot();
    }

    /**
     * Both parts read straight from the store, so each call shows saved changes, such as audios
     * deleted in StarDetailActivity.
     */
    private void refresh() {
        initMyVoice();
        initStarFolder();
    }

    private void initStarFolder() {
        // Only non-system folders appear in the list; system folders are shown through the
        // separate My Voice entry.
        List<StarFolderVO> list = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        Collections.sort(list, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                // sortIndex is the row number saved by onItemDragEnd, so this restores the last
                // dragged order.
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The folder is passed as an intent extra; StarDetailActivity then reloads it by id.
        StarFolderVO starFolderVO = (StarFolderVO) adapter.getData().get(position);
        StarDetailActivity.start(getActivity(), starFolderVO);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // Captured before the dialog, so the confirm step deletes this exact folder even if the
        // list is refreshed meanwhile.
        StarFolderVO starFolderVO = (StarFolderVO) adapter.getData().get(position);

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog
                .setTitleText("删除收藏夹")
                .setContentText(XSEUtils.decode("xUbExC6LsvsFYU1RJ4DRnxNpOLn4n9oZevNUVHb2Y0PiaNoLmXjW%2BQ75wP2kWmH4AOWoTCO8Wtbuzyc059h68I9c72n6Q%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The folder's audios are removed from the store first, then the folder
                        // itself, and refresh drops its row.
                        MyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class).remove(starFolderVO.getAudios());
                        folderVOBox.remove(starFolderVO);
                        ToastUtils.showShort("删除成功");
                        sDialog.cancel();
                        refresh();
                    }
                })
                .show();
        // Returning true consumes the long press, so no item click follows.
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
        List<StarFolderVO> data = adapter.getData();

        // Each folder's sortIndex becomes its current row, e.g. folders B, A, C get 0, 1 and 2.
        for (int i = 0; i < data.size(); i++) {
            StarFolderVO starFolderVO = data.get(i);
            starFolderVO.setSortIndex(i);
        }
        // Every folder is saved, since every row after the drop point has a new index.
        folderVOBox.put(data);
    }

    // 设置我的语音数量
    private void initMyVoice() {
        // Needs at least one system folder in the store; get(0) on an empty result throws. Only
        // the first one's count is shown.
        List<StarFolderVO> systemFolders = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
        List<AudioVO> audios = systemFolders.get(0).getAudios();
        viewBinding.tvCountDiy.setText(audios.size() + "条");
    }

    private void initClickEvent() {
        viewBinding.btnAddFolder.setOnClickListener(v -> {
            onBtnAddFolderClick();
        });
        viewBinding.btnMyVoiceFolder.setOnClickListener(v -> {
            onBtnMyVoiceFolderClick();
        });
    }

    public void onBtnAddFolderClick() {
        InputDialog inputDialog = new InputDialog(getContext(), XSEUtils.decode("nlsYhbC1q4koM4f4au%2FmQV%2BqVXq0g%3D%3D"), "请输入收藏夹名称",
                "确定", "取消", new InputDialog.OnOkListener() {
            @Override
            public void onInputBack(InputDialog inputDialog, String etInputStr) {
                // Empty input leaves the dialog open with a hint and creates nothing.
                if (etInputStr.length() == 0) {
                    ToastUtils.showShort(XSEUtils.decode("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D"));
                    return;
                }
                StarFolderDao.createFolder(getActivity(), etInputStr);
                ToastUtils.showShort(XSEUtils.decode("U877ItOE2d0M17%2FhvMDUvebRsnRPZ4dsNABNueBxdOqTLihOhE%3D"));
                // Refresh runs before the dialog closes, so the new folder is already listed when
                // the list shows again.
                refresh();
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get no onResume, so the list is also reloaded each
        // time this one is shown.
        if (!hidden) {
            refresh();
        }
    }

    public void onBtnMyVoiceFolderClick() {
        List<StarFolderVO> systemFolders = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
        StarFolderVO starFolderVO = systemFolders.get(0);
        // Only the in-memory copy gets this id and nothing is saved; StarDetailActivity then loads
        // the folder stored under MY_VOICE_ALBUM_ID.
        starFolderVO.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
        StarDetailActivity.start(getActivity(), starFolderVO);
    }

    /**
     * Binds each folder's name and its audio count; drag support comes from the base adapter.
     */
    public class FolderAdapter extends BaseItemDraggableAdapter<StarFolderVO, BaseViewHolder> {
        public FolderAdapter(int layoutResId, @Nullable List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StarFolderVO item) {
            helper.setText(R.id.tv_folder_name, item.getName());
            helper.setText(R.id.tv_folder_count, item.getAudios().size() + "条");
        }
    }
}
