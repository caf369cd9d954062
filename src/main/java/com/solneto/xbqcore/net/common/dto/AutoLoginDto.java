package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

/** Asks the server for the account it keeps for this device. */
public class AutoLoginDto extends BaseDto {
    public String deviceId;

    public AutoLoginDto(String deviceId) {
        this.deviceId = deviceId;
    }
}
