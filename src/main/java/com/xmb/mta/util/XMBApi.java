/*
 * Sends GET calls to the XMB server. Each operation's parameter map gets the app package added, is
 * encoded by XMBSign into a single data query parameter, and goes out through XMBOkHttp. get
 * reports transport errors, undecodable bodies and exceptions thrown at once as onFailure, and
 * passes decoded replies to onResponse without checking the result code. queryFeedback then
 * requires code 200 and parses result_data itself.
 */
package com.xmb.mta.util;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.Utils;
import com.evtatro.sdk.payment.PayVipActivity;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.ui.vo.FeedBackBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The SDK's calls to the XMB server (base URL: the string resource xmb_api_base_url).
 */
public class XMBApi {

    /**
     * url writes app_pkg into the caller's map. The base string is joined straight to "mta/", so
     * it must end with a slash: op "check_update" gives base + "mta/check_update?data=" + encoded
     * JSON.
     */
    static String url(String op, Map<String, String> params) {
        params.put("app_pkg", Utils.getApp().getPackageName());
        return Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/" + op + "?data=" + XMBSign.buildUrlData(params);
    }

    /**
     * cb may be null, and reportBigData relies on that to send without listening.
     */
    public static void get(String op, Map<String, String> params, final XMBApiCallback<ResultBean> cb) {
        try {
            XMBOkHttp.doGet(url(op, params), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (cb != null) cb.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResultBean bean;
                    try {
                        // A body that does not decode into a ResultBean is reported as a failure,
                        // not as a response.
                        bean = XMBSign.deSignByResult4Obj(response);
                    } catch (IOException e) {
                        if (cb != null) cb.onFailure(call, e);
                        return;
                    }
                    if (cb != null) cb.onResponse(bean, call, response);
                }
            });
        } catch (Exception e) {
            // Failures while building the url or enqueueing arrive here on the caller's thread,
            // with a null call.
            if (cb != null) cb.onFailure(null, e);
        }
    }

    private static Map<String, String> device() {
        Map<String, String> p = new HashMap<>();
        // The device is identified only by its combined ID, sent as combined_id.
        p.put("combined_id", PayVipActivity.getCombinedIDV2());
        return p;
    }

    /**
     * The feedback conversation of this device, oldest first.
     */
    public static void queryFeedback(final XMBApiCallback<ArrayList<FeedBackBean>> cb) {
        get("query_feedback", device(), new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Unlike get, this wrapper needs a non-null cb.
                cb.onFailure(call, e);
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                // On any code other than 200, result_data holds error text, which becomes the
                // IOException message.
                if (obj.getResult_code() != 200) {
                    cb.onFailure(call, new IOException(obj.getResult_data()));
                    return;
                }
                // On 200, result_data is a JSON array read into FeedBackBean objects with
                // XMBGson's date format.
                ArrayList<FeedBackBean> list = XMBGson.getGson().fromJson(obj.getResult_data(),
                        new TypeToken<ArrayList<FeedBackBean>>() {
                        }.getType());
                cb.onResponse(list, call, response);
            }
        });
    }

    public static void sendFeedback(String content, XMBApiCallback<ResultBean> cb) {
        Map<String, String> p = device();
        // sendFeedback hands the raw ResultBean on, so the caller must check the result code
        // itself.
        p.put("content", content);
        get("send_feedback", p, cb);
    }

    public static void reportBigData(String title, String text) {
        Map<String, String> p = device();
        p.put("title", title);
        // report_big_data carries the device ID, title and text. Its reply is ignored.
        p.put("text", text);
        get("report_big_data", p, null);
    }

    public static void checkUpdate(XMBApiCallback<ResultBean> cb) {
        Map<String, String> p = new HashMap<>();
        // check_update sends only the version code, plus the app_pkg that url adds, and no device
        // ID.
        p.put("version_code", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
        get("check_update", p, cb);
    }

    /**
     * Package-private: XmbOnlineConfigAgent fetches the online config through this method.
     */
    static void onlineConfig(String appKey, XMBApiCallback<ResultBean> cb) {
        Map<String, String> p = new HashMap<>();
        p.put("app_key", appKey);
        get("online_config", p, cb);
    }
}
