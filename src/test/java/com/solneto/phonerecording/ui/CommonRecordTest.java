/*
 * Robolectric tests of the common-recording screen. Each test logs a user in, seeds or records
 * rows in the recording table, hosts CommonRecordFragment and drives it through its views, dialogs
 * and the main looper. Recording starts at the start button and goes through
 * AudioRecorderActivity, whose result puts the new WAV row at the top of the adapter; the row menu
 * then renames or deletes that row. Playback tests fix the shadow player's duration and check
 * where non-member playback is cut off. Paging tests check 20 rows per page, newest first. Table
 * reads go through onDb and are checked after drain().
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.PhoneRecordingDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.xbqcore.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

public class CommonRecordTest extends AcrTestBase {

    /**
     * ShadowAudioRecord keeps its source in static state, so the fake microphone installed by the
     * recording test is removed here before the next test runs.
     */
    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Returns the user's rows from the common-record paging query; an id bound of
     * Integer.MAX_VALUE lets it match every id. The list is filled inside the onDb callback, so it
     * is complete only if onDb has run the query before this method returns.
     */
    private List<RecordFile> rows(String user) {
        List<RecordFile> rows = new ArrayList<>();
        onDb(() -> rows.addAll(PhoneRecordingDatabase.instance().recordFileDao().findCommonRecordByUserAndIdLessThan(user, Integer.MAX_VALUE)));
        return rows;
    }

    /**
     * Inserts one row for the user with recording type COMMON that points at a new, empty temp
     * .wav file, so the fragment has a real path to list, play or delete.
     */
    private RecordFile saved(String user, String title, long durationMs) throws Exception {
        File file = File.createTempFile("clip", ".wav");
        RecordFile f = new RecordFile();
        f.setTitle(title);
        f.setFilePath(file.getAbsolutePath());
        f.setDuration(durationMs);
        f.setRecordingType("COMMON");
        f.setUserName(user);
        onDb(() -> PhoneRecordingDatabase.instance().recordFileDao().insertAll(f));
        return f;
    }

    @Test
    public void recordSavesWavAndRowOnTop() throws Exception {
        login("alice", "[]");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Fake microphone: every read fills the whole requested range with (i * 7) cut to a byte
        // and reports all size bytes as read, so the recorder never sees a short read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i * 7);
                }
                return size;
            }
        });
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        click(fragment.getView(), R.id.tvStartRecord);

        ShadowActivity host = shadowOf(fragment.getActivity());
        // The start button is expected to launch the recorder for a result rather than record
        // inside the fragment.
        ShadowActivity.IntentForResult asked = host.getNextStartedActivityForResult();
        assertEquals(AudioRecorderActivity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<AudioRecorderActivity> recorder = Robolectric.buildActivity(AudioRecorderActivity.class, asked.intent).setup();
        // Waits up to 100 × 50 ms = 5 s for the recorder to write past 44 bytes, the size of a
        // canonical WAV header, so the file holds audio. The test then clicks the first child of
        // the first child of the recorder's content view and expects that click to finish the
        // recorder with RESULT_OK.
        for (int i = 0; i < 100 && fragment.recordSaveFile.length() <= 44; i++) {
            Thread.sleep(50);
        }
        ((ViewGroup) ((ViewGroup) recorder.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder.get()).getResultCode());
        // Hands the recorder's result back to the fragment by hand, because Robolectric does not
        // pass results between activities on its own.
        host.receiveResult(asked.intent, Activity.RESULT_OK, null);
        drain();

        List<RecordFile> rows = rows("alice");
        assertEquals(1, rows.size());
        assertEquals(rows.get(0).getFilePath(), fragment.adapter.getList().get(0).getFilePath());
        // Header check: bytes 0 to 3 must read RIFF, and the 4 bytes at offset 40 are the
        // data-chunk size in little-endian order. readInt reads big-endian, which is why
        // reverseBytes is applied. For example, a file of 8864 bytes must store 8820 there.
        try (RandomAccessFile wav = new RandomAccessFile(rows.get(0).getFilePath(), "r")) {
            byte[] head = new byte[4];
            wav.readFully(head);
            assertEquals("RIFF", new String(head, "US-ASCII"));
            wav.seek(40);
            assertEquals(wav.length() - 44, Integer.reverseBytes(wav.readInt()));
            assertTrue(wav.length() > 44);
        }

        // The fresh row carries its database id: remark and delete reach the table, refresh adds no copy.
        assertEquals(rows.get(0).getId(), fragment.adapter.getList().get(0).getId());
        // Menu entry 1 opens the rename dialog; its title field is edited and then confirmed.
        AlertDialog edit = options(fragment, 1);
        ((EditText) edit.findViewById(R.id.tvTitle)).setText("会议记录");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
        assertEquals("会议记录", rows("alice").get(0).getTitle());
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // After the rename, a pull-to-refresh gets 30 idles of 100 ms, 3 s of looper time. The
        // count staying at 1 shows that the reload did not add a second copy of the row.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        drain();
        assertEquals(1, fragment.adapter.getItemCount());
        // Menu entry 2 deletes the row, and both the table and the adapter must end up empty.
        options(fragment, 2);
        drain();
        assertEquals(0, rows("alice").size());
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void recordNeedsLogin() {
        // No login happens here, so the start button is expected to open the login screen instead
        // of the recorder.
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        click(fragment.getView(), R.id.tvStartRecord);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Logs the user in, seeds one clip and makes the shadow player report clipMs as the length of
     * any source. It then taps the only row, so the returned fragment is already playing.
     */
    private CommonRecordFragment playFirst(String user, long clipMs) throws Exception {
        login(user, "[]");
        saved(user, "clip", clipMs);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) clipMs, 0));
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.recordItemRootView).performClick();
        assertNotNull(fragment.adapter.mediaPlayer);
        return fragment;
    }

    @Test
    public void nonVipPlaybackStopsAtCapWithBuyTip() throws Exception {
        CommonRecordFragment fragment = playFirst("bob", 60_000);
        // 31 s of looper time passes the 30 s free limit named in the tip. The adapter must drop
        // its player and show the buy tip whose text is checked.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNull(fragment.adapter.mediaPlayer);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(tip).getMessage().toString().startsWith("非会员只能免费听前30秒"));
    }

    @Test
    public void clipShorterThanCapIsNotCut() throws Exception {
        CommonRecordFragment fragment = playFirst("bob", 10_000);
        // Five seconds into a 10 s clip, the player must still exist and no dialog may appear.
        // stopMp3 ends playback before the test finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(fragment.adapter.mediaPlayer);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        fragment.adapter.stopMp3();
    }

    @Test
    public void playingRowFollowsItsRecordWhenScrolled() throws Exception {
        // Twenty long rows fill more than one screen, so scrollWhilePlaying can move the playing
        // row out of view and back.
        login("gina", "[]");
        for (int i = 0; i < 20; i++) {
            saved("gina", "clip" + i, 600_000);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        scrollWhilePlaying(fragment.getView().findViewById(R.id.recyclerview));
        fragment.adapter.stopMp3();
    }

    /**
     * Opens the overflow menu of the first row, picks the given entry and lets the main looper run
     * its handler. It returns whatever dialog is latest afterwards, which is the rename dialog for
     * entry 1.
     */
    private AlertDialog options(CommonRecordFragment fragment, int item) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.ivMore).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void remarkRenamesRecording() throws Exception {
        login("carol", "[]");
        saved("carol", "old", 1000);
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        AlertDialog edit = options(fragment, 1);
        ((EditText) edit.findViewById(R.id.tvTitle)).setText("会议");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
        assertEquals("会议", rows("carol").get(0).getTitle());
    }

    @Test
    public void deleteRemovesRowAndStopsItsPlayback() throws Exception {
        // Deletes the row that is playing. The player must be released, and the empty view must be
        // shown once the list is empty.
        CommonRecordFragment fragment = playFirst("dave", 1000);
        options(fragment, 2);
        drain();
        assertEquals(0, rows("dave").size());
        assertNull(fragment.adapter.mediaPlayer);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void loadMorePagesOlderRecordings() throws Exception {
        login("erin", "[]");
        // Rows are inserted in the order clip0 to clip24. The first page must hold 20 of them with
        // clip24, the last one inserted, on top. Loading more must append the 5 older rows, ending
        // with clip0.
        for (int i = 0; i < 25; i++) {
            saved("erin", "clip" + i, 1000);
        }
        CommonRecordFragment fragment = host(new CommonRecordFragment());
        assertEquals(20, fragment.adapter.getItemCount());
        assertEquals("clip24", fragment.adapter.getList().get(0).getTitle());
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        drain();
        assertEquals(25, fragment.adapter.getItemCount());
        assertEquals("clip0", fragment.adapter.getList().get(24).getTitle());
    }
}
