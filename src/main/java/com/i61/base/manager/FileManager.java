/*
 * Singleton that builds and creates the app's directories under two roots. The external storage
 * directory holds files, images and logs; the internal app data path holds cache files and web
 * content. Each getter first makes sure that root's ailesson folder exists, then creates its
 * subfolder if missing and returns the path string. Creation failures are only logged, so a
 * returned path may not exist and callers must cope with write errors. Both roots are read once,
 * when the eager INSTANCE is constructed.
 */
package com.i61.base.manager;

import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileManager {

    public static final String TAG = "FileManager";
    public static final String APP_ROOT_PATH_NAME = "ailesson";
    private static final FileManager INSTANCE = new FileManager();
    /**
     * Subfolder names start with the separator so they append straight onto a root path; for
     * example, internal data path + /ailesson + /file.
     */
    private static String picturePath = File.separator + "img";
    private static String filePath = File.separator + "file";
    private static String webPath = File.separator + "website";
    private static String web2Path = File.separator + "website2";
    private static String videoPath = File.separator + "video2";
    private static String logPath = File.separator + "log";


    private String rootApp = File.separator + APP_ROOT_PATH_NAME;
    private String rootFile = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String rootCache = PathUtils.getInternalAppDataPath();

    private FileManager() {
    }

    private void createAppRootFile() {
        String urlRootPath = rootFile + rootApp;
        File rootFile = new File(urlRootPath);
        // mkdirs returns false when the directory already exists, so returning early avoids
        // logging a failure that did not happen.
        if (rootFile.exists()) return;
        boolean result = rootFile.mkdirs();
        if (!result) {
            Log.i(TAG, "mkdir dirs failed! result=" + result);
        }
    }

    /**
     * 生成缓存根目录
     */
    private void createCacheRootFile() {
        String urlRootPath = rootCache + rootApp;
        File rootFile = new File(urlRootPath);
        if (rootFile.exists()) return;
        boolean result = rootFile.mkdirs();
        if (!result) {
            Log.i(TAG, "mkdir dirs failed! result=" + result);
        }
    }

    public String getCacheFilePath() {
        createCacheRootFile();
        String filePathTemp = rootCache + rootApp + filePath;
        File file = new File(filePathTemp);
        // mkdirs also creates missing parent folders. A failure here is only logged, and the path
        // is still returned.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getFilePath mkdirs is failed!");
            }
        }
        return filePathTemp;
    }

    public String getCacheWebFilePath() {
        createCacheRootFile();
        String filePathTemp = rootCache + rootApp + webPath;
        File file = new File(filePathTemp);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getFilePath mkdirs is failed!");
            }
        }
        return filePathTemp;
    }

    public String getCacheWebFilePath2() {
        createCacheRootFile();
        String filePathTemp = rootCache + rootApp + webPath;
        File file = new File(filePathTemp);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getFilePath mkdirs is failed!");
            }
        }
        return filePathTemp;
    }

    public String getFilePath() {
        createAppRootFile();
        String filePathTemp = rootFile + rootApp + filePath;
        File file = new File(filePathTemp);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getFilePath mkdirs is failed!");
            }
        }
        return filePathTemp;

    }

    public String getImageFilePath() {
        createAppRootFile();
        String picturePathTemp = rootFile + rootApp + picturePath;
        File file = new File(picturePathTemp);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getImageFilePath mkdirs is failed!");
            }
        }
        return picturePathTemp;
    }

    /**
     * The log folder sits on external storage beside the file and img folders, not under the
     * internal cache root.
     */
    public String getLogPath() {
        createAppRootFile();
        String path = rootFile + rootApp + logPath;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.i(TAG, "getFilePath mkdirs is failed!");
            }
        }
        return path;

    }

    public static FileManager getInstance() {
        return INSTANCE;
    }
}
