/*
 * Each getter reads its id through the context from init, else the ContextHolder one, and turns a
 * null answer or any exception into "".
 */
package com.braririo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Hardware ids; every getter answers "" when the id can't be read.
 */
public class HardwareUtil {
    private static Context sContext;

    /**
     * The application context is kept when there is one, so no activity is held.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context from init wins; ContextHolder is only a fallback for when init was never called.
     */
    private static Context context() {
        return sContext != null ? sContext : ContextHolder.getContext();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            // With no context yet, this call throws and "" is returned.
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMei() {
        try {
            // Without the phone-state permission getDeviceId throws a SecurityException, which
            // ends in "".
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSimNo() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM serial needs the same permission and fails the same way.
            String no = tm == null ? null : tm.getSimSerialNumber();
            return no == null ? "" : no;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            // WifiManager is taken from the application context.
            WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
