/*
 * Maps two TextViews with ids into slots 1 and 2 of a three-slot array and hands them to
 * ActivityAboutTvBinding. It then clears the root's tag and stores the binding on the root. A
 * dirty flag, set by invalidateAll and cleared by executeBindings, backs hasPendingBindings; no
 * values are written to the views.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for activity_about_tv; it only collects the views.
 */
public class ActivityAboutTvBindingImpl extends ActivityAboutTvBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvKefuqq, 1);
        sViewsWithIds.put(R.id.tvAppDesc, 2);
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves it at 1.
     */
    private long mDirtyFlags = -1;

    public ActivityAboutTvBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityAboutTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]);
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
        // False for every id, since this binding declares no variables to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
