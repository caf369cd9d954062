/*
 * Request body extending BaseDto that carries one app's package name and display name.
 */
package com.solneto.xbqcore.net.guardchild.dto;

import com.solneto.xbqcore.net.BaseDto;

public class ChildAppDto extends BaseDto {
    public String packageName;
    public String appName;
    public ChildAppDto(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }
}
