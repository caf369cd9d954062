/*
 * Concrete binding for the "me" fragment. The static table assigns each of the thirteen view ids a
 * slot from 1 to 13. mapBindings fills a fourteen-slot array from the root, and the constructor
 * casts each slot to its field type in table order. The layout has no variables, so binding only
 * tracks a pending-rebind flag.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for textvoice_fragment_me; it only collects the views.
 */
public class TextvoiceFragmentMeBindingImpl extends TextvoiceFragmentMeBinding {
    /**
     * When a view is added, its id gets the next slot here, the array size below grows by one, and
     * a cast is added at the same position in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llUserInfo, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvGoldCoin, 3);
        sViewsWithIds.put(R.id.tvUserFeatures, 4);
        sViewsWithIds.put(R.id.flBuyVip, 5);
        sViewsWithIds.put(R.id.flBuyGoldCoin, 6);
        sViewsWithIds.put(R.id.flShareApp, 7);
        sViewsWithIds.put(R.id.flAbout, 8);
        sViewsWithIds.put(R.id.flUserAgreement, 9);
        sViewsWithIds.put(R.id.flExitLogin, 10);
        sViewsWithIds.put(R.id.tvSoftVersion, 11);
        sViewsWithIds.put(R.id.btnLogin, 12);
        sViewsWithIds.put(R.id.btnExitLogin, 13);
    }

    private long mDirtyFlags = -1;

    public TextvoiceFragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is one more than the highest slot, 13; a smaller value would make the cast of slot 13
        // fail with an out-of-range index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private TextvoiceFragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type declared in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[13]);
        // Tags the root with this binding after clearing its old tag, then invalidates to schedule
        // the first pass.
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
            // Read under the same lock that invalidateAll and executeBindings use for writing.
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
            // There are no expressions to evaluate, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
