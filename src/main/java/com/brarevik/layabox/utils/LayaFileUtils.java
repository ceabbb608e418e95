/*
 * Resolves the app's storage directories, switching between the external and internal app data
 * folders according to a disk level kept in SpUtils. It also provides helpers to create and remove
 * folders, to format byte counts, and to measure and clear cache folders on the Rx IO scheduler.
 * Almost every path getter calls getEnableInnerCustomDirectory, which re-reads the level on each
 * call and creates the folder if it is missing. After onFileStructureNeedsCleaning raises the
 * level to 2 or more, every later lookup points at internal storage.
 */
package com.brarevik.layabox.utils;

import android.os.Environment;
import android.os.StatFs;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.rx.ImplObserver;
import com.brarevik.rx.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * <p>文件目录的工具类
 *
 */
public class LayaFileUtils extends FileUtil {

    /**
     * Only getOldCacheFilePath reads this folder name; init can replace it, but an empty value is
     * ignored.
     */
    private static String ROOT = "i61Game";

    private static final String RESOURCE = "resource";
    private static final String CACHE = "cache";
    private static final String CONFIG = "config";
    private static final String LOGS = "apad-logs";

    private static final String RECORDING_DATA = "recording";
    private static final String LOGS_ZIP = "events_zip";
    private static final String LOGS_ZIP_TEMP = "events_zip_temp";

    private static final String H5 = RESOURCE + File.separator + "h5";
    private static final String TEST_SPEED = CACHE + File.separator + "cache";

    private static final String LOGS_AGORA = LOGS + File.separator + "agora";
    private static final String LOGS_TXCloud = LOGS + File.separator + "TXCloud";

    //课程资源缓存目录
    private static final String COURSE_ROOT = "Course";

    private static final String COMMON_PLAYBACK = "Playback";
    //普通课程
    private static final String COMMON_COURSE = COURSE_ROOT + File.separator + "commonCourse";
    //录播课程
    private static final String RECORD_COURSE = COURSE_ROOT + File.separator + "recordCourse";
    //精品课程
    private static final String BOUTIQUE_COURSE = COURSE_ROOT + File.separator + "boutique";
    //本地资源根路径
    private static final String LAYA_RES = COURSE_ROOT + File.separator + "nativeResPath";

    private static final String TEMP = CACHE + File.separator + "temp";

    private static String mPlaybackTempPath;
    private static final String COMMON_PLAYBACK_PATH = File.separator + COMMON_PLAYBACK;
    private static final String LIVE_EFFECT = File.separator + "effect";          //直播动效

    private static final String PICTURE = File.separator + "picture";          //图片
    private static final String CODE_COURSE = COURSE_ROOT + File.separator + "code";

    public static void init(String root) {
        if (!StringUtils.isEmpty(root)) {
            ROOT = root;
        }
    }

    /**
     * Falls back from external storage to external app data, then to internal app data, taking the
     * first non-empty path.
     */
    public static String getStoragePath() {
        String storagePath = PathUtils.getExternalStoragePath();
        if (isEmpty(storagePath)) {
            storagePath = PathUtils.getExternalAppDataPath();
            if (isEmpty(storagePath)) {
                storagePath = PathUtils.getInternalAppDataPath();
            }
        }
        return storagePath;
    }

    @Deprecated
    public static String getOldCacheFilePath() {
        String storagePath = PathUtils.getExternalStoragePath();
        if (!isEmpty(storagePath)) {
            storagePath = storagePath + File.separator + ROOT;
        }
        return storagePath;
    }

    public static File getResourceDirectory() {
        return getEnableInnerCustomDirectory(RESOURCE);
    }

    public static File getRecordingDir() {
        return getEnableInnerCustomDirectory(RECORDING_DATA);
    }

    public static File getLogZipDir() {
        return getEnableInnerCustomDirectory(LOGS_ZIP);
    }

    public static File getLogZipTempDir() {
        return getEnableInnerCustomDirectory(LOGS_ZIP_TEMP);
    }

    public static File getCourseDirectory() {
        return getEnableInnerCustomDirectory(COURSE_ROOT);
    }

    public static File getLogsDir() {
        return getEnableInnerCustomDirectory(LOGS);
    }


    public static File getAgoraLogDir() {
        return getEnableInnerCustomDirectory(LOGS_AGORA);
    }

    public static File getTXCloudLogDir() {
        return getEnableInnerCustomDirectory(LOGS_TXCloud);
    }

    /**
     * An empty sub-path resolves to the base app data directory itself.
     */
    public static File getUUIDDir() {
        return getEnableInnerCustomDirectory("");
    }

    public static File getTestSpeedDir() {
        return getEnableInnerCustomDirectory(TEST_SPEED);
    }

