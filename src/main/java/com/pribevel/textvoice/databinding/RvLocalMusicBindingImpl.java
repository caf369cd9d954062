/*
 * Collects the five row views in one walk of the inflated tree, stores each at a fixed slot and
 * passes them up in slot order. A dirty flag reports whether a pass is pending, though the pass
 * writes nothing into the row.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_local_music; it only collects the views.
 */
public class RvLocalMusicBindingImpl extends RvLocalMusicBinding {
    /**
     * itemMusic takes slot 1 and ivPlayButtonIcon slot 2, then name, duration and size take 3 to
     * 5, matching the casts below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemMusic, 1);
        sViewsWithIds.put(R.id.ivPlayButtonIcon, 2);
        sViewsWithIds.put(R.id.tvMusicName, 3);
        sViewsWithIds.put(R.id.tvMusicDuration, 4);
        sViewsWithIds.put(R.id.tvMusicSize, 5);
    }

    /**
     * -1 marks every bit, so the binding is pending until the first pass.
     */
    private long mDirtyFlags = -1;

    public RvLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 and five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RvLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]);
        // The root tag is cleared, then setRootTag attaches this binding to the row root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the value 1 is ever set here.
            mDirtyFlags = 1;
        }
        // Defers executeBindings rather than calling it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }
}
