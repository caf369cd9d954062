package com.solneto.xbqcore.constants;

public enum PayTypeEnum {
    ALIPAY_APP,
    WXPAY_APP,
    /** WeChat pay through the mini program. */
    MIAODAO_WXPAY
}
