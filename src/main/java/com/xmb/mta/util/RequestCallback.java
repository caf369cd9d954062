/*
 * Outcome of a request that returns no value: either success, or failure with a message.
 */
package com.xmb.mta.util;

public interface RequestCallback {
    void onSucceed();

    void onFailure(String msg);
}
