package com.solneto.phonerecording.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.solneto.phonerecording.R;
import com.solneto.xbqcore.utils.LogUtils;

/**
 * Base for settings screens: preference changes and clicks go to overridable hooks that only log
 * by default.
 */
public class BasePreferenceFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener {
    /**
     * Kept in a field because SharedPreferences holds listeners weakly; a listener created inline
     * at registration could be garbage-collected and stop firing.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
                    LogUtils.d("BasePreferenceFragment", "onSharedPreferenceChanged KEY: " + key + " changed");
                    BasePreferenceFragment.this.processSharedPreferenceChange(key);
                }
            };

    /**
     * onCreatePreferences here sets no screen, so subclasses must set one or getPreferenceScreen()
     * returns null.
     */
    public void unRegisterListener() {
        // unregister
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void registerListener() {
        // register
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * start listening to SharedPreferences.OnSharedPreferenceChangeListener here, must have a PreferenceScreen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Listening only between onStart and onStop, so changes made while the fragment is stopped
        // are not seen.
        this.registerListener();
    }

    /**
     * stop listening to SharedPreferences.OnSharedPreferenceChangeListener here, must have a PreferenceScreen.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.unRegisterListener();
    }

    /**
     * Called when a shared preference changes; logs the key by default.
     *
     * @param key the changed preference key
     */
    public void processSharedPreferenceChange(final String key) {
        LogUtils.d("BasePreferenceFragment", "processSharedPreferenceChange KEY: " + key + " changed");
    }

    /**
     * Handles a preference click; logs it by default.
     *
     * @param preference the one clicked
     * @return true
     */
    public boolean processClick(final Preference preference) {
        LogUtils.d("BasePreferenceFragment", "processClick Preference: " + preference.getTitle() + " clicked");
        return true;
    }

    /**
     * Starts the activity with a fade transition, only while attached to an activity.
     *
     * @param intent what intent to launch
     */
    @Override
    public void startActivity(final Intent intent) {
        // Launches are dropped while detached; overridePendingTransition must follow startActivity
        // to replace the default animation.
        if (getActivity() != null) {
            super.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.cloud2_fade_in, R.anim.cloud2_fade_out);
        }
    }

    /**
     * Logs the click and delegates to processClick.
     *
     * @param preference the clicked preference
     * @return the result of processClick
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        LogUtils.d("BasePreferenceFragment", "onPreferenceClick Preference: " + preference.getTitle() + " clicked");
        return processClick(preference);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
    }
}
