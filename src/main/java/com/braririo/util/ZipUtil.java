/*
 * Writes a file or directory tree into a zip archive beside it. add recurses through directories,
 * so entry names keep paths relative to the source's parent, e.g. zipping /a/docs gives entries
 * such as docs/x.txt. Any archive already at the target path is deleted first.
 */
package com.braririo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /** Zips a folder (or file) into "path.zip" beside it and returns the zip's path. */
    public static String zip(String path) throws IOException {
        File src = new File(path);
        // A trailing slash is dropped, so "/a/docs/" becomes "/a/docs.zip" rather than
        // "/a/docs/.zip".
        String zipPath = (path.endsWith("/") ? path.substring(0, path.length() - 1) : path) + ".zip";
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        // Closing the stream writes the archive's central directory; an IOException from add
        // propagates after the close.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, src, src.getName());
        }
        return zipPath;
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null for an unreadable directory; that case and an empty directory
            // still get an entry ending in "/", so the folder survives in the archive.
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
