/*
 * Reads audio metadata with Android's MediaMetadataRetriever.
 */
package com.solneto.xbqcore.utils;

import android.media.MediaMetadataRetriever;

public class AudioUtils {
    /** Reads the file's tags; a missing or unreadable value gives 0 or null. */
    public static AudioInfo getAudioInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration tag is a string of milliseconds, for example "183000" for 3:03. A null
            // becomes 0, and a non-number throws into the catch.
            return new AudioInfo(duration == null ? 0 : Long.parseLong(duration),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
        } catch (Exception e) {
            return new AudioInfo(0, null, null);
        } finally {
            try {
                // release runs on every path, so the retriever's native resources are freed. Its
                // own failure is swallowed so that it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
