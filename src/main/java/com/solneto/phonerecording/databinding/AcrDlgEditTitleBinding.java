package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_dlg_edit_title: only the views the code touches. */
public abstract class AcrDlgEditTitleBinding extends ViewDataBinding {
    public final android.widget.EditText tvTitle;

    protected AcrDlgEditTitleBinding(Object component, View root, int localFieldCount, android.widget.EditText tvTitle) {
        super(component, root, localFieldCount);
        this.tvTitle = tvTitle;
    }
}
