/*
 * Shows imported music tracks with title, unlock status, duration, size and a VIP tag, and lets
 * each row preview its track through one shared MediaPlayer. currentPlayView and currentPlayItem
 * record the playing row and its track, so binding, the play button, the completion listener and
 * stopMp3 keep the stop icon on the row that shows that track as rows are recycled. Row taps and
 * the delete entry of the long-press menu are passed to the OnItemClickListener. removeMusic drops
 * a bean and rebinds all rows, and stopMp3 is public so the owner can stop playback from outside.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvImportedMusicBinding;

import java.util.ArrayList;
import java.util.List;

public class ImportedMusicListAdapter extends RecyclerView.Adapter<BindingViewHolder<RvImportedMusicBinding>> {

    private Context context;
    /**
     * setItems replaces this list with the caller's list object itself, and removeMusic then
     * removes from that same object.
     */
    List<MusicBean> items = new ArrayList<>();
    /**
     * Set by playMp3, and set back to null by stopMp3 or by the completion listener of the current
     * player.
     */
    MediaPlayer mediaPlayer;
    LayoutInflater layoutInflater;

    /**
     * Stays set after playback stops, so stopMp3 can still reset that row's icon; binding clears
     * it once that row shows a different track.
     */
    RvImportedMusicBinding currentPlayView;
    /** The track that currentPlayView plays, so a recycled row can tell whether it still shows it. */
    MusicBean currentPlayItem;

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onDeleteClick(int position, MusicBean item, View view);

        void onItemClick(int position, MusicBean item, View view);
    }

    public ImportedMusicListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvImportedMusicBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_imported_music, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvImportedMusicBinding> holder, int position) {
        MusicBean item = items.get(position);
        RvImportedMusicBinding itemBinding = holder.itemBinding;
        itemBinding.tvMusicName.setText(item.getTitle());
        itemBinding.tvUnlockStatus.setText(item.isUnlocked() ? "已解锁" : "50金币解锁");
        itemBinding.tvMusicDuration.setText(FormatUtil.formatDuration(item.getDuration()));
        itemBinding.tvMusicSize.setText(FormatUtil.formatSize(item.getSize()));
        // Both branches set visibility because a recycled row may still carry the tag from its
        // previous item.
        if (item.isFreeForVip()) {
            itemBinding.tvFreeForVip.setVisibility(View.VISIBLE);
        } else {
            itemBinding.tvFreeForVip.setVisibility(View.GONE);
        }
        // A recycled row is marked as playing only when it now shows the playing track.
        boolean playing = currentPlayItem == item;
        // Example: row A plays track 1, is scrolled off and is rebound to track 9; playing is
        // false and currentPlayView is A, so currentPlayView becomes null and A shows the play
        // icon. When row B is later bound to track 1, playing is true and B becomes
        // currentPlayView with the stop icon.
        if (playing || currentPlayView == itemBinding) {
            currentPlayView = playing ? itemBinding : null;
        }
        itemBinding.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, playing ? R.drawable.ic_stop_line : R.drawable.ic_play_line));
        itemBinding.ivPlayButtonIcon.setOnClickListener(v -> {
            // wasPlaying is read before stopMp3 releases the player. Tapping the playing row only
            // stops it, while tapping another row, or a row whose track has already finished,
            // stops any playback and starts this row's track.
            boolean wasPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
            stopMp3();
            if (itemBinding != currentPlayView || !wasPlaying) {
                playMp3(item, itemBinding);
            }
        });
        //短按事件
        itemBinding.itemMusic.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // position is captured when the row is bound; notifyDataSetChanged in removeMusic
                // and setItems rebinds every row, which refreshes it.
                onItemClickListener.onItemClick(position, item, itemBinding.getRoot());
            }
        });

        //长按事件
        itemBinding.itemMusic.setOnLongClickListener(v -> {
            // The menu is anchored to the pressed row; the menu listener returns true for any
            // item, and the long-click listener's true consumes the press so no short click
            // follows.
            PopupMenu popupMenu = new PopupMenu(context, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_imported_music, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                int menuId = menuItem.getItemId();
                if (menuId == R.id.deleteMusic) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(position, item, itemBinding.getRoot());
                    }
                }
                return true;
            });
            //显示PopupMenu
            popupMenu.show();
            return true;
        });
    }

    private void playMp3(MusicBean item, RvImportedMusicBinding itemBinding) {
        // MediaPlayer.create prepares the player synchronously and returns null when the URI
        // cannot be opened or prepared, which leads to the failure toast.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(item.getFilePath()));
        if (mediaPlayer != null) {
            // The listener gets its own player as mp, and the identity check keeps an older
            // player's completion from clearing the field once a newer player is in it.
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

    public void removeMusic(MusicBean musicBean) {
        // Removes the first element equal to musicBean, and notifyDataSetChanged rebinds every row
        // so the positions captured in the click listeners stay current.
        items.remove(musicBean);
        notifyDataSetChanged();
    }

    /**
     * It can be called when nothing is playing. It resets the icon of the row still showing the
     * last track played, even after playback has completed. If stop or release throws, the
     * exception is printed and the field stays set.
     */
    public void stopMp3() {
        if (mediaPlayer != null) {
            try {
                // release runs whether or not stop was needed, so a player that has finished or is
                // paused is freed as well.
                if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // currentPlayView is not cleared here, so a later tap on the same row is handled as a tap
        // on the current row and starts playback again.
        if (currentPlayView != null) {
            currentPlayView.ivPlayButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_line));
        }
        currentPlayItem = null;
    }

    public void setItems(List<MusicBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
