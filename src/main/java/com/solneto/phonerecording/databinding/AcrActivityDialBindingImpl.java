/*
 * Concrete binding for the dial layout. mapBindings fills a two-slot array with the root at 0 and
 * the view that sViewsWithIds maps to 1, and the private constructor casts slot 1 into the
 * parent's tab field. The dirty flag starts pending, and executeBindings clears it without
 * touching any view.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class AcrActivityDialBindingImpl extends AcrActivityDialBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab, 1);
    }
    private long mDirtyFlags = -1;

    public AcrActivityDialBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private AcrActivityDialBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // A layout view of another type would throw ClassCastException here.
        super(component, root, 0, (me.majiajie.pagerbottomtabstrip.PageNavigationView) b[1]);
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
