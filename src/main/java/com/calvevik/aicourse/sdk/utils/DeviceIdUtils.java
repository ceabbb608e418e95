/*
 * Builds a device identifier from the Android ID, the serial, the build fingerprint and a UUID
 * derived from Build fields. The joined string is upper-cased and MD5-hashed. getCalveVikDeviceId
 * caches the result through LocalStoreUtils, so a new ID is computed only when no value is stored.
 */
package com.calvevik.aicourse.sdk.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK;

import java.util.UUID;

public class DeviceIdUtils {

    public static final String TAG = "DeviceIdUtils";

    private static final String DEVICE_ID_KEY_NAME = "calveVikDeviceId";

    /**
     * Adds exactly one digit per field: the field's length mod 10. For example, a nine-character
     * brand adds 9, and a null or empty field adds 0.
     */
    private static void appendUUIDNumber(StringBuilder sb, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(value.length() % 10);
        } else {
            sb.append("0");
        }
    }

    /**
     * 为了保证最大范围内的唯一 我们把厂商信息信息都拿了进来
     *
     * @return 由设备信息生成的UUID
     */
    private static String createDeviceUUID(String androidId) {
        //拼接uuid
        StringBuilder sbDeviceId = new StringBuilder("543210");
        //硬件厂商
        appendUUIDNumber(sbDeviceId, Build.BRAND);
        //主板
        appendUUIDNumber(sbDeviceId, Build.BOARD);
        appendUUIDNumber(sbDeviceId, Build.DEVICE);
        //硬件名
        appendUUIDNumber(sbDeviceId, Build.HARDWARE);
        //最终用户可见的名称
        appendUUIDNumber(sbDeviceId, Build.MODEL);
        appendUUIDNumber(sbDeviceId, Build.ID);
        appendUUIDNumber(sbDeviceId, Build.PRODUCT);
        //序列号
        String serial = Build.SERIAL;
        appendUUIDNumber(sbDeviceId, serial);
        String buildFingerPrint = Build.FINGERPRINT;
        appendUUIDNumber(sbDeviceId, buildFingerPrint);

        //生成uuid
        String shortBuildInfoStr = sbDeviceId.toString();
        // The least significant half of the UUID comes from the first non-empty value among
        // serial, Android ID and fingerprint, in that order, with a fixed fallback when all three
        // are empty.
        String id;
        if (!TextUtils.isEmpty(serial)) {
            id = serial;
        } else if (!TextUtils.isEmpty(androidId)) {
            id = androidId;
        } else {
            if (!TextUtils.isEmpty(buildFingerPrint)) {
                id = buildFingerPrint;
            } else {
                id = "010203040506";
            }
        }
        // Both halves are 32-bit String hashCodes widened to long, so each 64-bit half carries
        // only 32 bits of variation.
        UUID uuid = new UUID(shortBuildInfoStr.hashCode(), id.hashCode());
        return uuid.toString();
    }

    /**
     * 为了保证最大范围内的唯一 我们把厂商信息信息都拿了进来
     *
     * @return 设备信息拼接后的MD5值
     */
    private static String createCalveVikDeviceId() {
        StringBuilder sb = new StringBuilder();
        //android id(SSAID)
        String androidId = Settings.System.getString(XDTAiCourseSDK.Companion.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            sb.append(androidId);
        }
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial)) {
            sb.append(serial);
        }
        String buildFingerPrint = Build.FINGERPRINT;
        if (!TextUtils.isEmpty(buildFingerPrint)) {
            sb.append(buildFingerPrint);
        }
        //UUID
        String uuid = createDeviceUUID(androidId);
        if (!TextUtils.isEmpty(uuid)) {
            sb.append(uuid);
        }
        // Upper-casing before hashing makes IDs that differ only in letter case hash the same; the
        // MD5 step then gives a 32-character hex string.
        String deviceId = sb.toString().toUpperCase();
        deviceId = Md5Utils.encode(deviceId);
        return deviceId;
    }

    /**
     * 获取deviceId，优先使用本地缓存，保持deviceId不变
     *
     * @return 唯一DeviceId
     */
    public static String getCalveVikDeviceId() {
        String deviceId = getCalveVikDeviceIdFromSP();
        if (TextUtils.isEmpty(deviceId)) {
            // An empty stored value is treated the same as none, so an empty entry also triggers
            // regeneration and an overwrite.
            deviceId = createCalveVikDeviceId();
            saveCalveVikDeviceIdToSP(deviceId);
        }
        return deviceId;
    }

    /**
     * 获取本地缓存的等塔的Device ID
     */
    private static String getCalveVikDeviceIdFromSP() {
        return LocalStoreUtils.INSTANCE.getString(DEVICE_ID_KEY_NAME);
    }

    /**
     * 缓存等塔的Device ID
     */
    private static void saveCalveVikDeviceIdToSP(String deviceId) {
        LocalStoreUtils.INSTANCE.saveString(DEVICE_ID_KEY_NAME, deviceId);
    }
}
