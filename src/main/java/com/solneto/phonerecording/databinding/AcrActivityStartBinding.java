package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_activity_start: only the views the code touches. */
public abstract class AcrActivityStartBinding extends ViewDataBinding {
    public final android.widget.TextView tvAppName;

    protected AcrActivityStartBinding(Object component, View root, int localFieldCount, android.widget.TextView tvAppName) {
        super(component, root, localFieldCount);
        this.tvAppName = tvAppName;
    }
}
