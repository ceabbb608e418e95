/*
 * Callback contract for the start, progress, failure and completion events of a download.
 */
package com.i61.ailesson.common.network.download;

public interface JsDownloadListener {

    void onStartDownload();

    void onProgress(int progress, long totalLength);

    void onFail(String erroInfo);

    void onFinishDownload();
}
