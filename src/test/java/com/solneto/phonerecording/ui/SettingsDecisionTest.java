/*
 * Tests how values chosen on the settings screen decide whether an outgoing call is recorded. The
 * decide helper stores a list value through its preference, then passes the stored mode and
 * filter, which default to Auto and All, to RecordingDecision.shouldRecord, alongside rows in
 * selected_contacts or excluded_numbers.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.solneto.phonerecording.core.CallDirectionEnum;
import com.solneto.phonerecording.core.RecordingDecision;
import com.solneto.phonerecording.core.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsDecisionTest extends AcrTestBase {

    /** Chooses a value on the settings screen as a user would, then decides a call with the stored settings. */
    private boolean decide(String key, String value, String number) {
        AcrSettingsActivity activity = Robolectric.buildActivity(AcrSettingsActivity.class).setup().get();
        AcrSettingsActivity.SettingsFragment fragment = (AcrSettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference preference = fragment.findPreference(key);
        // A preference stores a value only when its change listener accepts it, so the value is
        // set only after callChangeListener returns true, as it would be for a tap. Stored values
        // last across decide calls within one test.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        return RecordingDecision.shouldRecord(prefs.getString("call_recording_mode", "Auto"),
                prefs.getString("call_recording_filter", "All"), number, CallDirectionEnum.OUTGOING);
    }

    @Test
    public void selectedContactsFilterRecordsOnlyThem() {
        DBHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO selected_contacts(in_out, number) VALUES (?, ?)",
                new Object[]{CallDirectionEnum.OUTGOING.getDirectionNo(), "13800138000"});
        // The number stored for the outgoing direction must be recorded, and any other number must
        // not be.
        assertTrue(decide("call_recording_filter", "SelectedContacts", "13800138000"));
        assertFalse(decide("call_recording_filter", "SelectedContacts", "10086"));
    }

    @Test
    public void disabledFilterAndExcludeListStopRecordingUnlessManual() {
        // The Disabled filter records nothing. The filter is then set back to All, so only the
        // excluded entry can refuse. That entry has a label and a space before its digits, yet
        // 10010 must still count as excluded. Manual mode with the same number returns true.
        assertFalse(decide("call_recording_filter", "Disabled", "10086"));
        DBHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO excluded_numbers(number) VALUES (?)", new Object[]{"(工作) 10010"});
        assertFalse(decide("call_recording_filter", "All", "10010"));
        assertTrue(decide("call_recording_mode", "Manual", "10010"));
    }
}
