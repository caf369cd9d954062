package com.pribevel.bsq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bsq.chengyuda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wxbsqVivo3";
  public static final int VERSION_CODE = 114;
  public static final String VERSION_NAME = "1.1.4";
  // Field from flavor: vivo3
  public static final String FLAVOR_market = "vivo3";
  // Field from flavor: wxbsq
  public static final String FLAVOR_package = "wxbsq";
}
