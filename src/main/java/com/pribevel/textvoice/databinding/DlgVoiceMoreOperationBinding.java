/*
 * Exposes the four entries of the voice more-operation dialog, llEdit, llRemark, llShare and
 * llDelete, as final TextView fields. Each is assigned once from a view the subclass finds and
 * casts.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DlgVoiceMoreOperationBinding extends ViewDataBinding {
    public final android.widget.TextView llEdit;
    public final android.widget.TextView llRemark;
    public final android.widget.TextView llShare;
    public final android.widget.TextView llDelete;

    /**
     * All four parameters are TextView, so the compiler cannot catch a reordering; the order must
     * follow slots 1 to 4 in the subclass.
     */
    protected DlgVoiceMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView llEdit, android.widget.TextView llRemark, android.widget.TextView llShare, android.widget.TextView llDelete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llEdit = llEdit;
        this.llRemark = llRemark;
        this.llShare = llShare;
        this.llDelete = llDelete;
    }
}
