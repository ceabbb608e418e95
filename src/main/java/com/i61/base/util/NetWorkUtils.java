/*
 * Answers connectivity questions from ConnectivityManager's active NetworkInfo. activeInfo returns
 * null when the service or an active network is missing, and both public methods treat that null
 * as not connected.
 */
package com.i61.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** True when a network is connected. */
    public static boolean checkNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", the mobile subtype name (e.g. "LTE"), or "NONE". */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String name = info.getSubtypeName();
        // For a network that is not Wi-Fi and has no subtype name, the type name (such as
        // "MOBILE") is returned instead.
        return name == null || name.isEmpty() ? info.getTypeName() : name;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
