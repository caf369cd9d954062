/*
 * Holds typed references to the 28 id-bearing views of the activity_change layout, including eight
 * LinearLayouts, three SeekBars and their TextViews, and several ImageViews. A concrete subclass
 * passes each view once into the protected constructor, which stores it in a final field. The
 * inflate overloads build a new tree through ViewDataBinding.inflateInternal with
 * R.layout.activity_change. The bind overloads wrap a tree that already exists. Each shorter
 * overload supplies DataBindingUtil.getDefaultComponent and forwards to the longer one.
 */
package com.pribevel.bsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public abstract class ActivityChangeBinding extends ViewDataBinding {
  /**
   * Every field is final and NonNull, so it is assigned exactly once, in the constructor, and
   * every view must exist when it runs.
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

  /**
   * Typed as ImageView, so the subclass cast fails if the view with this id is declared as another
   * class in the layout.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final RelativeLayout btnRecord;

  @NonNull
  public final RelativeLayout btnSaveFile;

  /**
   * The only ImageButton here, so it is the one field whose cast expects that type.
   */
  @NonNull
  public final ImageButton iconRecord;

  @NonNull
  public final ImageView ivRecord;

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
   * Only the view reference is held; progress values and listeners are set by code that uses the
   * binding.
   */
  @NonNull
  public final SeekBar seekBarPitch;

  @NonNull
  public final SeekBar seekBarRate;

  @NonNull
  public final SeekBar seekBarTempo;

  @NonNull
  public final RelativeLayout showWhenRecord;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSaveFile;

  @NonNull
  public final TextView tvTempo;

  @NonNull
  public final RelativeLayout vgPlayShow;

  /**
   * Arguments follow the alphabetical field order rather than layout order, and _localFieldCount
   * passes unchanged to ViewDataBinding. Many neighbours share a type, such as eight LinearLayouts
   * in a row and five TextViews near the end, so swapping two would compile yet bind the wrong
   * views.
   */
  protected ActivityChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnChange2Bot, LinearLayout btnChange2Boy, LinearLayout btnChange2Child,
      LinearLayout btnChange2Fast, LinearLayout btnChange2Girl, LinearLayout btnChange2Ori,
      LinearLayout btnChange2Slow, LinearLayout btnChange2Tom, ImageView btnPlay,
      RelativeLayout btnRecord, RelativeLayout btnSaveFile, ImageButton iconRecord,
      ImageView ivRecord, ImageView ivVip1, ImageView ivVipLock1, ImageView ivVipLock2,
      ImageView ivVipLock3, RelativeLayout layoutTop, SeekBar seekBarPitch, SeekBar seekBarRate,
      SeekBar seekBarTempo, RelativeLayout showWhenRecord, TextView tvDuration, TextView tvPitch,
      TextView tvRate, TextView tvSaveFile, TextView tvTempo, RelativeLayout vgPlayShow) {
    // The superclass must receive the root and component before any field is stored.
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
    this.btnRecord = btnRecord;
    this.btnSaveFile = btnSaveFile;
    this.iconRecord = iconRecord;
    this.ivRecord = ivRecord;
    this.ivVip1 = ivVip1;
    this.ivVipLock1 = ivVipLock1;
    this.ivVipLock2 = ivVipLock2;
    this.ivVipLock3 = ivVipLock3;
    this.layoutTop = layoutTop;
    this.seekBarPitch = seekBarPitch;
    this.seekBarRate = seekBarRate;
    this.seekBarTempo = seekBarTempo;
    this.showWhenRecord = showWhenRecord;
    this.tvDuration = tvDuration;
    this.tvPitch = tvPitch;
    this.tvRate = tvRate;
    this.tvSaveFile = tvSaveFile;
    this.tvTempo = tvTempo;
    this.vgPlayShow = vgPlayShow;
  }

  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the inflated root view and the
    // tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_change through DataBindingUtil and returns the binding typed as
    // this class; component may be null.
    return ViewDataBinding.<ActivityChangeBinding>inflateInternal(inflater, R.layout.activity_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the XML root's layout parameters stay unresolved until the view is
    // attached somewhere.
    return ViewDataBinding.<ActivityChangeBinding>inflateInternal(inflater, R.layout.activity_change, null, false, component);
  }

  /**
   * Wraps an existing root view of this layout without inflating it again.
   */
  public static ActivityChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_change; ViewDataBinding.bind
    // looks the binding up by that layout id.
    return (ActivityChangeBinding)bind(component, view, R.layout.activity_change);
  }
}
