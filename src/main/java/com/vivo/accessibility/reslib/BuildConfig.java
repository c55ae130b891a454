package com.vivo.accessibility.reslib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.vivo.accessibility.reslib";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.vivo.accessibility.reslib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final int CUR_MODEL    = 100;
  public static final int CUR_VMODEL   = 100;

  public static final int MODEL1 = 1;
  public static final int MODEL2 = 2;
  public static final int MODEL3 = 3;
  public static final int MODEL4 = 4;
  public static final int MODEL5 = 5;

  public static final int VMODEL0_1 = 1;
  public static final int VMODEL1   = 10;
  public static final int VMODEL2   = 20;
  public static final int VMODEL3   = 30;
  public static final int VMODEL4   = 40;
  public static final int VMODEL5   = 50;
}
