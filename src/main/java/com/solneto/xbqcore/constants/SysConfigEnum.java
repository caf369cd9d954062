/*
 * Each constant pairs a server config key with a default string value. getValue returns the
 * default and does not read the server's configs. NOVIP_DAY_COUNT, NOVIP_MAX_WORDS and
 * UNLOCK_MUSIC_PRICE have numeric defaults.
 */
package com.solneto.xbqcore.constants;

/** Settings the app server sends at start (configs), each with its key and default value. */
public enum SysConfigEnum {
    DISABLE_ALIPAY("disable_alipay", "false"),
    WX_APPID("wxappId", ""),
    APP_DOWNLOAD_URL("app_download_url", ""),
    KEFU_QQ("kefu_qq", ""),
    NOVIP_DAY_COUNT("novip_day_count", "3"),
    NOVIP_MAX_WORDS("novip_max_words", "100"),
    SYSTEM_AUTO_LOGIN("system_auto_login", "false"),
    /**
     * SelectBackgroundMusicActivity also falls back to 50 when this key is missing.
     */
    UNLOCK_MUSIC_PRICE("unlock_music_price", "50");

    private final String keyName;
    private final String value;

    SysConfigEnum(String keyName, String value) {
        this.keyName = keyName;
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parses the default; for non-numeric defaults such as "false" or "" this throws
     * NumberFormatException.
     */
    public int getValueInt() {
        return Integer.parseInt(value);
    }
}
