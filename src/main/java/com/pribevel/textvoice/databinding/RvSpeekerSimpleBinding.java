/*
 * Final references to five child views (a RelativeLayout, two ImageViews and two TextViews) are
 * assigned once in the protected constructor, after ViewDataBinding has been initialised.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvSpeekerSimpleBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rlItem;
    public final android.widget.ImageView ivSpeekerIcon;
    public final android.widget.TextView tvSpeekerName;
    public final android.widget.TextView tvScene;
    public final android.widget.ImageView ivChecked;

    /**
     * Arguments are not checked, so a null view stays null in its field.
     */
    protected RvSpeekerSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlItem, android.widget.ImageView ivSpeekerIcon, android.widget.TextView tvSpeekerName, android.widget.TextView tvScene, android.widget.ImageView ivChecked) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlItem = rlItem;
        this.ivSpeekerIcon = ivSpeekerIcon;
        this.tvSpeekerName = tvSpeekerName;
        this.tvScene = tvScene;
        this.ivChecked = ivChecked;
    }
}
