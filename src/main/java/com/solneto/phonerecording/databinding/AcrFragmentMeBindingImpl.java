/*
 * Concrete binding for the me fragment layout. mapBindings collects the root and eleven id-mapped
 * views into a twelve-slot array, and the private constructor casts slots 1 to 11, in order, into
 * the parent's fields. The dirty flag starts pending; invalidateAll sets it and schedules a
 * rebind, and executeBindings only clears it because nothing is bound.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.solneto.phonerecording.R;

public class AcrFragmentMeBindingImpl extends AcrFragmentMeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 1 to 11 follow the parent constructor's argument order, so changing one without
        // the other mixes up the fields.
        sViewsWithIds.put(R.id.flBuyVip, 1);
        sViewsWithIds.put(R.id.flBuyGoldCoin, 2);
        sViewsWithIds.put(R.id.flShareApp, 3);
        sViewsWithIds.put(R.id.flAbout, 4);
        sViewsWithIds.put(R.id.flUserAgreement, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
        sViewsWithIds.put(R.id.btnExitLogin, 7);
        sViewsWithIds.put(R.id.tvUserName, 8);
        sViewsWithIds.put(R.id.tvSoftVersion, 9);
        sViewsWithIds.put(R.id.tvUserFeatures, 10);
        sViewsWithIds.put(R.id.tvGoldCoin, 11);
    }
    private long mDirtyFlags = -1;

    public AcrFragmentMeBindingImpl(DataBindingComponent component, View root) {
        // Twelve slots: slot 0 for the root plus eleven mapped ids.
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private AcrFragmentMeBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // Slots 1 to 7 become View fields, and slots 8 to 11 become TextView fields.
        super(component, root, 0, (android.view.View) b[1], (android.view.View) b[2], (android.view.View) b[3], (android.view.View) b[4], (android.view.View) b[5], (android.view.View) b[6], (android.view.View) b[7], (android.widget.TextView) b[8], (android.widget.TextView) b[9], (android.widget.TextView) b[10], (android.widget.TextView) b[11]);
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
