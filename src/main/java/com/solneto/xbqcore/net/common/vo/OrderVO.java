/*
 * An order as the server returns it: its number and its pay status as a PayStatusEnum.
 */
package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.PayStatusEnum;

public class OrderVO {
    private String orderNo;
    private PayStatusEnum payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
