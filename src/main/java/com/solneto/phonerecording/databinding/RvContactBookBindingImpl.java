/*
 * Finds the contact row's three views through an id-to-slot table and hands them to the parent
 * class. A single dirty flag goes through the usual rebind cycle, and a rebind does nothing else.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class RvContactBookBindingImpl extends RvContactBookBinding {
    /**
     * Slots 1 to 3 must match the indices read in the private constructor. Slot 0 is the root,
     * hence the array size of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvContactName, 1);
        sViewsWithIds.put(R.id.tvPhoneNumber, 2);
        sViewsWithIds.put(R.id.ivCall, 3);
    }
    /**
     * A value of -1 means pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public RvContactBookBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private RvContactBookBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // The casts follow the slot order: 1 is the name, 2 is the number and 3 is the call view.
        super(component, root, 0, (android.widget.TextView) b[1], (android.widget.TextView) b[2], (android.view.View) b[3]);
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
        // There are no layout variables, so any id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
