/*
 * Turns a resource URL or path into the storage sub-directory, and for recordings the file name,
 * under which a lesson is kept. Each method first cuts everything up to and including the live or
 * record marker. It then strips the version suffix or the extension and returns the rest with a
 * leading File.separator.
 */
package com.i61.aicourse.layadownload;

import com.blankj.utilcode.util.StringUtils;

import java.io.File;

public class DownloadDirManager {

    //课程直播目录
    public static final String COURSE_LIVE_PATH = "/video/class/";
    //课程录播目录
    public static final String COURSE_RECORD_PATH = "/video/record/";

    //按照每节课计算存放目录
    public static String getCourseSubjectLiveRecordDir(String data, String version) {
        if (!StringUtils.isEmpty(data) && data.indexOf(COURSE_LIVE_PATH) > 0) {
            // 13 is the length of COURSE_LIVE_PATH, so the marker itself is dropped; a marker at
            // index 0 is not cut.
            data = data.substring(data.indexOf(COURSE_LIVE_PATH) + 13);
        }

        String parentDir = "";
        if (data.indexOf(version) > 0) {
            // The minus one drops the separator before the version: data math/L1_v3.zip with
            // version v3 gives math/L1, returned as /math/L1. data must be non-null and contain
            // either the version or a dot.
            parentDir = data.substring(0, data.indexOf(version) - 1);
        } else {
            parentDir = data.substring(0, data.lastIndexOf("."));
        }
        return File.separator + parentDir;
    }

    //录播目录
    public static String getCourseSubjectRecordDir(String data, String version) {
        if (!StringUtils.isEmpty(data) && data.indexOf(COURSE_LIVE_PATH) > 0) {
            data = data.substring(data.indexOf(COURSE_LIVE_PATH) + 13);
        }
        if (!StringUtils.isEmpty(data) && data.indexOf(COURSE_RECORD_PATH) > 0) {
            // 14 is the length of COURSE_RECORD_PATH, so the marker itself is dropped.
            data = data.substring(data.indexOf(COURSE_RECORD_PATH) + 14);
        }
        String parentDir = "";
        if (data.indexOf(version) > 0) {
            parentDir = data.substring(0, data.indexOf(version) - 1);
        } else {
            parentDir = data.substring(0, data.lastIndexOf("."));
        }
        return File.separator + parentDir;
    }

    //直播存放目录
    public static String getLivePathDirs(String data) {
        if (!StringUtils.isEmpty(data) && data.indexOf(COURSE_LIVE_PATH) > 0) {
            data = data.substring(data.indexOf(COURSE_LIVE_PATH) + 13);
        }
        return File.separator + data.substring(0, data.lastIndexOf(File.separator));
    }

    //录播存放目录加文件名
    public static String getRecordLessonPath(String lessonPath, String version) {
        String recordPathDirs = getRecordPathDirs(lessonPath);
        //录播文件文件名，去掉版本号部分
        String checkPath = lessonPath.substring(lessonPath.lastIndexOf(File.separator));
        if (!StringUtils.isEmpty(checkPath) && checkPath.contains("_" + version)) {
            checkPath = checkPath.substring(0, checkPath.indexOf("_" + version));
        }
        // For example, cdn/video/record/art/L1_v3.mp4 with version v3 gives the directory /art and
        // the file part /L1, so the result is /art/L1.
        return recordPathDirs + checkPath;
    }

    //录播存放目录
    public static String getRecordPathDirs(String data) {
        if (!StringUtils.isEmpty(data) && data.indexOf(COURSE_RECORD_PATH) > 0) {
            data = data.substring(data.indexOf(COURSE_RECORD_PATH) + 14);
        }
        return File.separator + data.substring(0, data.lastIndexOf(File.separator));
    }

}
