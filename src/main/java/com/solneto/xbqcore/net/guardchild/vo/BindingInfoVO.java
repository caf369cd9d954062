/*
 * Plain data holder for a binding: an id, a longitude and latitude, a usable-app count, three
 * duration totals and a list of per-app usage entries. Each accessor reads or writes its private
 * field directly, with no checks or conversions.
 */
package com.solneto.xbqcore.net.guardchild.vo;

import java.util.List;

public class BindingInfoVO {
    private long id;
    /**
     * Primitive coordinates default to 0.0 when never set, which reads the same as a real zero
     * value.
     */
    private double lng;
    private double lat;
    private int usableAppNum;
    private long globalUseDuration;
    private long usedDuration;
    private long screenUseDuration;
    /**
     * Stored and returned as the same list reference, so edits made through the getter's result
     * change this object; null until set.
     */
    private List<ChildAppUseVO> appUseList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getUsableAppNum() {
        return usableAppNum;
    }

    public void setUsableAppNum(int usableAppNum) {
        this.usableAppNum = usableAppNum;
    }

    public long getGlobalUseDuration() {
        return globalUseDuration;
    }

    public void setGlobalUseDuration(long globalUseDuration) {
        this.globalUseDuration = globalUseDuration;
    }

    public long getUsedDuration() {
        return usedDuration;
    }

    public void setUsedDuration(long usedDuration) {
        this.usedDuration = usedDuration;
    }

    public long getScreenUseDuration() {
        return screenUseDuration;
    }

    public void setScreenUseDuration(long screenUseDuration) {
        this.screenUseDuration = screenUseDuration;
    }

    public List<ChildAppUseVO> getAppUseList() {
        return appUseList;
    }

    public void setAppUseList(List<ChildAppUseVO> appUseList) {
        this.appUseList = appUseList;
    }
}
