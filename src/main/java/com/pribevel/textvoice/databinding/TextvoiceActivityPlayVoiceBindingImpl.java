/*
 * Concrete binding that finds the play-voice views by id and hands them to the abstract parent.
 * mapBindings fills an array from the root view, using the static id table to decide each view's
 * slot. The private constructor then casts those slots in order. The layout has no variables or
 * expressions, so the dirty flag only records whether a rebind is pending, and executeBindings
 * just clears it.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for textvoice_activity_play_voice; it only collects the views.
 */
public class TextvoiceActivityPlayVoiceBindingImpl extends TextvoiceActivityPlayVoiceBinding {
    /**
     * Maps each view id to its slot, numbered 1 to 5; the array size of 6 passed below is what
     * makes index 5 valid.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvContent, 1);
        sViewsWithIds.put(R.id.seekbarPlayProgress, 2);
        sViewsWithIds.put(R.id.tvCurrentTime, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.tvTotalTime, 5);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public TextvoiceActivityPlayVoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 must stay one more than the highest slot in sViewsWithIds, or reading slot 5
        // would go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TextvoiceActivityPlayVoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.SeekBar) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]);
        // The root's tag is cleared and set again to this binding before invalidateAll schedules
        // the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty; requestRebind is called after the lock is released.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
