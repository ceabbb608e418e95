/*
 * Listener for a resource download session. Subclasses must handle per-file progress as an int,
 * failure with a DownloadErrorType and cause, success, cancellation, and the outcome of a resource
 * check with its list of missing actions. The total-size and statistics hooks are optional and do
 * nothing by default.
 */
package com.brarevik.layacoursedownload.listener;

import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceType;

import java.util.List;

public abstract class DownloadCallback {

    public abstract void onProgress(ResourceType resourceType, String filePath, int progress);

    public abstract void onFailed(ResourceType resourceType, DownloadErrorType errorType, Throwable e);

    public abstract void onSuccess(ResourceType resourceType);

    public abstract void onCancel();

    public abstract void afterCheckResources(ResourceType resourceType, Boolean result, List<Action> missingList);

    public void onCheckTotalSize(long total) {

    }

    public void onStatistics(Action tag, long cost_time_with_connection, long download_speed, long file_length, String error) {
    }
}
