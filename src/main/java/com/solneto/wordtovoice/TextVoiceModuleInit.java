/*
 * Serves as the module's entry point and stores the context and the Room database in static
 * fields, which onCreate fills. getTextVoiceDatabase returns null until onCreate has run.
 */
package com.solneto.wordtovoice;

import android.content.Context;

import androidx.room.Room;

import com.solneto.wordtovoice.database.TextVoiceDatabase;
import com.solneto.xbqcore.base.ModuleInit;

import java.util.ArrayList;
import java.util.List;

/**
 * Module entry point; onCreate must run before the store or the module's folders are used.
 */
public class TextVoiceModuleInit implements ModuleInit {
    private static TextVoiceModuleInit instance;
    /**
     * Written only by onCreate and null before it runs.
     */
    public static Context context;
    private static TextVoiceDatabase database;

    /**
     * Creates the instance lazily. The lock stops two threads from each making one.
     */
    public static synchronized TextVoiceModuleInit getInstance() {
        if (instance == null) {
            instance = new TextVoiceModuleInit();
        }
        return instance;
    }

    @Override
    public void onCreate(Context context) {
        TextVoiceModuleInit.context = context;
        // Builds a Room database named textvoice.db. Without allowMainThreadQueries, the DAO calls
        // must run off the main thread.
        database = Room.databaseBuilder(context, TextVoiceDatabase.class, "textvoice.db").build();
    }

    public static TextVoiceDatabase getTextVoiceDatabase() {
        return database;
    }

    @Override
    public List<String> requiredPermissions() {
        // A new empty list on each call means the module asks for no permissions.
        return new ArrayList<>();
    }
}
