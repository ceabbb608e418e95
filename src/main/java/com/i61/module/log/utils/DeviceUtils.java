/*
 * Supplies device identity and build details for log records. `getDeviceId` first reads an ID
 * cached in `SharedPreferencesUtil`, so that store must be initialised before the call. On a miss
 * it builds a new ID and saves it. The new ID is the first non-empty per-SIM-slot device ID, or
 * the `ANDROID_ID` when no slot list comes back, or otherwise a random UUID. If slots are returned
 * but all are empty, `ANDROID_ID` is skipped and a UUID is used.
 */
package com.i61.module.log.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {

    private static final String DEVICE_ID_NAME = "LOG_DEVICE_ID";

    private static String generateAndSaveDeviceId(Context context) {
        List<String> imeiList = getSlotDeviceIds(context);
        String newId = "";
        // A null or empty list, for example when permission is missing, falls back to
        // `ANDROID_ID`.
        if (imeiList != null && !imeiList.isEmpty()) {
            for (String imei : imeiList) {
                if (!TextUtils.isEmpty(imei)) {
                    newId = imei;
                    break;
                }
            }
        } else {
            newId = getAndroidIMEI(context);
        }
        // Catches both an empty slot ID and a null `ANDROID_ID`, so a value is always saved.
        if (TextUtils.isEmpty(newId)) {
            newId = String.valueOf(UUID.randomUUID());
        }
        // The commit result is ignored. The generated ID is returned even if saving fails, and the
        // next call would then generate a new one.
        SharedPreferencesUtil.getInstance().putString(DEVICE_ID_NAME, newId);
        return newId;
    }

    private static List<String> getSlotDeviceIds(Context context) {
        if (context == null) {
            return null;
        }
        List<String> deviceIdList = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int readPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // Without `READ_PHONE_STATE`, an empty list is returned and the caller uses the
        // `ANDROID_ID` fallback.
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            return deviceIdList;
        }
        try {
            // One entry per phone slot; a dual-SIM device adds two, and an entry may be null.
            for (int slotIndex = 0; slotIndex < tm.getPhoneCount(); slotIndex++) {
                deviceIdList.add(tm.getDeviceId(slotIndex));
            }
        } catch (SecurityException e) {
            // A partly filled list is discarded, so the caller falls back to `ANDROID_ID` instead
            // of using a partial result.
            deviceIdList.clear();
        }
        return deviceIdList;
    }

    /**
     * 已废弃。
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        String deviceId = SharedPreferencesUtil.getInstance().getString(DEVICE_ID_NAME);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateAndSaveDeviceId(context);
        }
        return deviceId;
    }

    // Returns the ANDROID_ID of the device.
    public static String getAndroidIMEI(Context context) {
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }


    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsAPI() {
        return Build.VERSION.SDK_INT;
    }
}