    public static File getPictureCacheDir() {
        return getEnableInnerCustomDirectory(PICTURE);
    }

    public static String getDownloadCachePath() {
        File file = Utils.getApp().getExternalFilesDir("download");
        // Uses the app-specific external "download" folder, and when that is unavailable (null)
        // the cache folder from getEnableInnerCustomDirectory.
        return file != null ? file.getAbsolutePath() : getEnableInnerCustomDirectory(CACHE).getAbsolutePath();
    }

    public static String getCachePath() {
        return getEnableInnerCustomDirectory(CACHE).getAbsolutePath();
    }

    public static String getCommonCoursePath() {
        return getEnableInnerCustomDirectory(COMMON_COURSE).getAbsolutePath();
    }

    public static String getRecordCoursePath() {
        return getEnableInnerCustomDirectory(RECORD_COURSE).getAbsolutePath();
    }

    public static String getPlaybackPath() {
        return getEnableInnerCustomDirectory(COURSE_ROOT + COMMON_PLAYBACK_PATH).getAbsolutePath();
    }

    public static String getBoutiqueCoursePath() {
        return getEnableInnerCustomDirectory(BOUTIQUE_COURSE).getAbsolutePath();
    }

    public static String getLayaResPath() {
        return getEnableInnerCustomDirectory(LAYA_RES).getAbsolutePath();
    }

    public static String getH5Path() {
        return getEnableInnerCustomDirectory(H5).getAbsolutePath();
    }

    public static String getCodeCoursePath() {
        return getEnableInnerCustomDirectory(CODE_COURSE).getAbsolutePath();
    }

    public static File getPicturesDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getMoviesDirectory() {
        // Creates the subfolder of the public Movies directory when missing; the mkdirs result is
        // not checked.
        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                        + File.separator + "vipThinkStudent");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取缓存目录下的文件路径
     *
     * @param fileName 文件名
     */
    public static String getSpiritsCacheVideoFile(String fileName) {
        return getCachePath() + File.separator + fileName;
    }

    @Deprecated
    public static String getPlaybackTempPath() {
        return mPlaybackTempPath;
    }

    @Deprecated
    public static void setPlaybackTempPath(String playbackTempPath) {
        mPlaybackTempPath = playbackTempPath;
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || str.length() == 0;
    }

    private static void createNoMedia(String path) {
        // A .nomedia marker tells Android media scanners to skip the folder; creation errors are
        // only printed.
        File noMediaFile = new File(path + File.separator + ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates each prefix of paths under rootPath in turn. For example, root "/a/" and paths "b/c"
     * create "/a/b" and then "/a/b/c". rootPath is joined without a separator, so it must end with
     * one. The result reflects only the last segment and is false if that folder already existed.
     */
    public static boolean createFolderPaths(String rootPath, String paths) {
        if (StringUtils.isEmpty(paths)) {
            return false;
        }
        boolean isCreateSuccess = false;
        String separator = File.separator;
        String[] pathArray = paths.split(separator);
        String curPath = "";
        if (pathArray != null && pathArray.length > 0) {
            for (int i = 0; i < pathArray.length; i++) {
                String path = pathArray[i];
                if (i == 0) {
                    curPath = path;
                } else {
                    curPath = curPath + separator + path;
                }
                isCreateSuccess = checkPathDir(rootPath + curPath);
            }
        }
        return isCreateSuccess;
    }

    /**
     * Recursive: cur counts how many segments of filePath below baseDir exist so far. For example,
     * baseDir "/s" with filePath "/s/x/y" splits into ["x","y"], creates "/s", "/s/x" and "/s/x/y"
     * for cur 0, 1 and 2, and stops at cur 3.
     */
    public static void createDir(String baseDir, String filePath, int cur) {
        String separator = File.separator;
        String[] path = filePath.replace(baseDir + separator, "").split(separator);
        if (cur <= path.length) {
            String curPath = baseDir + separator;
            for (int i = 0; i < cur; i++) {
                curPath += path[i] + File.separator;
            }
            // Drops the trailing separator added in the loop, so cur 0 yields baseDir itself.
            String mkPath = curPath.substring(0, curPath.length() - 1);
            File dir = new File(mkPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            createDir(baseDir, filePath, cur + 1); // 使用递归创建目录
        }
    }

    public static void createPaths(String paths) {
        createDir(getStoragePath(), paths, 0);
    }

    /**
     * True only when the folder was created by this call; false when it already exists or mkdirs
     * fails.
     */
    public static boolean checkPathDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return false;
    }

    /**
     * Deletes only the direct children with File.delete and does not descend into subdirectories;
     * the folder itself is deleted only when rmRootDir is set.
     */
    public static void removeDir(File dir, boolean rmRootDir) {
        if (dir == null || (!dir.exists())) {
            return;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (StringUtils.isEmpty(children[i])) {
                        continue;
                    }
                    File childFile = new File(dir, children[i]);
                    childFile.delete();
                }
            }
        }
        if (rmRootDir) {
            dir.delete();
        }
    }

