/*
 * Plain data holder for one app on a child binding: ids, package and display name, a status, a
 * limit type and a limit duration. Every accessor reads or writes its private field directly with
 * no validation.
 */
package com.solneto.xbqcore.net.guardchild.vo;

import com.solneto.xbqcore.net.guardchild.constants.AppStatusEnum;
import com.solneto.xbqcore.net.guardchild.constants.LimitTypeEnum;

public class ChildAppVO {
    private long id;
    private long bindingId;
    private String packageName;
    private String appName;
    /**
     * Enum fields stay null until set, so callers that switch on them must handle null first.
     */
    private AppStatusEnum status;
    private LimitTypeEnum limitType;
    /**
     * Primitive long, so an unset limit reads as 0 and cannot be told apart from an explicit zero.
     */
    private long limitDuration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBindingId() {
        return bindingId;
    }

    public void setBindingId(long bindingId) {
        this.bindingId = bindingId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public AppStatusEnum getStatus() {
        return status;
    }

    public void setStatus(AppStatusEnum status) {
        this.status = status;
    }

    public LimitTypeEnum getLimitType() {
        return limitType;
    }

    public void setLimitType(LimitTypeEnum limitType) {
        this.limitType = limitType;
    }

    public long getLimitDuration() {
        return limitDuration;
    }

    public void setLimitDuration(long limitDuration) {
        this.limitDuration = limitDuration;
    }
}
