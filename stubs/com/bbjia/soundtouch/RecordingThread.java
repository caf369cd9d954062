// Stand-in for the SoundTouch library's RecordingThread (com.bbjia.soundtouch): records the mic to a WAV file.
package com.bbjia.soundtouch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** Messages: 2 recorded (WAV written), 3 the recorder could not start, 4 recording failed. */
public class RecordingThread extends Thread {
    public static String RECORD_AUDIO_WAV_FILE_PATH = Utils.localExternalPath + "/soundtouch/record.wav";
    private final Handler handler;
    private volatile boolean recording = true;

    public RecordingThread(Handler handler) {
        this.handler = handler;
    }

    public void stopRecording() {
        recording = false;
    }

    @Override
    public void run() {
        int rate = SoundTouchThread.sampleRate > 0 ? SoundTouchThread.sampleRate : 16000;
        int channels = SoundTouchThread.channel == 2 ? 2 : 1;
        int config = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        AudioRecord record = null;
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT), 2048);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, config, AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                handler.sendEmptyMessage(3);
                return;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                handler.sendEmptyMessage(3);
                return;
            }
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buf = new byte[size];
            while (recording) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) throw new IOException("AudioRecord.read " + n);
                if (n == 0) Thread.sleep(5);
                pcm.write(buf, 0, n);
            }
            Utils.writeWav(new File(RECORD_AUDIO_WAV_FILE_PATH), pcm.toByteArray(), rate, channels);
            handler.sendEmptyMessage(2);
        } catch (Exception e) {
            handler.sendEmptyMessage(4);
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
