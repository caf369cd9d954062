/*
 * Adds, lists, updates and deletes TextVoiceTask rows. Listing is filtered by user, and update and
 * delete find their row by the generated id.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TextVoiceTaskDao {
    /**
     * Uses the default conflict strategy, so a clash on an existing id makes the insert fail
     * instead of replacing the row.
     */
    @Insert
    void insertAll(TextVoiceTask... tasks);

    /**
     * Newest first by createTime, and the list is empty when the user has none.
     */
    @Query("SELECT * FROM TextVoiceTask WHERE userName = :userName ORDER BY createTime DESC")
    List<TextVoiceTask> findByUserName(String userName);

    @Delete
    void delete(TextVoiceTask task);

    @Update
    void updateAll(TextVoiceTask... tasks);
}
