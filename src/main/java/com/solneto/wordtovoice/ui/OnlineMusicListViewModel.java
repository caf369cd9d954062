/*
 * Each public method queues its work on an AppExecutors pool and reports back through its own
 * LiveData, posting from the worker thread. A download writes the file to a new background-music
 * path and then inserts a MusicBean row tagged with the current user name. findDownloaded reads
 * those rows back and skips any whose file is gone. An unlock goes to the server first, then
 * refreshes the coin balance if it can, then either updates the existing row or downloads the
 * track.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.MusicListVO;
import com.solneto.xbqcore.net.textvoice.MusicVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.UnlockMusicDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.Linq;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One store page: pages of a group's music, downloads into the music store of the user, unlocks.
 */
public class OnlineMusicListViewModel extends BaseViewModel {
    /**
     * Receives downloadMusic's result: success with the saved row, or failure with a message.
     */
    public final MutableLiveData<DataResponse<MusicBean>> downloadLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> importServerMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<MusicBean> loadMusicForChooseLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> unlockMusicForChooseLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicListVO>> musicByGroupLiveData = new MutableLiveData<>();

    private TextVoiceApiService service() {
        return HttpUtils.getService(TextVoiceApiService.class);
    }

    /**
     * pageIndex goes to the server unchanged, and the whole response, success or not, is posted.
     */
    public void loadMusicByGroup(String group, int pageIndex) {
        AppExecutors.runNetworkIO(() -> musicByGroupLiveData.postValue(service().musicList(new BaseDto(), group, pageIndex)));
    }

    public void downloadMusic(Context context, MusicVO musicVO, boolean unlocked) {
        AppExecutors.runNetworkIO(() -> downloadLiveData.postValue(download(musicVO, unlocked)));
    }

    /** Fetches the file and stores it as the user's music; runs on a worker thread. */
    private DataResponse<MusicBean> download(MusicVO musicVO, boolean unlocked) {
        try {
            // The extension comes from the music URL, so the local copy keeps the server file's
            // type.
            File file = PathUtils.newBgmFile(FileUtils.getFileExtension(musicVO.getMusicUrl()));
            // execute() runs the request synchronously, which is why download must only be called
            // from a worker thread.
            Response<ResponseBody> response = service().download(musicVO.getMusicUrl()).execute();
            // A failed HTTP status and a failed disk write both produce the same failure response,
            // and no row is inserted.
            if (!response.isSuccessful() || !HttpUtils.writeResponseBodyToDisk(response.body(), file.getAbsolutePath())) {
                return DataResponse.fail("下载失败");
            }
            MusicBean bean = new MusicBean();
            bean.setUserName(CacheUtils.getUserName());
            bean.setFilePath(file.getAbsolutePath());
            // The server id stored here is what findDownloaded later matches on.
            bean.setServerMusicId(musicVO.getId());
            bean.setTitle(musicVO.getName());
            bean.setDuration(musicVO.getDuration());
            // The size is taken from the written file, not from the server record.
            bean.setSize(file.length());
            bean.setFreeForVip(musicVO.isFreeForVip());
            bean.setUnlocked(unlocked);
            bean.setLocalMusic(false);
            TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().insertAll(bean);
            return DataResponse.success(bean);
        } catch (Exception e) {
            return DataResponse.fail("下载失败." + e.getMessage());
        }
    }

    private MusicBean findDownloaded(long musicId) {
        // Loads the current user's server-music rows and takes the first whose id matches and
        // whose file still exists on disk, so a row whose file was deleted counts as not
        // downloaded.
        return Linq.of(TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().findServerMusic(CacheUtils.getUserName()))
                .first(m -> m.getServerMusicId() == musicId && new File(m.getFilePath()).exists());
    }

    public void loadMusicBean(long musicId) {
        // Runs on the single database thread and posts whatever findDownloaded returns.
        AppExecutors.runDbIO(() -> loadMusicForChooseLiveData.postValue(findDownloaded(musicId)));
    }

    /** Pays the coins on the server, refreshes the balance, then hands back the unlocked music. */
    public void unlockMusic(MusicVO musicVO) {
        AppExecutors.runNetworkIO(() -> {
            // The server unlock runs before anything local changes, so a refused unlock leaves
            // both the row and the cached balance untouched.
            ApiResponse res = service().unlockMusic(new UnlockMusicDto(true, musicVO.getMusicUrl(), musicVO.getId()));
            if (!res.success()) {
                unlockMusicForChooseLiveData.postValue(DataResponse.fail(res.getCode(), res.getMessage()));
                return;
            }
            // The balance refresh is best effort: if it fails, the cached coin count stays old,
            // but the unlock still goes on.
            DataResponse<Integer> coins = HttpUtils.getService(CommonApiService.class).userGoldCoin(new BaseDto());
            if (coins.success()) {
                LoginVO data = CacheUtils.getLoginData();
                data.setGoldCoin(coins.getData());
                CacheUtils.setLoginData(data);
            }
            MusicBean bean = findDownloaded(musicVO.getId());
            // With no usable local copy, the track is downloaded now and saved already unlocked;
            // the download's own success or failure is what gets posted.
            if (bean == null) {
                unlockMusicForChooseLiveData.postValue(download(musicVO, true));
                return;
            }
            // The existing row is updated in place, so its file path and server id stay the same.
            bean.setUnlocked(true);
            TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().updateAll(bean);
            unlockMusicForChooseLiveData.postValue(DataResponse.success(bean));
        });
    }
}
