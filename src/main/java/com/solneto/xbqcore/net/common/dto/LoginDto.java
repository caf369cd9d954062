package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

/** User name and password, for login and for register. */
public class LoginDto extends BaseDto {
    public String userName;
    public String password;

    public LoginDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
