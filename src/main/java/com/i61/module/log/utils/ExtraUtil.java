/*
 * Helpers for the log module: dates as yyyy-MM-dd text, zip names that carry a start and end date,
 * removal of old files, and facts about the app and the current process. genZipFileName and
 * splitZipFileName are inverses. A name is split back only when it has the log_ prefix, the .zip
 * suffix and exactly two valid dates. isMainProcess and wrapProcessName both rest on
 * getProcessName, which finds this process by pid among the running app processes.
 */
package com.i61.module.log.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * describe：日志模块工具：日期（yyyy-MM-dd）、压缩包命名、进程、过期文件清理
 */
public class ExtraUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String ZIP_PREFIX = "log_";
    private static final String ZIP_SUFFIX = ".zip";

    /**
     * A new instance on each call because SimpleDateFormat is not thread-safe. Non-lenient parsing
     * rejects a date such as 2021-02-30 instead of rolling it into March.
     */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        return format;
    }

    public static String getToday() {
        return dateFormat().format(new Date());
    }

    /**
     * Calendar.add rolls across month and year ends: one day before 2021-03-01 gives 2021-02-28. A
     * negative days value counts forward.
     */
    public static String getBeforeDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return dateFormat().format(calendar.getTime());
    }

    public static boolean validDate(String date) {
        // The length check catches what strict parsing lets through. parse reads only a leading
        // part of the text, so "2021-03-01x" would pass, and short fields such as "2021-3-1" could
        // parse too.
        if (TextUtils.isEmpty(date) || date.length() != DATE_PATTERN.length()) {
            return false;
        }
        try {
            dateFormat().parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Unlike validDate, there is no length check, and any exception yields null.
     */
    public static Date parseDate(String date) {
        try {
            return dateFormat().parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSlsLogDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static String getCurrentTimeZone() {
        // The short standard-time name (daylight false) of the default zone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * For example start "2021-03-01" and end "2021-03-05" give "log_2021-03-01_2021-03-05.zip".
     */
    public static String genZipFileName(String logDateStart, String logDateEnd) {
        return ZIP_PREFIX + logDateStart + "_" + logDateEnd + ZIP_SUFFIX;
    }

    public static String getLogDateStart(String zipFileName) {
        String[] parts = splitZipFileName(zipFileName);
        return parts == null ? null : parts[0];
    }

    public static String getLogDateEnd(String zipFileName) {
        String[] parts = splitZipFileName(zipFileName);
        return parts == null ? null : parts[1];
    }

    private static String[] splitZipFileName(String zipFileName) {
        if (TextUtils.isEmpty(zipFileName) || !zipFileName.startsWith(ZIP_PREFIX)
                || !zipFileName.endsWith(ZIP_SUFFIX)) {
            return null;
        }
        // Strips log_ and .zip, then splits the middle on underscores. For example,
        // "log_2021-03-01_2021-03-05.zip" gives ["2021-03-01", "2021-03-05"].
        String[] parts = zipFileName.substring(ZIP_PREFIX.length(),
                zipFileName.length() - ZIP_SUFFIX.length()).split("_");
        // An extra underscore gives three parts, and a malformed date fails validDate. Either way
        // both getters return null rather than a wrong date.
        if (parts.length != 2 || !validDate(parts[0]) || !validDate(parts[1])) {
            return null;
        }
        return parts;
    }

    /**
     * Deletes the files under dirPath last changed more than days ago.
     */
    public static void clearExpiredFiles(String dirPath, int days) {
        if (TextUtils.isEmpty(dirPath) || days <= 0) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        // 24L makes the product long, so it does not overflow int. For example, 30 days is
        // 2,592,000,000 ms, which is beyond the int range.
        long expireTime = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : files) {
            // Only plain files are removed, so subfolders and their contents stay. A failed delete
            // is ignored.
            if (file.isFile() && file.lastModified() < expireTime) {
                file.delete();
            }
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name or any lookup failure yields an empty string rather than
            // null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        // Falls back to the package name when no label is found.
        return label == null ? context.getPackageName() : label.toString();
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        // Matches by pid. The result is null if the activity service or the process list is
        // unavailable, or if this pid is not listed.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * True when the process name is unknown or equals the package name.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An unknown name counts as the main process, so code gated on this still runs when the
        // lookup fails.
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }

    /**
     * Process name usable as a log file prefix: "com.app:push" gives "com_app_push".
     */
    public static String wrapProcessName(Context context) {
        String processName = getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        return processName.replace('.', '_').replace(':', '_');
    }
}
