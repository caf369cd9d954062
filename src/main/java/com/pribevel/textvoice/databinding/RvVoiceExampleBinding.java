/*
 * Keeps final references to six child views: a LinearLayout, an ImageView and four TextViews. The
 * protected constructor initialises ViewDataBinding first, then stores each view as given.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvVoiceExampleBinding extends ViewDataBinding {
    public final android.widget.LinearLayout clItem;
    public final android.widget.ImageView ivUser;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSpeeker;
    public final android.widget.TextView tvBackgroundMusic;
    public final android.widget.TextView llShare;

    /**
     * The argument order must match the order used by the subclass's super call, because every
     * parameter after the first three is a view of a fixed type.
     */
    protected RvVoiceExampleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout clItem, android.widget.ImageView ivUser, android.widget.TextView tvTitle, android.widget.TextView tvSpeeker, android.widget.TextView tvBackgroundMusic, android.widget.TextView llShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItem = clItem;
        this.ivUser = ivUser;
        this.tvTitle = tvTitle;
        this.tvSpeeker = tvSpeeker;
        this.tvBackgroundMusic = tvBackgroundMusic;
        this.llShare = llShare;
    }
}
