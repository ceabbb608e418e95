/*
 * Reads version data from the PackageManager and hides every failure behind a default: an empty
 * name or a version code of 0.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppUtils {

    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package that has no versionName also answers an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
