package com.i61.payment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.payment";
  public static final String BUILD_TYPE = "production";
  public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
  public static final String PAY_BASE_URL = "https://paycenter.example";
}
