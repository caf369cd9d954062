/*
 * Holds one LiveData of Bundles and no other state.
 */
package com.solneto.wordtovoice.ui;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.BaseViewModel;

/**
 * Playback progress: "seekBarPosition" (0..1000) and "currentPosition" (ms).
 */
public class TextVoicePlayVoiceViewModel extends BaseViewModel {
    /**
     * Each new Bundle replaces the last, so observers see only the latest progress.
     */
    public final MutableLiveData<Bundle> audioProgressLiveData = new MutableLiveData<>();
}
