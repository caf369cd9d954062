/*
 * Concrete binding for the contact-book fragment layout. mapBindings fills a three-slot array with
 * the root and the two id-mapped views, and the private constructor casts slot 1 to
 * EmptyRecyclerView and slot 2 to View. With nothing bound, the rebind that invalidateAll requests
 * only clears the dirty flag.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class FragmentContactBookBindingImpl extends FragmentContactBookBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor.
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.tvEmptyView, 2);
    }
    private long mDirtyFlags = -1;

    public FragmentContactBookBindingImpl(DataBindingComponent component, View root) {
        // Three slots: the root plus two mapped ids.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private FragmentContactBookBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (com.solneto.phonerecording.view.EmptyRecyclerView) b[1], (android.view.View) b[2]);
        ((View) b[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 1; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
