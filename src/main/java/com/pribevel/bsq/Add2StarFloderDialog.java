/*
 * Shows the user's non-system star folders as a checkable list and stores the given audios into
 * every checked folder. A caller opens it for a result through start, which packs an optional
 * album and the audio list into the intent. onCreate unpacks them, wires the adapter and loads
 * folders with refresh. checkState runs parallel to the adapter data by index and is rebuilt on
 * every refresh, so creating a new folder clears any earlier ticks. On confirm the audios are put
 * as new records, linked into each chosen folder, and RESULT_OK is set before finishing.
 */
package com.pribevel.bsq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.pribevel.bsq.databinding.DialogAdd2starfloderBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.db.StarFolderDao;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class Add2StarFloderDialog extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    DialogAdd2starfloderBinding viewBinding;
    FolderAdapter adapter;
    AlbumVO albumVO;
    ArrayList<AudioVO> audioList;

    Box<StarFolderVO> folderVOBox;
    /**
     * One flag per adapter row, at the same index as adapter.getData(); onItemClick toggles it,
     * while convert and addAudio2Folder read it.
     */
    boolean[] checkState;

    public static void start(Activity context, AlbumVO albumVO, ArrayList<AudioVO> audioList) {
        Intent starter = new Intent(context, Add2StarFloderDialog.class);
        starter.putExtra("albumVO", albumVO);
        starter.putExtra("audioList", audioList);
        // Request code 1; the caller acts only on the result code, so the number is not checked on
        // return.
        context.startActivityForResult(starter, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.dialog_add2starfloder);
        albumVO = (AlbumVO) getIntent().getSerializableExtra("albumVO");
        audioList = (ArrayList<AudioVO>) getIntent().getSerializableExtra("audioList");

        folderVOBox = MyApplication.getBoxStore(this).boxFor(StarFolderVO.class);

        adapter = new FolderAdapter(R.layout.item_star_folder_in_dialog, null);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.rv.setLayoutManager(manager);
        viewBinding.rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refresh();

        initClickEvent();
    }

    private void refresh() {
        // Only folders whose isSystemFolder is false are offered, and checkState is reallocated to
        // the new size, so every earlier selection is dropped.
        List<StarFolderVO> list = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        if (list != null) {
            checkState = new boolean[list.size()];
            // The adapter's own list is cleared and refilled in place, then a full redraw makes
            // convert read the fresh checkState.
            adapter.getData().clear();
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void initClickEvent() {
        viewBinding.btnAddFolder.setOnClickListener(v -> showNewFolderDialog());

        viewBinding.btnOk.setOnClickListener(v -> addAudio2Folder());

        // Tapping the root view finishes without setting a result, so the caller does not see
        // RESULT_OK.
        viewBinding.vgRoot.setOnClickListener(v -> finish());
    }

    private void addAudio2Folder() {
        ArrayList<StarFolderVO> selectList = new ArrayList<>();
        // Collects folders by index into the adapter data; for example, flags [false, true, true]
        // pick rows 1 and 2.
        for (int i = 0;i<checkState.length;i++) {
            if (checkState[i]) {
                selectList.add(adapter.getData().get(i));
            }
        }
        if (selectList.size() == 0) {
            ToastUtils.showShort("请先选择收藏夹");
            return;
        }
        // Each pass resets every audio's id to 0, which ObjectBox treats as a new object on put,
        // so two folders and three audios insert six AudioVO records.
        for (StarFolderVO folderVO : selectList) {
            // 复制出一份，否则每次添加进来，都是同一个audioVO
            for (AudioVO audioVO : audioList) {
                audioVO.setId(0L);
                // Without an album the copies keep the album they already carry.
                if (albumVO != null) {
                    audioVO.setAlbum_id(albumVO.getAlbum_id());
                    audioVO.setAlbum_name(albumVO.getName());
                }
                // Each stored copy takes its sort index from LocalCache.getAndPlusSortIndex,
                // called once per audio per folder.
                audioVO.setSortIndex(LocalCache.getAndPlusSortIndex(this));
                MyApplication.getBoxStore(this).boxFor(AudioVO.class).put(audioVO);
            }
            folderVO.getAudios().addAll(audioList);
            // Putting the folder stores the audio links just added to it.
            MyApplication.getBoxStore(this).boxFor(StarFolderVO.class).put(folderVO);
        }
        ToastUtils.showShort("收藏成功");
        // RESULT_OK is what makes the opening screen leave its batch mode.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showNewFolderDialog() {
        // The name field is pre-filled with the album name when an album was passed, otherwise it
        // is empty.
        String defaultInput = albumVO == null?"":albumVO.getName();
        InputDialog dialog = new InputDialog(this, "新建收藏夹","请输入收藏夹名称",defaultInput, "确定","取消", new InputDialog.OnOkListener() {
            @Override
            public void onInputBack(InputDialog dialog, String inputText) {
                // An empty name keeps the input dialog open with a prompt; any other text creates
                // the folder, reloads the list and closes the input dialog.
                if (inputText.length() == 0) {
                    ToastUtils.showShort("请输入收藏夹名称");
                } else {
                    StarFolderDao.createFolder(Add2StarFloderDialog.this, inputText);
                    ToastUtils.showShort("创建收藏夹成功");
                    Add2StarFloderDialog.this.refresh();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the flag for the tapped row; the full redraw lets convert show the new checkbox
        // state.
        checkState[position] = !checkState[position];
        adapter.notifyDataSetChanged();
    }

    public class FolderAdapter extends BaseQuickAdapter<StarFolderVO, BaseViewHolder> {

        public FolderAdapter(int layoutResId, List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StarFolderVO item) {
            helper.setText(R.id.tv_folder_name, item.getName());
            helper.setText(R.id.tv_folder_count, item.getAudios().size() + "条");
            // The checkbox is read from checkState by adapter position, so the array needs an
            // entry for every row, which refresh keeps true.
            helper.setChecked(R.id.cb, checkState[helper.getAdapterPosition()]);
        }
    }
}
