/*
 * Request body extending BaseDto that carries a single binding id, set at construction.
 */
package com.solneto.xbqcore.net.guardchild.dto;

import com.solneto.xbqcore.net.BaseDto;

public class GetScreenLockConfigDto extends BaseDto {
    public long bindingId;

    public GetScreenLockConfigDto(long bindingId) {
        this.bindingId = bindingId;
    }
}
