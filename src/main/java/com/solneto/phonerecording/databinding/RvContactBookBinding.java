/*
 * Holds final references to the name, number and call views of one contact row. A subclass
 * supplies them once through the protected constructor.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout rv_contact_book: only the views the code touches. */
public abstract class RvContactBookBinding extends ViewDataBinding {
    public final android.widget.TextView tvContactName;
    public final android.widget.TextView tvPhoneNumber;
    public final android.view.View ivCall;

    protected RvContactBookBinding(Object component, View root, int localFieldCount, android.widget.TextView tvContactName, android.widget.TextView tvPhoneNumber, android.view.View ivCall) {
        super(component, root, localFieldCount);
        this.tvContactName = tvContactName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.ivCall = ivCall;
    }
}
