// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport; the served library contacts
// android.bugly.qq.com, an outside host). Reports are kept in memory and logged; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private static volatile String userId;
    private static volatile UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i(TAG, "init (no crash server here), debug=" + isDebug);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void postCatchedException(Throwable t) {
        reports.add(String.valueOf(t));
        Log.w(TAG, "caught exception: " + t);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extra) {
        reports.add(category + " " + errorType + ": " + errorMsg);
        Log.w(TAG, "exception " + category + " " + errorType + ": " + errorMsg);
    }

    public static boolean setJavascriptMonitor(android.webkit.WebView webView, boolean autoInject) {
        return false;
    }

    /** What was reported so far (what the crash console would list). */
    public static List<String> reports() {
        return new ArrayList<>(reports);
    }

    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) { }

        public synchronized void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }

        public synchronized CrashHandleCallback getCrashHandleCallback() {
            return callback;
        }
    }

    public static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;
        public static final int CRASHTYPE_JAVA_CATCH = 1;

        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
