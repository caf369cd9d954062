package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.DBHelper;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class CallRecordTest extends AcrTestBase {

    private String column(String name) {
        try (Cursor c = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT " + name + " FROM acr_recordings", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private AlertDialog option(CallRecordFragment fragment, int item, String input) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.ivMore).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.tvTitle)).setText(input);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        drain();
        return dialog;
    }

    @Test
    public void editNumberNoteAndDelete() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        CallRecordFragment fragment = host(new CallRecordFragment());
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerview);
        assertEquals("13800138000", ((TextView) row(rv, 0).findViewById(R.id.fileNameText)).getText().toString());

        option(fragment, 1, "10086");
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
    public void emptyNumberIsNotSaved() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        CallRecordFragment fragment = host(new CallRecordFragment());
        option(fragment, 1, "");
        assertTrue(column("file").endsWith("/13800138000_1.wav"));
    }

    @Test
    public void menuOpensSettings() {
        CallRecordFragment fragment = host(new CallRecordFragment());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_call_record_setting));
        assertEquals(AcrSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareNeedsMembership() {
        insertCallRecord(app.getFilesDir() + "/13800138000_1.wav", null);
        login("frank", "[]");
        CallRecordFragment fragment = host(new CallRecordFragment());
        AlertDialog tip = option(fragment, 0, null);
        assertEquals("只有会员才可以分享录音文件，立即购买会员？", shadowOf(tip).getMessage().toString());

        login("frank", "[{\"feature\":\"CALL_RECORDING\",\"expireTime\":\"2099-01-01 00:00:00\"}]");
        option(fragment, 0, null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/13800138000_1.wav"));
    }
}
