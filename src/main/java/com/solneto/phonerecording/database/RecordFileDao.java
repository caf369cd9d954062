/*
 * Room data access for record_file rows, read in id-ordered pages for one user and one recording
 * type, plus insert, update and delete. The four public finders fix the type by passing an enum
 * constant's name into one of two abstract queries, so the stored recordingType text must match
 * those names exactly.
 */
package com.solneto.phonerecording.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/** Pages of one user's recordings of one type, newest first. */
@Dao
public abstract class RecordFileDao {
    /**
     * Older page: at most 20 rows below maxId, highest id first. Passing the smallest id of the
     * last page fetches the next page; for example, maxId 100 yields ids 99 down to 80 if all
     * exist.
     */
    @Query("SELECT * FROM record_file WHERE userName = :user AND recordingType = :type AND id < :maxId ORDER BY id DESC LIMIT 20")
    abstract List<RecordFile> findByIdLessThan(String type, String user, int maxId);

    /**
     * This query has no LIMIT, so every newer row comes back at once.
     */
    @Query("SELECT * FROM record_file WHERE userName = :user AND recordingType = :type AND id > :minId ORDER BY id DESC")
    abstract List<RecordFile> findByIdGreaterThan(String type, String user, int minId);

    public List<RecordFile> findCommonRecordByUserAndIdLessThan(String user, int maxId) {
        return findByIdLessThan(RecordingTypeEnum.COMMON.name(), user, maxId);
    }

    public List<RecordFile> findCommonRecordByUserAndIdGreateThan(String user, int minId) {
        return findByIdGreaterThan(RecordingTypeEnum.COMMON.name(), user, minId);
    }

    public List<RecordFile> findCallRecordByUserAndIdLessThan(String user, int maxId) {
        return findByIdLessThan(RecordingTypeEnum.CALL.name(), user, maxId);
    }

    public List<RecordFile> findCallRecordByUserAndIdGreateThan(String user, int minId) {
        return findByIdGreaterThan(RecordingTypeEnum.CALL.name(), user, minId);
    }

    @Insert
    abstract long[] insert(RecordFile... files);

    /** Inserts the files and hands each the id that the database gave it. */
    public void insertAll(RecordFile... files) {
        // Ids come back in the same order as the argument array.
        long[] ids = insert(files);
        for (int i = 0; i < ids.length; i++) {
            // The row id is narrowed to int to fit setId.
            files[i].setId((int) ids[i]);
        }
    }

    @Update
    public abstract void updateAll(RecordFile... files);

    @Delete
    public abstract void delete(RecordFile file);
}
