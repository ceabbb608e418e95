package com.brarevik.layacoursedownload.util;

import java.io.File;

public class FileUtil {

    /**
     * Makes sure the unzip folder exists and stamps it with the time of this unzip.
     */
    public static void createTimeFlag(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir.setLastModified(System.currentTimeMillis());
    }

    /**
     * Creates the parent folders of the given file path.
     */
    public static boolean makeDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent == null) {
            return false;
        }
        return parent.exists() || parent.mkdirs();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
