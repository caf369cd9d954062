/*
 * Service whose only work on start is to ask FloatUtils to reopen the floating ball once. It
 * offers no binding.
 */
package com.yhao.floatwindow.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 悬浮窗服务：启动时若悬浮窗已开启却没显示，重新打开悬浮球
 */
public class FloatService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatUtils.openOnceFloat();
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
