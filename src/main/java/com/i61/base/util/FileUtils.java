/*
 * Null-tolerant java.io.File helpers: a null path or file answers false or -1 instead of throwing.
 * delete works through a folder's contents before removing the folder itself. copyFile creates
 * missing parent folders, then streams the bytes in 8 KB chunks, and try-with-resources closes
 * both streams.
 */
package com.i61.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createOrExistsDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing path passes only if it is a directory; a plain file with that name makes
        // this false and is not replaced.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** Length in bytes, or -1 when there is no such file. */
    public static long getFileLength(String path) {
        if (path == null) {
            return -1;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }

    /** Deletes a file or a whole folder. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // A file that is already gone counts as deleted. Children are emptied first because
        // File.delete fails on a non-empty folder, so one child that cannot be deleted leaves the
        // parent in place and makes this return false.
        return !file.exists() || file.delete();
    }

    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
