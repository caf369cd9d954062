package com.solneto.phonerecording.core;

/** Direction of a call; the number is what the database stores (in_out, direction). */
public enum CallDirectionEnum {
    INCOMING(1),
    OUTGOING(2);

    private final int directionNo;

    CallDirectionEnum(int directionNo) {
        this.directionNo = directionNo;
    }

    public int getDirectionNo() {
        return directionNo;
    }
}
