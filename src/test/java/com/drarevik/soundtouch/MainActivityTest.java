/*
 * Exercises the voice-changer screen. The first test holds the record button to make a WAV file,
 * picks a faster preset, plays it, and checks that the processed file is shorter. The second shows
 * that a field that cannot be parsed as a number blocks both playback and recording. Background
 * work is polled with Mic.await, and Robolectric's toast and media-player shadows supply what
 * would be audible or on screen.
 */
package com.drarevik.soundtouch;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bbjia.soundtouch.RecordingThread;
import com.bbjia.soundtouch.SoundTouchThread;
import com.pribevel.bsq.R;
import com.pribevel.bsq.testutil.Mic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void holdToRecordThenPresetPlaysAFasterTake() throws Exception {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Both files are deleted first, so files left by an earlier run cannot satisfy the checks
        // below.
        File wav = new File(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH), out = new File(SoundTouchThread.cache_file);
        wav.delete();
        out.delete();
        TextView tv = a.findViewById(R.id.tv);
        // Gives the processed file a 1000 ms media entry with no preparation delay, so the shadow
        // media player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SoundTouchThread.cache_file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        a.btnPlayOnclick(null); // nothing recorded yet
        assertTrue(Mic.await(() -> "没有录音文件".equals(ShadowToast.getTextOfLatestToast())));

        Mic.tone(16000);
        a.findViewById(R.id.btnRecord).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(Mic.await(() -> "录音中...".contentEquals(tv.getText())));
        // Keeps the button held for 300 ms between the down and up events.
        Thread.sleep(300);
        a.findViewById(R.id.btnRecord).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Mic.await(wav::exists));
        // 44 bytes of WAV header plus 32000 bytes of recorded samples.
        assertEquals(44 + 32000, wav.length());

        a.findViewById(R.id.btn4).performClick(); // tempo +50 %
        a.findViewById(R.id.btnPlay).performClick();
        assertTrue(Mic.await(() -> "播放中...".contentEquals(tv.getText())));
        // The faster take must be under three quarters of the input: 32044 * 3 / 4 = 24033 bytes
        // with integer division.
        assertTrue(out.length() < wav.length() * 3 / 4);
    }

    @Test
    public void aFieldThatIsNotANumberIsRefusedWithoutPlayingOrRecording() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        TextView tv = a.findViewById(R.id.tv);
        ((EditText) a.findViewById(R.id.et_pitch_semi_tones)).setText("-");
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals("参数格式不正确", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnRecord).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Runs anything the touch handler posted, so a recording that had started would show in
        // the text view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", tv.getText().toString());
        // Two toasts in all: one refusing playback and one refusing recording.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
