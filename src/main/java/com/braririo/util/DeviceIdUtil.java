/*
 * getDeviceId returns the cached id, else the one kept in LocalStorage, else makes a new one and
 * stores it.
 */
package com.braririo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device id made once (from ANDROID_ID, else random) and kept in LocalStorage.
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static String sDeviceId;

    /**
     * Before ContextHolder.init the context is null, and a newly made id is random.
     */
    public static String getDeviceId() {
        return getDeviceId(ContextHolder.getContext());
    }

    /**
     * Synchronized so two first calls can't make and store different ids.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String id = LocalStorage.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            String androidId = null;
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID gives the same id even
            // after storage is cleared; without an ANDROID_ID a random UUID is used.
            id = TextUtils.isEmpty(androidId)
                    ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            LocalStorage.setString(KEY_DEVICE_ID, id);
        }
        sDeviceId = id;
        return sDeviceId;
    }
}
