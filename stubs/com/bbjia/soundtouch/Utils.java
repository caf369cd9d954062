// Stand-in for the SoundTouch library's Utils (com.bbjia.soundtouch): where the app keeps its files.
package com.bbjia.soundtouch;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    public static String localExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Writes 16-bit PCM as a RIFF/WAVE file. */
    static void writeWav(File file, byte[] pcm, int rate, int channels) throws IOException {
        file.getParentFile().mkdirs();
        byte[] h = new byte[44];
        put(h, 0, 0x46464952); put(h, 4, 36 + pcm.length); put(h, 8, 0x45564157);
        put(h, 12, 0x20746d66); put(h, 16, 16); put(h, 20, 1 | channels << 16);
        put(h, 24, rate); put(h, 28, rate * channels * 2); put(h, 32, channels * 2 | 16 << 16);
        put(h, 36, 0x61746164); put(h, 40, pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h);
            out.write(pcm);
        }
    }

    private static void put(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (8 * i));
    }
}
