/*
 * Exposes the three TextViews of the keyboard top tool layout, keyboardToolPlayVoice,
 * keyboardToolPauseHalfSecond and keyboardToolPauseOneSecond, as final fields. Each is set once
 * from a view the subclass has located and cast.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardTopToolBinding extends ViewDataBinding {
    public final android.widget.TextView keyboardToolPlayVoice;
    public final android.widget.TextView keyboardToolPauseHalfSecond;
    public final android.widget.TextView keyboardToolPauseOneSecond;

    /**
     * All three share a type, so argument order alone decides which view lands in which field; it
     * must match slots 1 to 3.
     */
    protected KeyboardTopToolBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView keyboardToolPlayVoice, android.widget.TextView keyboardToolPauseHalfSecond, android.widget.TextView keyboardToolPauseOneSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboardToolPlayVoice = keyboardToolPlayVoice;
        this.keyboardToolPauseHalfSecond = keyboardToolPauseHalfSecond;
        this.keyboardToolPauseOneSecond = keyboardToolPauseOneSecond;
    }
}
