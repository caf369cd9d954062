/*
 * Holds the speech-rate dialog's two SeekBars, seebarPitchRate and seekbarSpeechRate, as final
 * fields, each set once from a view the subclass finds.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DlgSpeechRateBinding extends ViewDataBinding {
    public final android.widget.SeekBar seebarPitchRate;
    public final android.widget.SeekBar seekbarSpeechRate;

    /**
     * The first SeekBar fills seebarPitchRate and the second fills seekbarSpeechRate; both share a
     * type, so swapped arguments would still compile.
     */
    protected DlgSpeechRateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.SeekBar seebarPitchRate, android.widget.SeekBar seekbarSpeechRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seebarPitchRate = seebarPitchRate;
        this.seekbarSpeechRate = seekbarSpeechRate;
    }
}
