/*
 * Selects log files by modification time within the requested date range, zips them into one
 * archive and hands it to the upload manager. Failures before upload report codes 10004, 10001 or
 * 10006 through the callback and return false. A true result only means the upload was started.
 */
package com.i61.module.log.impl.strategy;

import android.text.TextUtils;

import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe：直接压缩日期范围内的日志文件（xlog、缓存、额外目录）并上传
 */
public class DirectStrategy extends StrategyHandler {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final String xLogPath;
    private final String cachePath;
    private final List<String> extraPaths;

    public DirectStrategy(String appName, String zipNameKey, String zipDirPath,
                          String xLogPath, String cachePath, List<String> extraPaths) {
        super(appName, zipNameKey, zipDirPath);
        this.xLogPath = xLogPath;
        this.cachePath = cachePath;
        this.extraPaths = extraPaths;
    }

    @Override
    public boolean process(UploadLogReq req, ILogCallBack callBack) {
        Date start = ExtraUtil.parseDate(req.logDateStart);
        Date end = ExtraUtil.parseDate(req.logDateEnd);
        // An unparsable date on either end fails before any disk access.
        if (start == null || end == null) {
            if (callBack != null) {
                callBack.onFailed(10004, "date format error");
            }
            return false;
        }
        long from = start.getTime();
        // Adding one day makes the end date inclusive. With equal start and end, files from start
        // up to 24 hours later qualify.
        long to = end.getTime() + DAY_MILLIS;
        List<File> files = new ArrayList<>();
        // Files from every directory go into one list, and a directory that is unset or missing
        // adds nothing.
        collect(xLogPath, from, to, files);
        collect(cachePath, from, to, files);
        if (extraPaths != null) {
            for (String path : extraPaths) {
                collect(path, from, to, files);
            }
        }
        if (files.isEmpty()) {
            if (callBack != null) {
                callBack.onFailed(10001, "no log file");
            }
            return false;
        }
        // The archive is named from the app name and key, inside the configured zip directory.
        String zipFilePath = new File(zipDirPath, ExtraUtil.genZipFileName(appName, zipNameKey)).getPath();
        if (!ZipLogManager.getInstance().zipFiles(files, zipFilePath)) {
            if (callBack != null) {
                callBack.onFailed(10006, "zip log failed");
            }
            return false;
        }
        LogNetManager.getInstance().uploadLog(req, zipFilePath, callBack);
        return true;
    }

    private void collect(String dirPath, long from, long to, List<File> out) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        // listFiles gives null for a missing path or a non-directory, which is then skipped.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            long modified = file.lastModified();
            // Only non-empty regular files count, and subdirectories are not searched.
            if (file.isFile() && file.length() > 0 && modified >= from && modified < to) {
                out.add(file);
            }
        }
    }
}
