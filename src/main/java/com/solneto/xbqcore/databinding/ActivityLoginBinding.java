/*
 * Holds direct references to the views of a form layout: user name and password fields, an
 * agreement checkbox, two policy texts, and login and register texts. The protected constructor
 * stores each view it receives in a public final field for callers to use directly.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final android.widget.CheckBox chkReadUserAgreement;

  public final android.widget.EditText etPassword;

  public final android.widget.EditText etUserName;

  public final android.widget.TextView tvLogin;

  public final android.widget.TextView tvPrivacyPolicy;

  public final android.widget.TextView tvRegister;

  public final android.widget.TextView tvUserAgreement;

  /**
   * _localFieldCount is passed to ViewDataBinding. ActivityLoginBindingImpl passes 0, since
   * nothing observable is bound.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox chkReadUserAgreement, android.widget.EditText etPassword, android.widget.EditText etUserName, android.widget.TextView tvLogin, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvRegister, android.widget.TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkReadUserAgreement = chkReadUserAgreement;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.tvLogin = tvLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRegister = tvRegister;
    this.tvUserAgreement = tvUserAgreement;
  }
}
