/*
 * Routes app log messages to two sinks: Android logcat, gated by the mutable debug flag, and
 * LogManagerI61V2, gated by AppConfig.isDebug(). The tag-less methods fill in DEFAULT_TAG and
 * delegate to the tagged ones. log() forwards to LogManagerI61V2 whatever either flag says.
 * Uploads of collected logs go through LogManager with a reason string, which is either the
 * automatic or the user-triggered constant.
 */
package com.braririo.log;

import android.util.Log;

import com.braririo.log.mars.LogManagerI61V2;
import com.braririo.util.AppConfig;
import com.i61.module.log.LogManager;
import com.i61.module.log.listener.ILogCallBack;

public class LogUtil {
    public static final String DEFAULT_TAG = "dtlog";

    public static final String UPLOAD_LOG_BY_USER = "用户触发上传";
    public static final String UPLOAD_LOG_AUTO = "自动触发上传";

    /**
     * Defaults to true, so logcat output stays on until setDebug(false) is called. It has no
     * effect on forwarding to LogManagerI61V2, which depends only on AppConfig.isDebug().
     */
    public static boolean debug = true;

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void warn(String message) {
        warn(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        // When AppConfig.isDebug() is true, info() has already forwarded the message to
        // LogManagerI61V2, so it arrives there twice. Otherwise only this call records it.
        info(tag, message);
        LogManagerI61V2.log(tag, message);
    }

    public static void log(String message) {
        info(message);
        LogManagerI61V2.log(message);
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.w(tag, "[debug]" + message);
        }
        if (AppConfig.isDebug()) {
            LogManagerI61V2.log(tag, message);
        }
    }

    /**
     * Uses logcat's error level. debug and info write at warn level with a [debug] or [info]
     * prefix, and warn writes at warn level with no prefix.
     */
    public static void error(String tag, String message) {
        if (debug) {
            Log.e(tag, message);
        }
        if (AppConfig.isDebug()) {
            LogManagerI61V2.log(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (debug) {
            Log.w(tag, "[info]" + message);
        }
        if (AppConfig.isDebug()) {
            LogManagerI61V2.log(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (debug) {
            Log.w(tag, message);
        }
        if (AppConfig.isDebug()) {
            LogManagerI61V2.log(tag, message);
        }
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }


    /**
     * Goes straight to LogManagerI61V2.error without checking either debug flag.
     */
    public static void slsError(String tag, String message) {
        LogManagerI61V2.error(tag, message);
    }

    public static void uploadLog() {
        uploadLogWithReason(UPLOAD_LOG_AUTO, null);
    }

    public static void uploadLogFromUser(UploadCallback uploadCallback) {
        // Wraps the optional UploadCallback so that a null one is ignored on both success and
        // failure.
        uploadLogWithReason(UPLOAD_LOG_BY_USER, new ILogCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (uploadCallback != null) {
                    uploadCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(int retCode, String msg) {
                if (uploadCallback != null) {
                    uploadCallback.onFailed(retCode, msg);
                }
            }
        });
    }

    public static void uploadLogWithReason(String reason, ILogCallBack<Void> callback) {
        // A null callback is replaced by one that reports the outcome through debug(), so the
        // upload always runs with a listener.
        LogManager.getInstance().uploadLogWithReason(reason, callback != null ? callback : new ILogCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.debug("uploadLogWithReason success");
            }

            @Override
            public void onFailed(int i, String s) {
                LogUtil.debug("uploadLogWithReason fail:" + s);
            }
        });
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailed(int code, String desc);
    }
}
