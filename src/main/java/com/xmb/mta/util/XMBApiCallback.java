/*
 * Outcome of an XMB call: an exception with a possibly null call, or the decoded value.
 */
package com.xmb.mta.util;

import okhttp3.Call;
import okhttp3.Response;

public interface XMBApiCallback<T> {
    void onFailure(Call call, Exception e);

    void onResponse(T obj, Call call, Response response);
}
