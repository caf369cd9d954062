/*
 * Holds direct references to the views of one layout: a toolbar, a description row with its text,
 * a list, a contact phone field, two payment frames with their check images, and a pay button. A
 * subclass locates each view and passes it to the protected constructor, which stores it in a
 * public final field. Callers then read these fields instead of calling findViewById.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommonProductBinding extends ViewDataBinding {
  public final android.widget.EditText etContactPhone;

  public final android.widget.FrameLayout flAlipay;

  public final android.widget.FrameLayout flWxPay;

  public final android.widget.ImageView ivAlipayCheckbox;

  public final android.widget.ImageView ivWxPayCheckbox;

  public final android.widget.LinearLayout llBuyDesc;

  public final androidx.recyclerview.widget.RecyclerView recyclerview;

  public final androidx.appcompat.widget.Toolbar toolbar;

  public final android.widget.TextView tvBuyDesc;

  public final android.widget.TextView tvbtnPay;

  /**
   * The view parameters are stored in the same order they are declared. _localFieldCount is passed
   * up unchanged; ActivityCommonProductBindingImpl passes 0 because the layout watches no
   * observable values.
   */
  protected ActivityCommonProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etContactPhone, android.widget.FrameLayout flAlipay, android.widget.FrameLayout flWxPay, android.widget.ImageView ivAlipayCheckbox, android.widget.ImageView ivWxPayCheckbox, android.widget.LinearLayout llBuyDesc, androidx.recyclerview.widget.RecyclerView recyclerview, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvBuyDesc, android.widget.TextView tvbtnPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContactPhone = etContactPhone;
    this.flAlipay = flAlipay;
    this.flWxPay = flWxPay;
    this.ivAlipayCheckbox = ivAlipayCheckbox;
    this.ivWxPayCheckbox = ivWxPayCheckbox;
    this.llBuyDesc = llBuyDesc;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.tvBuyDesc = tvBuyDesc;
    this.tvbtnPay = tvbtnPay;
  }
}
