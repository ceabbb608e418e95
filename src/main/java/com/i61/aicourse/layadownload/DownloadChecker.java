/*
 * Logs whether a download action's unpacked files appear to be present, as a diagnostic aid. check
 * picks a sub-path to probe from the action's cache name or resource type and appends it to the
 * action's target directory. A missing path or an empty directory counts as needing download. The
 * verdict is only written to the log and never returned.
 */
package com.i61.aicourse.layadownload;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.log.LoggerWriter;

import java.io.File;

public class DownloadChecker {

    public static void check(Action action) {
        boolean needDownload = false;
        //默认检查解压目录本身
        String checkPath = "";
        // The first matching cache-name prefix wins, and the resource-type branch runs only when
        // none of the three prefixes match.
        if (action.getCacheName().startsWith("courseSdk")) {
            //Sdk目录特殊，以index.html为准
            checkPath = File.separator + "index.html";
        } else if (action.getCacheName().startsWith("courseShare")) {
            checkPath = File.separator + "libs";
        } else if (action.getCacheName().startsWith("courseVersion")) {
            checkPath = File.separator + "version.json";
        } else if (!StringUtils.isEmpty(action.getResourceType()) && action.getResourceType().startsWith("courseResource")
                && !StringUtils.isEmpty(action.url)) {
            String url = action.url;
            if (url.lastIndexOf(File.separator) > 0) {
                // The leading separator is kept: a url ending in /pack_v2.zip with version v2
                // gives /pack_v2.zip here, then checkPath /pack.
                String fileName = url.substring(url.lastIndexOf(File.separator));
                //只有文件名带版本号时才检查去掉版本号后的路径
                if (!StringUtils.isEmpty(fileName) && fileName.contains("_" + action.getVersion())) {
                    checkPath = fileName.substring(0, fileName.indexOf("_" + action.getVersion()));
                    if (StringUtils.isEmpty(checkPath)) {
                        checkPath = "";
                    }
                }
            }
        }
        File checkFile = new File(action.getTagetDir() + checkPath);
        //当前文件不存在或者文件存在但是目录下没有文件
        if (!checkFile.exists() || (checkFile.isDirectory() && checkFile.listFiles().length == 0)) {
            needDownload = true;
        }

        LoggerWriter.i("\n"
                + "┌---------------------------------------------------------------\n"
                + "├下载action:" + action.toString() + "\n"
                + "├下载路径:" + action.getDownloadDir() + "\n"
                + "├解压路径:" + action.getTagetDir() + "\n"
                + "├检查路径:" + checkFile.getAbsolutePath() + "\n"
                + "├是否需要下载:" + needDownload + "\n"
                + "├这里没有判断版本号，所以结果不一定正确" + "\n"
                + "└---------------------------------------------------------------");
    }

}
