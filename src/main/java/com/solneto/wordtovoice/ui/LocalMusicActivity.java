/*
 * Lists audio files found on the device and hands the one the user picks back to the calling
 * screen as an activity result. initView builds the list and adapter, then asks
 * LocalMusicViewModel to scan. The observer set in initObservers fills the adapter whenever a
 * scanned list is posted. Tapping a row opens a confirm dialog, and confirming puts the item and
 * its title into the result intent and finishes. Stopping the screen calls the adapter's stopMp3.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.wordtovoice.ui.adapter.LocalMusicListAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivityLocalMusicBinding;
import com.pribevel.textvoice.databinding.DlgImportLocalMusicBinding;

public class LocalMusicActivity extends BaseActivity<ActivityLocalMusicBinding, LocalMusicViewModel>
        implements LocalMusicListAdapter.OnItemClickListener {
    /**
     * Created in initView; the list observer and onStop both dereference it, so they rely on
     * initView having run first.
     */
    LocalMusicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    protected void initObservers() {
        viewModel.getLocalMusics().observe(this, musicContentInfoList -> {
            adapter.setItems(musicContentInfoList);
        });
    }

    @Override
    protected void initView() {
        setTitle("本地音乐");
        showBackArrow();
        viewBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalMusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        viewBinding.rvMusicList.setAdapter(adapter);

        // The scan result comes back later through getLocalMusics, not as a return value.
        viewModel.loadMusic(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items already in the menu from appearing twice after inflation.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_textvoice_local_music, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            DialogUtils.showAlter(LocalMusicActivity.this, "您可以通过\"QQ音乐\"下载标准品质的音乐到本地。");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopMp3();
    }

    @Override
    public void onItemClick(int position, MusicContentInfo info, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LocalMusicActivity.this);
        DlgImportLocalMusicBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_import_local_music, null, false);
        binding.tvMusicTitle.setText(info.getTitle());
        builder.setView(binding.getRoot());
        builder.setPositiveButton("导入", (dialog, which) -> {
            // The title is read back from the dialog view rather than from info, trimmed, and sent
            // alongside the item.
            String title = binding.tvMusicTitle.getText().toString().trim();
            System.out.println(info);
            Intent intent = new Intent();
            intent.putExtra("music", info);
            intent.putExtra("title", title);
            setResult(RESULT_OK, intent);
            LocalMusicActivity.this.finish();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        // Only the two buttons can close the dialog; back presses and outside taps are ignored.
        builder.setCancelable(false);
        builder.create().show();
    }
}
