/*
 * Wraps two phone-contact actions: starting a call to a number, and looking up which contact owns
 * a number through the contacts provider's phone-lookup filter.
 */
package com.solneto.phonerecording.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

public class ContactUtils {
    /** Calls the number; without the CALL_PHONE grant the dialer opens with it filled in. */
    public static void callPhone(Context context, String phone) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // The number is URI-encoded so characters such as '#' survive inside the tel: URI.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        // NEW_TASK lets a context that is not an activity start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Display name of the contact holding the number, or null. */
    public static String findName(Context context, String phone) {
        // An empty number would produce a filter URI without a number, so the method returns null
        // early.
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
