/*
 * Holds the online music list fragment's SmartRefreshLayout and its RecyclerView as final fields,
 * so fragment code reaches both without id lookups. The subclass supplies them already located and
 * cast.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentOnlineMusicListBinding extends ViewDataBinding {
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    /**
     * The refresh layout comes first and the list second, matching slots 1 and 2 in the subclass.
     */
    protected FragmentOnlineMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerview = recyclerview;
    }
}
