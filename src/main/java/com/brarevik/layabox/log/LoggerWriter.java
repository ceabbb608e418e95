/*
 * Static logging front: each method forwards its arguments to one shared ILogger, which starts as
 * the silent DefaultLogger and can be swapped at runtime with setLogger. Overloads without a tag
 * fill in the NATIVE tag. The level constants copy android.util.Log values, and the other string
 * constants are tag names, some padded with spaces.
 */
package com.brarevik.layabox.log;

import android.util.Log;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class LoggerWriter {
    /**
     * Shared by every static method; only a non-null argument to setLogger replaces it, so it is
     * never null.
     */
    private static ILogger logger = new DefaultLogger();

    public static final String NATIVE = "native-LayaBox";
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    public static final String COURSE = "course";
    public static final String H5 = "  h5  ";
    public static final String AGORA = "agora ";
    public static final String BUS = " bus  ";
    public static final String NET = " net  ";
    public static final String TXCLOUD = "txcloud ";

    public static void d(String msg) {
        logger.d(NATIVE, msg);
    }

    public static void e(String msg) {
        logger.e(NATIVE, msg);
    }

    public static void i(String msg) {
        logger.i(NATIVE, msg);
    }

    public static void iJson(String title, String json) {
        logger.iJson(NATIVE, title, json);
    }

    public static void w(String msg) {
        logger.w(NATIVE, msg);
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void iJson(String tag, String title, JSONObject json) {
        logger.iJson(tag, title, json);
    }

    public static void w(String tag, String msg) {
        logger.w(tag, msg);
    }

    /**
     * Unlike the other two-argument overloads, the first argument becomes the message and NATIVE
     * the tag: e("load failed", ex) logs under NATIVE with message "load failed".
     */
    public static void e(String tag, Throwable throwable) {
        logger.e(NATIVE, tag, throwable);
    }

    public static void iJson(String tag, String title, String json) {
        logger.iJson(tag, title, json);
    }

    public static void w(String tag, String title, Throwable throwable) {
        logger.w(tag, title, throwable);
    }

    public static void e(String tag, String title, Throwable throwable) {
        logger.e(tag, title, throwable);
    }

    /**
     * A null argument is ignored, so the current logger stays in place.
     */
    public static void setLogger(@Nullable ILogger logger) {
        if (logger != null) {
            LoggerWriter.logger = logger;
        }
    }
}
