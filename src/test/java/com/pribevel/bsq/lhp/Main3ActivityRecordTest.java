/*
 * Exercises the main screen's record button. A first tap starts recording and shows the recording
 * bar; a second tap stops it. Once the WAV is complete the bar hides and the change-voice screen
 * is started with the file's path. Mic.tone feeds the shadow AudioRecord a fixed number of
 * samples, so the file size is exact. The failure test feeds a read error instead.
 */
package com.pribevel.bsq.lhp;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.bbjia.soundtouch.RecordingThread;
import com.pribevel.bsq.R;
import com.pribevel.bsq.testutil.Mic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityRecordTest {
    /**
     * This is the same static path the change-voice tests write, so it is deleted in setup.
     */
    private final File wav = new File(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH);
    private ActivityController<Main3Activity> controller;
    private Main3Activity a;
    private View fab;

    @Before
    public void open() {
        // Granting these up front lets recording start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Mic.picasso();
        controller = Robolectric.buildActivity(Main3Activity.class).setup();
        a = controller.get();
        fab = a.findViewById(R.id.fab);
        // The file is deleted after setup, so its existence can only come from a recording made in
        // the test.
        wav.delete();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void fabRecordsThenOpensTheChangeScreen() throws Exception {
        // 16000 samples is 1 s of tone. After that, reads return no data.
        Mic.tone(16000);
        fab.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.showWhenRecord).getVisibility());
        // The pause gives the recording thread time to read. The file size does not depend on it,
        // since the source stops after 16000 samples.
        Thread.sleep(300);
        fab.performClick();
        // the recording is handed on once its file is whole, when the screen hides the recording bar
        assertTrue(Mic.await(() -> a.findViewById(R.id.showWhenRecord).getVisibility() == View.GONE));
        // 44 header bytes plus 16000 samples of 2 bytes each.
        assertEquals(44 + 32000, wav.length());
        Intent next = shadowOf(a).getNextStartedActivity();
        // Other activities may be started before it, so they are skipped until the change-voice
        // screen comes up.
        while (next != null && !ChangeVoiceActivity.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(a).getNextStartedActivity();
        assertEquals(wav.getPath(), next.getStringExtra("filePath"));
        assertEquals(View.GONE, a.findViewById(R.id.showWhenRecord).getVisibility());
    }

    @Test
    public void aFailedRecordingIsReportedAndTheNextTapRecordsAgain() throws Exception {
        // Every read returns -3, AudioRecord's ERROR_INVALID_OPERATION.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                return -3;
            }
        });
        View showWhenRecord = a.findViewById(R.id.showWhenRecord);
        fab.performClick();
        assertEquals(View.VISIBLE, showWhenRecord.getVisibility());
        assertTrue(Mic.await(() -> showWhenRecord.getVisibility() == View.GONE)); // MSG_RECORDING_EXCEPTION
        assertTrue(ShadowToast.shownToastCount() > 0);
        // A failed recording leaves no file behind.
        assertFalse(wav.exists());
        // 1600 samples, 0.1 s, is enough to show the button records again after a failure.
        Mic.tone(1600);
        fab.performClick();
        assertEquals(View.VISIBLE, showWhenRecord.getVisibility());
        fab.performClick();
        assertTrue(Mic.await(wav::exists));
    }
}
