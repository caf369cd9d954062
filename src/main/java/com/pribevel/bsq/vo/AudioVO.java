/*
 * Serializable holder for one clip. Gson fills it from the audio list response. Setters for url,
 * name, album id and album name, sort order and id let a clip be built or changed locally, while
 * audio_id and decode_version can only be read.
 */
package com.pribevel.bsq.vo;

import java.io.Serializable;

/**
 * One voice clip (ObjectBox entity 2, see AudioVO_): from an album on the server or recorded here.
 */
public class AudioVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long audio_id;
    private String url;
    private String name;
    private int decode_version;
    private long album_id;
    private String album_name;
    /**
     * Position used for ordering; unlike the server-only fields it has a setter, so callers may
     * renumber clips.
     */
    private int sortIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDecode_version() {
        return decode_version;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
