/*
 * Wraps a fixed data item with a checked flag that starts false and can be changed.
 */
package com.solneto.xbqcore.base;

/** A list item that can be checked. */
public class CheckableBean<T> {
    private final T data;
    private boolean checked;

    public CheckableBean(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
