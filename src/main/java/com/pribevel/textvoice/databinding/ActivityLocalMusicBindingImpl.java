/*
 * Finds the one id-bearing view in the inflated tree and hands it to the superclass field. A dirty
 * flag reports whether a pass is pending, because there are no variables to apply.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for activity_local_music; it only collects the views.
 */
public class ActivityLocalMusicBindingImpl extends ActivityLocalMusicBinding {
    /**
     * rvMusicList goes to slot 1; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rvMusicList, 1);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1;

    public ActivityLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root slot and slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        // Any tag on the root is cleared before setRootTag ties the view to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value set.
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
        // With no variables declared, every variableId returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
}
