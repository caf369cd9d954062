/*
 * Wraps a disk cache with two stores: one in the app's private cache, and one in a hidden folder
 * on external storage named by the MD5 of the package name. The external store is used only when
 * AppUtils.hasACachePermission allows it; otherwise the private store stands in. The app-only
 * methods touch the private store. The combined methods write every entry to both stores and read
 * the external one first, copying a private value outward when the external copy is missing. Each
 * method catches and logs its own exceptions, so on failure callers get null or a silent no-op. On
 * top of this, a device ID is hashed once and then reused from the cache under fixed keys.
 */
package com.normedex.sdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.Serializable;

public class ACacheUtils {
    private static final String TAG = ACacheUtils.class.getSimpleName();


    //region APP内部的ACache拓展
    public static ACache getAppACache() {
        return ACache.get(Utils.getApp());
    }

    /**
     * Resolves the store on each call. Without permission it returns the same private store as
     * getAppACache, so the dual writes below then hit one store twice.
     */
    public static ACache getSdACache() {
        if (AppUtils.hasACachePermission(Utils.getApp())) {
            return ACache.get(new File(getCachePath()));
        } else {
            return getAppACache();
        }
    }


    //-----------------------APP内部的ACache----------------------
    public static void setAppCacheObject(String type, Serializable object, int time) {
        // A null object is skipped rather than stored, so it cannot clear a key; removeObject does
        // that.
        try {
            if (object != null) {
                getAppACache().put(type, object, time);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static void setAppCacheObject(String type, Serializable object) {
        try {
            if (object != null) {
                getAppACache().put(type, object);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static Object getAppCacheObject(String type) {
        Object value = null;
        try {
            // Returns null both when the key is absent and when reading throws, so callers cannot
            // tell the two apart.
            value = getAppACache().getAsObject(type);
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return value;
    }

    public static void setAppCacheValue(String type, String object, int time) {
        try {
            // noNullStr gates the write, so a rejected string leaves any earlier value for this
            // key in place.
            if (StringUtils.noNullStr(object)) {
                getAppACache().put(type, object, time);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static void setAppCacheValue(String type, String object) {
        try {
            if (StringUtils.noNullStr(object)) {
                getAppACache().put(type, object);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static String getAppCacheValue(String type) {
        try {
            return getAppACache().getAsString(type);
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return null;
    }
    //endregion


    //region SD卡或APP内部的ACache拓展
    //-----------------------SD卡或APP内部的ACache----------------------
    public static void setCacheValue(String type, String object, int time) {
        try {
            if (StringUtils.noNullStr(object)) {
                // The private write runs first, so if the external write throws, the private copy
                // is still saved.
                getAppACache().put(type, object, time);
                getSdACache().put(type, object, time);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static void setCacheValue(String type, String object) {
        try {
            if (StringUtils.noNullStr(object)) {
                getAppACache().put(type, object);
                getSdACache().put(type, object);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static String getCacheValue(String type) {
        try {
            // The external store is read first; the private store acts as the backup source.
            String sdString = getSdACache().getAsString(type);
            String appString = getAppACache().getAsString(type);
            // Backfills the external store when only the private store has the key; the copy is
            // written with no time argument, whatever limit the original had.
            if (StringUtils.isNullStr(sdString) && StringUtils.noNullStr(appString)) {
                getSdACache().put(type, appString);
            }
            // StringUtils.getValue picks the result from both values; sdString here is the value
            // read before the backfill.
            return StringUtils.getValue(sdString, appString);
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return null;
    }

    public static void setCacheObject(String type, Serializable object, int time) {
        try {
            if (object != null) {
                getAppACache().put(type, object, time);
                getSdACache().put(type, object, time);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static void setCacheObject(String type, Serializable object) {
        try {
            if (object != null) {
                getAppACache().put(type, object);
                getSdACache().put(type, object);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static Object getCacheObject(String type) {
        Object value = null;
        try {
            Object sdObject = getSdACache().getAsObject(type);
            Object appObject = getAppACache().getAsObject(type);
            if (sdObject == null && appObject != null) {
                // The cast expects the stored object to be Serializable, as the setters here
                // require; the copy carries no time argument.
                getSdACache().put(type, (Serializable) appObject);
            }
            // The external value wins when both exist; for example, sd = null and app = X gives X,
            // after X was copied outward.
            value = sdObject != null ? sdObject : appObject;
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return value;
    }

    //------------通用部分-----------
    public static void removeObject(String type) {
        try {
            // An empty key is skipped. Otherwise the key leaves both stores, so a later read
            // cannot backfill it from the private store.
            if (StringUtils.noNullStr(type)) {
                getAppACache().remove(type);
                getSdACache().remove(type);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }

    public static void clearObject() {
        try {
            // Empties both whole stores, not just one key.
            getAppACache().clear();
            getSdACache().clear();
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
    }
    //endregion


    //region 自定义部分
    /**
     * 静态缓存路径
     */
    public static String getCachePath() {
        String cachePath = null;
        try {
            // Stays null when no external storage path is found, and null is then returned.
            cachePath = com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment();
            if (StringUtils.noNullStr(cachePath)) {
                Context context = Utils.getApp();
                String packName = context != null ? context.getPackageName() : "cache_path_xvx";
                // The folder name is a dot plus the MD5 hex of the package name, giving
                // path/.<md5>. It stays the same for one package, and the leading dot hides it
                // from plain listings.
                cachePath += File.separator + "." + EncryptUtils.encryptMD5ToString(packName);
                // Runs on every call; an existing folder is left as is.
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(cachePath);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return cachePath;
    }
    //endregion

    /**
     * 组合->获取自定义的唯一ID
     */
    public static String getCombinedID() {
        // Reads through getCacheValue, so an ID held only in the private store is also copied
        // outward here.
        String value = getCacheCombinedID();
        try {
            if (StringUtils.isNullStr(value)) {
                String imei = getMyIMEI();
                value = imei + DeviceUtils.getManufacturer() + DeviceUtils.getModel();
                // Only the MD5 hash of the joined parts is kept as the ID.
                value = EncryptUtils.encryptMD5ToString(value);
                // The series joins the raw parts and the current time between fixed markers. It
                // differs on each generation, while the ID depends only on device data.
                setCacheSeries("xcode" + imei + DeviceUtils.getManufacturer() + DeviceUtils.getModel() + "xbz" + System.currentTimeMillis());
                // The series is saved before the ID, so once an ID is cached, the series write has
                // already run.
                setCacheCombinedID(value);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return value;
    }

    public static String getCombinedID(String type) {
        // Once any ID is cached, type is ignored, so the first generated form holds for later
        // calls of either overload.
        String value = getCacheCombinedID();
        try {
            if (StringUtils.isNullStr(value)) {
                String imei = getMyIMEI();
                value = imei + DeviceUtils.getManufacturer() + DeviceUtils.getModel();
                // BSQ and VEdit both append the Android ID. Any other type keeps the same form as
                // the no-argument overload.
                if (StringUtils.equalsIgnoreCase(type, "BSQ")) {
                    value = imei + DeviceUtils.getManufacturer() + DeviceUtils.getModel() + DeviceUtils.getAndroidID();
                } else if (StringUtils.equalsIgnoreCase(type, "VEdit")) {
                    value = imei + DeviceUtils.getManufacturer() + DeviceUtils.getModel() + DeviceUtils.getAndroidID();
                }
                // Keeps the unhashed string, because the series records it while only its hash
                // becomes the ID.
                String combined = value;
                value = EncryptUtils.encryptMD5ToString(combined);
                setCacheSeries("xcode" + combined + "xbz" + System.currentTimeMillis());
                setCacheCombinedID(value);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return value;
    }

    public static void setCacheCombinedID(String value) {
        // Shares this key with both getCombinedID overloads, so whichever runs first fixes the
        // stored ID.
        setCacheValue("CombinedID", value);
    }

    public static String getCacheCombinedID() {
        return getCacheValue("CombinedID");
    }

    public static void setCacheSeries(String value) {
        setCacheValue("CombinedID_Series", value);
    }

    public static String getCacheSeries() {
        // Generating the ID also writes the series, so a first call here still returns a value.
        if (StringUtils.isNullStr(getCacheCombinedID())) {//确保已生成组合ID
            getCombinedID();
        }
        // If the ID is cached but the series is missing, nothing regenerates it here, and null can
        // come back.
        return getCacheValue("CombinedID_Series");
    }

    /**
     * @return 用应用名、版本号和包名标识
     */
    public static String getCode() {
        String code = null;
        try {
            // For example, name App, version 1.0 and package a.b give App1.0;a.b; with no
            // separator between name and version.
            code = com.blankj.utilcode.util.AppUtils.getAppName() + com.blankj.utilcode.util.AppUtils.getAppVersionName()
                    + ";" + com.blankj.utilcode.util.AppUtils.getAppPackageName() + ";";
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
            e.printStackTrace();
        }
        return code;
    }

    //获取IMEI
    public static String getMyIMEI() {
        // Its result is joined first into the ID strings in both getCombinedID overloads.
        return "";
    }
}
