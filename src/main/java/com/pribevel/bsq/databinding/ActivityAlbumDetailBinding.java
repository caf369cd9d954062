/*
 * Holds typed references to the 24 id-bearing views of the activity_album_detail layout, so
 * callers use binding.rv or binding.loading instead of looking views up by id. A concrete subclass
 * supplies every view once through the protected constructor, and the fields never change
 * afterward. The static inflate overloads create a new view tree through
 * ViewDataBinding.inflateInternal with R.layout.activity_album_detail. The bind overloads wrap a
 * root view that has already been inflated. Each shorter overload fills in the component from
 * DataBindingUtil.getDefaultComponent and forwards to the longer one.
 */
package com.pribevel.bsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pribevel.bsq.R;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class ActivityAlbumDetailBinding extends ViewDataBinding {
  /**
   * Each field is final and marked NonNull, so the constructor is the only place it is set, and
   * every view must be present when it runs.
   */
  @NonNull
  public final FancyButton btnAdd2Folder;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FancyButton btnBatchStar;

  @NonNull
  public final FancyButton btnGuide;

  @NonNull
  public final LinearLayout btnRate;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivAlbumAuthorImg;

  @NonNull
  public final ImageView ivAlbumImg;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final LinearLayout llMainV;

  /**
   * Typed as SpinKitView, so the view the subclass places here must be of that class or the cast
   * there fails.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAlbumAuthor;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvLsnCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final RelativeLayout vgActionbar;

  @NonNull
  public final RelativeLayout vgAuthor;

  @NonNull
  public final RelativeLayout vgBottom;

  @NonNull
  public final LinearLayout vgSelectAll;

  @NonNull
  public final RelativeLayout vgTop;

  @NonNull
  public final LinearLayout vgTopEnd;

  /**
   * Arguments come in the same alphabetical order as the fields, not in layout order, and
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields tracked.
   * Swapping two arguments of the same type, such as the three FancyButtons or the six TextView
   * and ImageView pairs, would still compile but point fields at the wrong views.
   */
  protected ActivityAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FancyButton btnAdd2Folder, ImageView btnBack, FancyButton btnBatchStar, FancyButton btnGuide,
      LinearLayout btnRate, LinearLayout btnShare, CheckBox cbSelectAll, ImageView ivAlbumAuthorImg,
      ImageView ivAlbumImg, ImageView ivBlurBg, LinearLayout llMainV, SpinKitView loading,
      SmartRefreshLayout refreshLayout, RecyclerView rv, TextView tvAlbumAuthor,
      TextView tvAlbumName, TextView tvLsnCount, TextView tvSelectAll, RelativeLayout vgActionbar,
      RelativeLayout vgAuthor, RelativeLayout vgBottom, LinearLayout vgSelectAll,
      RelativeLayout vgTop, LinearLayout vgTopEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd2Folder = btnAdd2Folder;
    this.btnBack = btnBack;
    this.btnBatchStar = btnBatchStar;
    this.btnGuide = btnGuide;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
    this.cbSelectAll = cbSelectAll;
    this.ivAlbumAuthorImg = ivAlbumAuthorImg;
    this.ivAlbumImg = ivAlbumImg;
    this.ivBlurBg = ivBlurBg;
    this.llMainV = llMainV;
    this.loading = loading;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvAlbumAuthor = tvAlbumAuthor;
    this.tvAlbumName = tvAlbumName;
    this.tvLsnCount = tvLsnCount;
    this.tvSelectAll = tvSelectAll;
    this.vgActionbar = vgActionbar;
    this.vgAuthor = vgAuthor;
    this.vgBottom = vgBottom;
    this.vgSelectAll = vgSelectAll;
    this.vgTop = vgTop;
    this.vgTopEnd = vgTopEnd;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters for the inflated root view.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_album_detail through DataBindingUtil and returns
    // the binding typed as this class; a null component is allowed.
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout parameters of the XML root are not
    // resolved until the view is later attached to a parent.
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, null, false, component);
  }

  /**
   * For a view tree that already exists, so nothing is inflated a second time.
   */
  public static ActivityAlbumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id and component; the
    // cast assumes the view is the root of activity_album_detail.
    return (ActivityAlbumDetailBinding)bind(component, view, R.layout.activity_album_detail);
  }
}
