package com.solneto.xbqcore.constants;

/** State of a server task. */
public enum TaskStatusEnum {
    PENDING,
    SUCCESS,
    FAIL
}
