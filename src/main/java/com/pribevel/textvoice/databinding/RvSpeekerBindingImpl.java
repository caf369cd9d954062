/*
 * Collects six child views of the layout into the base class fields. The static table assigns ids
 * to slots 1 through 6. mapBindings fills a 7-slot array from the root, and the private
 * constructor casts each slot in that order. The root then carries this binding, and invalidateAll
 * schedules a rebind. That rebind only clears mDirtyFlags because no variables exist.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_speeker; it only collects the views.
 */
public class RvSpeekerBindingImpl extends RvSpeekerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers here and the bindings[n] indexes below must agree. For example, tvScene
        // is slot 4 and is cast from bindings[4] to TextView.
        sViewsWithIds.put(R.id.rlItem, 1);
        sViewsWithIds.put(R.id.ivSpeekerIcon, 2);
        sViewsWithIds.put(R.id.tvSpeekerName, 3);
        sViewsWithIds.put(R.id.tvScene, 4);
        sViewsWithIds.put(R.id.ivChecked, 5);
        sViewsWithIds.put(R.id.vMaskLayer, 6);
    }

    private long mDirtyFlags = -1;

    public RvSpeekerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the six mapped ids plus the unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RvSpeekerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // vMaskLayer is cast to View, so any view class in the layout is accepted for that slot.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[6]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
