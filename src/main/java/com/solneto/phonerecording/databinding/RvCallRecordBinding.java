/*
 * Holds final references to nine views of one call-record list row: five text views, a
 * PlayProgressBar, an image view and two plain views, handed in once by the generated subclass. No
 * variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout rv_call_record: only the views the code touches. */
public abstract class RvCallRecordBinding extends ViewDataBinding {
    public final android.widget.TextView fileNameText;
    public final android.widget.TextView fileDateAddedText;
    public final android.widget.TextView fileLengthText;
    public final android.widget.TextView playProgressText;
    /**
     * The app's own PlayProgressBar type is cast directly, so the layout must use that class.
     */
    public final com.solneto.phonerecording.view.PlayProgressBar attachedSeekBar;
    public final android.widget.ImageView recordListImage;
    /**
     * Typed as plain View, like ivMore, so only View methods apply without a cast.
     */
    public final android.view.View recordItemRootView;
    public final android.view.View ivMore;
    public final android.widget.TextView tvNote;

    /**
     * Arguments are positional and the first four are TextViews, so a swapped pair would still
     * compile.
     */
    protected RvCallRecordBinding(Object component, View root, int localFieldCount, android.widget.TextView fileNameText, android.widget.TextView fileDateAddedText, android.widget.TextView fileLengthText, android.widget.TextView playProgressText, com.solneto.phonerecording.view.PlayProgressBar attachedSeekBar, android.widget.ImageView recordListImage, android.view.View recordItemRootView, android.view.View ivMore, android.widget.TextView tvNote) {
        super(component, root, localFieldCount);
        this.fileNameText = fileNameText;
        this.fileDateAddedText = fileDateAddedText;
        this.fileLengthText = fileLengthText;
        this.playProgressText = playProgressText;
        this.attachedSeekBar = attachedSeekBar;
        this.recordListImage = recordListImage;
        this.recordItemRootView = recordItemRootView;
        this.ivMore = ivMore;
        this.tvNote = tvNote;
    }
}
