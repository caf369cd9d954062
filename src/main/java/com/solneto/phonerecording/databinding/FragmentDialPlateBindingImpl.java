/*
 * Concrete binding for the dial-plate layout. mapBindings collects the root and fifteen id-mapped
 * views into a sixteen-slot array, and the private constructor casts slots 1 to 15, in order, into
 * the parent's fields. The dirty flag starts pending; invalidateAll sets it and requests a rebind,
 * and executeBindings only clears it, since nothing is bound.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class FragmentDialPlateBindingImpl extends FragmentDialPlateBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 13 are cast to TextView, and slots 14 and 15 to View. An id must therefore
        // map to a slot whose cast fits its view's class.
        sViewsWithIds.put(R.id.tvNumber0, 1);
        sViewsWithIds.put(R.id.tvNumber1, 2);
        sViewsWithIds.put(R.id.tvNumber2, 3);
        sViewsWithIds.put(R.id.tvNumber3, 4);
        sViewsWithIds.put(R.id.tvNumber4, 5);
        sViewsWithIds.put(R.id.tvNumber5, 6);
        sViewsWithIds.put(R.id.tvNumber6, 7);
        sViewsWithIds.put(R.id.tvNumber7, 8);
        sViewsWithIds.put(R.id.tvNumber8, 9);
        sViewsWithIds.put(R.id.tvNumber9, 10);
        sViewsWithIds.put(R.id.tvAsterisk, 11);
        sViewsWithIds.put(R.id.tvNumberSign, 12);
        sViewsWithIds.put(R.id.tvPhoneNumber, 13);
        sViewsWithIds.put(R.id.llDeleteNumber, 14);
        sViewsWithIds.put(R.id.llCall, 15);
    }
    private long mDirtyFlags = -1;

    public FragmentDialPlateBindingImpl(DataBindingComponent component, View root) {
        // Sixteen slots: slot 0 for the root plus fifteen mapped ids.
        this(component, root, mapBindings(component, root, 16, null, sViewsWithIds));
    }

    private FragmentDialPlateBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (android.widget.TextView) b[1], (android.widget.TextView) b[2], (android.widget.TextView) b[3], (android.widget.TextView) b[4], (android.widget.TextView) b[5], (android.widget.TextView) b[6], (android.widget.TextView) b[7], (android.widget.TextView) b[8], (android.widget.TextView) b[9], (android.widget.TextView) b[10], (android.widget.TextView) b[11], (android.widget.TextView) b[12], (android.widget.TextView) b[13], (android.view.View) b[14], (android.view.View) b[15]);
        ((View) b[0]).setTag(null);
        setRootTag(root);
        // Leaves one rebind pending as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 1; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings pass.
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
