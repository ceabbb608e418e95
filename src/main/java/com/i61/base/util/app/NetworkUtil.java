/*
 * Classifies the device's active connection and reports whether it is connected, both by reading
 * the ConnectivityManager's active NetworkInfo through activeInfo. isConnected uses the caller's
 * context, while getNetworkType takes its context from ContextHolder and so needs no argument. A
 * null context, a missing service and no active network all become a null info. isConnected
 * reports that as false and getNetworkType as NETWORK_NO.
 */
package com.i61.base.util.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.braririo.util.ContextHolder;

public class NetworkUtil {

    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo(ContextHolder.getContext());
        // An info that exists but is not available counts as no network, the same as having no
        // active network at all.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are graded by radio subtype. Only the listed 2G subtypes, LTE, NR
                // and UNKNOWN are matched, so any other subtype, such as an HSPA or UMTS one,
                // falls to the default and is reported as 3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return NetworkType.NETWORK_UNKNOWN;
                    default:
                        return NetworkType.NETWORK_3G;
                }
            // Other connection types, such as Bluetooth or VPN, give NETWORK_UNKNOWN rather than
            // NETWORK_NO.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Returns null instead of throwing when the context or the service is missing, so callers have
     * a single null to check.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
