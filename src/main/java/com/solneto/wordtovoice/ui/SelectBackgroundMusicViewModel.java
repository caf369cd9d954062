/*
 * Backs a background music picker: it loads, adds, deletes and unlocks the current user's stored
 * tracks, and imports local audio files, converting any that are not MP3 with FFmpeg. Each
 * operation runs on a background executor and reports its result by calling postValue on one of
 * four LiveData fields, so observers get it on the main thread. loadMusic adds the default tracks
 * if none is found before it reads the list. addLocalMusic grows the list that loadMusic posted.
 * codecMp3 posts the audio info with its url changed to the new MP3 file.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.MusicBeanDao;
import com.solneto.wordtovoice.util.BgmUtils;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.UnlockMusicDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐列表页ViewModel
 */
public class SelectBackgroundMusicViewModel extends BaseViewModel {
    /**
     * Holds the whole track list for the user; addLocalMusic reads this value back and posts a
     * longer copy of it.
     */
    public final MutableLiveData<List<MusicBean>> loadMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> deleteMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> unlockMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicContentInfo>> codecMp3LiveData = new MutableLiveData<>();

    public void loadMusic(Context context) {
        AppExecutors.runDbIO(() -> {
            MusicBeanDao musicBeanDao = TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao();
            // Checked on every load, so the default tracks are inserted again on any later load
            // that finds none for this user, and they are always present before the list is read.
            if (musicBeanDao.findDefaultBgm(CacheUtils.getUserName()) == null) {
                musicBeanDao.insertAll(BgmUtils.getDefaultBgmMusic(context));
            }
            List<MusicBean> musicBeanList = musicBeanDao.findByUserName(CacheUtils.getUserName());
            loadMusicLiveData.postValue(musicBeanList);
        });
    }

    public void addLocalMusic(MusicContentInfo newBgm) {
        MusicBean musicBean = new MusicBean();
        musicBean.setTitle(newBgm.getTitle());
        musicBean.setAlbum(newBgm.getAlbum());
        musicBean.setDuration(newBgm.getDuration());
        musicBean.setSinger(newBgm.getSinger());
        musicBean.setSize(newBgm.getSize());
        musicBean.setFilePath(newBgm.getUrl());
        musicBean.setUserName(CacheUtils.getLoginData().getUserName());
        // A new local track starts locked and is not free for VIP users; unlockMusic later sends
        // its file path, flagged as not being a server track.
        musicBean.setUnlocked(false);
        musicBean.setLocalMusic(true);
        musicBean.setFreeForVip(false);
        AppExecutors.runDbIO(() -> {
            TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().insertAll(musicBean);
            // The list the screen shows is copied, never changed off the main thread. Before the
            // list from loadMusic has arrived, the stored list, which holds the new track, is posted.
            List<MusicBean> shown = loadMusicLiveData.getValue();
            List<MusicBean> dataList = new ArrayList<>(shown == null
                    ? TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().findByUserName(CacheUtils.getUserName()) : shown);
            if (shown != null) {
                dataList.add(musicBean);
            }
            loadMusicLiveData.postValue(dataList);
        });
    }

    public void deleteMusic(MusicBean deleteMusicBean) {
        AppExecutors.runDbIO(() -> {
            // Only the database row is removed; loadMusicLiveData is not changed, so observers
            // drop the posted bean from their own list.
            TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().delete(deleteMusicBean);
            deleteMusicLiveData.postValue(DataResponse.success(deleteMusicBean));
        });
    }

    public void unlockMusic(MusicBean unlockMusicBean) {
        AppExecutors.runDbIO(() -> {
            // The first DTO argument is true for server tracks and false for local ones; both the
            // file path and the server id are sent.
            ApiResponse apiResponse = HttpUtils.getService(TextVoiceApiService.class).unlockMusic(new UnlockMusicDto(!unlockMusicBean.isLocalMusic(), unlockMusicBean.getFilePath(), unlockMusicBean.getServerMusicId()));
            if (apiResponse.success()) {
                // The unlocked flag is set and saved only after the server reports success.
                unlockMusicBean.setUnlocked(true);
                TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().updateAll(unlockMusicBean);
                // Refreshes the cached coin balance after an unlock. If this call fails, the
                // unlock still counts as a success and the cached login data is left as it was.
                DataResponse<Integer> unUseNumber = HttpUtils.getService(CommonApiService.class).userGoldCoin(new BaseDto());
                if (unUseNumber.success()) {
                    LoginVO data = CacheUtils.getLoginData();
                    data.setGoldCoin(unUseNumber.getData());
                    CacheUtils.setLoginData(data);
                }
                unlockMusicLiveData.postValue(DataResponse.success(unlockMusicBean));
            } else {
                // On failure the bean is left locked and the server's code and message are passed
                // on unchanged.
                unlockMusicLiveData.postValue(DataResponse.fail(apiResponse.getCode(), apiResponse.getMessage()));
            }
        });
    }

    /**
     * 导入本地音频，非mp3格式的音频转换为mp3格式
     *
     * @param context 上下文
     * @param newBgm  音频信息
     */
    public void codecMp3(Context context, MusicContentInfo newBgm) {
        // 判断是否已经是mp3
        boolean isMp3 = newBgm.getUrl().toLowerCase().endsWith(".mp3");
        // 显示加载框
        DialogUtils.showLoading(context, "提示", isMp3 ? "正在导入本地音频，请稍候..." : "正在导入本地音频，需要将音频转为MP3格式，会花点时间，请耐心等候...", false);
        // The loading dialog shown above is hidden on every path before a result is posted.
        // Because of toLowerCase, "a.MP3" is copied as it is, while "a.m4a" goes through FFmpeg.
        AppExecutors.runNetworkIO(() -> {
            // Both branches write to this new file, which always has an .mp3 extension, so the
            // imported track never points at the user's source file.
            String outputFile = PathUtils.newBgmFile(".mp3").getAbsolutePath();
            if (isMp3) {
                try {
                    FileUtils.copyFile(newBgm.getUrl(), outputFile);
                    // The url is changed only after the copy succeeds; if the copy fails, newBgm
                    // keeps its source path.
                    newBgm.setUrl(outputFile);
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.success(newBgm));
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.fail("导入失败"));
                }
            } else {
                try {
                    RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
                    cmdList.append("-i");//-i后面紧接着输入文件
                    cmdList.append(newBgm.getUrl());//输入文件路径
                    // -vn drops any video stream, and libmp3lame encodes the audio as MP3 into the
                    // output path appended last.
                    cmdList.append("-vn");
                    cmdList.append("-acodec");
                    cmdList.append("libmp3lame");
                    cmdList.append(outputFile);//输出文件
                    LogUtils.d(Linq.of(cmdList.build()).stringJoin(" ", c -> c));
                    // A result of 0 means FFmpeg succeeded. Any other code, or any exception
                    // below, posts the same failure message and leaves the url as it was.
                    int result = RxFFmpegInvoke.getInstance().runCommand(cmdList.build(), null);
                    DialogUtils.hideLoading();
                    if (result == 0) {
                        newBgm.setUrl(outputFile);
                        codecMp3LiveData.postValue(DataResponse.success(newBgm));
                    } else {
                        codecMp3LiveData.postValue(DataResponse.fail("转换mp3失败"));
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex);
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.fail("转换mp3失败"));
                }
            }
        });
    }

}
