/*
 * Measures and clears the app's cache and download storage, reports device storage sizes, and
 * checks the active network type. getTotalCacheSize and clearAllCache cover the same places: the
 * internal cache, the external cache when external storage is mounted, and four download or
 * resource directories. Those four are resolved through ContextHolder, preferring external storage
 * and falling back to internal. Sizes are summed in bytes and turned into an MB, GB or TB string
 * by getFormatSize. Storage queries read the external storage volume when it is mounted and the
 * data partition otherwise.
 */
package com.i61.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.braririo.util.ContextHolder;

import java.io.File;
import java.math.BigDecimal;

public class MemoryUtil {

    /**
     * Folder names that the resolvers below join onto an external or internal parent directory.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY_EXO = "ExoDownloads";
    private static final String DOWNLOAD_CONTENT_DIRECTORY_GO2 = "Course";
    private static final String RESOURSE_CONTENT_DIRECTORY_GO2 = "resource";
    private static final String FILE_CONTENT_DIRECTORY_GO2 = "download";

    /**
     * 清除app缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache and the webview databases are handled only while external storage is
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            //删除webview
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
        // These four are deleted whatever the mount state, each resolved to its external location
        // when one is available.
        deleteDir(getExoDownloadDir());
        deleteDir(getGo2DownloadDir());
        deleteDir(getGo2FlieDownloadDir());
        deleteDir(getGo2ResourceDir());
    }

    private static boolean deleteDir(File dir) {
        // Children are deleted depth first because File.delete removes a directory only when it is
        // empty. The walk stops at the first child that fails, leaving the remaining entries and
        // the directory in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        } else {
            // A null directory, such as an unavailable external cache, counts as a failed delete.
            return false;
        }
    }

    private static File getExoDownloadDir() {
        // getExternalFilesDir returns null when external storage is unavailable, in which case the
        // internal files directory is used instead.
        if (ContextHolder.getContext().getExternalFilesDir(null) != null) {
            return new File(ContextHolder.getContext().getExternalFilesDir(null), DOWNLOAD_CONTENT_DIRECTORY_EXO);
        }
        return new File(ContextHolder.getContext().getFilesDir(), DOWNLOAD_CONTENT_DIRECTORY_EXO);
    }

    private static File getGo2DownloadDir() {
        if (ContextHolder.getContext().getExternalCacheDir() != null) {
            // The parent of the cache directory is the app's own storage folder, so Course sits
            // beside the cache rather than inside it.
            return new File(ContextHolder.getContext().getExternalCacheDir().getParentFile(), DOWNLOAD_CONTENT_DIRECTORY_GO2);

        }
        return new File(ContextHolder.getContext().getCacheDir().getParentFile(), DOWNLOAD_CONTENT_DIRECTORY_GO2);
    }

    private static File getGo2ResourceDir() {
        if (ContextHolder.getContext().getExternalCacheDir() != null) {
            return new File(ContextHolder.getContext().getExternalCacheDir().getParentFile(), RESOURSE_CONTENT_DIRECTORY_GO2);

        }
        return new File(ContextHolder.getContext().getCacheDir().getParentFile(), RESOURSE_CONTENT_DIRECTORY_GO2);
    }

    private static File getGo2FlieDownloadDir() {
        if (ContextHolder.getContext().getExternalFilesDir(null) != null) {
            return new File(ContextHolder.getContext().getExternalFilesDir(null), FILE_CONTENT_DIRECTORY_GO2);

        }
        return new File(ContextHolder.getContext().getFilesDir(), FILE_CONTENT_DIRECTORY_GO2);
    }


    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            // listFiles returns null for a plain file or an unreadable path, so such an argument
            // contributes 0.
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {

                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        // Recurses into subdirectories and adds plain file lengths, giving the
                        // total bytes below the starting directory.
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {

        // The input is in bytes: 5,242,880 gives mbSize 5 and gbSize under 1, so the result is
        // "5.00MB"; 1,610,612,736 gives gbSize 1.5 and "1.50GB".
        double mbSize = size / 1024 / 1024;
        double gbSize = mbSize / 1024;

        if (gbSize < 1) {
            // Building from Double.toString uses the shortest decimal form of the value, not its
            // exact binary expansion, before rounding half up to two places.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mbSize));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP). //四舍五入，保留2位小数
                    toPlainString() + "MB";
        }

        double tbSize = gbSize / 1024;
        if (tbSize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gbSize));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP). //四舍五入，保留2位小数
                    toPlainString() + "GB";
        }
        return BigDecimal.valueOf(tbSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

    }

    /**
     * 获取sdCard总容量
     */
    public static long getPhoneTotalSize() {
        long totalSize;
        // Without mounted external storage the data partition is measured; otherwise the external
        // storage volume is.
        if (!checkSdCard()) {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            // Block count times block size gives the total in bytes, with both values read as
            // longs.
            totalSize = totalBlocks * blockSize;

        } else {
            totalSize = getSDcardTotalSize();
        }
        return totalSize;
    }

    /**
     * 获取sdCard可用容量
     */
    public static long getPhoneAvailableSize() {
        long avaliableSize;
        if (!checkSdCard()) {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            avaliableSize = availableBlocks * blockSize;
        } else {
            avaliableSize = getSDcardAvailableSize();
        }
        return avaliableSize;
    }

    // 获得SD卡总大小
    private static long getSDcardTotalSize() {
        // Repeats the mount check and returns 0 when external storage is not mounted.
        if (checkSdCard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;

        }

        return 0;
    }

    // 获得sd卡剩余容量，即可用大小
    private static long getSDcardAvailableSize() {
        if (checkSdCard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        }
        return 0;
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        // Sums, in bytes, the same locations that clearAllCache deletes, then formats the total.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        cacheSize += getFolderSize(getExoDownloadDir());
        cacheSize += getFolderSize(getGo2DownloadDir());
        cacheSize += getFolderSize(getGo2FlieDownloadDir());
        cacheSize += getFolderSize(getGo2ResourceDir());

        return getFormatSize(cacheSize);
    }

    private static NetworkInfo getNetworkInfo(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }

    /**
     * 是否可用
     */
    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo activeNetwork = getNetworkInfo(ctx);
        // No active network counts as unavailable.
        return activeNetwork != null && activeNetwork.isAvailable();
    }


    public static boolean isWifi(Context ctx) {
        NetworkInfo activeNetwork = getNetworkInfo(ctx);
        // Only the active network's type is checked, so the result is false when no network is
        // active.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {

        NetworkInfo activeNetwork = getNetworkInfo(context);
        return null != activeNetwork && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

    }

    /***
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    private static boolean checkSdCard() {
        // MEDIA_MOUNTED means external storage is present and mounted with read and write access.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

}
