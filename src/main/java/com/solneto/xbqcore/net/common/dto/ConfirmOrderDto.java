package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.constants.PayTypeEnum;
import com.solneto.xbqcore.net.BaseDto;

import java.math.BigDecimal;

/** An order for one product; every public field is also sent as a query parameter for WeChat pay. */
public class ConfirmOrderDto extends BaseDto {
    public String sku;
    public PayTypeEnum payType;
    public String contactPhone;
    public String payDesc;
    public BigDecimal amount;
    public String remark;

    public ConfirmOrderDto(String sku, PayTypeEnum payType, String contactPhone, String payDesc, BigDecimal amount, String remark) {
        this.sku = sku;
        this.payType = payType;
        this.contactPhone = contactPhone;
        this.payDesc = payDesc;
        this.amount = amount;
        this.remark = remark;
    }
}
