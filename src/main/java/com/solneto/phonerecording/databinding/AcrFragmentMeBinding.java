/*
 * Holds final references to eleven views of the me fragment layout: seven plain views and four
 * text views, all handed in once by the generated subclass. No variables are bound.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout acr_fragment_me: only the views the code touches. */
public abstract class AcrFragmentMeBinding extends ViewDataBinding {
    /**
     * The first seven fields are typed only as View, so anything beyond View methods needs a cast.
     */
    public final android.view.View flBuyVip;
    public final android.view.View flBuyGoldCoin;
    public final android.view.View flShareApp;
    public final android.view.View flAbout;
    public final android.view.View flUserAgreement;
    public final android.view.View btnLogin;
    public final android.view.View btnExitLogin;
    /**
     * The last four fields are TextViews.
     */
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvSoftVersion;
    public final android.widget.TextView tvUserFeatures;
    public final android.widget.TextView tvGoldCoin;

    /**
     * Arguments are positional. Seven share the View type and four share TextView, so swapped
     * neighbours would compile and bind the wrong view to a field.
     */
    protected AcrFragmentMeBinding(Object component, View root, int localFieldCount, android.view.View flBuyVip, android.view.View flBuyGoldCoin, android.view.View flShareApp, android.view.View flAbout, android.view.View flUserAgreement, android.view.View btnLogin, android.view.View btnExitLogin, android.widget.TextView tvUserName, android.widget.TextView tvSoftVersion, android.widget.TextView tvUserFeatures, android.widget.TextView tvGoldCoin) {
        super(component, root, localFieldCount);
        this.flBuyVip = flBuyVip;
        this.flBuyGoldCoin = flBuyGoldCoin;
        this.flShareApp = flShareApp;
        this.flAbout = flAbout;
        this.flUserAgreement = flUserAgreement;
        this.btnLogin = btnLogin;
        this.btnExitLogin = btnExitLogin;
        this.tvUserName = tvUserName;
        this.tvSoftVersion = tvSoftVersion;
        this.tvUserFeatures = tvUserFeatures;
        this.tvGoldCoin = tvGoldCoin;
    }
}
