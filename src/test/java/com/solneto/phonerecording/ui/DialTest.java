/*
 * Robolectric tests of the dial screen. Digits typed on the pad build the number for an
 * ACTION_CALL intent, and an empty number is refused with a toast. Calling from the contact list
 * both dials and stores a row in acr_recordings. A stub contacts provider registered under
 * ContactsContract.AUTHORITY supplies that list.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DialTest extends AcrTestBase {

    /**
     * Stub contacts provider: every query returns a MatrixCursor with the caller's projection, and
     * only phone-data URIs get a row, holding one name and one number. That row has two values, so
     * the projection must have exactly two columns or MatrixCursor.addRow throws. Inserts, updates
     * and deletes change nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                c.addRow(new Object[]{"张三", "13900000000"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void dialPadBuildsNumberAndCalls() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        View root = Robolectric.buildActivity(DialActivity.class).setup().get().findViewById(R.id.fragmentContainer);
        // The keys 1, 3, 8 and 5 are pressed, then delete removes the 5, then 0 is pressed. The
        // number becomes 1380, which is checked in the tel: URI below.
        for (int id : new int[]{R.id.tvNumber1, R.id.tvNumber3, R.id.tvNumber8, R.id.tvNumber5, R.id.llDeleteNumber, R.id.tvNumber0}) {
            click(root, id);
        }
        click(root, R.id.llCall);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1380", call.getDataString());
    }

    @Test
    public void emptyNumberAsksForOne() {
        View root = Robolectric.buildActivity(DialActivity.class).setup().get().findViewById(R.id.fragmentContainer);
        click(root, R.id.llCall);
        // With no digits entered, no activity may be started.
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contactCallSavesOutgoingRecord() {
        // Registers the stub provider before the activity is built, so the contact list reads from
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        // Selects navigation index 1, the page whose list shows the stub contact and its call
        // button.
        activity.navigationController.setSelect(1);
        drain();
        RecyclerView rv = activity.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerview);
        row(rv, 0).findViewById(R.id.ivCall).performClick();
        drain();
        assertEquals("tel:13900000000", shadowOf(app).getNextStartedActivity().getDataString());
        // The stored recording path must contain the dialed number followed by an underscore, and
        // the direction column must hold 2.
        try (Cursor c = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT file, direction FROM acr_recordings", null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).contains("/13900000000_"));
            assertEquals(2, c.getInt(1));
        }
    }
}
