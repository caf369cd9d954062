/*
 * Holds one media-store audio entry as plain fields with getters and setters. It is Serializable,
 * so it can travel in intent extras or bundles.
 */
package com.solneto.xbqcore.utils.contentresolver;

import java.io.Serializable;

/** One audio file of the media store. */
public class MusicContentInfo implements Serializable {
    private String title;
    private String singer;
    private String album;
    private long size;
    /**
     * As an int of milliseconds, the duration holds at most 2147483647 ms, which is about 24.8
     * days.
     */
    private int duration;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSinger() { return singer; }
    public void setSinger(String singer) { this.singer = singer; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /** In milliseconds. */
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
