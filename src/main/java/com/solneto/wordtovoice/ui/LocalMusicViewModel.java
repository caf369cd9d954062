/*
 * Scans device audio in an executor task and publishes the list through localMusics, which the
 * local music screen observes.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.utils.contentresolver.MediaStoreUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;

import java.util.List;

public class LocalMusicViewModel extends BaseViewModel {
    MutableLiveData<List<MusicContentInfo>> localMusics = new MutableLiveData<>();

    public MutableLiveData<List<MusicContentInfo>> getLocalMusics() {
        return localMusics;
    }

    public void loadMusic(Context context) {
        AppExecutors.runDbIO(() -> {
            List<MusicContentInfo> musicContentInfoList = MediaStoreUtils.scanMusic(context);
            // postValue hands the list to main-thread observers from inside this task; the context
            // stays referenced until the scan ends.
            getLocalMusics().postValue(musicContentInfoList);
        });
    }
}
