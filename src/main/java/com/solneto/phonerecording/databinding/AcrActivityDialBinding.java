/*
 * Exposes the page navigation view of the dial layout as a final field, set once by the generated
 * subclass. No variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_activity_dial: only the views the code touches. */
public abstract class AcrActivityDialBinding extends ViewDataBinding {
    public final me.majiajie.pagerbottomtabstrip.PageNavigationView tab;

    protected AcrActivityDialBinding(Object component, View root, int localFieldCount, me.majiajie.pagerbottomtabstrip.PageNavigationView tab) {
        super(component, root, localFieldCount);
        this.tab = tab;
    }
}
