/*
 * Abstract data-binding base for the "me" fragment layout. It holds thirteen views as public final
 * fields: the user-info container, the name, coin and features texts, a row of text entries for
 * VIP, coins, sharing, about, agreement and exit, a version text, and the login and exit-login
 * buttons. The generated subclass finds these views and passes them in.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceFragmentMeBinding extends ViewDataBinding {
    /**
     * The only LinearLayout; all other fields are TextView except the two Button fields at the
     * end.
     */
    public final android.widget.LinearLayout llUserInfo;
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvGoldCoin;
    public final android.widget.TextView tvUserFeatures;
    public final android.widget.TextView flBuyVip;
    public final android.widget.TextView flBuyGoldCoin;
    public final android.widget.TextView flShareApp;
    public final android.widget.TextView flAbout;
    public final android.widget.TextView flUserAgreement;
    public final android.widget.TextView flExitLogin;
    public final android.widget.TextView tvSoftVersion;
    /**
     * btnLogin and btnExitLogin are typed Button, so the subclass's casts at slots 12 and 13 must
     * match the layout's widget types.
     */
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnExitLogin;

    /**
     * The parameter order must equal slots 1 to 13 of the subclass's id table; swapping two
     * same-typed text views would compile but bind the wrong views.
     */
    protected TextvoiceFragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llUserInfo, android.widget.TextView tvUserName, android.widget.TextView tvGoldCoin, android.widget.TextView tvUserFeatures, android.widget.TextView flBuyVip, android.widget.TextView flBuyGoldCoin, android.widget.TextView flShareApp, android.widget.TextView flAbout, android.widget.TextView flUserAgreement, android.widget.TextView flExitLogin, android.widget.TextView tvSoftVersion, android.widget.Button btnLogin, android.widget.Button btnExitLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llUserInfo = llUserInfo;
        this.tvUserName = tvUserName;
        this.tvGoldCoin = tvGoldCoin;
        this.tvUserFeatures = tvUserFeatures;
        this.flBuyVip = flBuyVip;
        this.flBuyGoldCoin = flBuyGoldCoin;
        this.flShareApp = flShareApp;
        this.flAbout = flAbout;
        this.flUserAgreement = flUserAgreement;
        this.flExitLogin = flExitLogin;
        this.tvSoftVersion = tvSoftVersion;
        this.btnLogin = btnLogin;
        this.btnExitLogin = btnExitLogin;
    }
}
