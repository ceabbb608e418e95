// Stand-in for AgentWeb's Downloader (com.download.library, not served on Maven Central): start, progress and result
// of a download, all called on the main thread.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** @return true when the result is handled here (the file is then not opened automatically) */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
