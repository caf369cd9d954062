/*
 * Queries and changes MusicBean rows, always filtered by user. Delete and update find their row by
 * the user-and-path key.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MusicBeanDao {
    /**
     * Matches any path ending in "/default_bgm.mp3". Room returns null when no row matches.
     */
    @Query("SELECT * FROM MusicBean WHERE userName = :userName AND filePath LIKE '%/default_bgm.mp3' LIMIT 1")
    MusicBean findDefaultBgm(String userName);

    /**
     * A row with the same user and path is overwritten rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MusicBean... musics);

    @Query("SELECT * FROM MusicBean WHERE userName = :userName")
    List<MusicBean> findByUserName(String userName);

    /**
     * Room stores the boolean as an integer, so 0 selects the rows that are not local music.
     */
    @Query("SELECT * FROM MusicBean WHERE userName = :userName AND localMusic = 0")
    List<MusicBean> findServerMusic(String userName);

    @Delete
    void delete(MusicBean music);

    @Update
    void updateAll(MusicBean... musics);
}
