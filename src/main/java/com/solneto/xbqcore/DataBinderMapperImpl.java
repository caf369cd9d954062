/*
 * getDataBinder turns a framework layout id into a local number from 1 to 5, checks the root
 * view's tag and builds the matching binding class. getLayoutId works the other way, from a tag
 * string back to the layout id. For example, tag "layout/activity_login_0" gives
 * R.layout.activity_login, which maps to local 3 and returns ActivityLoginBindingImpl. No binding
 * variables are declared here, so BR id 0 is the only id with a name.
 */
package com.solneto.xbqcore;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

/**
 * Maps the core's layout ids and "layout/<name>_0" root tags to its binding classes. Local ids
 * start at 1, since SparseIntArray.get answers 0 for a layout of another module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCOMMONPRODUCT = 1;

  private static final int LAYOUT_ACTIVITYGOLDCOIN = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYREGISTER = 4;

  private static final int LAYOUT_RVPRODUCTITEM = 5;

  /**
   * Sized for the five core layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_common_product, LAYOUT_ACTIVITYCOMMONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_gold_coin, LAYOUT_ACTIVITYGOLDCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.rv_product_item, LAYOUT_RVPRODUCTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, which fails the check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every bound root must carry its "layout/<name>_0" tag; a missing tag means the view was
      // not inflated from a binding layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONPRODUCT: {
          // A layout that is known but has a mismatched tag throws instead of returning null.
          if ("layout/activity_common_product_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityCommonProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLDCOIN: {
          if ("layout/activity_gold_coin_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityGoldCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gold_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_RVPRODUCTITEM: {
          if ("layout/rv_product_item_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.RvProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_product_item is invalid. Received: " + tag);
        }
      }
    }
    // null tells data binding this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the core layouts has multiple roots, so every id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null or unknown tag gives 0, meaning no layout.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 0 is the "_all" id; every other id is unnamed.
    return localId == 0 ? "_all" : null;
  }

  /**
   * As a nested holder, its map is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_common_product_0", com.solneto.xbqcore.R.layout.activity_common_product);
      sKeys.put("layout/activity_gold_coin_0", com.solneto.xbqcore.R.layout.activity_gold_coin);
      sKeys.put("layout/activity_login_0", com.solneto.xbqcore.R.layout.activity_login);
      sKeys.put("layout/activity_register_0", com.solneto.xbqcore.R.layout.activity_register);
      sKeys.put("layout/rv_product_item_0", com.solneto.xbqcore.R.layout.rv_product_item);
    }
  }
}
