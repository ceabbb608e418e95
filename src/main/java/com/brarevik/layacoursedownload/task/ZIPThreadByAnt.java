/*
 * Extracts a zip archive with java.util.zip.ZipFile. It first reads entry names as UTF-8 and
 * reopens the archive as GBK when checkNames hits a name that is not valid UTF-8. A first pass
 * sums the entries' declared sizes. A second pass writes each entry under the output directory,
 * rejecting any entry whose canonical path leaves that directory. As bytes are written, it reports
 * whole-percent progress to the listener. Once both passes begin, the finally block closes the
 * archive.
 */
package com.brarevik.layacoursedownload.task;

import com.brarevik.layacoursedownload.ZIPThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a course zip through ZipFile. Entry names that are not valid UTF-8 (archives packed on
 * Windows) are read as GBK.
 */
public class ZIPThreadByAnt {

    private static final String FALLBACK_CHARSET = "GBK";

    public void unCompress(String zipPath, String outPath, ZIPThread.UnZipProgressListener listener) throws IOException {
        ZipFile zipFile = new ZipFile(new File(zipPath));
        try {
            // ZipFile decodes names as entries are enumerated and throws IllegalArgumentException
            // on malformed UTF-8. This check therefore decodes every name before any file is
            // written.
            checkNames(zipFile);
        } catch (IllegalArgumentException e) {
            zipFile.close();
            zipFile = new ZipFile(new File(zipPath), Charset.forName(FALLBACK_CHARSET));
        }
        try {
            long total = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                long size = entries.nextElement().getSize();
                // getSize returns -1 when a size is unknown; such entries add nothing to the
                // total.
                total += size > 0 ? size : 0;
            }
            String basePath = new File(outPath).getCanonicalPath();
            // The trailing separator keeps a sibling such as /out/course2 from matching the base
            // /out/course.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            long done = 0;
            int lastProgress = 0;
            byte[] buffer = new byte[8192];
            entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(basePath, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve ".." segments, so an entry named ../x resolves outside
                // the base and aborts the extraction.
                if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create directory " + parent);
                }
                try (InputStream in = zipFile.getInputStream(entry);
                     FileOutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // With a total of 2000 bytes and 1500 done, progress is 75. A value is
                        // reported only when it rises, so each percent is sent at most once.
                        int progress = total <= 0 ? 0 : (int) (done * 100 / total);
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            if (listener != null) {
                                listener.progress(progress);
                            }
                        }
                    }
                }
            }
            // Sends a final 100 when rounding or a zero total left the reported progress short of
            // it.
            if (listener != null && lastProgress < 100) {
                listener.progress(100);
            }
        } finally {
            zipFile.close();
        }
    }

    private static void checkNames(ZipFile zipFile) {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            // The name is discarded; the call is made only so that it is decoded.
            entries.nextElement().getName();
        }
    }
}
