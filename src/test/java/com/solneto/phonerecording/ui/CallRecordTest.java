/*
 * Exercises the call-recording list fragment over the acr_recordings table, using AcrTestBase's
 * hosting, row layout and database-draining helpers. The option helper drives a row's more menu.
 * Judging by the tests, item 0 shares, 1 edits the number, 2 edits the note and 3 deletes. The
 * tests check the table, through column, and the rows on screen. Others cover a save racing a new
 * recording, playback progress while scrolling, the membership gate on sharing, and upgrading a
 * version-23 database.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.DBHelper;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.core.event.AdapterEvent;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.phonerecording.core.db.ExcludedNumbersSvc;
import com.solneto.phonerecording.core.db.IncludedNumbersSvc;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class CallRecordTest extends AcrTestBase {

    /**
     * Reads the first row's value, or null when the table is empty. The delete check relies on
     * that null.
     */
    private String column(String name) {
        try (Cursor c = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT " + name + " FROM acr_recordings", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Opens row 0's more menu and picks an item. For input != null it types into the dialog's
     * field and presses OK; otherwise it leaves the dialog open. It returns the latest dialog,
     * which for a refused share is the tip.
     */
    private AlertDialog option(CallRecordFragment fragment, int item, String input) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.ivMore).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling lets the dialog opened by the item click show before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.tvTitle)).setText(input);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Drain runs the queued database write and what it posts back, so the asserts see the
        // result.
        drain();
        return dialog;
    }

    @Test
    public void editNumberNoteAndDelete() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        CallRecordFragment fragment = host(new CallRecordFragment());
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        // The row shows the file name up to the underscore: 13800138000_1.wav shows 13800138000.
        assertEquals("13800138000", ((TextView) row(rv, 0).findViewById(R.id.fileNameText)).getText().toString());

        option(fragment, 1, "10086");
        // A new number renames the file and keeps its suffix, giving 10086_1.wav.
        assertTrue(column("file").endsWith("/10086_1.wav"));
        assertEquals("10086", ((TextView) row(rv, 0).findViewById(R.id.fileNameText)).getText().toString());

        option(fragment, 2, "客户回访");
        assertEquals("客户回访", column("note"));
        assertEquals("客户回访", ((TextView) row(rv, 0).findViewById(R.id.tvNote)).getText().toString());

        option(fragment, 3, null);
        assertEquals(null, column("file"));
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void editedNumberShowsInItsRowWhenARecordingArrivesMeanwhile() throws Exception {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        CallRecordFragment fragment = host(new CallRecordFragment());
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        CountDownLatch gate = new CountDownLatch(1);
        // This task blocks until the gate opens. That holds back the number save queued after it,
        // so the save cannot finish before the new recording arrives.
        AppExecutors.runDbIO(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        row(rv, 0).findViewById(R.id.ivMore).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tvTitle)).setText("10086");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a new recording lands on top while the number change is still being saved
        EventBus.getDefault().post(new AdapterEvent("new", Collections.singletonList(
                new RecordedFile(99, app.getFilesDir() + "/10010_2.wav", null, new Date(2000), 1000, null))));
        ShadowLooper.idleMainLooper();
        // The list is laid out with the new row in place before the save is let through.
        row(rv, 0);
        gate.countDown();
        drain();
        // The saved number must land on the row that moved to position 1.
        assertEquals("10086", ((TextView) row(rv, 1).findViewById(R.id.fileNameText)).getText().toString());
    }

    @Test
    public void playingRowFollowsItsRecordingWhenScrolled() throws Exception {
        for (int i = 0; i < 20; i++) {
            insertCallRecord(app.getFilesDir() + "/1380013800" + i + "_1.wav", null);
        }
        // Every row is given a 600000 ms duration, and every source reports 10000 ms to the shadow
        // MediaPlayer so playback can prepare.
        DBHelper.getInstance(app).getWritableDatabase().execSQL("UPDATE acr_recordings SET duration = ?", new Object[]{600_000});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        CallRecordFragment fragment = host(new CallRecordFragment());
        scrollWhilePlaying(fragment.getView().findViewById(R.id.recyclerview));
        // Playback is stopped so it does not run on after the test.
        fragment.adapter.stopMp3();
    }

    @Test
    public void emptyNumberIsNotSaved() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        CallRecordFragment fragment = host(new CallRecordFragment());
        option(fragment, 1, "");
        // With an empty number, the file path stays unchanged.
        assertTrue(column("file").endsWith("/13800138000_1.wav"));
    }

    @Test
    public void menuOpensSettings() {
        CallRecordFragment fragment = host(new CallRecordFragment());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_call_record_setting));
        // The settings screen is started from the application context.
        assertEquals(AcrSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareNeedsMembership() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        // A login with no features gets the buy-membership tip instead of a share.
        login("frank", "[]");
        CallRecordFragment fragment = host(new CallRecordFragment());
        AlertDialog tip = option(fragment, 0, null);
        assertEquals("只有会员才可以分享录音文件，立即购买会员？", shadowOf(tip).getMessage().toString());

        // With an unexpired CALL_RECORDING feature, sharing opens a chooser. The wrapped send
        // intent streams the file.
        login("frank", "[{\"feature\":\"CALL_RECORDING\",\"expireTime\":\"2099-01-01 00:00:00\"}]");
        option(fragment, 0, null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/13800138000_1.wav"));
    }

    @Test
    public void olderDatabaseKeepsRecordingsAndListsOnUpgrade() {
        // Version 23's schema, as the upgrade steps imply it: no included_numbers, no sync columns.
        SQLiteDatabase old = app.openOrCreateDatabase("acr.db", 0, null);
        // The old database is created under acr.db before the fragment opens it. Setup cleared
        // DBHelper's instance, so the fragment opens this file and upgrades it from version 23.
        old.execSQL("create table selected_contacts(in_out integer not null, number text not null)");
        old.execSQL("create table excluded_numbers(number text not null)");
        old.execSQL("create table acr_recordings(file text not null, note text null, rec_date text not null, size integer not null, duration integer not null, direction integer not null, important boolean not null)");
        old.execSQL("INSERT INTO acr_recordings VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{app.getFilesDir() + "/13800138000_1.wav", "客户", "1000", 0, 5000, 1, 0});
        old.execSQL("INSERT INTO excluded_numbers VALUES (?)", new Object[]{"10010"});
        old.setVersion(23);
        old.close();

        CallRecordFragment fragment = host(new CallRecordFragment());
        // The upgrade keeps the recording and the excluded number, and starts the included list
        // empty.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(Collections.singletonList("10010"), ExcludedNumbersSvc.getInstance().allExcludeNumbers());
        assertTrue(IncludedNumbersSvc.getInstance().allIncludedNumbers().isEmpty());
    }
}
