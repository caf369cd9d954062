/*
 * Binds the about layout without tracking any state. Its only work is mapping sixteen views with
 * ids into slots 1 to 16 of a seventeen-slot array and handing them to FragmentAboutBinding. No
 * dirty flag exists, so hasPendingBindings always answers false and executeBindings has nothing to
 * write. The root's layout tag is cleared, and the binding is stored on the root so it can be
 * found from that view.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevel.bsq.R;

/**
 * Concrete binding for fragment_about. The layout has no variables or expressions, so binding only
 * gathers views.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 stays reserved for
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_agreement_title, 1);
        sViewsWithIds.put(R.id.item_code, 2);
        sViewsWithIds.put(R.id.item_delay_time, 3);
        sViewsWithIds.put(R.id.item_delete_account, 4);
        sViewsWithIds.put(R.id.item_feed_back, 5);
        sViewsWithIds.put(R.id.item_float_repair, 6);
        sViewsWithIds.put(R.id.item_float_toggle, 7);
        sViewsWithIds.put(R.id.item_guider, 8);
        sViewsWithIds.put(R.id.item_kf_qq, 9);
        sViewsWithIds.put(R.id.item_update, 10);
        sViewsWithIds.put(R.id.item_vip, 11);
        sViewsWithIds.put(R.id.item_warning, 12);
        sViewsWithIds.put(R.id.iv_switch, 13);
        sViewsWithIds.put(R.id.tv_cur_delay, 14);
        sViewsWithIds.put(R.id.tv_kf_qq, 15);
        sViewsWithIds.put(R.id.tv_version, 16);
    }

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Null stands for no included layouts. 17 covers the root plus slots 1 to 16, so a new id
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no flag to set, this only asks ViewDataBinding to schedule a pending-bindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Fixed at false, since nothing is ever marked dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
