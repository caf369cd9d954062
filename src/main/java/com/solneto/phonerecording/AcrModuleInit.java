/*
 * Sets up the recording module at startup: stores the context in a static field, opens the
 * recording database, and initialises the recorder library. getInstance gives one shared instance.
 */
package com.solneto.phonerecording;

import android.app.Application;
import android.content.Context;

import cafe.adriel.androidaudiorecorder.RecordManager;

import com.solneto.phonerecording.database.PhoneRecordingDatabase;
import com.solneto.xbqcore.base.ModuleInit;

import java.util.ArrayList;
import java.util.List;

public class AcrModuleInit implements ModuleInit {

    private static AcrModuleInit instance;
    public static Context context;
    private static final String TAG = "AcrModuleInit";


    public static AcrModuleInit getInstance() {
        synchronized (AcrModuleInit.class) {
            if (instance == null) {
                instance = new AcrModuleInit();
            }
        }
        return instance;
    }

    @Override
    public void onCreate(Context context) {
        AcrModuleInit.context= context;
        // The database is opened before the recorder starts. The cast below requires an
        // Application context, or it throws ClassCastException.
        PhoneRecordingDatabase.init(context);

        //初始化录音库
        RecordManager.getInstance().init((Application) context, false);
    }



    @Override
    public List<String> requiredPermissions() {
        // Returns a new empty list on each call; no permissions are requested.
        return new ArrayList<>();
    }
}
