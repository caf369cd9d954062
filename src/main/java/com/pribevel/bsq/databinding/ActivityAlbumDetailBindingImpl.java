/*
 * Implements the album detail binding by mapping views to numbered slots. A static table assigns
 * each view id a slot, and mapBindings walks the inflated tree into a 25-slot array. The private
 * constructor then casts those slots into the parent's fields. The layout has no variables or
 * expressions, so the rebind cycle only sets and clears one dirty flag. invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 * All access to mDirtyFlags is synchronized on the binding.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevel.bsq.R;

public class ActivityAlbumDetailBindingImpl extends ActivityAlbumDetailBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so ids start at 1; 24 ids plus the root give the
        // 25 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vg_top, 1);
        sViewsWithIds.put(R.id.iv_blur_bg, 2);
        sViewsWithIds.put(R.id.vg_actionbar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.btn_guide, 5);
        sViewsWithIds.put(R.id.btn_batch_star, 6);
        sViewsWithIds.put(R.id.vg_author, 7);
        sViewsWithIds.put(R.id.iv_album_img, 8);
        sViewsWithIds.put(R.id.tv_album_name, 9);
        sViewsWithIds.put(R.id.iv_album_author_img, 10);
        sViewsWithIds.put(R.id.tv_album_author, 11);
        sViewsWithIds.put(R.id.vg_top_end, 12);
        sViewsWithIds.put(R.id.tv_lsn_count, 13);
        sViewsWithIds.put(R.id.btn_rate, 14);
        sViewsWithIds.put(R.id.btn_share, 15);
        sViewsWithIds.put(R.id.refreshLayout, 16);
        sViewsWithIds.put(R.id.rv, 17);
        sViewsWithIds.put(R.id.vg_bottom, 18);
        sViewsWithIds.put(R.id.btn_add_2_folder, 19);
        sViewsWithIds.put(R.id.vg_select_all, 20);
        sViewsWithIds.put(R.id.tv_select_all, 21);
        sViewsWithIds.put(R.id.cb_select_all, 22);
        sViewsWithIds.put(R.id.llMainV, 23);
        sViewsWithIds.put(R.id.loading, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAlbumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills bindings[i] with the view whose id maps to i; for example, R.id.rv was
        // put at 17, so bindings[17] is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every index must match the static table. For example, btnAdd2Folder comes from
        // bindings[19] because R.id.btn_add_2_folder was put at 19. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[6]
            , (mehdi.sakout.fancybuttons.FancyButton) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[23]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[24]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The root RelativeLayout always lands in slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag the root carried for mapBindings; setRootTag then stores this binding on
        // root so it can be retrieved from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag value this class ever
                // sets.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, because the flags start
            // nonzero and the constructor sets them to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted, the value is dropped, and
        // true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
        // invalidate is either consumed here or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
