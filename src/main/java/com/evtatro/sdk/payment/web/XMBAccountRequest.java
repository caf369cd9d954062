/*
 * Drives account actions from an Activity on top of PayWebAPI: register (or register and bind a
 * VIP order), log in, and destroy the account. Each method passes a PayWebApiCallback whose
 * handlers switch to the UI thread with runOnUiThread, update local stores and then call the
 * caller's RequestCallback, which is used without a null check. Result code 200 counts as success;
 * any other code shows result_data as a toast and passes it to onFailure. A network failure shows
 * the xuser_connect_fail string and passes that string on.
 */
package com.evtatro.sdk.payment.web;

import android.app.Activity;
import android.widget.Toast;

import com.android.OpenMtaSDK.R;
import com.android.core.XSEUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.sdk.utils.Spu;
import com.xmb.mta.util.RequestCallback;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XMBGson;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.XMBEventUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.UserLoginVO;
import com.evtatro.sdk.payment.vo.UserVO;

import okhttp3.Call;
import okhttp3.Response;

public class XMBAccountRequest {
    private static String TAG = "XMBAccountRequest";

    /**
     * Registers under this Activity's package name; on success only the user name and encoded
     * password go to UserDb, and no UserLoginDb record is written here.
     */
    public static void XMBRegister(final Activity activity, final String user_name,
                                   final String psk,
                                   final RequestCallback requestCallback) {
        PayWebAPI.registerOrBindViP(new PayWebApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.xuser_connect_fail);
                        requestCallback.onFailure(activity.getString(R.string.xuser_connect_fail));
                    }
                });
            }

            @Override
            public void onResponse(final ResultBean obj, Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.dTag(TAG, "注册：ResultBean=" + obj + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                        if (obj.getResult_code() == 200) {
                            // The password is stored in XSEUtils.mtaEncode form; deleteRequest
                            // reads it back through mtaDecode.
                            UserDb.save(new UserVO(user_name, XSEUtils.mtaEncode(psk)));
                            requestCallback.onSucceed();
                        } else {
                            ToastUtils.showShort(obj.getResult_data());
                            requestCallback.onFailure(obj.getResult_data());
                        }
                    }
                });
            }
        }, activity.getPackageName(), user_name, psk);
    }


    /**
     * Login success writes three things in order: credentials to UserDb, the UserLoginVO parsed
     * from result_data to UserLoginDb, then OrderBeanV2.updateOrderBean(), which therefore runs
     * after the new login record is in place.
     */
    public static void XMBLogin(final Activity activity, final String user_name,
                                final String psk, final RequestCallback requestCallback) {
        PayWebAPI.userLogin(new PayWebApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike register and delete, the connection-failure toast here is the
                        // long one.
                        ToastUtils.showLong(R.string.xuser_connect_fail);
                        requestCallback.onFailure(activity.getString(R.string.xuser_connect_fail));

                    }
                });
            }

            @Override
            public void onResponse(final ResultBean obj, Call call, Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.dTag(TAG, "登录：ResultBean=" + obj + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                        if (obj.getResult_code() == 200) {
                            //账号密码保存
                            UserDb.save(new UserVO(user_name, XSEUtils.mtaEncode(psk)));
                            //保存登录信息
                            UserLoginDb.save(XMBGson.getGson().fromJson(obj.getResult_data(), UserLoginVO.class));
                            LogUtils.dTag(TAG, "登录：UserLoginDb=" + UserLoginDb.get());
                            //更新会员信息
                            OrderBeanV2.updateOrderBean();
                            requestCallback.onSucceed();
                        } else {
                            ToastUtils.showShort(obj.getResult_data());
                            requestCallback.onFailure(obj.getResult_data());
                        }
                    }
                });
            }
        }, activity.getPackageName(), user_name, psk);
    }


    public static void deleteRequest(final Activity activity, final RequestCallback requestCallback) {
        // User name and password are read before the request, from the saved login and the encoded
        // copy in UserDb; UserDb.get() must return a record at this point.
        final String user_name = UserLoginDb.getUserName();
        final String psk = XSEUtils.mtaDecode(UserDb.get().getUser_psk());
        PayWebAPI.userDestroy(
                new PayWebApiCallback<ResultBean>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(R.string.xuser_connect_fail);
                                requestCallback.onFailure(activity.getString(R.string.xuser_connect_fail));
                            }
                        });
                    }

                    @Override
                    public void onResponse(final ResultBean obj, Call call, Response response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logging of the reply is gated by Spu.isSucK(TAG).
                                if (Spu.isSucK(TAG)) {
                                    LogUtils.dTag(TAG, "账号注销：ResultBean=" + obj + ",OrderBeanV2=" + OrderBeanV2.getOrderBean());
                                }
                                // The event payload is "user_name|不再使用", the same fixed reason
                                // that was sent to the server.
                                String userInfo = String.format("%s|%s", user_name, "不再使用");
                                if (obj.getResult_code() == 200) {
                                    XMBEventUtils.send(XMBEventUtils.EventType.user_destroy_success, userInfo);
                                    // The cache is cleared before onSucceed, so the clear has
                                    // happened by the time the caller is notified.
                                    onLogoutFinish();
                                    requestCallback.onSucceed();
                                } else {
                                    XMBEventUtils.send(XMBEventUtils.EventType.user_destroy_fail, userInfo);
                                    // Shows the server's message with a plain Toast on the
                                    // activity, not through ToastUtils.
                                    Toast.makeText(activity, obj.getResult_data(), Toast.LENGTH_SHORT).show();
                                    requestCallback.onFailure(obj.getResult_data());
                                }
                            }
                        });
                    }
                },
                activity.getPackageName(), user_name, psk, "不再使用");
    }


    /**
     * 登出之后
     */
    public static void onLogoutFinish() {
        // Clears ACacheUtils' object cache; deleteRequest calls it after a successful destroy, and
        // it is public, so other callers can run it too.
        ACacheUtils.clearObject();
    }

}
