package com.quaveza.iconsole4th;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaveza.icp4th";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "icpGlobal";
  public static final int VERSION_CODE = 333;
  public static final String VERSION_NAME = "1.10.11";
  // Field from product flavor: global
  public static final String FLAVOR_mode = "global";
  // Field from product flavor: icp
  public static final String FLAVOR_brand = "icp";
}
