package com.normedex.sdk.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class BaseFragmentV4 extends Fragment {
    /**
     * Runs on the host activity's UI thread; dropped once the fragment has left its activity.
     */
    public void runOnUiThread(Runnable r) {
        Activity act = getActivity();
        if (act != null) act.runOnUiThread(r);
    }
}
