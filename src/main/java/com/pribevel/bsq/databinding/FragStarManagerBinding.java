/*
 * Keeps the RecyclerView, two TextViews and the LinearLayout of its layout as final fields, set
 * once through the constructor by the subclass that finds them in the view tree.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of frag_star_manager: the views its screen uses.
 */
public abstract class FragStarManagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView btnAddFolder;

    @NonNull
    public final LinearLayout btnMyVoiceFolder;

    @NonNull
    public final TextView tvCountDiy;

    /**
     * Argument order matches the subclass's slots 1 to 4, and _localFieldCount arrives as 0
     * because nothing observable is tracked.
     */
    protected FragStarManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, TextView btnAddFolder, LinearLayout btnMyVoiceFolder, TextView tvCountDiy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.btnAddFolder = btnAddFolder;
        this.btnMyVoiceFolder = btnMyVoiceFolder;
        this.tvCountDiy = tvCountDiy;
    }
}
