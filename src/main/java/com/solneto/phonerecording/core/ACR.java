package com.solneto.phonerecording.core;

import android.content.Context;

import com.solneto.phonerecording.AcrModuleInit;

/** Module-wide switches and the context the call-recording core works with. */
public class ACR {
    public static boolean DEBUG = false;

    public static Context getContext() {
        return AcrModuleInit.context;
    }
}
