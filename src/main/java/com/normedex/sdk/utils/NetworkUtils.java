/*
 * Reports whether the device has a connected active network, answering false on any failure.
 */
package com.normedex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No service, no active network, or a disconnected one all give false, as does any
            // exception thrown above.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
