package com.m7.imkfsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.m7.imkfsdk";
  public static final String BUILD_TYPE = "production";
  /**
   * Base server URL
   */
  public static final String BASE_URL = "https://gw-ai.example";
  /**
   * AI 后台 URL
   */
  public static final String WEB_SERVER = "https://webapp-ai.example/";
  /**
   * support service
   */
  public static final String SUPPORT_URL = "https://gw-sp.example";
  /**
   * 日志存储在阿里云 Logstore
   */
  public static final String ALIYUN_LOGSTORE = "ai-monitor";
  /**
   * 错误日志存储在阿里云 Logstore
   */
  public static final String ALIYUN_LOGSTORE_ERROR = "ai-error-log-android";
  /**
   * SA 数据服务器 URL
   */
  public static final String SA_SERVER_URL = "https://sensorsdata.example/sa?project=hll_ai_production";

}
