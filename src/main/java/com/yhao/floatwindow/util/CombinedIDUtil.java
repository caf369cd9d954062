package com.yhao.floatwindow.util;

import com.normedex.sdk.utils.ACacheUtils;

/**
 * 机器码：与 SDK 的 BSQ 组合设备码相同
 */
public class CombinedIDUtil {

    public static String getCode() {
        return ACacheUtils.getCombinedID("BSQ");
    }
}
