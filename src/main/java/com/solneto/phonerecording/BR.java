/*
 * Integer ids for the data-binding variables; 0 means all properties.
 */
package com.solneto.phonerecording;

public class BR {
  public static final int _all = 0;
  public static final int mixParam = 1;
  public static final int bgm = 2;
}
