/*
 * Immutable result of AudioUtils.getAudioInfo: the duration in milliseconds, or 0 when it is
 * unknown, and the artist and album, which may be null.
 */
package com.solneto.xbqcore.utils;

/** Duration (ms), artist and album of an audio file. */
public class AudioInfo {
    private final long duration;
    private final String artist;
    private final String album;

    public AudioInfo(long duration, String artist, String album) {
        this.duration = duration;
        this.artist = artist;
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }
}
