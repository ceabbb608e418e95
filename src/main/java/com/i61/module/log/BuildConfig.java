package com.i61.module.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.module.log";
  public static final String BUILD_TYPE = "preprod";

  public static final String LOG_BASE_URL = "https://gw-preprod.logs.example";
  public static final String LOG_DEV = "https://gw-dev.logs.example";

  public static final String LOG_PROD = "https://gw.logs.example";

  public static final String LOG_STAGE = "https://gw-preprod.logs.example";

  public static final String LOG_TEST = "https://gw-test.logs.example";
}
