/*
 * Holds the two views of the album-list fragment layout, a RecyclerView list and a SpinKitView
 * loading spinner.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binding of frag_aulbum_list: the views its screen uses.
 */
public abstract class FragAulbumListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SpinKitView loading;

    /**
     * Both are assigned once here, from the views the implementation found by id.
     */
    protected FragAulbumListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, SpinKitView loading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.loading = loading;
    }
}
