/*
 * Drives the text-to-voice edit screen: it submits a synthesis job, polls a pending job until the
 * server reports a final status, downloads the resulting audio to a temp file, and saves a task
 * row to the local database. Each call shows a blocking loading dialog on the caller's context,
 * does its work on a background executor, hides the dialog when the work ends, and reports through
 * one of three LiveData fields that the screen observes. downloadTaskFileData is shared by
 * pollingAndDownload and downloadVoiceTaskFile, so an observer cannot tell which call produced a
 * given result.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.constants.TaskStatusEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.NewTextVoiceDto;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskDto;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskVO;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextVoiceEditContentViewModel extends MixAudioViewModel {
    /**
     * Receives the server's reply to newtask, whether it succeeded or failed, posted from a
     * background thread.
     */
    public final MutableLiveData<DataResponse<TextVoiceTaskVO>> newTaskLiveData = new MutableLiveData<>();

    /**
     * Carries the local path of a downloaded file on success, or a failure message; both download
     * methods post here.
     */
    public final MutableLiveData<DataResponse<String>> downloadTaskFileData = new MutableLiveData<>();

    /**
     * Posting the current time in milliseconds marks each completed insert with a fresh value, so
     * the observer is notified after every save.
     */
    public final MutableLiveData<Long> saveTaskLiveData = new MutableLiveData<>();

    /**
     * 创建转语音任务
     *
     * @param context
     * @param body
     */
    public void newTextVoiceTask(Context context, NewTextVoiceDto body) {
        DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
        // newtask returns the DataResponse directly, so it is a blocking call and must run off the
        // main thread.
        AppExecutors.runDbIO(() -> {
            DataResponse<TextVoiceTaskVO> res = HttpUtils.getService(TextVoiceApiService.class)
                    .newtask(body);
            DialogUtils.hideLoading();
            // postValue is required here because this runs on an executor thread, and
            // LiveData.setValue may only be called on the main thread.
            newTaskLiveData.postValue(res);
        });
    }

    /**
     * pendings中，轮训等待结果，完成后下载
     *
     * @param context
     * @param task
     */
    public void pollingAndDownload(Context context, TextVoiceTask task) {
        DialogUtils.showLoading(context, "提示", "正在合成语音，请稍候...", false);
        // The whole polling loop runs on the network executor and blocks that thread until a final
        // status arrives or a status request fails.
        AppExecutors.runNetworkIO(() -> {
            TextVoiceTaskDto body = new TextVoiceTaskDto(task.getServerTaskId());
            TextVoiceApiService service = HttpUtils.getService(TextVoiceApiService.class);
            //轮训等待任务完成
            while (true) {
                try {
                    // The 3-second wait comes before every request, including the first, so even a
                    // task that is already finished takes at least 3 s. An interrupt is only
                    // logged, and polling goes on.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // taskdetail is synchronous and returns the parsed response; only the task id in
                // body is sent.
                DataResponse<TextVoiceTaskVO> taskRes = service.taskdetail(body);
                if (taskRes.success()) {
                    TextVoiceTaskVO taskVo = taskRes.getData();
                    // A null status is handled like PENDING, so the loop keeps polling, with no
                    // cap on the number of attempts.
                    if (taskVo.getTaskStatus() != null && taskVo.getTaskStatus() != TaskStatusEnum.PENDING) {
                        //成功则下载文件，失败拉倒
                        if (taskVo.getTaskStatus() == TaskStatusEnum.SUCCESS) {
                            // The voice temp file keeps the extension of the server's file path.
                            // The mixed-with-music path is created here as .mp3 and is only
                            // recorded on the task, not written.
                            String voicePath = PathUtils.newTempFile(context, FileUtils.getFileExtension(taskVo.getFilePath())).getAbsolutePath();
                            String voiceWithMusicPath = PathUtils.newTempFile(context, ".mp3").getAbsolutePath();

                            //  下载文件
                            TextVoiceApiService downloadservice = HttpUtils.getService(TextVoiceApiService.class);
                            // enqueue makes the download asynchronous, so the loop breaks right
                            // after this and the callbacks run later. That is why the dialog is
                            // hidden in the callbacks and not on this path.
                            Call<ResponseBody> call = downloadservice.taskfile(new TextVoiceTaskDto(body.id));
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // The dialog is hidden before the body is written, so the disk
                                    // write happens with no loading indicator showing.
                                    DialogUtils.hideLoading();
                                    if (response.isSuccessful()) {
                                        //下载成功
                                        boolean writeToFile = HttpUtils.writeResponseBodyToDisk(response.body(), voicePath);
                                        if (writeToFile) {
                                            // The old local files are deleted and the task's paths
                                            // replaced only once the new file is on disk, so a
                                            // failed download keeps the previous voice.
                                            FileUtils.deleteFile(task.getFilePath());
                                            FileUtils.deleteFile(task.getVoiceWithMusicFilePath());
                                            // Only the in-memory task is updated; the new paths
                                            // reach the database only if the caller then passes
                                            // this task to saveVoiceTask.
                                            task.setFilePath(voicePath);
                                            task.setVoiceWithMusicFilePath(voiceWithMusicPath);
                                            downloadTaskFileData.postValue(DataResponse.success(voicePath));
                                        } else {
                                            downloadTaskFileData.postValue(DataResponse.fail("下载文件失败"));
                                        }
                                    } else {
                                        //下载失败
                                        downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。"));
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    DialogUtils.hideLoading();
                                    //下载失败
                                    downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。" + t.getMessage()));
                                }
                            });
                        } else {
                            // Any final status other than SUCCESS lands here and is reported as a
                            // conversion failure, without any download.
                            DialogUtils.hideLoading();
                            //转换失败
                            downloadTaskFileData.postValue(DataResponse.fail("转换失败，请重试"));
                        }
                        // Leaves the loop on a final status, after the success or failure
                        // path has run, or below when the server reports a failure.
                        break;
                    }
                } else {
                    // A failed status request stops polling at once instead of retrying, and the
                    // server's message is passed to the observer.
                    DialogUtils.hideLoading();
                    downloadTaskFileData.postValue(DataResponse.fail(taskRes.getMessage()));
                    break;
                }
            }
        });
    }



    /**
     * 根据服务器任务id下载文件
     * @param context
     * @param taskServerId
     * @param saveFilePath
     */
    public void downloadVoiceTaskFile(Context context, long taskServerId,String saveFilePath) {

        DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
        // The executor thread only builds and enqueues the call; the download itself and the
        // callbacks run on Retrofit's threads.
        AppExecutors.runNetworkIO(() -> {
            TextVoiceApiService downloadservice = HttpUtils.getService(TextVoiceApiService.class);
            Call<ResponseBody> call = downloadservice.taskfile(new TextVoiceTaskDto(taskServerId));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    DialogUtils.hideLoading();
                    if (response.isSuccessful()) {
                        //下载成功
                        boolean writeToFile = HttpUtils.writeResponseBodyToDisk(response.body(), saveFilePath);
                        if (writeToFile) {
                            // On success the observer receives the same path the caller passed in.
                            downloadTaskFileData.postValue(DataResponse.success(saveFilePath));
                        } else {
                            downloadTaskFileData.postValue(DataResponse.fail("下载文件失败"));
                        }
                    } else {
                        //下载失败
                        downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。"));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DialogUtils.hideLoading();
                    //下载失败
                    downloadTaskFileData.postValue(DataResponse.fail("下载文件失败。" + t.getMessage()));
                }
            });
        });


    }

    /**
     * 保存任务到本地数据库
     *
     * @param context
     * @param task
     */
    public void saveVoiceTask(Context context, TextVoiceTask task) {
        // A null task is ignored: no dialog is shown and saveTaskLiveData is not posted.
        if (task != null) {
            DialogUtils.showLoading(context, "温馨提示", "正在合成语音，请稍候...", false);
            AppExecutors.runDbIO(() -> {
                //插入新数据
                TextVoiceModuleInit.getTextVoiceDatabase().taskDao().insertAll(task);
                DialogUtils.hideLoading();
                //通知数据有更新
                saveTaskLiveData.postValue(System.currentTimeMillis());
            });
        }

    }
}
