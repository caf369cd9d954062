/*
 * Saves a finished task and inherits audio mixing from MixAudioViewModel. On the database
 * executor, saveVoice copies the task's mixed and raw voice files to new package paths, points the
 * task at the copies, and inserts it. It then reports the outcome through saveTaskLiveData.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class AddBackgroundMusicViewModel extends MixAudioViewModel {

    /**
     * Written with postValue from the executor thread; the activity finishes on success.
     */
    public final MutableLiveData<ApiResponse> saveTaskLiveData = new MutableLiveData<>();

    public void saveVoice(TextVoiceTask task) {
        AppExecutors.runDbIO(() -> {
            File packageBgFile = PathUtils.newPackageVoiceWithBgmFile(".mp3");
            File packageVoiceFile = PathUtils.newPackageVoiceFile(".mp3");
            // The old paths are kept so the source files can be deleted once the task refers to
            // the copies.
            final String oldVoiceFile = task.getFilePath();
            final String oldBgMusicVoiceFile = task.getVoiceWithMusicFilePath();
            try {
                // Both copies finish before either setter runs, so an IOException from either copy
                // leaves the task's paths unchanged and posts a failure.
                FileUtils.copyFile(task.getVoiceWithMusicFilePath(), packageBgFile.getAbsolutePath());
                FileUtils.copyFile(task.getFilePath(), packageVoiceFile.getAbsolutePath());
                task.setVoiceWithMusicFilePath(packageBgFile.getAbsolutePath());
                task.setFilePath(packageVoiceFile.getAbsolutePath());
                TextVoiceModuleInit.getTextVoiceDatabase().taskDao()
                        .insertAll(task);
                saveTaskLiveData.postValue(ApiResponse.ok());
                // The old files are deleted only after the insert and the success post.
                FileUtils.deleteFile(oldVoiceFile);
                FileUtils.deleteFile(oldBgMusicVoiceFile);
            } catch (IOException e) {
                e.printStackTrace();
                saveTaskLiveData.postValue(ApiResponse.fail(e.getMessage()));
            }
        });

    }
}
