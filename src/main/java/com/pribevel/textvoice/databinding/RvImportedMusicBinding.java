/*
 * Holds the seven views of an imported-music list row as final fields: the LinearLayout itemMusic,
 * the ImageView ivPlayButtonIcon and five TextViews, tvMusicName, tvMusicDuration, tvMusicSize,
 * tvUnlockStatus and tvFreeForVip. Each is set once from a view the subclass has already located
 * and cast, so row code can fill them directly.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvImportedMusicBinding extends ViewDataBinding {
    public final android.widget.LinearLayout itemMusic;
    public final android.widget.ImageView ivPlayButtonIcon;
    public final android.widget.TextView tvMusicName;
    public final android.widget.TextView tvMusicDuration;
    public final android.widget.TextView tvMusicSize;
    public final android.widget.TextView tvUnlockStatus;
    public final android.widget.TextView tvFreeForVip;

    /**
     * The five TextView parameters share a type, so swapping any two compiles but binds the wrong
     * view; the order must follow slots 1 to 7 in the subclass.
     */
    protected RvImportedMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemMusic, android.widget.ImageView ivPlayButtonIcon, android.widget.TextView tvMusicName, android.widget.TextView tvMusicDuration, android.widget.TextView tvMusicSize, android.widget.TextView tvUnlockStatus, android.widget.TextView tvFreeForVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMusic = itemMusic;
        this.ivPlayButtonIcon = ivPlayButtonIcon;
        this.tvMusicName = tvMusicName;
        this.tvMusicDuration = tvMusicDuration;
        this.tvMusicSize = tvMusicSize;
        this.tvUnlockStatus = tvUnlockStatus;
        this.tvFreeForVip = tvFreeForVip;
    }
}
