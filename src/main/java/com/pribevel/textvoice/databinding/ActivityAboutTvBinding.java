/*
 * Holds the two TextViews of its layout as final fields. The generated subclass finds them by id
 * and passes them in, and this base class adds no variables.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutTvBinding extends ViewDataBinding {
    public final android.widget.TextView tvKefuqq;
    public final android.widget.TextView tvAppDesc;

    protected ActivityAboutTvBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvKefuqq, android.widget.TextView tvAppDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvKefuqq = tvKefuqq;
        this.tvAppDesc = tvAppDesc;
    }
}
