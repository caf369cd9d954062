/*
 * Runs asynchronous GETs on one shared OkHttpClient. The public methods build a URL under the base
 * URL resource and a TypeToken for the generic list type. get then enqueues the call, parses the
 * body with Gson, and sends either the result or any network, status, parse or empty-body error to
 * the callback.
 */
package com.pribevel.bsq.web;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevel.bsq.R;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Album and clip lists from the app server; the base URL is the setting core_api_base_url.
 */
public class WebAPI {
    private static final OkHttpClient client = new OkHttpClient();

    public static void listAlbum(WebApiCallback<ArrayList<AlbumVO>> callback) {
        get(url("bsq/album/list").build(), new TypeToken<ArrayList<AlbumVO>>() {
        }.getType(), callback);
    }

    public static void listAudioV2(WebApiCallback<ArrayList<AudioVO>> callback, String albumId) {
        get(url("bsq/album/audios/v2").addQueryParameter("album_id", albumId).build(), new TypeToken<ArrayList<AudioVO>>() {
        }.getType(), callback);
    }

    private static HttpUrl.Builder url(String path) {
        // addPathSegments splits on slashes, so "bsq/album/list" adds three path segments;
        // HttpUrl.get throws if the resource is not a valid http or https URL.
        return HttpUrl.get(Utils.getApp().getString(R.string.core_api_base_url)).newBuilder().addPathSegments(path);
    }

    private static <T> void get(HttpUrl url, Type type, WebApiCallback<T> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T obj;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    obj = new Gson().fromJson(response.body().string(), type);
                    // Gson returns null for an empty body, which is reported as a failure instead
                    // of passing null on.
                    if (obj == null) throw new IOException("empty body");
                } catch (Exception e) {
                    callback.onFailure(call, e);
                    return;
                } finally {
                    // Closing here means the Response given to onResponse is already closed: its
                    // code and headers can be read, but its body cannot.
                    response.close();
                }
                callback.onResponse(obj, call, response);
            }
        });
    }
}
