/*
 * Lists the device's phone contacts and can add a row for an outgoing call to the acr_recordings
 * table. Both jobs run on AppExecutors.runDbIO. The contact list comes back through
 * loadContactLiveData, while saveCallOutRecord posts nothing.
 */
package com.solneto.phonerecording.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.lifecycle.MutableLiveData;

import com.solneto.phonerecording.core.ACR;
import com.solneto.phonerecording.core.CallDirectionEnum;
import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.core.db.DBHelper;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 通讯录
public class ContactBookViewModel extends BaseViewModel {
    /**
     * Gets one list per loadContact call. The list may be empty.
     */
    public final MutableLiveData<List<ContactBean>> loadContactLiveData = new MutableLiveData<>();

    /** The device's contacts with a number, by name. */
    public void loadContact(Context context) {
        // Takes the application context so the background task holds no Activity.
        Context app = context.getApplicationContext();
        AppExecutors.runDbIO(() -> {
            List<ContactBean> beans = new ArrayList<>();
            // Each phone-number row is one bean, so a contact with two numbers appears twice. Rows
            // are sorted by display name.
            try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
                // query may return null. The null check inside the loop condition then ends the
                // loop without a call on the cursor.
                while (c != null && c.moveToNext()) {
                    beans.add(new ContactBean(c.getString(0), c.getString(1)));
                }
            } catch (SecurityException e) {
                // READ_CONTACTS not granted: the list stays empty
            }
            // Posted in every case, so observers also hear about a denied permission, as an empty
            // list.
            loadContactLiveData.postValue(beans);
        });
    }

    /** Stores an outgoing call record of the contact in acr_recordings. */
    public void saveCallOutRecord(ContactBean bean) {
        AppExecutors.runDbIO(() -> {
            // The same timestamp feeds both the file name and rec_date, so the two always agree.
            // rec_date is stored as text that CallRecordViewModel reads back with Long.parseLong.
            long now = System.currentTimeMillis();
            // getExternalFilesDir returns null when external storage is unavailable. The app's
            // internal files folder is used instead.
            File dir = ACR.getContext().getExternalFilesDir("call");
            if (dir == null) {
                dir = ACR.getContext().getFilesDir();
            }
            ContentValues values = new ContentValues();
            // Keeps only digits and the characters + * #. For example, "138 0013-8000" at time
            // 1700 becomes "13800138000_1700.wav". The number before the first '_' is the part
            // updatePhoneNumber rewrites.
            values.put("file", new File(dir, bean.getPhone().replaceAll("[^0-9+*#]", "") + "_" + now + ".wav").getAbsolutePath());
            values.put("rec_date", String.valueOf(now));
            // No audio file is written here, so size and duration are stored as 0.
            values.put("size", 0);
            values.put("duration", 0);
            values.put("direction", CallDirectionEnum.OUTGOING.getDirectionNo());
            values.put("important", false);
            DBHelper.getInstance(ACR.getContext()).getWritableDatabase().insert("acr_recordings", null, values);
        });
    }
}
