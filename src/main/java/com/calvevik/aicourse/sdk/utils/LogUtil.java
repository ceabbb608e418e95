/*
 * Forwards log calls to android.util.Log at the matching level, either under the shared dtlog tag
 * or under a caller-supplied tag. Each call is dropped unless the static debug flag has been
 * turned on through setDebug or direct assignment.
 */
package com.calvevik.aicourse.sdk.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Public, mutable and false by default, so nothing is logged until it is set to true.
     */
    public static boolean debug;

    public static final String DEFAULT_TAG = "dtlog";

    public static void debug(String msg) {
        if (debug) Log.d(DEFAULT_TAG, msg);
    }

    public static void error(String msg) {
        if (debug) Log.e(DEFAULT_TAG, msg);
    }

    public static void info(String msg) {
        if (debug) Log.i(DEFAULT_TAG, msg);
    }

    public static void verbose(String msg) {
        if (debug) Log.v(DEFAULT_TAG, msg);
    }

    public static void warn(String msg) {
        if (debug) Log.w(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debug) Log.w(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debug) Log.d(tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (debug) Log.e(tag, msg, tr);
        if (tr != null && tr.getCause() != null) {
            tr.getCause().getMessage();
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (debug) Log.v(tag, msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (debug) Log.w(tag, msg, tr);
        if (tr != null && tr.getCause() != null) {
            tr.getCause().getMessage();
        }
    }

    public static void setDebug(boolean debugable) {
        LogUtil.debug = debugable;
    }
}
