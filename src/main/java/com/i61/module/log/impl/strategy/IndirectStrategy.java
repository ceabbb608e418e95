/*
 * Chain link for the case with no control instruction. It deletes any existing zip whose name
 * comes from the app name and key, then uploads each remaining zip in the directory whose name
 * yields start and end dates. It always hands the request on to the next handler and returns that
 * handler's result.
 */
package com.i61.module.log.impl.strategy;

import android.text.TextUtils;

import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.SharedPreferencesUtil;

import java.io.File;

/**
 * describe：如果没有控制指令，需要先上传旧的日志压缩包，然后压缩新的日志文件 上传
 */
public class IndirectStrategy extends StrategyHandler {

    public IndirectStrategy(String appName, String zipNameKey, String zipDirPath) {
        super(appName, zipNameKey, zipDirPath);
    }

    @Override
    public boolean process(final UploadLogReq req, final ILogCallBack callBack) {
        // A null or empty path means no earlier zip was found, so the delete step is skipped.
        String existZipFilePath = ZipLogManager.getInstance().findZipFilePath(zipDirPath,
                ExtraUtil.genZipFileName(appName, zipNameKey));

        if (!TextUtils.isEmpty(existZipFilePath)) {
            File file = new File(existZipFilePath);
            if (file.exists()) {
                //先删除已存在的日志压缩包
                ZipLogManager.getInstance().delete(existZipFilePath);
            }
        }
        // Runs after the delete, so a file removed above fails the exists check even if it is
        // still listed.
        checkFailedZip(req);
        return nextHandler.process(req, callBack);
    }

    //检测遗留的失败的zip
    private void checkFailedZip(final UploadLogReq req) {
        File[] files = ZipLogManager.getInstance().getAllZipFiles(zipDirPath);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File zipFile = files[i];
                if (zipFile != null && zipFile.exists()) {
                    // Record ids for a zip are kept in shared preferences under the zip's file
                    // name.
                    String recordIdArray = SharedPreferencesUtil.getInstance().getString(zipFile.getName());
                    // Each upload gets its own copy, so the dates and ids set here never change
                    // the caller's req, which the next handler still uses.
                    UploadLogReq newReq = req.clone();

                    String start = ExtraUtil.getLogDateStart(zipFile.getName());
                    String end = ExtraUtil.getLogDateEnd(zipFile.getName());

                    // Zips whose names give no start or end date are not uploaded, and this code
                    // leaves them on disk.
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        newReq.logDateStart = start;
                        newReq.logDateEnd = end;
                        newReq.notifyRecordIdArray = recordIdArray;
                        // Passes a null callback, so results of these uploads are not reported to
                        // the caller's callBack.
                        LogNetManager.getInstance().uploadLog(newReq, zipFile.getPath(), null);
                    }
                }
            }
        }
    }
}
