/*
 * Wraps a config map, which may be null, for typed reads. Instances are made only through of().
 */
package com.solneto.xbqcore.utils;

import java.util.Map;

/** Typed reads over a config map. */
public class ConfigUtils {
    private final Map<String, String> configs;

    private ConfigUtils(Map<String, String> configs) {
        this.configs = configs;
    }

    public static ConfigUtils of(Map<String, String> configs) {
        return new ConfigUtils(configs);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = configs == null ? null : configs.get(key);
        // An absent or empty value gives defaultValue. Otherwise "true" in any case, or "1", is
        // true, and anything else, such as "yes", is false.
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value) || "1".equals(value);
    }
}
