/*
 * Implements the activity_change binding by mapping views to numbered slots. A static table gives
 * each of the 28 view ids a slot from 1 to 28, and mapBindings walks the inflated tree into a
 * 29-slot array. The private constructor then casts the slots into the parent's fields. No
 * variables or expressions exist, so binding work is reduced to one dirty flag. invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. Reads
 * and writes of mDirtyFlags are synchronized on the binding.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevel.bsq.R;

public class ActivityChangeBindingImpl extends ActivityChangeBinding {

    /**
     * Null because the layout includes no nested layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order the ids appear in the table, not the alphabetical field order.
        // Slot 0 stays free for the root, which is why mapBindings is asked for 28 plus 1, or 29,
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.vg_play_show, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.btn_play, 4);
        sViewsWithIds.put(R.id.btn_save_file, 5);
        sViewsWithIds.put(R.id.tv_save_file, 6);
        sViewsWithIds.put(R.id.btnChange2Ori, 7);
        sViewsWithIds.put(R.id.btnChange2Fast, 8);
        sViewsWithIds.put(R.id.btnChange2Slow, 9);
        sViewsWithIds.put(R.id.btnChange2Bot, 10);
        sViewsWithIds.put(R.id.btnChange2Tom, 11);
        sViewsWithIds.put(R.id.btnChange2Child, 12);
        sViewsWithIds.put(R.id.iv_vip_lock_3, 13);
        sViewsWithIds.put(R.id.btnChange2Girl, 14);
        sViewsWithIds.put(R.id.iv_vip_lock_1, 15);
        sViewsWithIds.put(R.id.btnChange2Boy, 16);
        sViewsWithIds.put(R.id.iv_vip_lock_2, 17);
        sViewsWithIds.put(R.id.iv_vip_1, 18);
        sViewsWithIds.put(R.id.tv_pitch, 19);
        sViewsWithIds.put(R.id.seekBar_pitch, 20);
        sViewsWithIds.put(R.id.tv_rate, 21);
        sViewsWithIds.put(R.id.seekBar_rate, 22);
        sViewsWithIds.put(R.id.tv_tempo, 23);
        sViewsWithIds.put(R.id.seekBar_tempo, 24);
        sViewsWithIds.put(R.id.btn_record, 25);
        sViewsWithIds.put(R.id.iv_record, 26);
        sViewsWithIds.put(R.id.showWhenRecord, 27);
        sViewsWithIds.put(R.id.icon_record, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings stores each view at its table slot; for example, R.id.seekBar_pitch was put
        // at 20, so bindings[20] is that SeekBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices jump because the arguments are alphabetical while the slots follow the table.
        // For example, btnChange2Bot, the first argument, reads bindings[10] because
        // R.id.btnChange2Bot was put at 10, and btnChange2Boy reads bindings[16]. A wrong index
        // either fails the cast or binds another view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Slot 0 holds the root RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings relied on, then records this binding on root so it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 outright is enough since no other flag bit is ever used.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any variableId is accepted, the value is ignored, and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means an invalidateAll racing with this
        // pass is either consumed now or kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
