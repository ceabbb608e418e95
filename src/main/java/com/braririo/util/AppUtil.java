/*
 * checkHarmonyOs asks a vendor system class, through reflection, for the OS brand and caches that
 * answer together with Build.DISPLAY; isHarmonyOs answers false until the check has run.
 */
package com.braririo.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * HarmonyOS detection, made once by checkHarmonyOs and kept.
 */
public class AppUtil {
    private static boolean sHarmonyOs;
    private static String sHarmonyDisplay;

    public static void checkHarmonyOs() {
        try {
            // On devices without this class the lookup throws, and the result is false.
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            sHarmonyOs = "harmony".equals(method.invoke(clz));
        } catch (Throwable e) {
            sHarmonyOs = false;
        }
        sHarmonyDisplay = sHarmonyOs ? Build.DISPLAY : "";
    }

    public static boolean isHarmonyOs() {
        return sHarmonyOs;
    }

    public static String getHarmonyDisplay() {
        // Null only before the first check; afterwards it is "" on non-Harmony devices.
        if (sHarmonyDisplay == null) {
            checkHarmonyOs();
        }
        return TextUtils.isEmpty(sHarmonyDisplay) ? "" : sHarmonyDisplay;
    }
}
