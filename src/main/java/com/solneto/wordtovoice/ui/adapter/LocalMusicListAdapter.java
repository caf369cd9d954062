/*
 * Lists music found on the device as MusicContentInfo rows with title, duration and size, keeping
 * only tracks of at least 20 seconds, and previews a track through one shared MediaPlayer.
 * currentPlayView and currentPlayItem tie the stop icon to the playing track as rows are recycled;
 * playMp3 starts a player from the item's URL, and stopMp3 releases it and resets the icon. Row
 * taps go to the OnItemClickListener with the bound position, the item and the row's root view.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvLocalMusicBinding;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicListAdapter extends RecyclerView.Adapter<BindingViewHolder<RvLocalMusicBinding>> {

    private Context context;
    List<MusicContentInfo> items = new ArrayList<>();
    /**
     * Set by playMp3, and set back to null by stopMp3 or by the completion listener of the player
     * it holds.
     */
    MediaPlayer mediaPlayer;
    LayoutInflater layoutInflater;

    /**
     * Stays set after playback stops, so stopMp3 can still reset that row's icon; binding clears
     * it once that row shows another track.
     */
    RvLocalMusicBinding currentPlayView;
    /** The track that currentPlayView plays, so a recycled row can tell whether it still shows it. */
    MusicContentInfo currentPlayItem;

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, MusicContentInfo item, View view);
    }

    public LocalMusicListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvLocalMusicBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_local_music, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvLocalMusicBinding> holder, int position) {
        MusicContentInfo item = items.get(position);
        RvLocalMusicBinding itemBinding = holder.itemBinding;
        itemBinding.tvMusicName.setText(item.getTitle());
        itemBinding.tvMusicDuration.setText(FormatUtil.formatDuration(item.getDuration()));
        itemBinding.tvMusicSize.setText(FormatUtil.formatSize(item.getSize()));
        // A recycled row is marked as playing only when it now shows the playing track.
        boolean playing = currentPlayItem == item;
        // Example: if the playing row is rebound to a different track, playing is false and
        // currentPlayView was that row, so the field is cleared and the row shows the play icon; a
        // row bound to the playing track takes over as currentPlayView.
        if (playing || currentPlayView == itemBinding) {
            currentPlayView = playing ? itemBinding : null;
        }
        itemBinding.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, playing ? R.drawable.ic_stop_line : R.drawable.ic_play_line));
        itemBinding.ivPlayButtonIcon.setOnClickListener(v -> {
            // wasPlaying is read before stopMp3 releases the player; tapping the playing row only
            // stops it, and any other tap stops the current playback and starts this row's track.
            boolean wasPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            stopMp3();
            if (currentPlayView != itemBinding || !wasPlaying) {
                playMp3(item, itemBinding);
            }
        });

        //短按事件
        itemBinding.itemMusic.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // position is captured at bind time; notifyDataSetChanged in setItems rebinds
                // every row, which refreshes it.
                onItemClickListener.onItemClick(position, item, itemBinding.getRoot());
            }
        });
    }

    public void setItems(List<MusicContentInfo> items) {
        // Durations are compared in milliseconds against 20 * 1000, so a 19,500 ms clip is dropped
        // and a 20,000 ms clip is kept.
        this.items = Linq.of(items)
                .where(t -> t.getDuration() >= 20 * 1000)
                .toList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void playMp3(MusicContentInfo item, RvLocalMusicBinding itemBinding) {
        // create returns null when the URL cannot be opened or prepared, which leads to the
        // failure toast instead of playback.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(item.getUrl()));
        if (mediaPlayer != null) {
            // The listener gets its own player as mp, so a completion from an older player never
            // clears the field once a newer player is in it.
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                // 已释放的播放器不能再使用
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
                if (currentPlayView != null) {
                    currentPlayView.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_line));
                }
                currentPlayItem = null;
            });
            mediaPlayer.start();
            // The row and track are recorded only after start succeeds, so after a failed create
            // the fields still name the last row and track played.
            currentPlayView = itemBinding;
            currentPlayItem = item;
            currentPlayView.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stop_line));
        } else {
            ToastUtils.show("播放失败");
        }
    }

    /**
     * Safe to call when nothing is playing. It resets the icon of the row still showing the last
     * track played.
     */
    public void stopMp3() {
        if (mediaPlayer != null) {
            try {
                // release runs whether or not stop was needed, so a finished or paused player is
                // freed as well.
                if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // currentPlayView is kept, so the next tap on the same row counts as a tap on the current
        // row and starts playback again.
        if (currentPlayView != null) {
            currentPlayView.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_line));
        }
        currentPlayItem = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
