/*
 * Declares sixteen final view references for its layout: twelve LinearLayout rows, one ImageView
 * and three TextViews. The generated subclass locates them by id and passes them through the
 * constructor, which stores each one once. Code using the binding reads these fields instead of
 * calling findViewById.
 */
package com.pribevel.bsq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract because the concrete binding, which finds the views, supplies the ViewDataBinding
 * callbacks.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemAgreementTitle;

  @NonNull
  public final LinearLayout itemCode;

  @NonNull
  public final LinearLayout itemDelayTime;

  @NonNull
  public final LinearLayout itemDeleteAccount;

  @NonNull
  public final LinearLayout itemFeedBack;

  @NonNull
  public final LinearLayout itemFloatRepair;

  @NonNull
  public final LinearLayout itemFloatToggle;

  @NonNull
  public final LinearLayout itemGuider;

  @NonNull
  public final LinearLayout itemKfQq;

  @NonNull
  public final LinearLayout itemUpdate;

  @NonNull
  public final LinearLayout itemVip;

  @NonNull
  public final LinearLayout itemWarning;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvCurDelay;

  @NonNull
  public final TextView tvKfQq;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters arrive in the subclass's slot order 1 to 16. Reordering them here without
   * reordering the casts there would silently swap two of the twelve LinearLayouts, or fail a cast
   * for the other types.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemAgreementTitle, LinearLayout itemCode, LinearLayout itemDelayTime, LinearLayout itemDeleteAccount, LinearLayout itemFeedBack, LinearLayout itemFloatRepair, LinearLayout itemFloatToggle, LinearLayout itemGuider, LinearLayout itemKfQq, LinearLayout itemUpdate, LinearLayout itemVip, LinearLayout itemWarning, ImageView ivSwitch, TextView tvCurDelay, TextView tvKfQq, TextView tvVersion) {
    // The local field count is passed on unchanged; the subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAgreementTitle = itemAgreementTitle;
    this.itemCode = itemCode;
    this.itemDelayTime = itemDelayTime;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemFeedBack = itemFeedBack;
    this.itemFloatRepair = itemFloatRepair;
    this.itemFloatToggle = itemFloatToggle;
    this.itemGuider = itemGuider;
    this.itemKfQq = itemKfQq;
    this.itemUpdate = itemUpdate;
    this.itemVip = itemVip;
    this.itemWarning = itemWarning;
    this.ivSwitch = ivSwitch;
    this.tvCurDelay = tvCurDelay;
    this.tvKfQq = tvKfQq;
    this.tvVersion = tvVersion;
  }
}
