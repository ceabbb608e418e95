package com.i61.module.dlsaturn.utils;

import android.util.Log;

import com.i61.module.dlsaturn.DLSaturnImpl;

/**
 * Info lines print only in debug mode; errors always.
 */
public class DLSaturnLog {

    public static void i(String tag, String msg) {
        if (DLSaturnImpl.getInstance().debug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
