// Stand-in for the SoundTouch library's SoundTouchClient (com.bbjia.soundtouch): record, change and play for the bench screen.
package com.bbjia.soundtouch;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Reports to the caller's handler: 1 playing, 0 playback over, 8 no recording to change. */
public class SoundTouchClient implements MediaPlayer.OnCompletionListener {
    private final Handler out;
    private RecordingThread recordingThread;
    private MediaPlayer player;
    private final Handler inner = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) play();
            else if (msg.what == 7) out.sendEmptyMessage(8);
        }
    };

    public SoundTouchClient(Handler handler) {
        this.out = handler;
    }

    public void start() {
        recordingThread = new RecordingThread(inner);
        recordingThread.start();
    }

    public void stop() {
        if (recordingThread != null) recordingThread.stopRecording();
    }

    public void playOld() {
        new SoundTouchThread(inner).start();
    }

    private void play() {
        try {
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setDataSource(SoundTouchThread.cache_file);
            player.prepare();
            player.start();
            out.sendEmptyMessage(1);
        } catch (Exception e) {
            out.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        out.sendEmptyMessage(0);
    }
}
