/*
 * Abstract data-binding base for the start screen layout; it exposes one app-name text view, which
 * the generated subclass sets once through the constructor.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceActivityStartBinding extends ViewDataBinding {
    public final android.widget.TextView tvAppName;

    protected TextvoiceActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAppName = tvAppName;
    }
}
