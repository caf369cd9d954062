/*
 * Each constant carries a fixed label, read through getDesc.
 */
package com.solneto.xbqcore.constants;

/** Features sold as a membership. */
public enum FeatureEnum {
    TEXT2VOICE("文字转语音会员"),
    CALL_RECORDING("录音会员");

    private final String desc;

    FeatureEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
