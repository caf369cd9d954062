/*
 * Room database holding the single record_file entity; init builds it on the application context,
 * and instance returns the built object.
 */
package com.solneto.phonerecording.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room store of the recorder module; init runs from AcrModuleInit.onCreate. */
@Database(entities = {RecordFile.class}, version = 1, exportSchema = false)
public abstract class PhoneRecordingDatabase extends RoomDatabase {
    private static PhoneRecordingDatabase instance;

    public static synchronized void init(Context context) {
        // Using the application context keeps the database from holding a reference to an
        // activity.
        instance = Room.databaseBuilder(context.getApplicationContext(), PhoneRecordingDatabase.class, "phone_recording.db").build();
    }

    // Returns null until init has run; a second call to init replaces the instance.
    public static PhoneRecordingDatabase instance() {
        return instance;
    }

    public abstract RecordFileDao recordFileDao();
}