    public static StatFs getSDStatFs() {
        File path = Environment.getExternalStorageDirectory();
        return new StatFs(path.getPath());
    }

    public static StatFs getSystemStatFs() {
        File path = Environment.getRootDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * 将字节转换为合适的最大的内存单位，并保留两位小数
     */
    public static String byte2FitMemorySize(long byteNum) {
        // Thresholds are powers of 1024: 1048576 is 1024², and 1073741824 is 1024³. For example,
        // 1536 becomes "1.50KB". The default locale decides the decimal mark.
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum == 0) {
            return "0B";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) byteNum);
        } else if (byteNum < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) byteNum / 1073741824);
        }
    }

    /**
     * 将字节转换为MB或GB，并保留两位小数
     */
    public static String byte2FitMemoryMBSize(long byteNum) {
        // Values below 1 GB stay in MB, so 524288 gives "0.50MB"; 2147483648 gives "2.00GB". Zero
        // and negative input give "0MB".
        if (byteNum <= 0) {
            return "0MB";
        } else if (byteNum < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) byteNum / 1073741824);
        }
    }

    /**
     * 清除缓存目录和课程目录下所有文件
     *
     * @return true
     */
    public static boolean clearBusinessCache() {
        // Deletes the contents but keeps the cache and course folders themselves; the result is
        // always true.
        FileUtils.deleteAllInDir(getCachePath());
        FileUtils.deleteAllInDir(getCourseDirectory());
        return true;
    }

    /**
     * 清除自定义缓存目录
     */
    public static void clearCache(String[] dir, OnClearCacheListener listener) {
        LoggerWriter.i("clearCache ---start---");
        // Each path is emitted and emptied on the IO scheduler, while callbacks run on the UI
        // scheduler.
        Observable.fromArray(dir)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        FileUtils.deleteAllInDir(filePath);
                    }
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new ImplObserver<String>() {
                    @Override
                    public void onComplete() {
                        LoggerWriter.i("clearCache ---onComplete---");
                        if (listener != null)
                            listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoggerWriter.e("clearCache ---onError---" + e.getMessage());
                        // The listener gets onComplete on failure too, so callers receive one
                        // callback either way.
                        if (listener != null)
                            listener.onComplete();
                    }
                });
    }

    public static String getBusinessCacheSize() {
        // Sums the sizes of the cache and course folders, then formats the total with
        // byte2FitMemorySize.
        long length = FileUtils.getLength(getCachePath()) + FileUtils.getLength(getCourseDirectory());
        return byte2FitMemorySize(length);
    }

    /**
     * 清理缓存回调接口
     */
    public interface OnClearCacheListener {
        void onComplete();
    }

    /**
     * 获取文件操作读取等级
     *
     * @return 文件操作读取等级，等级 >= 2 时使用内置存储
     */
    public static int getDiskFileGetterLv() {
        return SpUtils.getDiskFileGetterLv();
    }

    /**
     * 文件结构需要清理时调用，等级递增
     * 值与 {@link #getDiskFileGetterLv()} 对应
     *
     * @return 更新后的等级
     */
    public static int onFileStructureNeedsCleaning(int lv) {
        LoggerWriter.w("onFileStructureNeedsCleaning:" + lv);
        // Stores lv + 1 and returns it; for example, 1 becomes 2, which sends
        // getEnableInnerCustomDirectory to internal storage.
        SpUtils.setDiskFileGetterLv(++lv);
        return lv;
    }

    /**
     * 获取可用的目录，优先使用外部应用数据目录，不可用时使用内置存储
     */
    public static File getEnableInnerCustomDirectory(String customDirectory) {
        String externalAppDataPath = PathUtils.getExternalAppDataPath();
        boolean sdCardUnused = isEmpty(externalAppDataPath);
        // The level is read on every call, so a raised level takes effect on the next lookup
        // without a restart.
        if (sdCardUnused || SpUtils.getDiskFileGetterLv() >= 2) {
            //外部存储不可用，使用内置存储
            externalAppDataPath = PathUtils.getInternalAppDataPath();
        }
        externalAppDataPath += (File.separator + customDirectory);
        File file = new File(externalAppDataPath);
        // A failed mkdirs is only logged; the File is returned anyway, so callers may get a folder
        // that does not exist.
        if (!file.exists() && !file.mkdirs()) {
            LoggerWriter.e(String.format("file: %s mkdirs error!", externalAppDataPath));
        }
        return file;
    }

}
