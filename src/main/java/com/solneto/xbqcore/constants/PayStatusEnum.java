/*
 * Four payment states, named only by their constants.
 */
package com.solneto.xbqcore.constants;

public enum PayStatusEnum {
    PENDING,
    PAID,
    REFUNDED,
    CLOSED
}
