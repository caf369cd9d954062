/*
 * Abstract data-binding base for the list empty-view layout; it exposes no views.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VListEmptyViewBinding extends ViewDataBinding {

    protected VListEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
