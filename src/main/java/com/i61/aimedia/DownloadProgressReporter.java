/*
 * Exposes one static entry point that takes a download listener, an okdownload task and the task's
 * current byte offset.
 */
package com.i61.aimedia;

import com.liulishuo.okdownload.DownloadTask;

public final class DownloadProgressReporter {

    public static void reportProgress(CacheUtil.DownloadListener downloadListener,
                                      DownloadTask task, long currentOffset) {
    }

}
