/*
 * Holds final references to two text views of the about layout, handed in once by the generated
 * subclass's constructor. No variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_activity_about: only the views the code touches. */
public abstract class AcrActivityAboutBinding extends ViewDataBinding {
    public final android.widget.TextView tvKefuqq;
    public final android.widget.TextView tvAppDesc;

    /**
     * The argument order must match the subclass's call.
     */
    protected AcrActivityAboutBinding(Object component, View root, int localFieldCount, android.widget.TextView tvKefuqq, android.widget.TextView tvAppDesc) {
        super(component, root, localFieldCount);
        this.tvKefuqq = tvKefuqq;
        this.tvAppDesc = tvAppDesc;
    }
}
