/*
 * Keeps final references to the contact-book layout's recycler view and its tvEmptyView, set once
 * by the generated subclass. No variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_contact_book: only the views the code touches. */
public abstract class FragmentContactBookBinding extends ViewDataBinding {
    public final com.solneto.phonerecording.view.EmptyRecyclerView recyclerview;
    /**
     * Typed as plain View, so only View methods apply without a cast.
     */
    public final android.view.View tvEmptyView;

    protected FragmentContactBookBinding(Object component, View root, int localFieldCount, com.solneto.phonerecording.view.EmptyRecyclerView recyclerview, android.view.View tvEmptyView) {
        super(component, root, localFieldCount);
        this.recyclerview = recyclerview;
        this.tvEmptyView = tvEmptyView;
    }
}
