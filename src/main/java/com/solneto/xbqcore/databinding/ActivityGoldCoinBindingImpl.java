/*
 * Builds an ActivityGoldCoinBinding from an inflated root view. mapBindings places every view
 * listed in sViewsWithIds into an array by slot, and the private constructor casts the slots into
 * the superclass fields. With no variables or expressions in the layout, the rebind cycle only
 * sets and clears a dirty flag and never updates a view. The constructor ends with invalidateAll,
 * so a rebind is requested right away.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solneto.xbqcore.R;

/** Concrete binding for activity_gold_coin: no variables or expressions, so it only gathers views. */
public class ActivityGoldCoinBindingImpl extends ActivityGoldCoinBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 9, and slot 0 is the root LinearLayout, which is taken by position.
        // The slot numbers here must stay in step with the array indexes used in the private
        // constructor.
        sViewsWithIds.put(R.id.ll_buy_desc, 1);
        sViewsWithIds.put(R.id.tv_buy_desc, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.et_contact_phone, 4);
        sViewsWithIds.put(R.id.fl_alipay, 5);
        sViewsWithIds.put(R.id.iv_alipay_checkbox, 6);
        sViewsWithIds.put(R.id.fl_wx_pay, 7);
        sViewsWithIds.put(R.id.iv_wx_pay_checkbox, 8);
        sViewsWithIds.put(R.id.tvbtn_pay, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGoldCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root at slot 0 plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGoldCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are ordered by parameter, not by slot. For example, etContactPhone is slot 4
        // and llBuyDesc is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables. The lock guards against a
                // concurrent executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock, which makes hasPendingBindings false again. No view
        // changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
