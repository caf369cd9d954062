/*
 * Looks up the eleven named child views of the layout and hands them to the base class. The static
 * table gives each view id a slot from 1 to 11. mapBindings fills a 12-slot array from the root
 * using that table. The private constructor casts each slot to its field's type, then tags the
 * root and marks the binding dirty. No variables are accepted, so a rebind only clears
 * mDirtyFlags.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for rv_online_music_item; it only collects the views.
 */
public class RvOnlineMusicItemBindingImpl extends RvOnlineMusicItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the bindings[n] casts in the private constructor. For example,
        // ivPlayButtonIcon goes to bindings[1] and tvUseThisMusic to bindings[11]. Changing one
        // side alone puts the wrong view in a field or fails the cast.
        sViewsWithIds.put(R.id.ivPlayButtonIcon, 1);
        sViewsWithIds.put(R.id.tvMusicName, 2);
        sViewsWithIds.put(R.id.tvMusicDuration, 3);
        sViewsWithIds.put(R.id.tvMusicSize, 4);
        sViewsWithIds.put(R.id.tvMood, 5);
        sViewsWithIds.put(R.id.tvUnlockStatus, 6);
        sViewsWithIds.put(R.id.tvFreeForVip, 7);
        sViewsWithIds.put(R.id.tvCopyRight, 8);
        sViewsWithIds.put(R.id.tvDownload, 9);
        sViewsWithIds.put(R.id.progressbarDownload, 10);
        sViewsWithIds.put(R.id.tvUseThisMusic, 11);
    }

    private long mDirtyFlags = -1;

    public RvOnlineMusicItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: eleven mapped views plus slot 0, which the private constructor never
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private RvOnlineMusicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero means no observable fields are tracked. Each cast must match the view's class in
        // the layout, or construction throws ClassCastException. An id that mapBindings did not
        // find leaves its slot, and so its field, null.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ProgressBar) bindings[10]
                , (android.widget.TextView) bindings[11]);
        root.setTag(null);
        setRootTag(root);
        // Runs last so the views and root tag are in place before the first rebind is requested.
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
