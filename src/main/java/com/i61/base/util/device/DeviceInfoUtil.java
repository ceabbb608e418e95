/*
 * Reads the device model and memory figures. Each memory getter fills a fresh MemoryInfo through
 * memoryInfo and divides bytes by MB, so results are whole megabytes rounded down.
 */
package com.i61.base.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Device model and memory figures (in MB).
 */
public class DeviceInfoUtil {
    /**
     * Bytes per megabyte; integer division truncates, so 1,610,612,736 bytes gives 1536.
     */
    private static final long MB = 1024L * 1024L;

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the activity service the info is returned unfilled and keeps the values a new
        // MemoryInfo starts with.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemoryMB(Context context) {
        return memoryInfo(context).totalMem / MB;
    }

    public static long getAvailMemoryMB(Context context) {
        return memoryInfo(context).availMem / MB;
    }

    /** Memory in use on the device: total minus available. */
    public static long getUsageMemoryMB(Context context) {
        // One snapshot serves both fields, so total and available come from the same reading.
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return (info.totalMem - info.availMem) / MB;
    }
}
