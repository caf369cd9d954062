package com.pribevel.bsq.web;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a WebAPI call, delivered on OkHttp's worker thread.
 */
public abstract class WebApiCallback<T> {
    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T obj, Call call, Response response);
}
