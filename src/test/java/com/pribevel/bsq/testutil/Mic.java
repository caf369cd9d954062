package com.pribevel.bsq.testutil;

import android.app.Activity;
import android.os.Looper;

import com.evtatro.sdk.payment.web.XMBAccountRequest;
import com.google.gson.Gson;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.RequestCallback;

import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.CoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Feeds Robolectric's AudioRecord a 440 Hz tone, waits on worker threads, readies Picasso, logs in
 * an account that both stand-in servers hold.
 */
public final class Mic {
    /** A tone of the given length in samples at 16 kHz, then silence (no data). */
    public static void tone(int samples) {
        final int[] t = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                int i = 0;
                for (; i + 1 < n && t[0] < samples; i += 2, t[0]++) {
                    short s = (short) (8000 * Math.sin(t[0] * 2 * Math.PI * 440 / 16000));
                    b[off + i] = (byte) s;
                    b[off + i + 1] = (byte) (s >> 8);
                }
                return i;
            }
        });
    }

    /** Writes a 16 kHz mono WAV holding the tone, as a recording would be. */
    public static void wav(File file, int samples) throws IOException {
        byte[] b = new byte[44 + 2 * samples];
        ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(0x46464952).putInt(36 + 2 * samples).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(2 * samples);
        for (int t = 0; t < samples; t++) h.putShort((short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 16000)));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b);
    }

    /** Picasso takes its context from its provider, which Robolectric does not create. */
    public static void picasso() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** An account on the app server and on XMB (registered, then logged in), and logged in here. */
    public static void accountOnBothServers(Activity a, String name, String password) throws InterruptedException {
        CoreServer.User u = new CoreServer.User();
        u.userName = name;
        u.password = password;
        u.token = "tok-" + name;
        CoreServer.USERS.put(name, u);
        CacheUtils.setLoginData(new Gson().fromJson("{\"userName\":\"" + name + "\",\"token\":\"tok-" + name + "\"}", LoginVO.class));
        boolean[] xmb = {false};
        XMBAccountRequest.XMBRegister(a, name, password, new RequestCallback() {
            public void onSucceed() {
                XMBAccountRequest.XMBLogin(a, name, password, new RequestCallback() {
                    public void onSucceed() { xmb[0] = true; }
                    public void onFailure(String s) { }
                });
            }
            public void onFailure(String s) { }
        });
        if (!await(() -> xmb[0])) throw new AssertionError("XMB login timed out");
    }
}
