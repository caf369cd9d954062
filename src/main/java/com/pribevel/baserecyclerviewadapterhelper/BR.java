package com.pribevel.baserecyclerviewadapterhelper;

/**
 * A class containing data binding keys.
 */
@SuppressWarnings("all")
public class BR {
  /**
   * Generated binding ids; _all (0) stands for every property.
   */
  public static final int _all = 0;

  public static final int bgm = 2;

  public static final int mixParam = 1;
}
