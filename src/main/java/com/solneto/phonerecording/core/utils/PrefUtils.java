/*
 * Writes boolean and string settings to the app's default shared preferences, fetched on each call
 * from the module context, and defines the key names it uses.
 */
package com.solneto.phonerecording.core.utils;

import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

import com.solneto.phonerecording.core.ACR;

/** The module's settings, in the default preferences the settings screen writes. */
public class PrefUtils {
    private static final PrefUtils INSTANCE = new PrefUtils();

    public static PrefUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call rather than cached, so ACR's context must be set before the first
     * write.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ACR.getContext());
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk asynchronously, with no result
        // reported.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static class PrefKeys {
        public static final String HAS_RECORDINGS_DB_EVER_POPULATED = "has_recordings_db_ever_populated";
        public static final String AUTO_CLEAN = "auto_clean";
        public static final String AUTO_CLEAN_DAYS = "auto_clean_days";
    }
}
