/*
 * loadMyTasks, removeTask and updateTask all run on the single database executor, so a delete or
 * update queued before a load finishes before that load reads the table.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;

import java.util.List;

/**
 * The current user's saved works, newest first.
 */
public class TextVoiceMyListViewModel extends BaseViewModel {
    public final MutableLiveData<List<TextVoiceTask>> myVoiceList = new MutableLiveData<>();

    public void loadMyTasks() {
        AppExecutors.runDbIO(() -> myVoiceList.postValue(
                TextVoiceModuleInit.getTextVoiceDatabase().taskDao().findByUserName(CacheUtils.getUserName())));
    }

    /** Removes the work and its two audio files. */
    public void removeTask(TextVoiceTask task) {
        AppExecutors.runDbIO(() -> {
            // The row is deleted first, then both audio files, with paths taken from the task
            // passed in; loadMyTasks is not re-run here.
            TextVoiceModuleInit.getTextVoiceDatabase().taskDao().delete(task);
            FileUtils.deleteFile(task.getFilePath());
            FileUtils.deleteFile(task.getVoiceWithMusicFilePath());
        });
    }

    public void updateTask(TextVoiceTask task) {
        // The task must already exist as a row; this updates it and posts nothing.
        AppExecutors.runDbIO(() -> TextVoiceModuleInit.getTextVoiceDatabase().taskDao().updateAll(task));
    }
}
