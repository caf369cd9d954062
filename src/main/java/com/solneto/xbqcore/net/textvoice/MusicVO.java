package com.solneto.xbqcore.net.textvoice;

public class MusicVO {
    private long id;
    private String name;
    private long duration;
    private long fileSize;
    private String mood;
    private String copyright;
    private String musicUrl;
    private boolean freeForVip;

    public long getId() { return id; }
    public String getName() { return name; }
    public long getDuration() { return duration; }
    public long getFileSize() { return fileSize; }
    public String getMood() { return mood; }
    public String getCopyright() { return copyright; }
    public String getMusicUrl() { return musicUrl; }
    public boolean isFreeForVip() { return freeForVip; }
}
