package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.net.textvoice.MusicListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the store pages share: the groups, the user's unlocked music ids (empty until loaded) and
 * the local paths of downloaded music by server id.
 */
public class MusicStoreBean {
    private MusicListVO musicListVO;
    private List<Long> unlockedMusicIds = new ArrayList<>();
    private Map<Long, String> downloadMap = new HashMap<>();

    public MusicListVO getMusicListVO() { return musicListVO; }
    public void setMusicListVO(MusicListVO musicListVO) { this.musicListVO = musicListVO; }
    public List<Long> getUnlockedMusicIds() { return unlockedMusicIds; }
    public void setUnlockedMusicIds(List<Long> ids) { this.unlockedMusicIds = ids; }
    public Map<Long, String> getDownloadMap() { return downloadMap; }
    public void setDownloadMap(Map<Long, String> downloadMap) { this.downloadMap = downloadMap; }
}
