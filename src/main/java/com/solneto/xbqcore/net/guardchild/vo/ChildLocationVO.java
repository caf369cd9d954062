/*
 * Plain data holder for one location report of a binding: record id, binding id, two coordinates,
 * a report time and a location type string. Accessors read and write the private fields directly,
 * without copying or checks.
 */
package com.solneto.xbqcore.net.guardchild.vo;

import java.sql.Timestamp;

public class ChildLocationVO {
    private long id;
    private long bindingId;
    private double logituide;
    private double latituide;
    /**
     * Timestamp is mutable and is stored and returned as the same reference, so changing it
     * through the getter's result also changes this object.
     */
    private Timestamp locationTime;
    private String locationType;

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

    public double getLogituide() {
        return logituide;
    }

    public void setLogituide(double logituide) {
        this.logituide = logituide;
    }

    public double getLatituide() {
        return latituide;
    }

    public void setLatituide(double latituide) {
        this.latituide = latituide;
    }

    public Timestamp getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(Timestamp locationTime) {
        this.locationTime = locationTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }
}
