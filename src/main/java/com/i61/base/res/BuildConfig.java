package com.i61.base.res;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.base.res";
  public static final String BUILD_TYPE = "production";
}
