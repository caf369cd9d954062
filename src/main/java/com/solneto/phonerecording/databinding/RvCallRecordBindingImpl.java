/*
 * Concrete binding for the call-record row layout. mapBindings fills a ten-slot array with the
 * root and nine id-mapped views, and the private constructor casts slots 1 to 9, in order, into
 * the parent's fields. The dirty flag starts pending; invalidateAll sets it and schedules a
 * rebind, and executeBindings only clears it, since nothing is bound.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class RvCallRecordBindingImpl extends RvCallRecordBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 and 9 are cast to TextView, 5 to PlayProgressBar, 6 to ImageView, and 7 and
        // 8 to View. An id mapped to a slot whose cast does not fit throws during construction.
        sViewsWithIds.put(R.id.fileNameText, 1);
        sViewsWithIds.put(R.id.fileDateAddedText, 2);
        sViewsWithIds.put(R.id.fileLengthText, 3);
        sViewsWithIds.put(R.id.playProgressText, 4);
        sViewsWithIds.put(R.id.attachedSeekBar, 5);
        sViewsWithIds.put(R.id.recordListImage, 6);
        sViewsWithIds.put(R.id.recordItemRootView, 7);
        sViewsWithIds.put(R.id.ivMore, 8);
        sViewsWithIds.put(R.id.tvNote, 9);
    }
    private long mDirtyFlags = -1;

    public RvCallRecordBindingImpl(DataBindingComponent component, View root) {
        // Ten slots: the root plus nine mapped ids.
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private RvCallRecordBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (android.widget.TextView) b[1], (android.widget.TextView) b[2], (android.widget.TextView) b[3], (android.widget.TextView) b[4], (com.solneto.phonerecording.view.PlayProgressBar) b[5], (android.widget.ImageView) b[6], (android.view.View) b[7], (android.view.View) b[8], (android.widget.TextView) b[9]);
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
