package com.i61.cms;

public final class BuildConfig {
  public static final String ALIYUN_LOGSTORE = "ai-monitor";
  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
  public static final String BASE_URL = "https://gw-ai.example";
  public static final String BUILD_TYPE = "production";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.cms";
  public static final String SA_SERVER_URL = "https://analytics.example/sa?project=ai_production";
  public static final String SUPPORT_URL = "https://gw-sp.example";
  public static final String WEB_SERVER = "https://webapp-ai.example/";
}
