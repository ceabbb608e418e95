/*
 * Wraps the debug, error, info, verbose and warning calls of android.util.Log behind one static
 * switch, passing tag, message and optional throwable through unchanged, and drops every message
 * while the switch is off.
 */
package com.calvevik.aicourse.sdk.recorder;

public class Log {
    /**
     * Public and mutable, so any caller can silence or restore all output from these methods at
     * runtime; it starts enabled.
     */
    public static boolean DEBUG = true;

    public Log() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }

    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.e(tag, msg);
        }

    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }

    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.v(tag, msg);
        }

    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.w(tag, msg);
        }

    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            android.util.Log.d(tag, msg, tr);
        }

    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            android.util.Log.e(tag, msg, tr);
        }

    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            android.util.Log.w(tag, msg, tr);
        }

    }
}
