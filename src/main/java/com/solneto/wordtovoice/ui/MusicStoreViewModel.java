/*
 * Gathers what the store screen needs in one executor task: the music group names from the server,
 * the ids of tracks the user has unlocked, and which downloaded server tracks still exist as local
 * files. These are combined into a MusicStoreBean and posted on loadMusicLiveData. The store
 * activity observes that value, and each group list fragment reads it back. Only the group request
 * decides success; if it fails, its code and message are posted and nothing else is loaded.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.MusicListVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.utils.CacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicStoreViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<MusicStoreBean>> loadMusicLiveData = new MutableLiveData<>();

    public void loadOnlineMusics() {
        AppExecutors.runDbIO(() -> {
            TextVoiceApiService apiService = HttpUtils.getService(TextVoiceApiService.class);
            //加载背景音乐分组
            DataResponse<List<String>> musicGroups = apiService.musicGroupList(new BaseDto());
            if (musicGroups.success()) {
                MusicStoreBean musicStoreBean = new MusicStoreBean();
                musicStoreBean.setMusicListVO(new MusicListVO().setGroups(musicGroups.getData()));

                //加载已经解锁的音乐ID列表
                DataResponse<List<Long>> unlockedMusicIds = apiService.unlockedMusicList(new BaseDto());
                // A failed unlocked-id request is not treated as an error; the bean simply keeps
                // its default for that field.
                if (unlockedMusicIds.success()) {
                    musicStoreBean.setUnlockedMusicIds(unlockedMusicIds.getData());
                }
                //加载已经下载的音乐path
                List<MusicBean> downloadedServerMusics = TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().findServerMusic(CacheUtils.getUserName());
                //判断该路径文件是否存在
                Map<Long, String> downMusics = new HashMap<>();
                for (MusicBean music : downloadedServerMusics) {
                    // Records whose file no longer exists are left out, so they show as not
                    // downloaded. If two records share a server id and both files exist, the later
                    // one in the list wins the map entry.
                    if (new File(music.getFilePath()).exists())
                        downMusics.put(music.getServerMusicId(), music.getFilePath());
                }
                musicStoreBean.setDownloadMap(downMusics);
                loadMusicLiveData.postValue(DataResponse.success(musicStoreBean));
            } else {
                loadMusicLiveData.postValue(DataResponse.fail(musicGroups.getCode(), musicGroups.getMessage()));
            }
        });
    }
}
