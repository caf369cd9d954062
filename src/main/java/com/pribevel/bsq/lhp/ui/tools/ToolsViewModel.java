/*
 * Keeps a fixed text in LiveData, set in the constructor, for a screen to observe.
 */
package com.pribevel.bsq.lhp.ui.tools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ToolsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is tools fragment");
    }

    /**
     * Exposed only as LiveData, so observers can read the text but not change it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
