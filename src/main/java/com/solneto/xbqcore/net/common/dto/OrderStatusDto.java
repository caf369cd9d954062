/*
 * Request body naming one order by its number, for asking its pay state.
 */
package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    public String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
