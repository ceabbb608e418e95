package com.calvevik.aicourse.sdk;

public final class BuildConfig {
  public static final boolean AAR_RELEASE_TYPE = true;
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calvevik.aicourse.sdk";
  public static final int VERSION_CODE = 20000;
  public static final String VERSION_NAME = "2.0.0";
}
