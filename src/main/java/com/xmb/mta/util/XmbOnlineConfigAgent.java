package com.xmb.mta.util;

import com.blankj.utilcode.util.Utils;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Online config of the app key: switches and values for AdSwitchUtils, kept in the app cache.
 */
public class XmbOnlineConfigAgent {
    static final String CACHE_KEY = "xmb_online_config";

    public static String getAppKey() {
        return Utils.getApp().getPackageName();
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, String> cached() {
        Object o = ACacheUtils.getAppCacheObject(CACHE_KEY);
        return o instanceof HashMap ? (HashMap<String, String>) o : null;
    }

    /**
     * Applies the cached config at once, then fetches the current one and applies and caches it.
     */
    public static void updateOnlineConfig() {
        AdSwitchUtils.apply(cached());
        XMBApi.onlineConfig(getAppKey(), new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                if (obj.getResult_code() != 200) return;
                HashMap<String, String> config = XMBGson.getGson().fromJson(obj.getResult_data(),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                if (config == null) return;
                config.put("app_key", getAppKey());
                ACacheUtils.setAppCacheObject(CACHE_KEY, config);
                AdSwitchUtils.apply(config);
            }
        });
    }

    /**
     * An app key is expired unless the online config fetched for that key names its expiry date
     * ("expire_date", yyyy-MM-dd HH:mm:ss) and that date is still after the current (net) time.
     */
    public static boolean isExpire(String appKey) {
        HashMap<String, String> config = cached();
        if (config == null || StringUtils.isNullStr(appKey) || !appKey.equals(config.get("app_key"))) return true;
        try {
            return !new SimpleDateFormat(XMBGson.DATE_FORMAT, Locale.US).parse(config.get("expire_date"))
                    .after(PayUtils.getCurDate());
        } catch (Exception e) {
            return true;
        }
    }
}
