// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport; the served library sends its
// reports to the maker's own crash server, an outside host). Reports are logged; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        Log.i(TAG, "init (no crash server here), debug=" + isDebug);
    }

    public static void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }

    public static void postCatchedException(Throwable t) {
        Log.w(TAG, "caught exception: " + t);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extra) {
        Log.w(TAG, "exception " + category + " " + errorType + ": " + errorMsg);
    }

    public static boolean setJavascriptMonitor(android.webkit.WebView webView, boolean autoInject) {
        return false;
    }

    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) { }

        /**
         * The callback is kept but never called in this stub, since it handles no crashes, while
         * Bugly calls it when it handles a crash.
         */
        public synchronized void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
