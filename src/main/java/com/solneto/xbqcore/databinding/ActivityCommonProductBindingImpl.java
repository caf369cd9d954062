/*
 * Builds an ActivityCommonProductBinding from an already inflated root view. mapBindings collects
 * every view whose id is in sViewsWithIds into an array, and the private constructor casts each
 * slot to its view type in the order the superclass expects. The layout has no variables or
 * expressions, so the dirty-flag cycle changes no view. invalidateAll only marks the binding dirty
 * and requests a rebind, and executeBindings only clears that mark. Construction ends with
 * invalidateAll, so a rebind is pending from the start.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solneto.xbqcore.R;

/** Concrete binding for activity_common_product: no variables or expressions, so it only gathers views. */
public class ActivityCommonProductBindingImpl extends ActivityCommonProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot of the bindings array, and slots 1 to 10 are used here. Slot 0 is
        // the root LinearLayout, which is taken by position and so has no entry. If a slot number
        // changes here, the matching index in the private constructor must change with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_buy_desc, 2);
        sViewsWithIds.put(R.id.tv_buy_desc, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.et_contact_phone, 5);
        sViewsWithIds.put(R.id.fl_alipay, 6);
        sViewsWithIds.put(R.id.iv_alipay_checkbox, 7);
        sViewsWithIds.put(R.id.fl_wx_pay, 8);
        sViewsWithIds.put(R.id.iv_wx_pay_checkbox, 9);
        sViewsWithIds.put(R.id.tvbtn_pay, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCommonProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root at slot 0 plus the ten mapped ids at slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCommonProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, not the declaration order. For example,
        // etContactPhone comes from slot 5 and toolbar from slot 1, matching the table above.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, and then setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags non-zero, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables. The lock keeps this write
                // from interleaving with the read-and-clear in executeBindings.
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
        // Reads and clears the flags under the lock, so hasPendingBindings returns false
        // afterwards. No view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
