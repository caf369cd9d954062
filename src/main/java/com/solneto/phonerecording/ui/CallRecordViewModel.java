/*
 * Reads, edits and deletes rows of the acr_recordings table through the DBHelper singleton. Every
 * operation runs on AppExecutors.runDbIO, off the calling thread. Results come back only as
 * postValue on the LiveData fields, so observers get them on the main thread. Each loaded row also
 * gets its contact name, looked up from the number taken out of its file path.
 */
package com.solneto.phonerecording.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import com.solneto.phonerecording.core.ACR;
import com.solneto.phonerecording.core.ContactUtils;
import com.solneto.phonerecording.core.db.DBHelper;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Call recordings from acr_recordings, newest first, in pages of PAGE_SIZE. */
public class CallRecordViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 20;
    public final MutableLiveData<RecordedFile> saveRecordFileToDbLiveData = new MutableLiveData<>();
    /**
     * Receives one page per loadMore call.
     */
    public final MutableLiveData<List<RecordedFile>> loadMoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordedFile>> loadNewLiveData = new MutableLiveData<>();
    /**
     * Receives the edited object after updateRecordFile or updatePhoneNumber succeeds.
     */
    public final MutableLiveData<RecordedFile> updateRecordFileLiveData = new MutableLiveData<>();

    /**
     * Fetches the writable database from the DBHelper singleton on every call instead of keeping a
     * reference.
     */
    private SQLiteDatabase db() {
        return DBHelper.getInstance(ACR.getContext()).getWritableDatabase();
    }

    /** The page that starts offset rows below the newest. */
    public void loadMore(int offset) {
        AppExecutors.runDbIO(() -> {
            List<RecordedFile> files = new ArrayList<>();
            // rowid DESC puts the latest inserted row first. With PAGE_SIZE 20, loadMore(0) gives
            // the 20 newest rows and loadMore(20) gives rows 21 to 40.
            try (Cursor c = db().rawQuery("SELECT rowid, file, note, rec_date, duration FROM acr_recordings ORDER BY rowid DESC LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(PAGE_SIZE), String.valueOf(offset)})) {
                while (c.moveToNext()) {
                    String path = c.getString(1);
                    // rec_date holds epoch milliseconds as text and is parsed with Long.parseLong,
                    // which throws on a non-numeric value. Each row also costs one contact lookup.
                    files.add(new RecordedFile(c.getLong(0), path, c.getString(2), new Date(Long.parseLong(c.getString(3))),
                            c.getLong(4), ContactUtils.findName(ACR.getContext(), RecordedFile.phoneOf(path))));
                }
            }
            // Posted even when empty, for example when the offset is past the last row, so an
            // empty list marks the end of the data.
            loadMoreLiveData.postValue(files);
        });
    }

    public void updateRecordFile(RecordedFile file) {
        AppExecutors.runDbIO(() -> {
            ContentValues values = new ContentValues();
            values.put("note", file.getNote());
            // Writes only the note column. Other changes on the object are not stored.
            db().update("acr_recordings", values, "rowid = ?", new String[]{String.valueOf(file.getId())});
            updateRecordFileLiveData.postValue(file);
        });
    }

    /**
     * The number lives in the file name, so the file is renamed to start with the new number;
     * keepName keeps the contact name shown, otherwise it is looked up for the new number.
     */
    public void updatePhoneNumber(RecordedFile file, String phone, boolean keepName) {
        AppExecutors.runDbIO(() -> {
            File old = file.getFile();
            String name = old.getName();
            // The new name is the phone number plus the old name from its first '_' onward. For
            // example, "123_456.wav" with phone "789" becomes "789_456.wav". With no '_', indexOf
            // gives -1, which is clamped to 0, so "abc.wav" becomes "789abc.wav".
            File renamed = new File(old.getParentFile(), phone + name.substring(Math.max(name.indexOf('_'), 0)));
            // If the file exists but cannot be renamed, the task stops before touching the
            // database or posting. If the file does not exist, the row and the object still get
            // the new path.
            if (old.exists() && !old.renameTo(renamed)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("file", renamed.getAbsolutePath());
            db().update("acr_recordings", values, "rowid = ?", new String[]{String.valueOf(file.getId())});
            // The in-memory object is updated only after the database write. keepName reuses the
            // current contact name instead of looking one up for the new number.
            file.setFile(renamed, keepName ? file.getContact().getName() : ContactUtils.findName(ACR.getContext(), phone));
            updateRecordFileLiveData.postValue(file);
        });
    }

    public void removeRecordFile(RecordedFile file) {
        // Deletes only the database row, not the file on disk, and posts nothing.
        AppExecutors.runDbIO(() -> db().delete("acr_recordings", "rowid = ?", new String[]{String.valueOf(file.getId())}));
    }
}
