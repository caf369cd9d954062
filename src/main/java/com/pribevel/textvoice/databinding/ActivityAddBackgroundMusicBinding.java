/*
 * Declares eighteen views of its layout as final fields: LinearLayouts, TextViews, two
 * BubbleSeekBars, a Switch and two Buttons. The subclass passes them in by slot and implements
 * setMixParam, while the labels that display values stay private to it.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.model.VoiceMixParam;

public abstract class ActivityAddBackgroundMusicBinding extends ViewDataBinding {
    public final android.widget.LinearLayout itemSelectBgm;
    public final android.widget.TextView tvBgm;
    /**
     * Typed to the library's BubbleSeekBar, so the layout must use that class at these ids or the
     * subclass's cast fails.
     */
    public final com.xw.repo.BubbleSeekBar seekbarTextVolume;
    public final android.widget.LinearLayout group2;
    public final com.xw.repo.BubbleSeekBar seebarBgmVolume;
    public final android.widget.TextView tvMinusRepeatCount;
    public final android.widget.TextView tvAddRepeatCount;
    public final android.widget.TextView tvMinusRepeatInterval;
    public final android.widget.TextView tvAddRepeatInterval;
    public final android.widget.LinearLayout group3;
    public final android.widget.TextView tvMinusPlayDelay;
    public final android.widget.TextView tvAddPlayDelay;
    public final android.widget.LinearLayout group4;
    /**
     * The only view here that the subclass's executeBindings writes; the others are left to
     * calling code.
     */
    public final android.widget.Switch scPlayBgmAfterText;
    public final android.widget.TextView tvMinusBgmContinueTime;
    public final android.widget.TextView tvAddBgmContinueTime;
    public final android.widget.Button btnPlayVoice;
    public final android.widget.Button btnSave;

    /**
     * Parameters follow slots 1 to 18 of the subclass's array in order. With many TextViews of one
     * type, a swapped pair would still compile but bind the wrong views.
     */
    protected ActivityAddBackgroundMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemSelectBgm, android.widget.TextView tvBgm, com.xw.repo.BubbleSeekBar seekbarTextVolume, android.widget.LinearLayout group2, com.xw.repo.BubbleSeekBar seebarBgmVolume, android.widget.TextView tvMinusRepeatCount, android.widget.TextView tvAddRepeatCount, android.widget.TextView tvMinusRepeatInterval, android.widget.TextView tvAddRepeatInterval, android.widget.LinearLayout group3, android.widget.TextView tvMinusPlayDelay, android.widget.TextView tvAddPlayDelay, android.widget.LinearLayout group4, android.widget.Switch scPlayBgmAfterText, android.widget.TextView tvMinusBgmContinueTime, android.widget.TextView tvAddBgmContinueTime, android.widget.Button btnPlayVoice, android.widget.Button btnSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemSelectBgm = itemSelectBgm;
        this.tvBgm = tvBgm;
        this.seekbarTextVolume = seekbarTextVolume;
        this.group2 = group2;
        this.seebarBgmVolume = seebarBgmVolume;
        this.tvMinusRepeatCount = tvMinusRepeatCount;
        this.tvAddRepeatCount = tvAddRepeatCount;
        this.tvMinusRepeatInterval = tvMinusRepeatInterval;
        this.tvAddRepeatInterval = tvAddRepeatInterval;
        this.group3 = group3;
        this.tvMinusPlayDelay = tvMinusPlayDelay;
        this.tvAddPlayDelay = tvAddPlayDelay;
        this.group4 = group4;
        this.scPlayBgmAfterText = scPlayBgmAfterText;
        this.tvMinusBgmContinueTime = tvMinusBgmContinueTime;
        this.tvAddBgmContinueTime = tvAddBgmContinueTime;
        this.btnPlayVoice = btnPlayVoice;
        this.btnSave = btnSave;
    }

    /**
     * The subclass stores the parameter and refreshes the value labels and the switch right away.
     */
    public abstract void setMixParam(VoiceMixParam mixParam);
}
