/*
 * Provides the bundled background track. It copies a raw resource into the background-music cache
 * folder once, then wraps that file in a MusicBean with its size and audio metadata.
 * getDefaultBgmMusic drives this, calling the copy only when the file is absent.
 */
package com.solneto.wordtovoice.util;

import android.content.Context;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.utils.AudioInfo;
import com.solneto.xbqcore.utils.AudioUtils;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.pribevel.textvoice.R;

import java.io.File;
import java.io.IOException;

public class BgmUtils {

    /**
     * Copies only when the target is missing, so an existing file is never overwritten. On
     * IOException the trace is printed and the same File is still returned, even though nothing
     * was written.
     */
    public static File copyDefaultBgm(Context context) {
        File newFile = new File(PathUtils.getBgmDir(), "default_bgm.mp3");
        if (!newFile.exists()) {
            try {
                FileUtils.copyStream(context.getResources().openRawResource(R.raw.default_bgm), newFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    public static File getDefaultBgm() {
        return new File(PathUtils.getBgmDir(), "default_bgm.mp3");
    }

    public static MusicBean getDefaultBgmMusic(Context context) {
        File defaultBgm = getDefaultBgm();
        if (!defaultBgm.exists()) {
            copyDefaultBgm(context);
        }
        MusicBean musicBean = new MusicBean();
        musicBean.setUserName(CacheUtils.getUserName());
        musicBean.setUnlocked(true);
        musicBean.setFilePath(defaultBgm.getAbsolutePath());
        // defaultBgm names the same path the copy wrote to, so the length and metadata read here
        // reflect the copied file.
        AudioInfo audioInfo = AudioUtils.getAudioInfo(defaultBgm.getAbsolutePath());
        musicBean.setSize(defaultBgm.length());
        musicBean.setSinger(audioInfo.getArtist());
        musicBean.setDuration(audioInfo.getDuration());
        musicBean.setAlbum(audioInfo.getAlbum());
        musicBean.setTitle("免费音乐");
        musicBean.setLocalMusic(true);
        return musicBean;
    }
}
