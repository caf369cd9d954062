/*
 * Request body for unlockMusic: the serverMusic flag, a file path and a server music id, all set
 * once in the constructor.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

public class UnlockMusicDto extends BaseDto {
    public boolean serverMusic;
    public String filePath;
    public long serverMusicId;

    public UnlockMusicDto(boolean serverMusic, String filePath, long serverMusicId) {
        this.serverMusic = serverMusic;
        this.filePath = filePath;
        this.serverMusicId = serverMusicId;
    }
}
