/*
 * Mixes a chosen background track with the spoken text audio by running a chain of FFmpeg commands
 * in an executor task, and reports the outcome on onMixAudioLiveData. buildCommands must run
 * first, because it fills in the command strings and the flags that decide which optional steps
 * run before the final mix. Those steps are re-encoding, cutting and concatenating the track. Each
 * step runs synchronously, and a non-zero exit code throws, which skips every later step.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.LogUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class MixAudioViewModel extends BaseViewModel {
    public final MutableLiveData<ApiResponse> onMixAudioLiveData = new MutableLiveData<>();

    public void mixAudio(Context context, VoiceMixParam param, String voicePartPath) {
        // The dialog is not cancelable; both the success path and the catch block hide it.
        DialogUtils.showLoading(context, "温馨提示", "正在合成背景音乐，请稍后", false);

        AppExecutors.runDbIO(() -> {
            try {
                param.buildCommands(context, voicePartPath);

                //编码背景音乐
                if (param.isShouldAcodecBgm()) {
                    Log.d("lhp", "exec command:\n" + param.getAcodecBgmCommand());
                    // Each command string is split on spaces with empty pieces dropped, and each
                    // piece becomes one FFmpeg argument.
                    int exitCode = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(param.getAcodecBgmCommand(), " "), null);
                    if (exitCode != 0) throw new Exception("转码背景音乐失败");
                }
                //命令1：截取背景音乐
                if (param.isShouldCutBgm()) {
                    Log.d("lhp", "exec command:\n" + param.getCutBgmCommand());
                    int exitCode = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(param.getCutBgmCommand(), " "), null);
                    if (exitCode != 0) throw new Exception("剪切背景音乐失败");
                }

                //命令2：拼接背景音乐
                if (param.isShouldConcatBgm()) {
                    Log.d("lhp", "exec command:\n" + param.getConcatBgmCommand());
                    int exitCode = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(param.getConcatBgmCommand(), " "), null);
                    if (exitCode != 0) throw new Exception("拼接背景音乐失败");
                }
                //命令3：与文字音频合并
                Log.d("lhp", "exec command:\n" + param.getMixCommand());
                int exitCode = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(param.getMixCommand(), " "), null);
                if (exitCode != 0) throw new Exception("混合背景和文字语音失败");
                onMixAudioLiveData.postValue(ApiResponse.ok());

                DialogUtils.hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e);
                DialogUtils.hideLoading();
                onMixAudioLiveData.postValue(ApiResponse.fail(e.getMessage()));
            }
        });
    }
}
