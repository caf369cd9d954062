/*
 * Finds the four views with ids under the LinearLayout root and passes them to
 * FragStarManagerBinding. mapBindings fills a five-slot array from the id-to-slot table, and the
 * private constructor casts each slot. It then clears the root's layout tag and registers itself
 * on the root. After that, mDirtyFlags is the only state: it is set to 1 on invalidation, cleared
 * when executeBindings runs, and read by hasPendingBindings.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevel.bsq.R;

/**
 * Concrete binding for frag_star_manager. The layout declares no variables or expressions, so this class
 * only collects views and tracks one dirty flag.
 */
public class FragStarManagerBindingImpl extends FragStarManagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.btn_add_folder, 2);
        sViewsWithIds.put(R.id.btn_my_voice_folder, 3);
        sViewsWithIds.put(R.id.tv_count_diy, 4);
    }

    public FragStarManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragStarManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Java runs this initializer after the super call returns and before the rest of the
     * constructor body, so the constructor's invalidateAll still leaves the flag at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
