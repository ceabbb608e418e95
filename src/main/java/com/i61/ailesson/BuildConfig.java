package com.i61.ailesson;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.i61.ailesson";
  public static final String BUILD_TYPE = "production";
  public static final int BUILD_TYPE_INT = 0;
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "3.19.6";
  public static final String APK_BUILD_TIME = "2026-11-04 10:47:45";
  public static final String BASE_URL = "https://api.example";
  public static final String SUPPORT_URL = "https://support.example";
  public static final String WEB_SERVER = "https://web.example/";
  public static final int debug_level = 0;
  public static final String UNREAD_COMMENT_URL = "https://web.example/ai_course_pay_h5_view/web/studyReport/unread?openWKSchemeURLProtocol=2";
  public static final String WEIXIN_APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";
  public static final String bugly_app_ID = "BUGLY_APP_ID_PLACEHOLDER";
  public static final String collect_info_url = "https://web.example/maliang/go-personal-info-collection.html";
  public static final String sdk_share_list_url = "https://web.example/maliang/go-SDK-share-checklist.html";
}
