/*
 * Lists the bundled example recordings, one RecyclerView row per TextVoiceTask, showing the
 * speaker icon, the title, the speaker name and an optional background-music line. Tapping a row
 * or its share button first copies the task's audio from the app assets into the example folder
 * given by PathUtils. A row tap then opens the play screen with the title, the content and the
 * copied path, and the share button passes that path to ShareFileUtils. Copies are made only when
 * first needed and are kept, so later taps reuse the file already on disk.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvVoiceExampleBinding;

import java.io.File;
import java.io.IOException;

public class ExampleListAdapter extends BaseBindingAdapter<RvVoiceExampleBinding, TextVoiceTask> {
    OnItemListener<RvVoiceExampleBinding, TextVoiceTask> onItemListener;

    public ExampleListAdapter(Context context) {
        super(context);
    }

    @Override
    public BindingViewHolder<RvVoiceExampleBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_voice_example, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RvVoiceExampleBinding> holder, int position) {
        TextVoiceTask item = list.get(position);

        // SpeekerUtil turns the task's speaker icon value into a drawable resource id before the
        // drawable is loaded.
        Drawable drawable = ContextCompat.getDrawable(context, SpeekerUtil.getSpeekerIconRes(context, item.getSpeekerIcon()));
        holder.itemBinding.ivUser.setImageDrawable(drawable);
        holder.itemBinding.tvTitle.setText(item.getTitle());
        holder.itemBinding.tvSpeeker.setText(item.getSpeekerName());
        holder.itemBinding.tvSpeeker.setText(context.getString(R.string.frag_example_list_speeker, item.getSpeekerName()));
        // Visibility is set in both branches because a recycled row keeps the state of the item it
        // showed before; a null or empty background-music value hides the line.
        if (TextUtils.isEmpty(item.getBackgroundMusic())) {
            holder.itemBinding.tvBackgroundMusic.setVisibility(View.GONE);
        } else {
            holder.itemBinding.tvBackgroundMusic.setText(context.getString(R.string.frag_example_list_background_music, item.getBackgroundMusic()));
            holder.itemBinding.tvBackgroundMusic.setVisibility(View.VISIBLE);
        }

        holder.itemBinding.clItem.setOnClickListener(view -> {
            //复制示例文件
            File file = copyExampleFileIfNotExists(item);
            // The play screen gets the absolute path of the copy in the example folder, not the
            // asset name, so it reads from ordinary storage.
            TextVoiceNavigations.goActPlayVoice(item.getTitle(), item.getContent(), file.getAbsolutePath());
        });
        // The sample is copied from assets first, as on tap, so a sample never played can be shared.
        holder.itemBinding.llShare.setOnClickListener(view -> {
            File audioFile = copyExampleFileIfNotExists(item);
            // Shares by the absolute path of the copied file.
            ShareFileUtils.shareFile(context, audioFile.getAbsolutePath());
        });
    }

    /**
     * getFilePath serves as both the asset name and the path relative to the example folder. An
     * existing copy is reused. If the copy fails, the trace is printed, a partial copy is deleted so
     * the next call copies again, and the File is still returned.
     */
    private File copyExampleFileIfNotExists(final TextVoiceTask item) {
        File audioFolder = PathUtils.getExampleDir(context);
        // A path with subfolders maps to the same subfolders under the example folder, so the
        // asset demo/a.mp3 would become demo/a.mp3 inside the example directory.
        File audioFile = new File(audioFolder, item.getFilePath());
        // exists() is the only check, so any file already at that path is reused without comparing
        // it to the asset.
        if (!audioFile.exists()) {
            try {
                FileUtils.copyStream(context.getResources().getAssets().open(item.getFilePath()), audioFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                audioFile.delete();
            }
        }
        return audioFile;
    }

    public OnItemListener<RvVoiceExampleBinding, TextVoiceTask> getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener<RvVoiceExampleBinding, TextVoiceTask> onItemListener) {
        this.onItemListener = onItemListener;
    }
}
