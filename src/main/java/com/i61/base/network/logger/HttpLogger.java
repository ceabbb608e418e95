/*
 * Log sink for HttpLoggingInterceptor. It writes to Logcat only when the static SWITCH equals 1, a
 * value loaded from the LocalStorage key "http_log" each time an instance is built. uploadLog
 * always forwards the URL and the message to LogUtil, with base64 PNG data shortened first.
 */
package com.i61.base.network.logger;

import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.i61.base.network.interceptors.HttpLoggingInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    public static final String TAG = "http";

    /**
     * Static, so every instance shares it and each new instance overwrites it with the stored
     * value.
     */
    public static int SWITCH = 0;

    public HttpLogger() {
        SWITCH = LocalStorage.getInt("http_log");
    }

    /**
     * Lazily matches from "data:image/png;base64" to the first double quote; for example,
     * "data:image/png;base64,AAAA\"" becomes "base64\"".
     */
    private static final String base64Express = "data:image/png;base64.*?\"";
    private static final Pattern pattern = Pattern.compile(base64Express);

    private String filterBase64(String log) {
        Matcher matcher = pattern.matcher(log);
        return matcher.replaceAll("base64\"");
    }

    /**
     * If filtering throws, the unfiltered message is logged instead of losing the line.
     */
    private String filterLog(String log) {
        try {
            return filterBase64(log);
        } catch (Exception e) {
            e.printStackTrace();
            return log;
        }
    }

    @Override
    public void log(String message) {
        if (SWITCH == 1) {
            Log.i(TAG, message);
        }
    }

    @Override
    public void uploadLog(String url, String message) {
        LogUtil.log(TAG, url + " ~~~ " + filterLog(message));
        if (SWITCH == 1) {
            // Logcat receives the unfiltered message; only the LogUtil copy has base64 data
            // removed.
            Log.i(TAG, message);
        }
    }

}
