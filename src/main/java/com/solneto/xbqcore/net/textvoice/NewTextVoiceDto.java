/*
 * Request body that TextVoiceApiService.newtask posts to start a task: the speaker, its pitch and
 * speech rates, and the text to read.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

public class NewTextVoiceDto extends BaseDto {
    public SpeakerVO speaker;
    public int pitchRate;
    public int speechRate;
    public String content;

    public NewTextVoiceDto(SpeakerVO speaker, int pitchRate, int speechRate, String content) {
        this.speaker = speaker;
        this.pitchRate = pitchRate;
        this.speechRate = speechRate;
        this.content = content;
    }
}
