/*
 * Drives a recording thread, a SoundTouchThread and a MediaPlayer, and reports their outcome
 * through a SoundTouchListener fixed at construction. Both threads are given the same Handler and
 * post integer codes to it. handleMessage maps code 2 to record success with
 * RecordingThread.RECORD_AUDIO_WAV_FILE_PATH, codes 3 and 4 to record errors, 6 to playback and 7
 * and 8 to processing errors. play reads SoundTouchThread.cache_file, so playback depends on that
 * file having been written first. All methods catch and print their exceptions instead of throwing
 * them to the caller.
 */
package com.pribevel.bsq.lhp;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bbjia.soundtouch.RecordingThread;
import com.bbjia.soundtouch.SoundTouchThread;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class XLYSoundTouchClient implements MediaPlayer.OnCompletionListener{
    
    private RecordingThread recordingThread;//录音线程
    private SoundTouchThread soundTouchThread;//变声线程
    private MediaPlayer mediaPlayer;
    /**
     * Public and static, so one list is shared by every client instance and any class that uses
     * it.
     */
    public static LinkedList<short[]> recordQueueBF = new LinkedList<>();
    private BlockingQueue<short[]> recordQueue = new LinkedBlockingQueue<>();
    //接收录音和变声线程的消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("test1", msg.what + " ");
            switch (msg.what) {
                case 2:
                    lsn.onRecordSuccess(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH);
                    break;
                case 3:
                    lsn.onRecordError("MSG_RECORDING_STATE_ERROR");
                    break;
                case 4:
                    lsn.onRecordError("MSG_RECORDING_EXCEPTION");
                    break;
                case 6:
                    play();
                    break;
                case 7:
                    lsn.onTouchError("MSG_FILE_EXCEPTION");
                    break;
                case 8:
                    lsn.onTouchError("MSG_FILE_EXCEPTION");
                    break;
            }
        }
    };

    private SoundTouchListener lsn;

    /**
     * Every method has an empty default, so an implementer overrides only the callbacks it needs.
     */
    public interface SoundTouchListener{

        default void onRecordError(String msg){}
        default void onRecordStart(){}
        default void onRecordSuccess(String successMsg){}
        default void onTouchError(String errorMsg){}
        default void onPlay(int duration){}
        default void onPlayCompletion(){}
    }

    public XLYSoundTouchClient(SoundTouchListener lsn) {
        this.lsn = lsn;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        try {
            //开始录音
            recordingThread = new RecordingThread(handler);
            recordingThread.start();
            // onRecordStart fires as soon as the thread is started. If construction or start
            // throws, the exception is only printed and no error callback is made.
            lsn.onRecordStart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        try {
            // Calling stop before any start does nothing.
            if (recordingThread != null) {
                //停止录音
                recordingThread.stopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始变声
     */
    public void startTouch() {
        try {
            //开启转音线程
            soundTouchThread = new SoundTouchThread(handler);
            soundTouchThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止变声
     */
    public void stopTouch() {
        try {
            //停止转音
            if (soundTouchThread != null) {
                soundTouchThread.stopSoundTounch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    public void playOld() {
        try {
            // A player is stopped and released only while it is playing. Playback itself comes
            // later from play, when the handler receives code 6.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        //开启变声线程，完成后再播放
        soundTouchThread = new SoundTouchThread(handler);
        soundTouchThread.start();
    }

    public void play() {
        //创建媒体播放器
        try {
            // Each call creates a new player; the one it replaces is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            //设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //播放完成监听器
            mediaPlayer.setOnCompletionListener(this);
            //file_name:文件名
            mediaPlayer.setDataSource(SoundTouchThread.cache_file);
            mediaPlayer.prepare();
            //开始播放
            mediaPlayer.start();

            // Duration in milliseconds is rounded up to whole seconds, for example 2500 ms gives
            // 2.5 and then 3.
            lsn.onPlay((int) Math.ceil(mediaPlayer.getDuration() / 1000d));
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            // Playback failures are reported with the same code text the handler uses for codes 7
            // and 8.
            lsn.onTouchError("MSG_FILE_EXCEPTION");
            Log.e("soundtouch", e.getMessage());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        lsn.onPlayCompletion();
        // The player that finished, which may no longer be the one in the field.
        mp.release();
    }
}
