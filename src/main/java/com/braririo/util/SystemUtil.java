/*
 * Collects app version and device identity into two static holders, and checks the device for an
 * executable su binary. init must run before getAppInfo, because both holders stay null until init
 * sets them. init fills AppInfo from the package manager and DeviceInfo from Build fields and
 * HardwareUtil. isRootSystem searches a fixed list of system directories first, then each
 * directory on PATH.
 */
package com.braririo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.braririo.util.beans.AppInfo;
import com.braririo.util.beans.DeviceInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SystemUtil {

    /**
     * Storage key under which init reads and writes the persisted random uuid.
     */
    public static final String KEY_UUID = "ailesson";

    /**
     * Set only by init, so getAppInfo returns null before init has run.
     */
    private static AppInfo sAppInfo;
    private static DeviceInfo sDeviceInfo;

    @Deprecated
    public static String getDeviceId() {
        String imei = HardwareUtil.getIMei();
        String androidId = HardwareUtil.getAndroidId();
        // The hash codes of the android id and the IMEI become the two 64-bit halves of the UUID,
        // so the same pair of values always yields the same string.
        UUID uuid = new UUID(androidId.hashCode(), imei.hashCode());
        return uuid.toString();
    }

    public static void init(Context context) {
        sAppInfo = new AppInfo();
        // These fallbacks are kept when the package lookup throws or returns null.
        String versionName = "1.0.0";
        int versionCode = 1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            }
        } catch (Exception e) {
            // Any exception from the lookup is swallowed, so init still goes on to fill both
            // holders.
            Log.getStackTraceString(e);
        }
        sAppInfo.versionCode = versionCode;
        sAppInfo.versionName = versionName;
        sAppInfo.packageName = context.getPackageName();

        sDeviceInfo = new DeviceInfo();
        sDeviceInfo.sdkVersionName = android.os.Build.VERSION.RELEASE;
        sDeviceInfo.sdkVersionCode = Build.VERSION.SDK_INT;
        sDeviceInfo.deviceName = android.os.Build.MODEL;
        sDeviceInfo.manufacturer = Build.MANUFACTURER;
        sDeviceInfo.androidId = HardwareUtil.getAndroidId();
        sDeviceInfo.imei = HardwareUtil.getIMei();
        sDeviceInfo.macAdr = HardwareUtil.getMacAddress();
        sDeviceInfo.simNo = HardwareUtil.getSimNo();

        // Same derivation as getDeviceId, so deviceId equals that method's result for the same
        // android id and IMEI.
        UUID uuid = new UUID(sDeviceInfo.androidId.hashCode(), sDeviceInfo.imei.hashCode());
        sDeviceInfo.deviceId = uuid.toString();

        // 首次运行时生成随机uuid并保存
        String localuuid = LocalStorage.getString(SystemUtil.KEY_UUID);
        if (TextUtils.isEmpty(localuuid)) {
            localuuid = UUID.randomUUID().toString();
            LocalStorage.setString(SystemUtil.KEY_UUID, localuuid);
        }
        // Unlike deviceId, this value does not depend on hardware identifiers, and it stays the
        // same for as long as LocalStorage keeps the stored key.
        sDeviceInfo.uuid = localuuid;
    }

    /**
     * 判断是否Root系统
     *
     * @return true 是Root系统
     */
    private static boolean hasSuInSystemDirs() {
        // Each entry ends with a slash, so appending "su" gives a full file path.
        String[] path = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        try {
            for (int i = 0; i < path.length; i++) {
                File f = new File(path[i] + "su");
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static boolean hasSuOnPath() {
        List<String> pathList = getPath();
        try {
            for (int i = 0; i < pathList.size(); i++) {
                // The two-argument File constructor inserts the separator, because PATH entries
                // need not end with a slash.
                File f = new File(pathList.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static AppInfo getAppInfo() {
        return sAppInfo;
    }

    private static List<String> getPath() {
        // PATH is split on colons, and each piece is searched as a directory.
        String path = System.getenv("PATH");
        String[] strArray = path.split(":");
        return Arrays.asList(strArray);
    }

    public static boolean isRootSystem() {
        try {
            // The second check runs only if the first finds nothing. Any exception or error from
            // either check gives false, including one thrown by getPath outside hasSuOnPath's
            // try.
            if (hasSuInSystemDirs() || hasSuOnPath()) {
                return true;
            }
        } catch (Exception | Error e) {

        }
        return false;
    }
}
