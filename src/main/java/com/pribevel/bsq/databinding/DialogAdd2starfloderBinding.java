/*
 * Declares the typed views of the add-to-folder dialog layout: a list, two buttons and the root
 * layout. The constructor sets each one once.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of dialog_add2starfloder: the views its screen uses.
 */
public abstract class DialogAdd2starfloderBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView btnAddFolder;

    @NonNull
    public final TextView btnOk;

    /**
     * The layout's root view, which comes from slot 0 of the implementation's array rather than
     * from an id lookup.
     */
    @NonNull
    public final RelativeLayout vgRoot;

    /**
     * The implementation passes 0 local fields and supplies the views in this parameter order.
     */
    protected DialogAdd2starfloderBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, TextView btnAddFolder, TextView btnOk, RelativeLayout vgRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.btnAddFolder = btnAddFolder;
        this.btnOk = btnOk;
        this.vgRoot = vgRoot;
    }
}
