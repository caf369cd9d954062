package com.pribevel.bsq.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Wraps one MediaPlayer and passes its completion and error callbacks on to the listeners given at
 * construction.
 */
public class MyMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * This constructor registers no callbacks on the player, so completion and errors are never
     * passed on.
     */
    public MyMediaPlayer() {
    }

    public MyMediaPlayer(MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        this.onCompletionListener = onCompletionListener;
        this.onErrorListener = onErrorListener;
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * 资源释放
     */
    public void destroy() {
        // After stop and release the player cannot be used again, so the field is cleared.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * reset, setDataSource and the blocking prepare run on a new thread, so the caller is not held
     * up. Each call starts its own thread; the threads take turns on the player, so a later call
     * waits for an earlier one to finish. Failures are printed and passed to onError.
     */
    public void play(final String url) {
        new Thread() {
            @Override
            public void run() {
                synchronized (MyMediaPlayer.this) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure reaches the error listener on the main thread, unless destroy
                        // came first.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (mediaPlayer != null) {
                                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            }
                        });
                    }
                }
            }
        }.start();

    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void puase() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                // 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
                mediaPlayer.prepare();
                // Rewinds after the re-prepare, so a later start plays from the beginning.
                mediaPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. Without a listener it returns false and onCompletion follows.
        if (onErrorListener != null) {
            onErrorListener.onError(mp, what, extra);
            return true;
        }
        return false;
    }
}
