/*
 * Owns the SQLite file acr.db at schema version 32. A fresh install gets four tables from
 * onCreate, while an existing file is migrated one version at a time by onUpgrade. getInstance
 * hands out one shared helper built on the application context. Version 23 is the oldest schema
 * migrated in place. Anything older, and any step without a branch, is dropped and rebuilt, and
 * three preferences tied to the stored data are reset.
 */
package com.solneto.phonerecording.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.xbqcore.utils.LogUtils;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * Holds the one shared helper; getInstance creates it lazily, and nothing shown here clears
     * it.
     */
    public static DBHelper _instance;

    public DBHelper(Context context) {
        // When a database is first opened, SQLiteOpenHelper compares 32 with the version stored in
        // acr.db and calls onCreate or onUpgrade to match. Raising this number requires a new
        // one-step branch in onUpgrade.
        super(context, "acr.db", null, 32);
    }

    /**
     * The class lock keeps two threads from building separate helpers, and the application context
     * keeps the helper from holding on to an activity.
     */
    public static DBHelper getInstance(Context ctx) {

        // Use the application context.
        synchronized (DBHelper.class) {
            if (_instance == null) {
                _instance = new DBHelper(ctx.getApplicationContext());
            }
        }
        return _instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Builds the four tables for a fresh install; this method is also called at the end of the
        // drop-and-rebuild path in onUpgrade.
        sqLiteDatabase.execSQL(
                "create table selected_contacts(in_out integer not null, number text not null);"
        );
        sqLiteDatabase.execSQL("create table excluded_numbers(number text not null);");
        sqLiteDatabase.execSQL("create table included_numbers(number text not null);");

        sqLiteDatabase.execSQL("create table acr_recordings(file text not null, note text null, rec_date text not null, size integer not null, duration integer not null, direction integer not null, important boolean not null)");
        LogUtils.d("Database", "Created new Database.");
    }

    /**
     * A step with no matching branch, such as 32 to 33, falls to the final else and wipes every
     * table, so each new schema version needs its own branch here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
        // Each branch below takes one version step, so a jump of several runs them in turn.
        if (oldVer >= 23 && newVer - oldVer > 1) {
            // Each recursive call gets a one-step pair that matches a single branch. For example,
            // 25 to 32 makes seven calls, 25→26 through 31→32, applied in order. Versions below 23
            // skip this loop even for multi-step jumps.
            for (int v = oldVer; v < newVer; v++) {
                onUpgrade(sqLiteDatabase, v, v + 1);
            }
        } else if (oldVer == 23 && newVer == 24) {
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN gdrive_sync_status integer null");
        } else if (oldVer == 24 && newVer == 25) {
            // included_numbers first appears at version 25, so databases older than that gain it
            // here, while onCreate makes it directly for fresh installs.
            sqLiteDatabase.execSQL("create table included_numbers(number text not null);");
        } else if (oldVer == 25 && newVer == 26) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 26 added WebDav Sync");
            // From here on, each step adds a pair of nullable integer columns to acr_recordings,
            // so ALTER TABLE can add them to tables that already hold rows.
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN webdav_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN webdav_tries integer null");
        } else if (oldVer == 26 && newVer == 27) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 26 added ONEDRIVE Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN onedrive_sync_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN onedrive_tries integer null");
        } else if (oldVer == 27 && newVer == 28) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 26 added ONEDRIVE Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN dropbox_tries integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN googledrive_tries integer null");

        } else if (oldVer == 28 && newVer == 29) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 29 added FTP Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN ftp_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN ftp_tries integer null");
        } else if (oldVer == 29 && newVer == 30) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 30 added GMAIL OAUTH Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN gmail_oauth_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN gmail_oauth_tries integer null");
        } else if (oldVer == 30 && newVer == 31) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 31 added SPRECORD Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN sprecord_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN sprecord_tries integer null");
        } else if (oldVer == 31 && newVer == 32) {
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            LogUtils.d("Database", "DB Version 32 added WEBHOOK Sync");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN webhook_status integer null");
            sqLiteDatabase.execSQL("ALTER TABLE acr_recordings ADD COLUMN webhook_tries integer null");
        } else {
            // Versions before 23 have no steps: drops all four tables and rebuilds them through
            // onCreate, which erases every stored recording entry and number list.
            LogUtils.d("Database", "Upgrading database from version " + oldVer + " to " + newVer);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS selected_contacts");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS excluded_numbers");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS included_numbers");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS acr_recordings");
            // Reset the preference values tied to the database contents
            PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.HAS_RECORDINGS_DB_EVER_POPULATED, false);
            PrefUtils.getInstance().putBoolean(PrefUtils.PrefKeys.AUTO_CLEAN, false);
            PrefUtils.getInstance().putString(PrefUtils.PrefKeys.AUTO_CLEAN_DAYS, "X");
            // Recreates the tables just dropped, so callers see the same empty schema as a fresh
            // install.
            onCreate(sqLiteDatabase);
        }
    }
}
