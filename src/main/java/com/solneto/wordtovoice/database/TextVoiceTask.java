/*
 * Serves as the Room entity for one text-to-voice work. Room maps each private field to a column
 * through its getter and setter, and it generates the integer key when a row is inserted.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A text-to-voice work: the server task it came from, its speaker, text and the local audio files.
 */
@Entity
public class TextVoiceTask implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The DAO returns only the rows whose userName equals the queried name.
     */
    private String userName;
    /**
     * Sort key for findByUserName, newest first. The unit is whatever the caller stores.
     */
    private long createTime;
    /**
     * Kept apart from id. The local id comes from Room, not from this value.
     */
    private long serverTaskId;
    private String speekerApiName;
    private String speekerName;
    private String speekerIcon;
    private String content;
    private String title;
    private String filePath;
    private String voiceWithMusicFilePath;
    /**
     * Stored as 0 or 1, like any boolean column in Room.
     */
    private boolean downloaded;
    private String backgroundMusic;

    public int getId() { return id; }
    /**
     * insertAll returns nothing, so a new object keeps id 0. Update and delete match on id, so
     * they need an object read back from the database.
     */
    public void setId(int id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getServerTaskId() { return serverTaskId; }
    public void setServerTaskId(long serverTaskId) { this.serverTaskId = serverTaskId; }
    public String getSpeekerApiName() { return speekerApiName; }
    public void setSpeekerApiName(String speekerApiName) { this.speekerApiName = speekerApiName; }
    public String getSpeekerName() { return speekerName; }
    public void setSpeekerName(String speekerName) { this.speekerName = speekerName; }
    public String getSpeekerIcon() { return speekerIcon; }
    public void setSpeekerIcon(String speekerIcon) { this.speekerIcon = speekerIcon; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getVoiceWithMusicFilePath() { return voiceWithMusicFilePath; }
    public void setVoiceWithMusicFilePath(String voiceWithMusicFilePath) { this.voiceWithMusicFilePath = voiceWithMusicFilePath; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public String getBackgroundMusic() { return backgroundMusic; }
    public void setBackgroundMusic(String backgroundMusic) { this.backgroundMusic = backgroundMusic; }
}
