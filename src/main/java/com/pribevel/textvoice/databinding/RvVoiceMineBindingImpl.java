/*
 * Collects seven child views of the layout into the base class fields. Each id gets a slot from 1
 * to 7, and mapBindings fills an 8-slot array from the root. The private constructor casts slots
 * in order, stores this binding on the root and calls invalidateAll. With no variables, the rebind
 * that follows only resets mDirtyFlags.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_voice_mine; it only collects the views.
 */
public class RvVoiceMineBindingImpl extends RvVoiceMineBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers tie each id to a bindings index below. For example, tvTime is slot 6 and
        // llMore is slot 7, both cast to TextView.
        sViewsWithIds.put(R.id.clItem, 1);
        sViewsWithIds.put(R.id.ivUser, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvSpeeker, 4);
        sViewsWithIds.put(R.id.tvBackgroundMusic, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.llMore, 7);
    }

    private long mDirtyFlags = -1;

    public RvVoiceMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover seven mapped ids plus the unused slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RvVoiceMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 7. Each must match the view's class in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]);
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
