/*
 * Holds the sample task list that the example list fragment parses from its assets file, posts
 * here and observes.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.xbqcore.base.BaseViewModel;

import java.util.List;

public class TextVoiceExampleListViewModel extends BaseViewModel {
    public final MutableLiveData<List<TextVoiceTask>> exampleList = new MutableLiveData<>();
}
