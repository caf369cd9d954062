package com.solneto.xbqcore.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Holds the binding of an item view inflated from a data-binding layout. */
public class BindingViewHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final VB itemBinding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        itemBinding = DataBindingUtil.bind(itemView);
    }
}
