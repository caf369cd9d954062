/*
 * Room entity for the record_file table. Room maps each private field to a column through its
 * getter and setter, and the database assigns the id on insert.
 */
package com.solneto.phonerecording.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A recording of the current user: microphone (COMMON) or call (CALL). */
@Entity(tableName = "record_file")
public class RecordFile {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite choose the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private long createTime;
    private long duration;
    /**
     * Only the path is stored; the audio itself stays in the file.
     */
    private String filePath;
    private long fileSize;
    private String recordingType;
    private String title;
    private String userName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getRecordingType() { return recordingType; }
    public void setRecordingType(String recordingType) { this.recordingType = recordingType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
