/*
 * Holds direct references to the check image, name text and price text of one list row layout,
 * stored in public final fields by the protected constructor.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvProductItemBinding extends ViewDataBinding {
  public final android.widget.ImageView ivCheck;

  public final android.widget.TextView tvName;

  public final android.widget.TextView tvPrice;

  /**
   * _localFieldCount is forwarded unchanged. RvProductItemBindingImpl passes 0.
   */
  protected RvProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCheck, android.widget.TextView tvName, android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }
}
