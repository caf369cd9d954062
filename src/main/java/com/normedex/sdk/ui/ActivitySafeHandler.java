/*
 * Handler on the main looper that delivers a message only while its activity is still reachable
 * and not finishing. As a lifecycle observer it also empties its queue on ON_DESTROY.
 */
package com.normedex.sdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its activity weakly and drops messages once the activity is gone.
 */
public class ActivitySafeHandler extends Handler implements LifecycleObserver {
    private final WeakReference<Activity> ref;

    public ActivitySafeHandler(Activity activity) {
        super(Looper.getMainLooper());
        // Held weakly so that pending messages do not keep the activity alive.
        ref = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Activity act = ref.get();
        // A message arriving after the activity is finishing or collected is dropped, not
        // requeued.
        if (act != null && !act.isFinishing()) super.dispatchMessage(msg);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // A null token removes every pending callback and message.
        removeCallbacksAndMessages(null);
    }
}
