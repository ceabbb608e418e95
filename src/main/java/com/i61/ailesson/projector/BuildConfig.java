package com.i61.ailesson.projector;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.i61.ailesson.projector";
  public static final String BUILD_TYPE = "production";
  public static final String SA_SERVER_URL = "https://analytics.example/sa?project=ai_production";
  public static final String WEB_SERVER = "https://webapp.example/";
  public static final String BASE_URL = "https://gateway.example";
  public static final String SUPPORT_URL = "https://support.example";
  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
  public static final String ALIYUN_LOGSTORE = "ai-monitor";
}
