/*
 * Abstract data-binding base for the example-list fragment layout; it exposes only the
 * RecyclerView rvlist, which the generated subclass passes to the constructor.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceFragmentExampleListBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvlist;

    protected TextvoiceFragmentExampleListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvlist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvlist = rvlist;
    }
}
