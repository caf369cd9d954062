/*
 * Shows the call-recording preferences from R.xml.acr_settings in a fragment that fills the whole
 * activity content.
 */
package com.solneto.phonerecording.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solneto.phonerecording.R;

// 通话录音设置：录音模式与录音范围，由 RecordingDecision 判断
public class AcrSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.acr_settings_title);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once rather than on a later pass of the main
            // loop.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commitNow();
        }
    }

    public static class SettingsFragment extends BasePreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.acr_settings, rootKey);
        }
    }
}
