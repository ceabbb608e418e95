package com.i61.aimedia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.aimedia";
  public static final String BUILD_TYPE = "production";
  // Field from build type: production
  public static final String ALIYUN_LOGSTORE = "ai-monitor";
  // Field from build type: production
  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
  // Field from build type: production
  public static final String BASE_URL = "https://gw-ai.example";
  // Field from build type: production
  public static final String SUPPORT_URL = "https://gw-sp.example";
  // Field from build type: production
  public static final String SA_SERVER_URL = "https://sensorsdata.example/sa?project=ai_production";
  // Field from build type: production
  public static final String WEB_SERVER = "https://webapp-ai.example/";
}
