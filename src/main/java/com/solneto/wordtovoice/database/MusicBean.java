/*
 * Serves as the Room entity for a user's music files, with fields for the file's details and its
 * free or unlocked state. Serializable lets an instance travel in an Intent or Bundle.
 */
package com.solneto.wordtovoice.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * A background music file of one user: the bundled default, a local import or a store download.
 * A row is keyed by its user and file, so an object updates or deletes its row without an id.
 */
@Entity(primaryKeys = {"userName", "filePath"})
public class MusicBean implements Serializable {
    // Part of the primary key. Room needs key columns to be non-null, hence the empty-string
    // default.
    @NonNull
    private String userName = "";
    // The second key column. findDefaultBgm recognises the bundled track by this path's ending.
    @NonNull
    private String filePath = "";
    // Stored as a plain flag. The DAO shown here never filters on it.
    private boolean unlocked;
    private long size;
    private String singer;
    private long duration;
    private String album;
    private String title;
    // Stored as 0 or 1. findServerMusic keeps only the rows where it is 0.
    private boolean localMusic;
    private boolean freeForVip;
    private long serverMusicId;

    @NonNull
    public String getUserName() { return userName; }
    // Changing the user or path changes the key, so a later update or delete with this object
    // targets a different row.
    public void setUserName(@NonNull String userName) { this.userName = userName; }
    @NonNull
    public String getFilePath() { return filePath; }
    public void setFilePath(@NonNull String filePath) { this.filePath = filePath; }
    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean unlocked) { this.unlocked = unlocked; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getSinger() { return singer; }
    public void setSinger(String singer) { this.singer = singer; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isLocalMusic() { return localMusic; }
    public void setLocalMusic(boolean localMusic) { this.localMusic = localMusic; }
    public boolean isFreeForVip() { return freeForVip; }
    public void setFreeForVip(boolean freeForVip) { this.freeForVip = freeForVip; }
    public long getServerMusicId() { return serverMusicId; }
    public void setServerMusicId(long serverMusicId) { this.serverMusicId = serverMusicId; }
}
