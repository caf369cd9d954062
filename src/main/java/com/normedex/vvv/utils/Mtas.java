package com.normedex.vvv.utils;

import android.app.Activity;

import com.evtatro.sdk.payment.utils.XMBEventUtils;

public class Mtas {
    /**
     * Ads on every tab switch instead of a random draw; no config sets it.
     */
    public static boolean isCrazyAd = false;

    /**
     * Start of the tracking: the first start records the install date.
     */
    public static void init(Activity act) {
        if (XMBEventUtils.getInstallDate() == null) {
            XMBEventUtils.setInstallDate();
        }
    }
}
