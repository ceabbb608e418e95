/*
 * Unpacks zip archives into a folder and packs a file or folder into a zip, reporting percentage
 * progress as bytes are written. Both unCompress variants first size the archive with
 * getZipTrueSize, then stream its entries through ZipInputStream, checking each output path with
 * entryFile before writing. compress walks the source tree recursively through compressFiles. The
 * counters length, lastProgress and totalLength are instance fields reset at the start of each
 * public operation, so one instance must not run two operations at once. Progress goes to the
 * ZIPListener given at construction, or to the per-call UnZipProgressListener in the
 * three-argument unCompress.
 */
package com.brarevik.layacoursedownload;

import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.brarevik.layacoursedownload.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZIPThread {

    /**
     * Null when the no-argument constructor is used. In that case progress and failure are not
     * reported.
     */
    private ZIPListener listener;
    /**
     * The byte count treated as 100 percent in the current operation.
     */
    private long totalLength;
    /**
     * Bytes processed so far in the current operation, summed by updateProgress.
     */
    private int length;
    /**
     * The last percentage reported. Only a larger value is passed on, so listeners see each step
     * at most once and never see a decrease.
     */
    private int lastProgress = 0;

    public ZIPThread(ZIPListener listener) {
        this.listener = listener;
    }

    public ZIPThread() {
    }

    /**
     * Resolves an entry name under outPath and throws IOException unless the canonical result
     * equals outPath or lies beneath it, so a name such as ../x is rejected. The prefix ends with
     * a separator so that a sibling folder such as /out2 does not pass as being inside /out.
     */
    private static File entryFile(String outPath, String name) throws IOException {
        String basePath = new File(outPath + File.separator).getCanonicalPath();
        File target = new File(outPath + File.separator + name);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    private void updateProgress(int size) {
        length += size;
        // Example: with totalLength 4096, two 1024-byte chunks bring length to 2048 and progress
        // to 50. The next 1024 bytes give 75.
        int progress = (int) ((length / (totalLength * 1.0f)) * 100);
        if (lastProgress < progress) {
            lastProgress = progress;
            if (listener != null) {
                listener.progress(progress);
            }
        }
    }

    /**
     * Reads the archive to its end, writing each file entry to disk and counting its bytes against
     * the uncompressed total from getZipTrueSize.
     */
    public void unCompress(String zipPath, String path) throws IOException {
        length = 0;
        lastProgress = 0;
        totalLength = getZipTrueSize(zipPath);
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath)); //输入源zip路径
        String outPath = path;//输出路径（文件夹目录）
        FileUtil.createTimeFlag(outPath);
        File file;
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                String name = zipEntry.getName();
                // Directory entry names end with a slash, so img/ becomes img before the folder is
                // resolved and created.
                name = name.substring(0, name.length() - 1);
                file = entryFile(outPath, name);
                file.mkdirs();
                continue;
            } else {
                file = entryFile(outPath, entryName);
                FileUtil.makeDirs(outPath + File.separator + entryName);
                // createNewFile throws IOException when the parent folder is missing. Nested
                // entries such as a/b.txt therefore depend on the FileUtil.makeDirs call just
                // before it.
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;

            // read returns -1 at the end of the current entry, not of the whole archive, so each
            // file receives only its own bytes.
            while ((len = zipInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                updateProgress(len);
                fileOutputStream.flush();
            }
            fileOutputStream.close();

        }
        zipInputStream.close();
    }

    //压缩功能
    public void compress(String srcPath, String zipPath) {
        try {
            length = 0;
            lastProgress = 0;
            // The folder size in bytes becomes the 100 percent mark for updateProgress while the
            // files are read.
            totalLength = (int) FileUtil.getFolderSize(new File(srcPath));
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            File file = new File(srcPath);
            // Entry names are built relative to the parent folder. Packing /data/course, for
            // example, places its files under course/ inside the archive.
            String baseDir = file.getParent() + File.separator;
            compressFiles(baseDir, file.getName(), zipOutputStream);
            zipOutputStream.finish();
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.fail();
            }
        }
    }

    /**
     * parentPath plus srcName gives the path on disk, while srcName alone becomes the entry name.
     * srcName grows by one segment at each level of recursion.
     */
    public void compressFiles(String parentPath, String srcName, ZipOutputStream zipOutputStream) throws IOException {
        if (zipOutputStream == null) {
            return;
        }
        File file = new File(parentPath + srcName);//被压缩的文件目录路径
        //压缩单个文件
        if (file.isFile()) {
            //添加压缩实体
            ZipEntry zipEntry = new ZipEntry(srcName);
            byte[] buffer = new byte[1024 * 4];
            int len = -1;
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputStream.putNextEntry(zipEntry);
            while ((len = inputStream.read(buffer)) != -1) {
                updateProgress(len);
                zipOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputStream.closeEntry();
            return;
        } else {
            String fileList[] = file.list();
            // 如果文件夹为空,也需要打 zipEntry,否则解压时没有该文件夹
            if (fileList == null || fileList.length <= 0) {
                // A name ending in a separator marks a directory entry, so the empty folder is
                // recreated on unzip.
                ZipEntry zipEntry = new ZipEntry(srcName + File.separator);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            }
            //如果文件夹不为空，则递归调用compressFiles，文件夹中的每一个文件（或文件夹）进行压缩
            for (int i = 0; i < fileList.length; i++) {
                compressFiles(parentPath, srcName + File.separator + fileList[i], zipOutputStream);
            }
        }
    }

    public long getZipTrueSize(String filePath) throws IOException {
        // A file that does not end in .zip is sized by its length on disk. For a zip, the
        // uncompressed sizes of all entries are summed, which matches the number of bytes
        // unCompress writes.
        if (!filePath.endsWith(".zip")) {
            return (int) new File(filePath).length();
        }
        ZipFile zipFile = new ZipFile(filePath);
        long size = 0;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry ze = entries.nextElement();
            size += ze.getSize();
        }
        zipFile.close();
        return size;
    }

    /**
     * Same calculation as the one-argument updateProgress, but it reports to the listener passed
     * in rather than the field.
     */
    private void updateProgress(int size, UnZipProgressListener progressListener) {
        length += size;
        int progress = (int) ((length / (totalLength * 1.0f)) * 100);
        if (lastProgress < progress) {
            lastProgress = progress;
            if (progressListener != null) {
                progressListener.progress(progress);
            }
        }
    }


    /**
     * 解压压缩包，通过 ContentResolver 打开的文件流读取
     *
     * @param zipPath        压缩包路径
     * @param path           输出路径（文件夹目录）
     * @param progressListener 解压进度回调
     */
    public void unCompress(String zipPath, String path, UnZipProgressListener progressListener) throws IOException {
        // Works like the two-argument unCompress, except that the archive is opened through the
        // app ContentResolver with a file Uri, and progress goes to progressListener instead of
        // the ZIPListener field.
        length = 0;
        lastProgress = 0;
        totalLength = getZipTrueSize(zipPath);
        InputStream inputStream = Utils.getApp().getContentResolver().openInputStream(Uri.fromFile(new File(zipPath)));
        ZipInputStream zipInputStream = new ZipInputStream(inputStream); //输入源zip路径
        String outPath = path;//输出路径（文件夹目录）
        FileUtil.createTimeFlag(outPath);
        File file;
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                String name = zipEntry.getName();
                // Drops the trailing slash of the directory entry name before the folder is
                // created.
                name = name.substring(0, name.length() - 1);
                file = entryFile(outPath, name);
                file.mkdirs();
                continue;
            } else {
                file = entryFile(outPath, entryName);
                FileUtil.makeDirs(outPath + File.separator + entryName);
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;

            while ((len = zipInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                // Uses the per-call listener, so the ZIPListener field is not notified during this
                // variant.
                updateProgress(len, progressListener);
                fileOutputStream.flush();
            }
            fileOutputStream.close();

        }
        zipInputStream.close();
    }

    public interface UnZipProgressListener {
        void progress(int progress);
    }

    public interface ZIPListener {
        /**
         * Marked deprecated. Only fail() and progress() are called in this class.
         */
        @Deprecated
        void success();

        void fail();

        void progress(int progress);

        void start();
    }
}
