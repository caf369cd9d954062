package com.evtatro.sdk.payment.web;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Cached data arrive through onResponse(obj, null, null).
 */
public interface PayWebApiCallback<T> {
    void onFailure(Call call, Exception e);

    void onResponse(T obj, Call call, Response response);
}
