/*
 * Base listener for a single download that also writes the response body to disk itself. The
 * two-argument constructor records a start timestamp and the target path. saveFile later turns
 * that timestamp into connection time, streams the body into destFileDir/destFileName while
 * reporting onProgress, and finally reports onStatistics with connect time, speed and length.
 * Subclasses must implement onSuccess and onError. The other hooks default to doing nothing,
 * except onStart, which logs.
 */
package com.brarevik.layacoursedownload.listener;

import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.brarevik.layacoursedownload.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class BaseProgressCallBack<T> {

    /**
     * Holds the construction timestamp in ms until saveFile replaces it with the elapsed connect
     * time; it stays 0 with the no-arg constructor.
     */
    private long connectTime = 0;
    private String destFileDir;
    private String destFileName;

    public void onStart() {
        LoggerWriter.i("下载开始");
    }

    public void onCompleted() {
    }

    public void onFileDownCompleted(File file,Object tag) {
    }

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable e,Object tag);

    public void onProgress(Object tag, long currentLength, long totalLength) {
    }

    public void onStatistics(Action tag, long cost_time_with_connection, long download_speed, long file_length, String error) {
    }

    public BaseProgressCallBack() {

    }

    /**
     * saveFile builds its target from the directory and name set here.
     */
    public BaseProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        this.connectTime = DateUtils.now().getTime();
    }

    public void saveFile(ResponseBody responseBody) {
        LoggerWriter.i("saveFile");
        byte[] buf = new byte[2048];
        int len = 0;
        // 储存下载文件的目录
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }


        File file = new File(dir, destFileName);

        // OkHttp reports -1 when the length is unknown, and that value is then passed on as the
        // total to onProgress and onStatistics.
        long total = responseBody.contentLength();
        long sum = 0;
        onProgress(null,0,total);
        long start = DateUtils.now().getTime();
        // Example: constructed at 1000 ms and streaming starts at 1350 ms, so connectTime becomes
        // 350.
        connectTime = start - connectTime;
        try (InputStream is = responseBody.byteStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            // Reads up to 2048 bytes per pass; progress is reported with the running sum before
            // each chunk is written.
            while ((len = is.read(buf)) != -1) {
                sum += len;
                onProgress(null, sum, total);
                fos.write(buf, 0, len);

            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long end = DateUtils.now().getTime();
        // Whole seconds by integer division. Example: 2500 ms gives 2, and a total of 4,000,000
        // bytes then gives a speed of 2,000,000 bytes per second; anything under one second gives
        // speed 0.
        long during_time = (end - start) / (1000);

        long speed = during_time <= 0 ? 0 : total / during_time;
        onStatistics(null, connectTime, speed, total, "");

    }
}
