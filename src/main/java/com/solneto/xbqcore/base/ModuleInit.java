package com.solneto.xbqcore.base;

import android.content.Context;

import java.util.List;

/** What a feature module does when the app starts. */
public interface ModuleInit {
    void onCreate(Context context);

    List<String> requiredPermissions();
}
