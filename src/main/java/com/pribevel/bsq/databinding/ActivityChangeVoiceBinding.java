/*
 * Holds typed references to the 25 id-bearing views of the activity_change_voice layout. A
 * concrete subclass fills them once through the protected constructor. The static inflate
 * overloads create the tree through ViewDataBinding.inflateInternal with
 * R.layout.activity_change_voice. The bind overloads attach a binding to a root view that already
 * exists. Overloads without a component argument pass DataBindingUtil.getDefaultComponent, and
 * those without a parent inflate detached.
 */
package com.pribevel.bsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribevel.bsq.R;

public abstract class ActivityChangeVoiceBinding extends ViewDataBinding {
  /**
   * Final and NonNull like every field here, so each is set once in the constructor and must be a
   * real view at that point.
   */
  @NonNull
  public final LinearLayout btnChange2Bot;

  @NonNull
  public final LinearLayout btnChange2Boy;

  @NonNull
  public final LinearLayout btnChange2Child;

  @NonNull
  public final LinearLayout btnChange2Fast;

  @NonNull
  public final LinearLayout btnChange2Girl;

  @NonNull
  public final LinearLayout btnChange2Ori;

  @NonNull
  public final LinearLayout btnChange2Slow;

  @NonNull
  public final LinearLayout btnChange2Tom;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView ivVip1;

  @NonNull
  public final ImageView ivVipLock1;

  @NonNull
  public final ImageView ivVipLock2;

  @NonNull
  public final ImageView ivVipLock3;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * A LinearLayout reference; the subclass cast fails if the view with this id is some other
   * class.
   */
  @NonNull
  public final LinearLayout llMainV;

  @NonNull
  public final SeekBar seekBarPitch;

  @NonNull
  public final SeekBar seekBarRate;

  @NonNull
  public final SeekBar seekBarTempo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvRate;

  /**
   * Only the TextView reference is kept; its text and click handling belong to the code using the
   * binding.
   */
  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTempo;

  @NonNull
  public final RelativeLayout vgPlayShow;

  /**
   * Arguments must follow the alphabetical field order, not the layout order, and _localFieldCount
   * is handed unchanged to ViewDataBinding. Neighbours often share a type, such as eight
   * LinearLayouts, four ImageViews after btnPlay, and six TextViews near the end. Reordering them
   * would still compile but leave fields pointing at the wrong views.
   */
  protected ActivityChangeVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnChange2Bot, LinearLayout btnChange2Boy, LinearLayout btnChange2Child,
      LinearLayout btnChange2Fast, LinearLayout btnChange2Girl, LinearLayout btnChange2Ori,
      LinearLayout btnChange2Slow, LinearLayout btnChange2Tom, ImageView btnPlay, ImageView ivVip1,
      ImageView ivVipLock1, ImageView ivVipLock2, ImageView ivVipLock3, RelativeLayout layoutTop,
      LinearLayout llMainV, SeekBar seekBarPitch, SeekBar seekBarRate, SeekBar seekBarTempo,
      TextView tvDuration, TextView tvPitch, TextView tvRate, TextView tvReport, TextView tvSave,
      TextView tvTempo, RelativeLayout vgPlayShow) {
    // Root and component reach ViewDataBinding before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange2Bot = btnChange2Bot;
    this.btnChange2Boy = btnChange2Boy;
    this.btnChange2Child = btnChange2Child;
    this.btnChange2Fast = btnChange2Fast;
    this.btnChange2Girl = btnChange2Girl;
    this.btnChange2Ori = btnChange2Ori;
    this.btnChange2Slow = btnChange2Slow;
    this.btnChange2Tom = btnChange2Tom;
    this.btnPlay = btnPlay;
    this.ivVip1 = ivVip1;
    this.ivVipLock1 = ivVipLock1;
    this.ivVipLock2 = ivVipLock2;
    this.ivVipLock3 = ivVipLock3;
    this.layoutTop = layoutTop;
    this.llMainV = llMainV;
    this.seekBarPitch = seekBarPitch;
    this.seekBarRate = seekBarRate;
    this.seekBarTempo = seekBarTempo;
    this.tvDuration = tvDuration;
    this.tvPitch = tvPitch;
    this.tvRate = tvRate;
    this.tvReport = tvReport;
    this.tvSave = tvSave;
    this.tvTempo = tvTempo;
    this.vgPlayShow = vgPlayShow;
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_change_voice through DataBindingUtil and returns the binding as
    // this type; a null component is allowed.
    return ViewDataBinding.<ActivityChangeVoiceBinding>inflateInternal(inflater, R.layout.activity_change_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated root without a parent, so its XML layout
    // parameters wait until it is attached.
    return ViewDataBinding.<ActivityChangeVoiceBinding>inflateInternal(inflater, R.layout.activity_change_voice, null, false, component);
  }

  public static ActivityChangeVoiceBinding bind(@NonNull View view) {
    // Binds an already inflated root of this layout, so no second inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind finds the binding for activity_change_voice; the cast relies
    // on the view being that layout's root.
    return (ActivityChangeVoiceBinding)bind(component, view, R.layout.activity_change_voice);
  }
}
