/*
 * Gives the background-music picker direct handles to its two TextViews and its RecyclerView. Each
 * final field is filled once from the constructor, which receives views the subclass has already
 * located and cast.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectBackgroundMusicBinding extends ViewDataBinding {
    public final android.widget.TextView tvImportLocal;
    public final android.widget.TextView tvMusicStore;
    public final androidx.recyclerview.widget.RecyclerView rvMusicList;

    /**
     * The arguments follow slots 1 to 3 in the subclass; the two TextViews share a type, so a swap
     * there would compile but bind the wrong views.
     */
    protected ActivitySelectBackgroundMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvImportLocal, android.widget.TextView tvMusicStore, androidx.recyclerview.widget.RecyclerView rvMusicList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvImportLocal = tvImportLocal;
        this.tvMusicStore = tvMusicStore;
        this.rvMusicList = rvMusicList;
    }
}
