/*
 * Keeps one lazily built OkHttpClient, with a 10 s connect and 15 s read timeout, and sends
 * asynchronous GETs through it.
 */
package com.xmb.mta.util;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class XMBOkHttp {
    private static OkHttpClient client;

    /**
     * Synchronized, so threads calling at the same time still create only one client and share its
     * connection pool.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        return client;
    }

    /**
     * Asynchronous GET; the callback runs on OkHttp's thread. A malformed url throws here.
     */
    public static void doGet(String url, Callback callback) {
        client().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
