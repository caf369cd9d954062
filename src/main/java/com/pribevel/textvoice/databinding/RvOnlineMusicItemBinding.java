/*
 * Holds typed references to eleven child views: one ImageView, one ProgressBar and nine TextViews.
 * A subclass supplies them once through the protected constructor. Every field is public and
 * final, so callers read the views directly, and the set of views never changes after
 * construction.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvOnlineMusicItemBinding extends ViewDataBinding {
    public final android.widget.ImageView ivPlayButtonIcon;
    public final android.widget.TextView tvMusicName;
    public final android.widget.TextView tvMusicDuration;
    public final android.widget.TextView tvMusicSize;
    public final android.widget.TextView tvMood;
    public final android.widget.TextView tvUnlockStatus;
    public final android.widget.TextView tvFreeForVip;
    public final android.widget.TextView tvCopyRight;
    public final android.widget.TextView tvDownload;
    public final android.widget.ProgressBar progressbarDownload;
    public final android.widget.TextView tvUseThisMusic;

    /**
     * The base constructor runs first with the component, root and observed-field count. Each view
     * argument is then copied into its field exactly as passed, so a null argument leaves that
     * field null for the binding's lifetime.
     */
    protected RvOnlineMusicItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPlayButtonIcon, android.widget.TextView tvMusicName, android.widget.TextView tvMusicDuration, android.widget.TextView tvMusicSize, android.widget.TextView tvMood, android.widget.TextView tvUnlockStatus, android.widget.TextView tvFreeForVip, android.widget.TextView tvCopyRight, android.widget.TextView tvDownload, android.widget.ProgressBar progressbarDownload, android.widget.TextView tvUseThisMusic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPlayButtonIcon = ivPlayButtonIcon;
        this.tvMusicName = tvMusicName;
        this.tvMusicDuration = tvMusicDuration;
        this.tvMusicSize = tvMusicSize;
        this.tvMood = tvMood;
        this.tvUnlockStatus = tvUnlockStatus;
        this.tvFreeForVip = tvFreeForVip;
        this.tvCopyRight = tvCopyRight;
        this.tvDownload = tvDownload;
        this.progressbarDownload = progressbarDownload;
        this.tvUseThisMusic = tvUseThisMusic;
    }
}
