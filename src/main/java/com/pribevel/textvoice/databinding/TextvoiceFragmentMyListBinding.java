/*
 * Abstract data-binding base for the "my list" fragment layout; it exposes an EmptyRecyclerView
 * list and the tvEmptyView text view, both set once by the generated subclass.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceFragmentMyListBinding extends ViewDataBinding {
    public final com.solneto.phonerecording.view.EmptyRecyclerView rvlist;
    public final android.widget.TextView tvEmptyView;

    protected TextvoiceFragmentMyListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.solneto.phonerecording.view.EmptyRecyclerView rvlist, android.widget.TextView tvEmptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvlist = rvlist;
        this.tvEmptyView = tvEmptyView;
    }
}
