/*
 * Creates, finds and deletes log zip archives on disk through one lazily created shared instance.
 * zipFiles writes each given file as a flat entry named by its bare file name, after making sure
 * the parent folder exists. findZipFilePath, getAllZipFiles and delete take plain path strings and
 * answer null or false on empty input rather than throwing.
 */
package com.i61.module.log.impl.zip;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * describe：日志压缩包的创建、查找和删除
 */
public class ZipLogManager {

    private static volatile ZipLogManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ZipLogManager getInstance() {
        if (instance == null) {
            synchronized (ZipLogManager.class) {
                if (instance == null) {
                    instance = new ZipLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the path of zipName under zipDirPath, or null when there is no such file.
     */
    public String findZipFilePath(String zipDirPath, String zipName) {
        if (TextUtils.isEmpty(zipDirPath) || TextUtils.isEmpty(zipName)) {
            return null;
        }
        File file = new File(zipDirPath, zipName);
        return file.isFile() ? file.getPath() : null;
    }

    public File[] getAllZipFiles(String zipDirPath) {
        if (TextUtils.isEmpty(zipDirPath)) {
            return null;
        }
        // Matches by name suffix only, so a folder named x.zip is listed too; listFiles gives null
        // when the path is not a readable directory.
        return new File(zipDirPath).listFiles((dir, name) -> name.endsWith(".zip"));
    }

    public boolean delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // False both when the file is absent and when the deletion itself fails.
        return file.exists() && file.delete();
    }

    /**
     * Packs the files (flat, by name) into zipFilePath. Returns false, leaving no zip, on failure.
     */
    public boolean zipFiles(List<File> files, String zipFilePath) {
        File zipFile = new File(zipFilePath);
        File dir = zipFile.getParentFile();
        // An existing parent is left alone; if mkdirs fails, the method stops before any stream is
        // opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                // Entries use the bare file name, so two files with the same name from different
                // folders clash; ZipOutputStream throws a ZipException on the duplicate, which
                // lands in the catch below.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            // try-with-resources has already closed the stream when the catch runs, so the partly
            // written archive can be removed.
            zipFile.delete();
            return false;
        }
    }
}
