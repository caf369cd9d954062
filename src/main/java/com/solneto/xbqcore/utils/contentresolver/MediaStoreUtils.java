/*
 * Queries the device's external audio media store, sorted by title key, and copies each row into a
 * MusicContentInfo list holding display name, artist, album, size, duration and file path.
 */
package com.solneto.xbqcore.utils.contentresolver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreUtils {


    public static List<MusicContentInfo> scanMusic(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Returns null, not an empty list, when there is no resolver or the query yields no
        // cursor, so callers must handle both outcomes.
        if (contentResolver == null) return null;

        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
        if (cursor == null) return null;
        List<MusicContentInfo> musicList = new ArrayList<>();
        try {
            // An empty result skips the loop and returns an empty list; if reading a row throws,
            // the rows already read are kept and that partial list is returned.
            if (cursor.moveToFirst()) {
                do {
                    MusicContentInfo musicInfo = new MusicContentInfo();
                    musicInfo.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME)));
                    musicInfo.setSinger(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));
                    musicInfo.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
                    musicInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)));
                    musicInfo.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)));
                    musicInfo.setUrl(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
                    musicList.add(musicInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the cursor is closed both on success and after a caught
        // exception.
        cursor.close();
        return musicList;
    }
}
