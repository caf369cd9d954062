// Stand-in for the SoundTouch library's SoundTouchThread (com.bbjia.soundtouch): hands the recording to Debian's soundstretch.
package com.bbjia.soundtouch;

import android.os.Handler;

import java.io.File;
import java.io.InputStream;

/** Messages: 6 processed (cache_file written), 7 no recording to read, 8 processing failed. */
public class SoundTouchThread extends Thread {
    public static int newPitch;
    public static float newRate;
    public static float newTempo;
    public static int sampleRate = 16000;
    public static int channel = 1;
    public static String cache_file = Utils.localExternalPath + "/soundtouch/soundtouch.wav";
    private final Handler handler;
    private volatile Process process;
    private volatile boolean stopped;

    public SoundTouchThread(Handler handler) {
        this.handler = handler;
    }

    public void stopSoundTounch() {
        stopped = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    @Override
    public void run() {
        File in = new File(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH);
        if (!in.isFile()) {
            handler.sendEmptyMessage(7);
            return;
        }
        try {
            File out = new File(cache_file);
            out.getParentFile().mkdirs();
            out.delete();
            process = new ProcessBuilder("soundstretch", in.getPath(), out.getPath(), "-pitch=" + newPitch,
                    "-rate=" + newRate, "-tempo=" + newTempo, "-speech").redirectErrorStream(true).start();
            try (InputStream log = process.getInputStream()) {
                byte[] b = new byte[4096];
                while (log.read(b) >= 0) ;
            }
            int code = process.waitFor();
            if (stopped) return;
            handler.sendEmptyMessage(code == 0 && out.length() > 44 ? 6 : 8);
        } catch (Exception e) {
            if (!stopped) handler.sendEmptyMessage(8);
        }
    }
}
