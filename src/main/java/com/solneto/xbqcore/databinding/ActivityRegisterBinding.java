/*
 * Holds direct references to the views of a form layout: user name, password and confirm-password
 * fields, an agreement checkbox, two policy texts, and a register text. The protected constructor
 * stores each view in a public final field, which callers read instead of finding views by id.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  public final android.widget.CheckBox chkReadUserAgreement;

  public final android.widget.EditText etConfirmPassword;

  public final android.widget.EditText etPassword;

  public final android.widget.EditText etUserName;

  public final android.widget.TextView tvPrivacyPolicy;

  public final android.widget.TextView tvRegister;

  public final android.widget.TextView tvUserAgreement;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. ActivityRegisterBindingImpl passes 0,
   * because no observable values are bound.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox chkReadUserAgreement, android.widget.EditText etConfirmPassword, android.widget.EditText etPassword, android.widget.EditText etUserName, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvRegister, android.widget.TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkReadUserAgreement = chkReadUserAgreement;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRegister = tvRegister;
    this.tvUserAgreement = tvUserAgreement;
  }
}
