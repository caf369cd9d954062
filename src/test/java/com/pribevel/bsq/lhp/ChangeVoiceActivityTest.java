/*
 * Exercises the voice-change screen under Robolectric. Each test starts from a screen opened on a
 * generated 2 s, 16 kHz recording whose processed copy is already playing. Setup writes the WAV,
 * gives the processed file a 2300 ms length for the shadow MediaPlayer, and waits for the duration
 * label to fill. The tests then check presets and sliders against the output file and
 * SoundTouchThread's static parameters. They also cover saving into a folder in the object store,
 * the login and VIP gates, the report screen, and overlapping playbacks.
 */
package com.pribevel.bsq.lhp;

import android.app.Dialog;
import android.app.ui.FeedbackUIV2;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import com.bbjia.soundtouch.RecordingThread;
import com.bbjia.soundtouch.SoundTouchThread;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.google.gson.Gson;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.pribevel.bsq.MyApplication;
import com.pribevel.bsq.R;
import com.pribevel.bsq.StarDetailActivity;
import com.pribevel.bsq.testutil.Mic;
import com.pribevel.bsq.vo.StarFolderVO;
import com.solneto.wordtovoice.ui.ReportActivity;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceActivityTest {
    /**
     * Both paths are fixed and shared with the code under test: the recording it reads and the
     * file SoundTouch writes. Every test overwrites them.
     */
    private final File wav = new File(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH), out = new File(SoundTouchThread.cache_file);
    private ChangeVoiceActivity a;

    @Before
    public void openWithARecording() throws Exception {
        // 32000 samples at 16 kHz is 2 s of tone, so the file holds 44 + 64000 bytes.
        Mic.wav(wav, 32000);
        // The shadow MediaPlayer can only prepare a source that has media info. This gives the
        // output path a 2300 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SoundTouchThread.cache_file), new ShadowMediaPlayer.MediaInfo(2300, 0));
        a = Robolectric.setupActivity(ChangeVoiceActivity.class);
        assertTrue(Mic.await(() -> "00:03".contentEquals(a.viewBinding.tvDuration.getText()))); // the original plays on open
    }

    @After
    public void reset() {
        // The flag is static and outlives a test. The VIP test raises it, so it is cleared for the
        // tests that follow.
        AdSwitchUtils.Sws.C1.flag = false;
    }

    /**
     * Clearing the label first stops the previous value from ending the wait. The label is filled
     * again only once the newly processed file plays.
     */
    private void playAndWait(Runnable click) throws Exception {
        a.viewBinding.tvDuration.setText("");
        click.run();
        assertTrue(Mic.await(() -> a.viewBinding.tvDuration.length() > 0));
    }

    @Test
    public void presetAndSliderChangeTheRecordingAndSaveStoresItInMyVoice() throws Exception {
        // With no effect chosen, the output must match the input length within 2%, here 64044 / 50
        // = 1280 bytes.
        assertEquals(wav.length(), out.length(), wav.length() / 50);
        playAndWait(a.viewBinding.btnChange2Fast::performClick);
        // The fast preset leaves 50 in the static tempo field.
        assertEquals(50f, SoundTouchThread.newTempo, 0f);
        // A faster tempo shortens the audio, so the output must be under three quarters of the
        // input, 48033 bytes for 64044.
        assertTrue(out.length() < wav.length() * 3 / 4);

        // The fast output is kept so the next step can prove the pitch change rewrote the file.
        byte[] fast = Files.readAllBytes(out.toPath());
        CacheUtils.setLoginData(new Gson().fromJson("{\"userName\":\"u1\"}", LoginVO.class));
        a.viewBinding.seekBarPitch.setProgress(100);
        // setProgress alone does not start processing. The stop-tracking callback is called
        // directly, as a released drag would call it.
        playAndWait(() -> a.onStopTrackingTouch(a.viewBinding.seekBarPitch));
        // At progress 100 the stored pitch is 15.
        assertEquals(15, SoundTouchThread.newPitch);
        assertFalse(Arrays.equals(fast, Files.readAllBytes(out.toPath())));

        // Saving asks for a name in a dialog, and the name becomes the start of the saved file's
        // name.
        a.viewBinding.tvSave.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("快放");
        input.findViewById(R.id.btn_input_ok).performClick();
        // Folder id 1 is the one the save appends to, so the newest audio is the last in its list.
        StarFolderVO myVoice = MyApplication.getBoxStore(a).boxFor(StarFolderVO.class).get(1);
        String url = myVoice.getAudios().get(myVoice.getAudios().size() - 1).getUrl();
        assertTrue(url.startsWith(ChangeVoiceActivity.myAudioFold + "/快放"));
        // Equal length shows the saved file is the last processed output.
        assertEquals(out.length(), new File(url).length());
        // A second dialog follows the save, and its positive button opens the detail screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // 查看
        assertEquals(StarDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        int before = MyApplication.getBoxStore(a).boxFor(StarFolderVO.class).get(1).getAudios().size();
        a.viewBinding.tvSave.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // OK is pressed with the name field left empty.
        input.findViewById(R.id.btn_input_ok).performClick();
        // The input dialog stays open, a toast is shown, and the folder keeps its count.
        assertTrue(input.isShowing());
        assertTrue(Mic.await(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(before, MyApplication.getBoxStore(a).boxFor(StarFolderVO.class).get(1).getAudios().size());
    }

    @Test
    public void vipPresetsAskForLoginThenForVip() {
        // Without a login, a VIP preset starts the login screen instead of applying.
        a.viewBinding.btnChange2Girl.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The user is now logged in, the pay switch is on and the static ad flag is raised.
        CacheUtils.setLoginData(new Gson().fromJson("{\"userName\":\"u1\"}", LoginVO.class));
        ACacheUtils.setAppCacheObject("ViPConfigVO", new Gson().fromJson("{\"paySwitch\":true}", ViPConfigVO.class));
        AdSwitchUtils.Sws.C1.flag = true;
        // The latest dialog is kept, so a new one can be told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        a.viewBinding.btnChange2Girl.performClick();
        // The preset is not applied: pitch stays at 50 and a new dialog appears.
        assertEquals(50, a.viewBinding.seekBarPitch.getProgress());
        assertNotSame(before, ShadowDialog.getLatestDialog());
        // Dragging the rate slider to 90 is undone back to 50 once tracking stops.
        a.viewBinding.seekBarRate.setProgress(90);
        a.onStopTrackingTouch(a.viewBinding.seekBarRate);
        assertEquals(50, a.viewBinding.seekBarRate.getProgress());
    }

    @Test
    public void reportOpensTheFeedbackScreen() {
        a.viewBinding.tvReport.performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // ReportActivity forwards straight on to the feedback screen and finishes itself.
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        assertEquals(FeedbackUIV2.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    @Test
    public void theEndOfAnEarlierPlaybackLeavesTheLaterOnePlaying() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the original, 2.3 s long, is still playing
        // A second playback starts 1 s into the first one.
        a.soundTouchClient.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // past the end of the original
        // The player field is private, so it is read by reflection. At 2.5 s the first playback
        // has ended and the second is still inside its 2.3 s.
        java.lang.reflect.Field f = XLYSoundTouchClient.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        assertTrue(((MediaPlayer) f.get(a.soundTouchClient)).isPlaying());
    }
}
