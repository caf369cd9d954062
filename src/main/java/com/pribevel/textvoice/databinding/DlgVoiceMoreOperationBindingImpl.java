/*
 * Walks the dialog's inflated tree once to collect its four TextViews into fixed array slots and
 * passes them up in that order. A dirty flag only tells whether a pass is due, since nothing is
 * bound into the views.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for dlg_voice_more_operation; it only collects the views.
 */
public class DlgVoiceMoreOperationBindingImpl extends DlgVoiceMoreOperationBinding {
    /**
     * Slots 1 to 4 follow the cast order below: llEdit, llRemark, llShare, llDelete.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llEdit, 1);
        sViewsWithIds.put(R.id.llRemark, 2);
        sViewsWithIds.put(R.id.llShare, 3);
        sViewsWithIds.put(R.id.llDelete, 4);
    }

    /**
     * -1 marks every bit dirty before the first pass.
     */
    private long mDirtyFlags = -1;

    public DlgVoiceMoreOperationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DlgVoiceMoreOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]);
        // The root tag is cleared before setRootTag attaches the binding to it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag value is 1, because there are no per-variable bits.
            mDirtyFlags = 1;
        }
        // Defers the pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag means a pass is still queued.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variableId.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Writes no view and only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
