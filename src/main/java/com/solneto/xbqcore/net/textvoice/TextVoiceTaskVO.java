/*
 * A text-to-voice task as newtask and taskdetail return it: the speaker's api name, name and icon,
 * the text, its TaskStatusEnum status and filePath. It has getters only.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.constants.TaskStatusEnum;

public class TextVoiceTaskVO {
    private long id;
    private String speekerApiName;
    private String speekerName;
    private String speekerIcon;
    private String content;
    private TaskStatusEnum taskStatus;
    private String filePath;

    public long getId() { return id; }
    public String getSpeekerApiName() { return speekerApiName; }
    public String getSpeekerName() { return speekerName; }
    public String getSpeekerIcon() { return speekerIcon; }
    public String getContent() { return content; }
    public TaskStatusEnum getTaskStatus() { return taskStatus; }
    public String getFilePath() { return filePath; }
}
