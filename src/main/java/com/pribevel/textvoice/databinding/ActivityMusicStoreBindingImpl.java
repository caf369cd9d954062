/*
 * Pulls the tab strip and the pager out of the inflated tree in one walk and stores them through
 * the superclass constructor. A dirty flag then only says whether a pass is queued, since no
 * values are bound into the views.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for activity_music_store; it only collects the views.
 */
public class ActivityMusicStoreBindingImpl extends ActivityMusicStoreBinding {
    /**
     * The slot numbers fix the cast order in the private constructor: tab at 1, viewpager at 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    /**
     * With every bit set, the binding stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityMusicStoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root at 0, tab at 1, pager at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMusicStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.flyco.tablayout.SlidingTabLayout) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[2]);
        // Clears the root tag, then setRootTag records this binding on the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queues the pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between an invalidateAll and the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because no variable can be set.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
