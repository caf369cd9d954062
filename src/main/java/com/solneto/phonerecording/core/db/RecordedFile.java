/*
 * Holds one recording row with its file, note, date and duration, and builds the contact from the
 * file name. The phone part is cut from the name before the first underscore, both in the
 * constructor and whenever the file is replaced, so the contact follows the current file.
 */
package com.solneto.phonerecording.core.db;

import android.text.TextUtils;

import com.solneto.phonerecording.core.ContactBean;

import java.io.File;
import java.util.Date;

/**
 * A row of acr_recordings. The file name starts with the phone number ("<number>_<time>.wav"),
 * the table has no column of its own for it.
 */
public class RecordedFile {
    private final long id;
    private File file;
    private String note;
    private final Date recordDate;
    private final long duration;
    private ContactBean contact;

    public RecordedFile(long id, String path, String note, Date recordDate, long duration, String contactName) {
        this.id = id;
        this.file = new File(path);
        this.note = note;
        this.recordDate = recordDate;
        this.duration = duration;
        // The name comes from the caller; the number comes from the path.
        this.contact = new ContactBean(contactName, phoneOf(path));
    }

    /** The number at the start of the file name. */
    public static String phoneOf(String path) {
        String name = new File(path).getName();
        int end = name.indexOf('_');
        // For "123_456.wav" the underscore is at index 3, giving "123"; a name with no underscore,
        // or one at index 0, gives an empty string.
        return end > 0 ? name.substring(0, end) : "";
    }

    public long getId() {
        return id;
    }

    public File getFile() {
        return file;
    }

    /**
     * The contact name is passed along because the contact is rebuilt from the new path.
     */
    public void setFile(File file, String contactName) {
        this.file = file;
        this.contact = new ContactBean(contactName, phoneOf(file.getPath()));
    }

    public ContactBean getContact() {
        return contact;
    }

    public boolean hasNote() {
        return !TextUtils.isEmpty(note);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public long getDuration() {
        return duration;
    }
}
