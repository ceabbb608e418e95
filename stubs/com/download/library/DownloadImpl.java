// Stand-in for AgentWeb's Downloader (com.download.library, not served on Maven Central): entry point for requests.
package com.download.library;

import android.content.Context;

public final class DownloadImpl {
    private static final DownloadImpl INSTANCE = new DownloadImpl();

    private DownloadImpl() {
    }

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }
}
