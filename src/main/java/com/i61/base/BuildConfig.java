package com.i61.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.base";
  public static final String BUILD_TYPE = "production";
  public static final String BASE_URL = "https://gw-ai.example";
  public static final String SUPPORT_URL = "https://gw-sp.example";
  public static final String WEB_SERVER = "https://webapp-ai.example/";
  public static final String SA_SERVER_URL = "https://sensorsdata.example/sa?project=demo_ai_production";
  public static final String ALIYUN_LOGSTORE = "ai-monitor";
  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
  public static final int debug_level = 0;
  public static final String web_url_prefix = "https://webapp-ai.example/";
  public static final String bugly_app_ID = "YOUR_BUGLY_APP_ID";
  public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
