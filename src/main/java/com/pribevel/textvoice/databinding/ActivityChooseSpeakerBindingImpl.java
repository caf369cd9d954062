/*
 * Walks the inflated view tree once and places each id-bearing view at a fixed array slot. Those
 * slots are passed to the superclass fields. The dirty flag then only tracks whether a pass is
 * pending, since there are no variables to bind.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for activity_choose_speaker; it only collects the views.
 */
public class ActivityChooseSpeakerBindingImpl extends ActivityChooseSpeakerBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * take 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.stSpeakerGroup, 1);
        sViewsWithIds.put(R.id.rvSpeakers, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityChooseSpeakerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 is the root slot plus the two id slots; a view absent from the tree leaves its
        // slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityChooseSpeakerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.flyco.tablayout.SegmentTabLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        // Clears any tag on the root before setRootTag records this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings on another
        // thread.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queues the pass rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings sets the flag back to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
