/*
 * Declares the typed view fields of the star-detail layout. The constructor fills them once with
 * the views that the generated implementation found by id.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;

/**
 * Binding of activity_star_detail: the views its screen uses.
 */
public abstract class ActivityStarDetailBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RelativeLayout vgBottom;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final CheckBox cbSelectAll;

    @NonNull
    public final TextView btnAdd2Folder;

    @NonNull
    public final LinearLayout vgSelectAll;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the implementation
     * passes 0. The views arrive in this parameter order, which the implementation's casts must
     * match.
     */
    protected ActivityStarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, RecyclerView rv, RelativeLayout vgBottom, TextView tvSelectAll, CheckBox cbSelectAll, TextView btnAdd2Folder, LinearLayout vgSelectAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rv = rv;
        this.vgBottom = vgBottom;
        this.tvSelectAll = tvSelectAll;
        this.cbSelectAll = cbSelectAll;
        this.btnAdd2Folder = btnAdd2Folder;
        this.vgSelectAll = vgSelectAll;
    }
}
