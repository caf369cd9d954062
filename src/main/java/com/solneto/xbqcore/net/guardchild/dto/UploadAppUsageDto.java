/*
 * Request body extending BaseDto for one app-usage record: a binding id, package name, child app
 * name and duration, all set through the constructor.
 */
package com.solneto.xbqcore.net.guardchild.dto;

import com.solneto.xbqcore.net.BaseDto;

public class UploadAppUsageDto extends BaseDto {
    public long bindingId;
    public String packageName;
    public String childAppName;
    public long duration;

    public UploadAppUsageDto(long bindingId, String packageName, String childAppName, long duration) {
        this.bindingId = bindingId;
        this.packageName = packageName;
        this.childAppName = childAppName;
        this.duration = duration;
    }
}
