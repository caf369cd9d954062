/*
 * Plain data holder for one day of a binding's health data: record id, binding id, the day as
 * text, a walk count and an elapsed time. Accessors read and write the private fields directly.
 */
package com.solneto.xbqcore.net.guardchild.vo;

public class ChildHealthVO {
    private long id;
    private long bindingId;
    /**
     * Kept as a raw String; nothing here parses or checks its format.
     */
    private String day;
    private int walkNumber;
    private long elapsedTime;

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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWalkNumber() {
        return walkNumber;
    }

    public void setWalkNumber(int walkNumber) {
        this.walkNumber = walkNumber;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
