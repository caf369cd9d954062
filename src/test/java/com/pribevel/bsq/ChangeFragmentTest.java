/*
 * Two tests host a ChangeFragment in a plain AppCompatActivity and drive its record button with
 * raw touch events. The first grants the microphone permission, records a short take, applies the
 * slow preset and checks both the shown duration and the size of the processed file. The second
 * leaves the permission out and checks that a press only asks for it, and that granting it from
 * the dialog does not start a recording. Each test adds the fragment with commitNow, so
 * viewBinding is ready before any event is dispatched.
 */
package com.pribevel.bsq;

import android.Manifest;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bbjia.soundtouch.RecordingThread;
import com.bbjia.soundtouch.SoundTouchThread;
import com.pribevel.bsq.testutil.Mic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeFragmentTest {

    @Test
    public void holdToRecordThenASlowPresetPlaysALongerTake() throws Exception {
        // The permission is granted before the press, so the press leads to recording rather than
        // to the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // wav is the raw take and out is the processed file; deleting wav first means the later
        // exists check can only pass on a file written by this run.
        File wav = new File(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH), out = new File(SoundTouchThread.cache_file);
        wav.delete();
        // Media info is registered for the processed file, so the shadow player can prepare it and
        // report 5000 ms, which the duration label should show as 00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SoundTouchThread.cache_file), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ChangeFragment f = new ChangeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

        Mic.tone(16000);
        f.viewBinding.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding the button for 300 ms between down and up gives the recording thread time to
        // capture samples before the release.
        Thread.sleep(300);
        f.viewBinding.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Mic.await(wav::exists));

        f.viewBinding.btnChange2Slow.performClick();
        // The label changes to 00:05 only after the player has prepared the processed file with
        // the registered 5000 ms.
        assertTrue(Mic.await(() -> "00:05".contentEquals(f.viewBinding.tvDuration.getText())));
        // With a slower tempo the output must be over a quarter larger: a 100000-byte take must
        // give more than 125000 bytes.
        assertTrue(out.length() > wav.length() * 5 / 4); // tempo -24 %
    }

    @Test
    public void withoutThePermissionAPressAsksOnceAndTheGrantStartsNoRecording() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ChangeFragment f = new ChangeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

        f.viewBinding.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        f.viewBinding.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Exactly one dialog shows that the down and up events together ask once, and not once per
        // event.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The grant comes before the positive click, so the fragment sees the permission as held
        // when the click is handled, yet passed must stay false and the recording view must stay
        // hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(f.passed);
        assertEquals(View.GONE, f.viewBinding.showWhenRecord.getVisibility());
    }
}
