package com.solneto.xbqcore.net.common.vo;

/** A placed order: its number and the payment data handed to the pay SDK. */
public class ConfirmOrderVO {
    private String orderNo;
    private String paymentData;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentData() {
        return paymentData;
    }
}
