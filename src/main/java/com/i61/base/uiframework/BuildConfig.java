package com.i61.base.uiframework;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.i61.base.uiframework";

  public static final String BUILD_TYPE = "production";

  public static final String BASE_URL = "https://gw-ai.app.example"; // 生产

  public static final String WEB_SERVER = "https://webapp-ai.app.example/"; // 生产

  public static final String SUPPORT_URL = "https://gw-sp.app.example";// 生产

  //神策接口
  public static final String SA_SERVER_URL = "https://sensorsdata.app.example/sa?project=demo_ai_production"; //生产神策

  public static final String ALIYUN_LOGSTORE = "ai-monitor";

  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
}
