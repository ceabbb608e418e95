/*
 * Collects app, device and network facts as strings for a report. Each value is read fresh from
 * Android system services or Build fields on every call.
 */
package com.i61.module.dlsaturn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import okhttp3.internal.Version;

public class DLSaturnUtils {

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details. Any failure, including a null context,
            // yields an empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getPlatForm() {
        return "Android";
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOkHttpVersion() {
        // Returns OkHttp's user-agent string, which carries its version.
        return Version.userAgent();
    }

    public static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the device has no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * "WIFI", "MOBILE" (with the mobile subtype name when known), or "NONE".
     */
    public static String getNetworkState(Context context) {
        if (context == null) {
            return "NONE";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            String subtype = info.getSubtypeName();
            // For example, an LTE mobile connection gives MOBILE_LTE, while a null or empty
            // subtype leaves plain MOBILE.
            return subtype == null || subtype.isEmpty() ? "MOBILE" : "MOBILE_" + subtype;
        } catch (SecurityException e) {
            return "NONE";
        }
    }
}
