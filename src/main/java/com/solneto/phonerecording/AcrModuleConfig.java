package com.solneto.phonerecording;

/**
 * 模块配置
 */
public class AcrModuleConfig {
    /**
     * 本应用名标识
     */
    public static final String APPLICATION = "CALL_RECORDING";
    /**
     * 控制是否在第一次启动时弹窗提示隐私
     */
    public static final boolean SHOW_PRIVACY_ON_FIRST_BOOT = true;
}
