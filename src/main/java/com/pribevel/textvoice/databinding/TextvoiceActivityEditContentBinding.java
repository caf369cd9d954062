/*
 * Holds final references to eleven child views: four LinearLayouts, an EditText, two ImageViews,
 * three TextViews and a Button. The protected constructor lets ViewDataBinding initialise with the
 * component, root and observed-field count, then copies each view into its field. Every field is
 * public and fixed after construction, so callers read the views directly.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceActivityEditContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout container;
    public final android.widget.EditText etContent;
    public final android.widget.LinearLayout llSpeaker;
    public final android.widget.ImageView ivSpeakerIcon;
    public final android.widget.TextView tvSpeakerName;
    public final android.widget.TextView llSpeechRate;
    public final android.widget.LinearLayout llBgmMusic;
    public final android.widget.TextView tvMusicName;
    public final android.widget.LinearLayout btnPlayVoice;
    public final android.widget.ImageView ivPlayButtonIcon;
    public final android.widget.Button btnNextStep;

    /**
     * Parameter order matches the field order. Because several neighbouring parameters share a
     * type, swapping two of them in a subclass's super call would compile but put a view in the
     * wrong field.
     */
    protected TextvoiceActivityEditContentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout container, android.widget.EditText etContent, android.widget.LinearLayout llSpeaker, android.widget.ImageView ivSpeakerIcon, android.widget.TextView tvSpeakerName, android.widget.TextView llSpeechRate, android.widget.LinearLayout llBgmMusic, android.widget.TextView tvMusicName, android.widget.LinearLayout btnPlayVoice, android.widget.ImageView ivPlayButtonIcon, android.widget.Button btnNextStep) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.etContent = etContent;
        this.llSpeaker = llSpeaker;
        this.ivSpeakerIcon = ivSpeakerIcon;
        this.tvSpeakerName = tvSpeakerName;
        this.llSpeechRate = llSpeechRate;
        this.llBgmMusic = llBgmMusic;
        this.tvMusicName = tvMusicName;
        this.btnPlayVoice = btnPlayVoice;
        this.ivPlayButtonIcon = ivPlayButtonIcon;
        this.btnNextStep = btnNextStep;
    }
}
