// Stand-in for AgentWeb's Downloader (com.download.library, not served on Maven Central): progress of a download.
package com.download.library;

public interface DownloadingListener {
    /** Marks callbacks delivered on the main thread. */
    @interface MainThread {
    }

    void onProgress(String url, long loaded, long length, long usedTime);
}
