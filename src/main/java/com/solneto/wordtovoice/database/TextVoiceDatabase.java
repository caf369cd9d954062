/*
 * Declares the module's Room store with one task table and one music table, and one DAO for each.
 * Changing an entity needs a higher version number and a migration.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TextVoiceTask.class, MusicBean.class}, version = 1, exportSchema = false)
public abstract class TextVoiceDatabase extends RoomDatabase {
    public abstract TextVoiceTaskDao taskDao();

    public abstract MusicBeanDao musicBeanDao();
}
