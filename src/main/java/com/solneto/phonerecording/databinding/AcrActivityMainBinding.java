package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_activity_main: only the views the code touches. */
public abstract class AcrActivityMainBinding extends ViewDataBinding {

    protected AcrActivityMainBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
