/*
 * Plain Serializable holder for one album, filled by Gson from the album list response and read
 * through getters. Only id and audio_items can be changed afterwards.
 */
package com.pribevel.bsq.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An online voice-pack album (ObjectBox entity 1, see AlbumVO_); field names are the server's JSON keys.
 */
public class AlbumVO implements Serializable {
    /**
     * Fixed so serialized copies stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Separate from album_id; it is the only scalar field with a setter.
     */
    private long id;
    private long album_id;
    private int vip;
    private String img_url;
    private String name;
    private int play_count;
    private int star_count;
    private String author;
    private String author_img_url;
    /** Not stored: the clips loaded for the detail screen. */
    private ArrayList<AudioVO> audio_items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public int getVip() {
        return vip;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getStar_count() {
        return star_count;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_img_url() {
        return author_img_url;
    }

    public ArrayList<AudioVO> getAudio_items() {
        return audio_items;
    }

    /**
     * Attaches the clip list after it is loaded; the list stays null until this is called.
     */
    public void setAudio_items(ArrayList<AudioVO> audio_items) {
        this.audio_items = audio_items;
    }
}
