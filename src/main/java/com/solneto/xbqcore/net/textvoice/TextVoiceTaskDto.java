/*
 * Request body naming one text-to-voice task by id, for taskdetail and taskfile.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

public class TextVoiceTaskDto extends BaseDto {
    public long id;

    public TextVoiceTaskDto(long id) {
        this.id = id;
    }
}
