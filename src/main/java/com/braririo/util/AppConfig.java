package com.braririo.util;

import android.text.TextUtils;

/**
 * Gateway base URL, build debug flag, current log/debug mode and the app source.
 * The system property "ailesson.baseUrl", when set, overrides the base URL given to init.
 */
public class AppConfig {
    public static final String BASE_URL_PROPERTY = "ailesson.baseUrl";

    private static String sBaseUrl;
    private static boolean sAppDebug;
    private static boolean sDebug;
    private static String sAppFrom;

    public static void init(String baseUrl, boolean debug) {
        sBaseUrl = baseUrl;
        sAppDebug = debug;
        sDebug = debug;
    }

    public static String getBaseUrl() {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(override)) {
            return override.endsWith("/") ? override.substring(0, override.length() - 1) : override;
        }
        return sBaseUrl;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setMode(boolean debug) {
        sDebug = debug;
    }

    public static boolean isAppDebug() {
        return sAppDebug;
    }

    public static String getAppFrom() {
        return sAppFrom;
    }

    public static void setAppFrom(String appFrom) {
        sAppFrom = appFrom;
    }
}
