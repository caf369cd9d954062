/*
 * Holds final references to the four views of the call-record fragment layout that the code
 * reaches, set once by the generated subclass. No variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_fragment_call_record: only the views the code touches. */
public abstract class AcrFragmentCallRecordBinding extends ViewDataBinding {
    public final android.view.View tvStartRecord;
    public final com.solneto.phonerecording.view.EmptyRecyclerView recyclerview;
    public final android.view.View emptyView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * tvStartRecord and emptyView share the View type, so passing them in swapped order would
     * still compile.
     */
    protected AcrFragmentCallRecordBinding(Object component, View root, int localFieldCount, android.view.View tvStartRecord, com.solneto.phonerecording.view.EmptyRecyclerView recyclerview, android.view.View emptyView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        super(component, root, localFieldCount);
        this.tvStartRecord = tvStartRecord;
        this.recyclerview = recyclerview;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
    }
}
