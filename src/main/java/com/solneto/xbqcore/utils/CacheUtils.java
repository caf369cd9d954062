/*
 * Keeps cached state in one private SharedPreferences file, with objects stored as JSON through
 * GsonUtil: the credentials, the LoginVO and the server's config map, plus typed get and save for
 * small values. Every getter re-reads and re-parses its entry, so nothing is held in fields. A
 * value written with apply is seen by the next read.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/** Saved credentials, login data, the server's configs and small values, in shared preferences. */
public class CacheUtils {
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_CONFIGS = "configs";

    /**
     * Looked up through the Application on each call. Android gives one instance per file name, so
     * edits made by every method here share one store.
     */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("xbqcore_cache", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return getLoginData() != null;
    }

    public static String getUserName() {
        LoginVO loginVO = getLoginData();
        return loginVO == null ? null : loginVO.getUserName();
    }

    public static String getToken() {
        LoginVO loginVO = getLoginData();
        // Returns "" instead of null when no one is logged in or the token is missing.
        return loginVO == null || loginVO.getToken() == null ? "" : loginVO.getToken();
    }

    public static UserPassword getUserPassword() {
        return GsonUtil.fromJson(sp().getString(KEY_USER_PASSWORD, null), UserPassword.class);
    }

    public static void setUserNamePassword(String userName, String password, boolean systemAutoLogin) {
        sp().edit().putString(KEY_USER_PASSWORD, GsonUtil.toJson(new UserPassword(userName, password, systemAutoLogin))).apply();
    }

    public static LoginVO getLoginData() {
        return GsonUtil.fromJson(sp().getString(KEY_LOGIN_DATA, null), LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        sp().edit().putString(KEY_LOGIN_DATA, GsonUtil.toJson(loginVO)).apply();
    }

    /** Forgets the login data and the saved credentials. */
    public static void exitLogin() {
        sp().edit().remove(KEY_LOGIN_DATA).remove(KEY_USER_PASSWORD).apply();
    }

    /** Whether the server makes a device account at start instead of asking for a login. */
    public static boolean isAutoLogin() {
        // Parses SYSTEM_AUTO_LOGIN's cached value, or the enum's default when the server sent
        // none, with Boolean.parseBoolean.
        return getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN);
    }

    public static void setConfigs(Map<String, String> configs) {
        sp().edit().putString(KEY_CONFIGS, GsonUtil.toJson(configs)).apply();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> configs() {
        Map<String, String> map = GsonUtil.fromJson(sp().getString(KEY_CONFIGS, null), Map.class);
        return map == null ? new HashMap<>() : map;
    }

    public static String getConfig(String key, String defaultValue) {
        String value = configs().get(key);
        return value == null ? defaultValue : value;
    }

    public static String getConfig(SysConfigEnum config) {
        return getConfig(config.getKeyName(), config.getValue());
    }

    public static boolean getConfigBoolean(SysConfigEnum config) {
        // Only "true", in any case, counts as true here. The String overload below also takes "1",
        // so the two can read the same value differently.
        return Boolean.parseBoolean(getConfig(config));
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        return ConfigUtils.of(configs()).getConfigBoolean(key, defaultValue);
    }

    public static int getConfigInt(String key, int defaultValue) {
        try {
            // A missing key gives parseInt(null), which throws NumberFormatException, so missing
            // and non-numeric values both return defaultValue. For example "30" gives 30, and
            // "30s" gives defaultValue.
            return Integer.parseInt(getConfig(key, null));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Whether the logged-in user holds the feature and it has not expired. */
    public static boolean canUse(FeatureEnum feature) {
        LoginVO loginVO = getLoginData();
        if (loginVO == null || loginVO.getUserFeatures() == null) {
            return false;
        }
        // A feature counts only while its expireTime is strictly later than TimeUtils.now(), so
        // one that expires exactly now is already unusable. The first match returns, so duplicate
        // entries do no harm.
        long now = TimeUtils.now().getTime();
        for (UserFeatureVO f : loginVO.getUserFeatures()) {
            if (f.getFeature() == feature && f.getExpireTime() != null && f.getExpireTime().getTime() > now) {
                return true;
            }
        }
        return false;
    }

    /** No feature is free of charge in this app's configs, so this is the same as canUse. */
    public static boolean isFreeOrCanUse(FeatureEnum feature) {
        return canUse(feature);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // Returns the stored object only if it is an instance of defaultValue's class. For example
        // a stored Long with an Integer default gives the default. With a null default, any stored
        // value is cast to T unchecked.
        Object value = sp().getAll().get(key);
        return value != null && (defaultValue == null || defaultValue.getClass().isInstance(value)) ? (T) value : defaultValue;
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Integer, Long and Boolean keep their types. Anything else, Float included, is stored as
        // its String.valueOf text, so null is saved as "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
