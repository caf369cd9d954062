/*
 * Wraps the payment server's HTTP endpoints as static fire-and-forget calls that report back
 * through PayWebApiCallback. Most calls follow one path: build a parameter map, turn it into a
 * signed string with XMBSign.buildUrlData, append it after "?data=" to the base URL resource plus
 * an endpoint path, send it with XMBOkHttp.doGet, and unwrap the reply with
 * XMBSign.deSignByResult4Obj. The two order queries also run parseOrderInfo before the callback,
 * so the stored VIP order and login state are already updated when the caller hears back. The VIP
 * config and the network time are cached through ACacheUtils. queryOrder chooses which order query
 * to run from a cached setting.
 */
package com.evtatro.sdk.payment.web;

import android.content.Context;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normedex.crash.utils.CrashApp;
import com.normedex.sdk.utils.ACacheUtils;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XMBGson;
import com.xmb.mta.util.XMBOkHttp;
import com.xmb.mta.util.XMBSign;
import com.evtatro.sdk.payment.PayVipActivity;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.ViPConfigVO;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayWebAPI {

    /**
     * Separator between an endpoint path and the signed payload; each request URL ends in path +
     * "?data=" + the output of XMBSign.buildUrlData.
     */
    private static final String URL_DATA_HEAD = "?data=";

    private static final String TAG = PayWebAPI.class.getSimpleName();

    // 网络时间：取 xpay_net_time_url 应答的 Date 头
    public static void updateNetTime() {
        // Runs on CrashApp's network thread and returns at once; the caller gets no result, only
        // the "xpay_net_time" cache entry that this fills.
        CrashApp.networkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Date netDate = (Date) ACacheUtils.getAppCacheObject("xpay_net_time");
                    // The server is asked only when no cached date is present, so no request is
                    // made while the one-day entry lives; after a failure nothing is cached and
                    // the next call tries again.
                    if (netDate == null) {
                        URL url = new URL(Utils.getApp().getString(R.string.xpay_net_time_url));
                        HttpURLConnection uc = (HttpURLConnection) url.openConnection();//生成连接对象
                        // Both timeouts are 5000 ms, so a stalled server can hold this background
                        // thread for about ten seconds before the catch below.
                        uc.setReadTimeout(5000);
                        uc.setConnectTimeout(5000);
                        uc.connect(); //发出连接
                        // getDate reads the response's Date header as milliseconds since the
                        // epoch; HttpURLConnection returns 0 when the header is absent, which
                        // becomes new Date(0).
                        long ld = uc.getDate(); //取得网站日期时间
                        uc.disconnect();
                        netDate = new Date(ld); //转换为标准时间对象
                        // 缓存一天
                        ACacheUtils.setAppCacheObject("xpay_net_time", netDate, 86400);
                    }
                } catch (Exception e) {
                    // Any failure (URL resource, connect, timeout, I/O) is only printed and the
                    // cache stays empty.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取服务器上的Vip配置信息
     */
    public static void loadViPConfig(String url, final PayWebApiCallback<ViPConfigVO> xmbApiCallback) {
        // 优先获取缓存数据
        ViPConfigVO obj = (ViPConfigVO) ACacheUtils.getAppCacheObject("ViPConfigVO");
        // A cache hit answers synchronously on the caller's thread with a null Call and Response,
        // so callbacks must not dereference those two arguments; no fetch happens until the
        // two-hour entry expires.
        if (null != obj) {
            LogUtils.dTag(TAG, "优先读取缓存数据，数据本地缓存2小时.");
            if (null != xmbApiCallback) {
                xmbApiCallback.onResponse(obj, null, null);
            }
            return;
        }

        try {
            // On a cache miss the config is fetched from the given url; this reply is read as
            // plain JSON and not passed through XMBSign like the other endpoints.
            XMBOkHttp.doGet(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Type type = new TypeToken<ViPConfigVO>() {
                        }.getType();
                        // response.body().string() consumes the OkHttp body, so the Response
                        // handed to the callback afterwards can no longer be read for its content.
                        final ViPConfigVO obj = new Gson().fromJson(response.body().string(), type);
                        // The cache write runs on its own thread and is not awaited, so the
                        // callback below may fire before "ViPConfigVO" is stored; 120 * 60 = 7200
                        // seconds gives the two-hour lifetime.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //缓存
                                ACacheUtils.setAppCacheObject("ViPConfigVO", obj, 120 * 60);
                                LogUtils.dTag(TAG, "开始本地缓存数据，数据本地缓存2小时.");
                            }
                        }).start();
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(obj, call, response);
                        }
                    } catch (Exception e) {
                        // JSON parse errors are reported through onFailure with the same Call, so
                        // a bad body never reaches onResponse.
                        e.printStackTrace();
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onFailure(call, e);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Errors thrown while starting the request reach the callback with a null Call.
            e.printStackTrace();
            if (null != xmbApiCallback) {
                xmbApiCallback.onFailure(null, e);
            }
        }
    }

    /**
     * 获取服务器上的Vip配置信息
     */
    public static void loadViPConfig(Context context, final PayWebApiCallback<ViPConfigVO> xmbApiCallback) {
        // Resolves the config URL from the vip_config_url string resource; if that lookup throws,
        // the error is only printed and the callback is never called.
        try {
            loadViPConfig(context.getResources().getString(R.string.vip_config_url), xmbApiCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务器上的Vip配置信息
     */
    public static void loadViPConfig(final PayWebApiCallback<ViPConfigVO> xmbApiCallback) {
        // Uses the application context from Utils.getApp(), so it can be called without an
        // Activity.
        loadViPConfig(Utils.getApp(), xmbApiCallback);
    }

    /**
     * 解析从服务器返回的订单信息
     */
    private static void parseOrderInfo(ResultBean resultBean) {

        // A null result leaves the stored order, login state and cached order list untouched.
        if (null == resultBean) {
            return;
        }

        /**
         * 删除本地保存的订单
         */
        OrderBeanV2.removeOrderBean();

        LogUtils.iTag(TAG, resultBean);
        // Code 200 means result_data holds a JSON array of orders; any other code means
        // result_data is a message, which is stored as the login state instead. The stored order
        // was removed just above, so a non-200 reply leaves no VIP order stored.
        if (200 == resultBean.getResult_code()) {
            //保存用户登录状态
            UserLoginDb.saveLoginState("200");

            // TypeToken keeps the ArrayList<OrderBeanV2> element type, so Gson builds OrderBeanV2
            // objects rather than maps.
            Type type = new TypeToken<ArrayList<OrderBeanV2>>() {
            }.getType();
            // If result_data parses to null, obj.size() below throws; both callers catch that and
            // report it through onFailure.
            ArrayList<OrderBeanV2> obj = XMBGson.getGson().fromJson(resultBean.getResult_data(), type);
            //保存从服务器获取到的原始订单消息
            ACacheUtils.setCacheObject("OrderBeanV2s", obj);

            //找到最新会员
            for (int i = obj.size() - 1; i >= 0; i--) {
                // The scan runs from the end, so the last VIP order in server order wins: for [A
                // vip, B not, C vip] index 2 matches first and C is stored. An empty list or a
                // list with no VIP order stores nothing.
                OrderBeanV2 orderBeanV2 = obj.get(i);
                if (orderBeanV2.isVIP()) {
                    //保存为新会员
                    OrderBeanV2.setOrderBean(orderBeanV2);
                    LogUtils.iTag(TAG, "会员登录:" + orderBeanV2.toString());
                    // Stops at the first match, so an earlier VIP order in the list cannot
                    // overwrite it.
                    break;
                }
            }
        } else {
            //保存用户登录状态
            UserLoginDb.saveLoginState(resultBean.getResult_data());
            LogUtils.iTag(TAG, "普通用户登录:" + resultBean);
        }
    }

    /**
     * 查询会员订单状态
     */
    public static void queryOrderByCombinedID(final PayWebApiCallback<ResultBean> xmbApiCallback, String combinedID) {

        // The order is identified by combined ID together with this app's package name; no user id
        // or token is sent.
        Map<String, String> params = new HashMap<>();
        params.put("combined_id", combinedID);
        params.put("app_pkg", AppUtils.getAppPackageName());
        final String data = XMBSign.buildUrlData(params);
        try {
            // Full URL is the xmb_api_base_url resource + "mta/query_order_by_combined_id" +
            // "?data=" + the signed data.
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/query_order_by_combined_id" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        // Local order and login state change before the callback runs, so the
                        // callback sees this reply's effect when it reads OrderBeanV2 or
                        // UserLoginDb.
                        parseOrderInfo(resultBean);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onFailure(call, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors from building or starting the request are only printed; the callback is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * 查询会员订单状态
     */
    public static void queryOrderByCombinedID(final PayWebApiCallback<ResultBean> xmbApiCallback) {
        // Takes the combined ID from PayVipActivity.getCombinedIDV2().
        queryOrderByCombinedID(xmbApiCallback, PayVipActivity.getCombinedIDV2());
    }

    /**
     * 查询Alipay订单
     */
    public static void queryAlipayOrder(final PayWebApiCallback<ResultBean> xmbApiCallback, Map<String, String> params) {
        // The caller supplies the whole parameter map, which is signed as given; the reply is
        // forwarded without touching local order state.
        final String data = XMBSign.buildUrlData(params);
        try {
            LogUtils.iTag(TAG, "同步查询支付验签");
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/query_alipay_order" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        // Only an IOException from unwrapping goes to this Callback's own
                        // onFailure, which forwards it; other exceptions leave onResponse without
                        // reaching the callback.
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*###################################################################################*/
    //   用户注册和登录功能

    /**
     * 用户注册
     */
    public static void userRegister(final PayWebApiCallback<ResultBean> xmbApiCallback,
                                    String app_pkg, String user_name, String user_psk) {
        // Register, login, password change and destroy share one pattern: sign the map, GET the
        // endpoint, unwrap, forward. None of them changes local state here; the caller does that.
        Map<String, String> params = new HashMap<>();
        params.put("app_pkg", app_pkg);
        params.put("user_name", user_name);
        params.put("user_psk", user_psk);
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/user_register" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登录
     */
    public static void userLogin(final PayWebApiCallback<ResultBean> xmbApiCallback,
                                 String app_pkg, String user_name, String user_psk) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", user_name);
        params.put("user_psk", user_psk);
        params.put("app_pkg", app_pkg);
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/user_login" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户密码
     */
    public static void userUpdatePsk(final PayWebApiCallback<ResultBean> xmbApiCallback,
                                     String id, String old_psk, String new_psk) {
        Map<String, String> params = new HashMap<>();
        // The account is named by its id and the old password, not by user name or package.
        params.put("id", id);
        params.put("old_psk", old_psk);
        params.put("new_psk", new_psk);
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/user_update_psk" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 永久删除用户
     */
    public static void userDestroy(final PayWebApiCallback<ResultBean> xmbApiCallback,
                                   String app_pkg, String user_name, String user_psk, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", user_name);
        params.put("user_psk", user_psk);
        params.put("app_pkg", app_pkg);
        params.put("reason", reason);
        // The reason is sent as a fourth parameter alongside the credentials and package.
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/user_destroy" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*###################################################################################*/
    //   用户查询订单API

    /**
     * 查询会员订单状态
     */
    public static void queryOrderByUserID(final PayWebApiCallback<ResultBean> xmbApiCallback, String user_id, String token) {
        // user_id and token come from the saved login (see the overloads below); the reply goes
        // through parseOrderInfo like the combined-ID query.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("token", token);
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/query_order_by_user_id" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        parseOrderInfo(resultBean);
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onFailure(call, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册用户后绑定会员订单
     */
    public static void userRegisterAndBindViP(PayWebApiCallback<ResultBean> xmbApiCallback, String app_pkg, String user_name, String user_psk) {
        // Binds the order recorded under PayVipActivity.getCombinedIDV2() to the new account.
        userRegisterAndBindViP(xmbApiCallback, app_pkg, user_name, user_psk, PayVipActivity.getCombinedIDV2());
    }

    /**
     * 注册用户后绑定会员订单
     */
    public static void userRegisterAndBindViP(final PayWebApiCallback<ResultBean> xmbApiCallback,
                                              String app_pkg, String user_name, String user_psk, String oComibinedId) {
        Map<String, String> params = new HashMap<>();
        params.put("app_pkg", app_pkg);
        params.put("user_name", user_name);
        params.put("user_psk", user_psk);
        // The combined ID is sent with the credentials, so registration and binding happen in one
        // request.
        params.put("combined_id", oComibinedId);
        final String data = XMBSign.buildUrlData(params);
        try {
            XMBOkHttp.doGet(Utils.getApp().getString(R.string.xmb_api_base_url) + "mta/user_register_and_bind_vip" + URL_DATA_HEAD + data, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (null != xmbApiCallback) {
                        xmbApiCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                        // Logs the locally stored order next to the reply; no local state is
                        // changed here.
                        LogUtils.dTag(TAG, "绑定：ResultBean=" + resultBean + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                        if (null != xmbApiCallback) {
                            xmbApiCallback.onResponse(resultBean, call, response);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用新用户信息注册或者绑定会员
     */
    public static void registerOrBindViP(PayWebApiCallback<ResultBean> xmbApiCallback, String app_pkg, String user_name, String user_psk) {
        // Both branches report through the same callback with a ResultBean, so the caller cannot
        // tell from the callback alone which endpoint answered.
        if (OrderBeanV2.hasViP()) {
            //已有会员：注册并绑定会员订单
            userRegisterAndBindViP(xmbApiCallback, app_pkg, user_name, user_psk);
        } else {
            //非会员：只注册新用户
            userRegister(xmbApiCallback, app_pkg, user_name, user_psk);
        }
    }

    /**
     * Uses the account query when a login is stored and falls back to the combined-ID query
     * otherwise, so one of the two requests is started either way.
     */
    public static void queryOrderByCidOrUserID(PayWebApiCallback<ResultBean> xmbApiCallback) {
        if (UserLoginDb.isLogin()) {
            // The numeric id becomes a string by concatenation with "".
            queryOrderByUserID(xmbApiCallback, UserLoginDb.get().getId() + "", UserLoginDb.get().getToken());
        } else {
            PayWebAPI.queryOrderByCombinedID(xmbApiCallback);
        }
    }

    /**
     * With no stored login this does nothing, and the callback is never called.
     */
    public static void queryOrderByUserID(PayWebApiCallback<ResultBean> xmbApiCallback) {
        if (UserLoginDb.isLogin()) {
            queryOrderByUserID(xmbApiCallback, UserLoginDb.get().getId() + "", UserLoginDb.get().getToken());
        }
    }

    public static void queryOrder(PayWebApiCallback<ResultBean> xmbApiCallback) {
        // The setting comes from the app cache key "check_vip_type_key". Each test is written as
        // constant.equalsIgnoreCase(value), which ignores case and lets a null setting reach the
        // last branch without throwing.
        String CheckVipTypeKey = ACacheUtils.getAppCacheValue("check_vip_type_key");
        if ("check_vip_type_cid".equalsIgnoreCase(CheckVipTypeKey)) {
            queryOrderByCombinedID(xmbApiCallback);
        } else if ("check_vip_type_user".equalsIgnoreCase(CheckVipTypeKey)) {
            queryOrderByUserID(xmbApiCallback);
        } else if ("check_vip_type_cid_or_user".equalsIgnoreCase(CheckVipTypeKey)) {
            queryOrderByCidOrUserID(xmbApiCallback);
        } else {
            // With no recognised setting, PayUtils.isOldApp() decides: true uses the
            // login-or-combined-ID query; false uses the login-only query, which sends nothing
            // when no login is stored.
            if (PayUtils.isOldApp()) {
                queryOrderByCidOrUserID(xmbApiCallback);
            } else {
                queryOrderByUserID(xmbApiCallback);
            }
        }
    }
}
