/*
 * Abstract data-binding base that holds the five views of the play-voice screen as public final
 * fields: the content text, the progress seek bar, the current and total time texts, and the play
 * image. The generated subclass finds these views and passes them to the protected constructor,
 * which stores each one once.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceActivityPlayVoiceBinding extends ViewDataBinding {
    public final android.widget.TextView tvContent;
    public final android.widget.SeekBar seekbarPlayProgress;
    public final android.widget.TextView tvCurrentTime;
    public final android.widget.ImageView ivPlay;
    public final android.widget.TextView tvTotalTime;

    /**
     * The parameter order must match the binding-array slots 1 to 5 that the subclass casts and
     * passes in.
     */
    protected TextvoiceActivityPlayVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.SeekBar seekbarPlayProgress, android.widget.TextView tvCurrentTime, android.widget.ImageView ivPlay, android.widget.TextView tvTotalTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.seekbarPlayProgress = seekbarPlayProgress;
        this.tvCurrentTime = tvCurrentTime;
        this.ivPlay = ivPlay;
        this.tvTotalTime = tvTotalTime;
    }
}
