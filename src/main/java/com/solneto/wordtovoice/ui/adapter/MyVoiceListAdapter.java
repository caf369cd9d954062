/*
 * Shows the user's saved voice tasks in a RecyclerView, one row per TextVoiceTask with speaker
 * icon, title, speaker line, background music and creation time. setItems replaces the list and
 * delete removes one entry, each followed by a full refresh. Tapping a row opens the playback
 * screen only when the task's mixed voice file still exists on disk; otherwise a toast is shown.
 * Tapping the more area passes the task and its position to the registered OnItemListener.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvVoiceMineBinding;

import java.util.ArrayList;
import java.util.List;

public class MyVoiceListAdapter extends RecyclerView.Adapter<BindingViewHolder<RvVoiceMineBinding>> {

    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems keeps the given
     * list itself rather than a copy, so delete also removes the entry from the caller's list.
     */
    List<TextVoiceTask> items = new ArrayList<>();
    OnItemListener onItemListener;
    private Context context;

    public MyVoiceListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvVoiceMineBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_voice_mine, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvVoiceMineBinding> holder, final int position) {
        final TextVoiceTask item = items.get(position);
        RvVoiceMineBinding itemBinding = holder.itemBinding;
        // getSpeekerIconRes maps the task's speaker icon value to a drawable resource id, which
        // ContextCompat then loads.
        Drawable speekerIcon = ContextCompat.getDrawable(context, SpeekerUtil.getSpeekerIconRes(context, item.getSpeekerIcon()));
        itemBinding.ivUser.setImageDrawable(speekerIcon);

        itemBinding.tvTitle.setText(item.getTitle());
        // Example: an empty title with 25 characters of content shows the first 10. With 4
        // characters, Math.min keeps all 4 and avoids an out-of-range substring.
        if (TextUtils.isEmpty(item.getTitle())) {
            // no title: show the first characters of the content instead
            itemBinding.tvTitle.setText(item.getContent().substring(0, Math.min(10, item.getContent().length())));
        }
        itemBinding.tvSpeeker.setText(item.getSpeekerName());
        String speekerText = context.getString(R.string.frag_example_list_speeker, item.getSpeekerName());
        itemBinding.tvSpeeker.setText(speekerText);
        // A null or empty background music value shows a fixed placeholder text instead.
        String backgroundMusic = TextUtils.isEmpty(item.getBackgroundMusic()) ? "无" : item.getBackgroundMusic();
        itemBinding.tvBackgroundMusic.setText(backgroundMusic);
        itemBinding.tvTime.setText(FormatUtils.formatYMDHM(item.getCreateTime()));

        itemBinding.clItem.setOnClickListener(v -> {
            // Existence is checked at tap time, not at bind time, so a file removed after the row
            // was bound still gets the toast instead of opening playback.
            if (FileUtils.exists(item.getVoiceWithMusicFilePath())) {
                TextVoiceNavigations.goActPlayVoice(item.getTitle(), item.getContent(),item.getVoiceWithMusicFilePath());
            } else {
                ToastUtils.show("语音文件已不存在");
            }
        });
        itemBinding.llMore.setOnClickListener(v -> {
            // The position passed is the one this row was bound with.
            onItemListener.onMore(item, position);
        });
    }

    public void setItems(List<TextVoiceTask> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes by index and refreshes every row, which also rebinds the remaining rows so their
     * captured positions match the shortened list.
     */
    public void delete(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Extends the shared base listener type and adds onMore with an empty default, so implementers
     * override only what they need.
     */
    public interface OnItemListener extends BaseBindingAdapter.OnItemListener<RvVoiceMineBinding, TextVoiceTask> {
        default void onMore(TextVoiceTask textVoiceTask, int position) {

        }
    }
}
