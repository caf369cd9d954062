package com.normedex.sdk.nb.utils;

import com.normedex.sdk.utils.ACacheUtils;

/**
 * Typed reads of the entries ACacheUtils.setCacheObject writes (SD card or app cache).
 */
public class NbDataUtils {
    public static <T> T getMyCacheObject(String key, Class<T> cls) {
        Object o = ACacheUtils.getCacheObject(key);
        return cls.isInstance(o) ? cls.cast(o) : null;
    }
}
