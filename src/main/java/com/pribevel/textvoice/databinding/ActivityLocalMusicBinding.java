/*
 * Exposes the single RecyclerView of the local-music screen as a final field, set once by the
 * subclass constructor from the view found in the inflated tree.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLocalMusicBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvMusicList;

    protected ActivityLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMusicList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMusicList = rvMusicList;
    }
}
