/*
 * Gathers five child views of the layout and passes them to the base class. Ids map to slots 1
 * through 5, and mapBindings fills a 6-slot array from the root. The private constructor casts
 * slots in order, tags the root with this binding and marks it dirty. setVariable accepts nothing,
 * so executeBindings has only the flag to reset.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_speeker_simple; it only collects the views.
 */
public class RvSpeekerSimpleBindingImpl extends RvSpeekerSimpleBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids match the six-view speaker binding except that vMaskLayer is absent, so slots
        // stop at 5.
        sViewsWithIds.put(R.id.rlItem, 1);
        sViewsWithIds.put(R.id.ivSpeekerIcon, 2);
        sViewsWithIds.put(R.id.tvSpeekerName, 3);
        sViewsWithIds.put(R.id.tvScene, 4);
        sViewsWithIds.put(R.id.ivChecked, 5);
    }

    private long mDirtyFlags = -1;

    public RvSpeekerSimpleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 6 is the five mapped ids plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RvSpeekerSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout; a mismatch throws during
        // construction.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
