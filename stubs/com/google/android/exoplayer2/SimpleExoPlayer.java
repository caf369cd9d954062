// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays the source's Uri through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    final Context context;
    final List<EventListener> listeners = new ArrayList<>();
    MediaPlayer mediaPlayer;
    boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener l) {
        listeners.add(l);
    }

    /**
     * Passing false does not pause a MediaPlayer that is already playing, whereas ExoPlayer
     * pauses.
     */
    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (mediaPlayer != null && play) mediaPlayer.start();
    }

    /**
     * Only READY, ENDED and errors reach listeners here; ExoPlayer also reports BUFFERING and
     * IDLE.
     */
    public void prepare(MediaSource source) {
        stop();
        Uri uri = source.getUri();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            String scheme = uri.getScheme();
            mp.setDataSource(scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString());
            mp.setOnPreparedListener(p -> {
                for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, STATE_READY);
                if (playWhenReady) p.start();
            });
            mp.setOnCompletionListener(p -> {
                for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, STATE_ENDED);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                error("播放出错 " + what);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            error(e.getMessage());
        }
    }

    void error(String msg) {
        for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(msg));
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
