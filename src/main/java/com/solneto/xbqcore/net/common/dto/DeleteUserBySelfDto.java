package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

/** The user deletes their own account, confirmed by the password. */
public class DeleteUserBySelfDto extends BaseDto {
    public String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
