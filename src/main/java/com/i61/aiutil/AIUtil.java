/*
 * Caches the system info and user config in static fields backed by LocalStorage: initSystemInfo
 * loads the saved copies, the setters replace the cache and save, and the getters fall back to
 * empty objects. chooseAreaH5Url builds on the cached system info, while objectToMap and
 * getNetworkType are standalone helpers.
 */
package com.i61.aiutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.braririo.util.LocalStorage;
import com.braririo.util.UriUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the system info and user config answered at start (kept in LocalStorage for the next
 * start), plus small helpers.
 */
public class AIUtil {
    /**
     * Storage keys; a setter and initSystemInfo must use the same key or a saved value is not
     * found on the next start.
     */
    private static final String KEY_SYSTEM_INFO = "key_ai_system_info";
    private static final String KEY_USER_CONFIG = "key_ai_user_config";

    private static SystemInfoResponse sSystemInfo;
    private static UserConfigResponse sUserConfig;

    public static void initSystemInfo() {
        sSystemInfo = LocalStorage.getObjectGson(KEY_SYSTEM_INFO, SystemInfoResponse.class);
        sUserConfig = LocalStorage.getObjectGson(KEY_USER_CONFIG, UserConfigResponse.class);
    }

    public static SystemInfoResponse getSystemInfo() {
        // Falls back to an empty response so callers need no null check; the fallback is cached
        // but not saved.
        if (sSystemInfo == null) {
            sSystemInfo = new SystemInfoResponse();
        }
        return sSystemInfo;
    }

    public static void setSystemInfo(SystemInfoResponse systemInfo) {
        // Passing null clears the cache, so the next getSystemInfo call returns a fresh empty
        // response.
        sSystemInfo = systemInfo;
        LocalStorage.putObjectGson(KEY_SYSTEM_INFO, systemInfo);
    }

    public static UserConfigResponse getUserConfig() {
        if (sUserConfig == null) {
            sUserConfig = new UserConfigResponse();
        }
        return sUserConfig;
    }

    public static void setUserConfig(UserConfigResponse userConfig) {
        sUserConfig = userConfig;
        LocalStorage.putObjectGson(KEY_USER_CONFIG, userConfig);
    }

    /** The area-picking page with the current nation and phone code as query parameters. */
    public static String chooseAreaH5Url(String nationCode, String telCode) {
        Map<String, String> params = new HashMap<>(2);
        params.put("nationCode", nationCode);
        params.put("telCode", telCode);
        // Reads chooseAreaH5Url through getSystemInfo, so before any info is loaded it works on
        // the empty fallback's field.
        return UriUtil.appendQueryParameters(getSystemInfo().chooseAreaH5Url, params);
    }

    /** The object's fields by name, as Gson writes them. */
    public static Map<String, Object> objectToMap(Object object) {
        Gson gson = new Gson();
        // Round-trips through JSON, so values come back as Gson's generic types: numbers as Double
        // (an int 3 becomes 3.0), nested objects as maps, and null fields are left out.
        Map<String, Object> map = gson.fromJson(gson.toJson(object), new TypeToken<Map<String, Object>>() {
        }.getType());
        // A null object serializes to "null", which parses back to null, so the caller gets an
        // empty map instead.
        return map == null ? new HashMap<>() : map;
    }

    /** "none", "wifi", "2g", "3g", "4g", "5g" or "mobile". */
    @SuppressWarnings("MissingPermission")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected transport, such as ethernet, is reported as mobile too.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Subtypes not listed, including unknown, fall back to mobile.
            default:
                return "mobile";
        }
    }
}
