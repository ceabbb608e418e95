/*
 * Builds dated object keys for log zips and turns a key into its bucket URL.
 */
package com.braririo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Object names and public URLs of uploaded log archives.
 */
public class NameUtil {

    public static String getLogPath(String userId) {
        Date now = new Date();
        // Both parts come from one Date in the device's time zone, so day and time always agree.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HHmmss", Locale.US).format(now);
        return "android/log/" + day + "/" + userId + "_" + time + ".zip";
    }

    public static String buildUrl(String ossPath) {
        return "https://" + StorageHelper.BUCKET + "." + StorageHelper.ENDPOINT + "/" + ossPath;
    }
}
