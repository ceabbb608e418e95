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

    /** A *.example URL with its scheme and host replaced by the "ailesson.baseUrl" setting, when that is set. */
    public static String url(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(base) || url == null) return url;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://[^/?#]*\\.example(:\\d+)?").matcher(url);
        return m.find() ? base.replaceAll("/+$", "") + url.substring(m.end()) : url;
    }

    /** url() as an OkHttp interceptor, for requests that name a *.example host themselves. */
    public static okhttp3.Response redirect(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        String to = url(request.url().toString());
        return chain.proceed(to.equals(request.url().toString()) ? request : request.newBuilder().url(to).build());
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
