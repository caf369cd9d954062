package com.xmb.mta.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

/**
 * Wire encoding of the XMB API, the same on both sides: the request map and the reply are JSON
 * objects carried as URL-safe Base64 (UTF-8, no padding, no wrap).
 */
public class XMBSign {
    static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * @return the value of the "data" query parameter for these request parameters
     */
    public static String buildUrlData(Map<String, String> params) {
        String json = new Gson().toJson(new TreeMap<>(params));
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Reads and decodes the reply body; a body that is not an encoded ResultBean throws IOException.
     */
    public static ResultBean deSignByResult4Obj(Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        try {
            String json = new String(Base64.decode(body.trim(), FLAGS), StandardCharsets.UTF_8);
            ResultBean bean = new Gson().fromJson(json, ResultBean.class);
            if (bean == null) throw new IOException("empty reply");
            return bean;
        } catch (RuntimeException e) {
            throw new IOException("bad reply (HTTP " + response.code() + ")", e);
        }
    }
}
