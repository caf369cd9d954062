/*
 * Keeps final references to seven child views: one LinearLayout, one ImageView and five TextViews.
 * Each is set once in the protected constructor after the base class is initialised.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvVoiceMineBinding extends ViewDataBinding {
    public final android.widget.LinearLayout clItem;
    public final android.widget.ImageView ivUser;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSpeeker;
    public final android.widget.TextView tvBackgroundMusic;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView llMore;

    /**
     * Views are stored without checks, so a missing view stays null in its field.
     */
    protected RvVoiceMineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout clItem, android.widget.ImageView ivUser, android.widget.TextView tvTitle, android.widget.TextView tvSpeeker, android.widget.TextView tvBackgroundMusic, android.widget.TextView tvTime, android.widget.TextView llMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItem = clItem;
        this.ivUser = ivUser;
        this.tvTitle = tvTitle;
        this.tvSpeeker = tvSpeeker;
        this.tvBackgroundMusic = tvBackgroundMusic;
        this.tvTime = tvTime;
        this.llMore = llMore;
    }
}
