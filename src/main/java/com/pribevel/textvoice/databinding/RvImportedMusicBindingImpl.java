/*
 * Collects all seven views of an imported-music row in one walk of the inflated tree, placing each
 * at a fixed slot. They are passed up in slot order. The dirty flag only reports whether a pass is
 * queued, since no values are written into the views here.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_imported_music; it only collects the views.
 */
public class RvImportedMusicBindingImpl extends RvImportedMusicBinding {
    /**
     * Slots 1 to 7 run in the same order in which the private constructor casts them. Reordering
     * one side without the other misassigns TextViews, or throws ClassCastException at the
     * LinearLayout and ImageView slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemMusic, 1);
        sViewsWithIds.put(R.id.ivPlayButtonIcon, 2);
        sViewsWithIds.put(R.id.tvMusicName, 3);
        sViewsWithIds.put(R.id.tvMusicDuration, 4);
        sViewsWithIds.put(R.id.tvMusicSize, 5);
        sViewsWithIds.put(R.id.tvUnlockStatus, 6);
        sViewsWithIds.put(R.id.tvFreeForVip, 7);
    }

    /**
     * All bits are set, so a new row binding is pending until its first pass.
     */
    private long mDirtyFlags = -1;

    public RvImportedMusicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the root slot plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RvImportedMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]);
        // Clears the root tag before setRootTag stores this binding on the row's root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag value is 1, because there are no variable bits.
            mDirtyFlags = 1;
        }
        // Queues the pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass clears the flag and touches no view.
            mDirtyFlags = 0;
        }
    }
}
