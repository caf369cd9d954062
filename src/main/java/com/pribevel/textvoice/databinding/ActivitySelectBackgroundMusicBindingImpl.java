/*
 * Locates the two TextViews and the list in a single walk of the inflated tree and passes them to
 * the superclass in slot order. A dirty flag tracks whether a pass is still due. The pass writes
 * nothing, because no variables exist.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for activity_select_background_music; it only collects the views.
 */
public class ActivitySelectBackgroundMusicBindingImpl extends ActivitySelectBackgroundMusicBinding {
    /**
     * Slots 1 to 3 match the order in which the private constructor casts them, and slot 0 stays
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvImportLocal, 1);
        sViewsWithIds.put(R.id.tvMusicStore, 2);
        sViewsWithIds.put(R.id.rvMusicList, 3);
    }

    /**
     * Starts with every bit set, so the binding is pending from creation.
     */
    private long mDirtyFlags = -1;

    public ActivitySelectBackgroundMusicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivitySelectBackgroundMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        // The tag is cleared before setRootTag links the root to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes ordered with the reset in executeBindings.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings sets the flag to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, because there are no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
