/*
 * Accessibility service whose three callbacks only write debug log lines. Every delivered event is
 * logged through its toString text, and interruption and connection are logged by name. It changes
 * no state and takes no action on the screen.
 */
package com.solneto.phonerecording.core.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.solneto.xbqcore.utils.LogUtils;

public class AccessService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        LogUtils.d("AccessibilityService", "AccessibilityEvent ===> " + event.toString());
    }

    @Override
    public void onInterrupt() {
        LogUtils.d("AccessibilityService", "AccessibilityEvent ===> onInterrupt()");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        LogUtils.d("AccessibilityService", "AccessibilityEvent ===> onServiceConnected()");
    }
}
