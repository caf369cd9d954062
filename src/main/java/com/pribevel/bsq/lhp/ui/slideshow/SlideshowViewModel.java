/*
 * Holds a fixed text in LiveData, set once at construction, for a screen to observe.
 */
package com.pribevel.bsq.lhp.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    /**
     * Returned as read-only LiveData, so only this class can set the value.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
