// Stand-in for the Huawei HMS network framework logger (com.huawei.hms.framework.common.Logger): to android.util.Log.
package com.huawei.hms.framework.common;

public class Logger {
    public static void i(String tag, Object msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
