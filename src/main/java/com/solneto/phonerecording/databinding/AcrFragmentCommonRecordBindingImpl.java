/*
 * Concrete binding for the common-record fragment layout, built the same way as its call-record
 * counterpart. mapBindings fills five slots, with the root at 0 and the views at 1 to 4, and the
 * private constructor casts them into the parent's fields. No variables exist, so a rebind only
 * clears mDirtyFlags.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class AcrFragmentCommonRecordBindingImpl extends AcrFragmentCommonRecordBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvStartRecord, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
    }
    /**
     * -1 makes hasPendingBindings true until executeBindings runs, although invalidateAll in the
     * constructor resets it to 1 at once.
     */
    private long mDirtyFlags = -1;

    public AcrFragmentCommonRecordBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private AcrFragmentCommonRecordBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (android.view.View) b[1], (com.solneto.phonerecording.view.EmptyRecyclerView) b[2], (android.view.View) b[3], (com.scwang.smart.refresh.layout.SmartRefreshLayout) b[4]);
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
        // False signals that no variable with this id exists.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
