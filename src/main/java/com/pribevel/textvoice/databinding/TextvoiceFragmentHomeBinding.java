/*
 * Abstract data-binding base for the home fragment layout; it exposes the single text view
 * tvMakeVoice, which the generated subclass sets through the constructor.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceFragmentHomeBinding extends ViewDataBinding {
    public final android.widget.TextView tvMakeVoice;

    protected TextvoiceFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvMakeVoice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMakeVoice = tvMakeVoice;
    }
}
