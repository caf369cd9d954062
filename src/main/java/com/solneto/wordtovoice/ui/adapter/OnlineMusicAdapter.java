/*
 * Lists online background-music tracks with preview playback, download and use actions, all
 * driving one shared ExoPlayer. A play tap stops whatever is playing and starts the tapped track,
 * streaming from its URL or, once downloaded, from the local path in downloadMap. currentPlayItem
 * and currentPlayView record which track and which row show the stop icon, and the player listener
 * clears both when playback ends. A download tap puts the id in downloadingIds, so the row shows a
 * progress bar until markDownloadComplete moves the id into downloadMap; after that the row offers
 * the use button.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.net.textvoice.MusicVO;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvOnlineMusicItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineMusicAdapter extends BaseBindingAdapter<RvOnlineMusicItemBinding, MusicVO> {

    private MediaPlayer mediaPlayer;
    private OnItemListener onItemListener;
    /**
     * Ids of unlocked tracks. They are only read here, to pick the unlock status text.
     */
    private List<Long> unlockMusicIds = new ArrayList<>();
    /**
     * Maps track id to local file path. The caller's map is stored as is, so entries added by
     * markDownloadComplete are visible to the caller too.
     */
    private Map<Long, String> downloadMap = new HashMap<>();
    /**
     * Ids whose download was started here but not yet reported finished through
     * markDownloadComplete.
     */
    private Set<Long> downloadingIds = new HashSet<>();
    /**
     * Binding of the row currently showing the stop icon, or null. A tap on this same binding
     * stops playback instead of restarting it.
     */
    private RvOnlineMusicItemBinding currentPlayView;
    /**
     * The track playing now, or null. Rows are recycled, so the row bound to this track is the one
     * marked as playing.
     */
    private MusicVO currentPlayItem;
    /**
     * Created once per adapter and reused for every preview; released only by releasePlayer.
     */
    SimpleExoPlayer exoPlayer;

    public OnlineMusicAdapter(Context context, List<Long> unlockMusicIds, Map<Long, String> downloadMap) {
        super(context);
        this.unlockMusicIds = unlockMusicIds;
        this.downloadMap = downloadMap;
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        exoPlayer.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When playback ends on its own, both the playing track and its row are cleared,
                // so the next bind and the next tap treat the row as idle.
                if (playbackState == Player.STATE_ENDED) {
                    currentPlayItem = null;
                }
                if (playbackState == Player.STATE_ENDED && currentPlayView != null) {
                    currentPlayView.ivPlayButtonIcon
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_line));
                    currentPlayView = null;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Errors are shown to the user as a toast carrying the player's message.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @NonNull
    @Override
    public BindingViewHolder<RvOnlineMusicItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_online_music_item, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvOnlineMusicItemBinding> holder, int position) {
        MusicVO item = list.get(position);
        RvOnlineMusicItemBinding itemBinding = holder.itemBinding;
        itemBinding.tvMusicName.setText(item.getName());
        // Divides by 1000 before casting to int, so 95500 becomes 95, which is passed to
        // formatTime.
        itemBinding.tvMusicDuration.setText(FormatUtils.formatTime((int) (item.getDuration() / 1000)));
        itemBinding.tvMusicSize.setText(FormatUtils.formatFileSize(item.getFileSize()));
        itemBinding.tvMood.setText(item.getMood());
        if (!TextUtils.isEmpty(item.getCopyright())) {
            itemBinding.tvCopyRight.setVisibility(View.VISIBLE);
            itemBinding.tvCopyRight.setText(item.getCopyright());
        } else {
            itemBinding.tvCopyRight.setVisibility(View.GONE);
        }
        if (item.isFreeForVip()) {
            itemBinding.tvFreeForVip.setVisibility(View.VISIBLE);
        } else {
            itemBinding.tvFreeForVip.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so they use this bind's item and binding rather
        // than those of the row's earlier track.
        itemBinding.tvDownload.setOnClickListener(v -> {
            downloadMusic(itemBinding, item, position);
        });
        itemBinding.tvUseThisMusic.setOnClickListener(v -> {
            useThisMusic(item, position);
        });
        itemBinding.ivPlayButtonIcon.setOnClickListener(v -> {
            playMusic(item, position, itemBinding);
        });
        // A recycled row is marked as playing only when it now shows the playing track.
        boolean playing = currentPlayItem != null && currentPlayItem.getId() == item.getId();
        // Example: track 7 plays in binding B, and B is rebound to track 9. playing is false and
        // currentPlayView == B, so it is cleared. When track 7 later binds to binding C, playing
        // is true and C becomes currentPlayView.
        if (playing || currentPlayView == itemBinding) {
            currentPlayView = playing ? itemBinding : null;
        }
        itemBinding.ivPlayButtonIcon
                .setImageDrawable(ContextCompat.getDrawable(context, playing ? R.drawable.ic_stop_line : R.drawable.ic_play_line));

        if (unlockMusicIds.contains(item.getId())) {
            itemBinding.tvUnlockStatus.setText("已解锁");
        } else {
            itemBinding.tvUnlockStatus.setText("未解锁");
        }
        // A track whose id is in downloadMap shows the use button instead of the download button.
        // The downloading check below runs afterwards, so a row still downloading shows the
        // progress bar in place of the download button.
        itemBinding.progressbarDownload.setVisibility(View.GONE);
        if (downloadMap.containsKey(item.getId())) {
            itemBinding.tvUseThisMusic.setVisibility(View.VISIBLE);
            itemBinding.tvDownload.setVisibility(View.GONE);
        } else {
            itemBinding.tvUseThisMusic.setVisibility(View.GONE);
            itemBinding.tvDownload.setVisibility(View.VISIBLE);
        }
        if (downloadingIds.contains(item.getId())) {
            itemBinding.progressbarDownload.setVisibility(View.VISIBLE);
            itemBinding.tvDownload.setVisibility(View.GONE);
        }
    }

    private void playMusic(MusicVO item, int position, RvOnlineMusicItemBinding itemBinding) {
        // The same binding means the stop icon was tapped. Otherwise stopMp3 resets the old row
        // before playMp3 marks the new one, so at most one row shows the stop icon.
        if (currentPlayView == itemBinding) {
            //stop
            stopMp3();
        } else {
            stopMp3();
            playMp3(item, itemBinding);
        }
    }

    private void useThisMusic(MusicVO item, int position) {
        if (onItemListener != null) {
            onItemListener.onUseMusicClick(item, position);
        }
    }

    private void downloadMusic(RvOnlineMusicItemBinding itemBinding, MusicVO item, int position) {
        // Added before the refresh below, so the row already shows the progress bar. The id stays
        // here until markDownloadComplete removes it.
        downloadingIds.add(item.getId());
        if (onItemListener != null) {
            onItemListener.onDownloadClick(itemBinding, item, position);
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the id from downloading to downloaded and refreshes, so its row swaps the progress bar
     * for the use button and later previews play the local file.
     */
    public void markDownloadComplete(long musicId, String filePath) {
        downloadingIds.remove(musicId);
        downloadMap.put(musicId, filePath);
        notifyDataSetChanged();
    }

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onDownloadClick(RvOnlineMusicItemBinding itemBinding, MusicVO item, int position);

        void onUseMusicClick(MusicVO item, int position);
    }

    private void playMp3(MusicVO item, RvOnlineMusicItemBinding itemBinding) {
        // Stops any previous source before the new one is prepared on the same player.
        exoPlayer.stop();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "textvoice"));
        String url = item.getMusicUrl();
        Uri uri = Uri.parse(url);
        // A downloaded track plays from its stored path instead of the network URL.
        if (downloadMap.containsKey(item.getId())) {
            uri = Uri.parse(downloadMap.get(item.getId()));
        }
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // playWhenReady is set before prepare, so playback starts by itself once enough is
        // buffered.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(mediaSource);
        // The row is marked as playing right away, before audio starts, so a second tap on it
        // stops playback.
        currentPlayView = itemBinding;
        currentPlayItem = item;
        currentPlayView.ivPlayButtonIcon
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stop_line));
    }


    public void stopMp3() {
        // currentPlayItem is cleared even when no row is shown for it, so a later bind of that
        // track shows the play icon.
        exoPlayer.stop();
        currentPlayItem = null;
        if (currentPlayView == null) {
            return;
        }
        currentPlayView.ivPlayButtonIcon
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_line));
        currentPlayView = null;
    }

    public void releasePlayer() {
        // A released ExoPlayer is not meant to be prepared again, so call this only once the
        // adapter is done with playback.
        exoPlayer.release();
    }
}
