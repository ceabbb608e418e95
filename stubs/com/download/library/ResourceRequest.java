// Stand-in for AgentWeb's Downloader (com.download.library, not served on Maven Central): downloads a URL over
// HttpURLConnection on a background thread into the app's download folder, with retries, reporting to the listener
// on the main thread; autoOpenIgnoreMD5 opens the finished file with ACTION_VIEW.
package com.download.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ResourceRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final Extra mExtra = new Extra();

    ResourceRequest(Context context) {
        mContext = context;
    }

    public ResourceRequest url(String url) {
        mExtra.url = url;
        return this;
    }

    public ResourceRequest quickProgress() {
        mExtra.quickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String name, String value) {
        mExtra.headers.put(name, value);
        return this;
    }

    /**
     * The flag is stored but never read, so no progress notification appears, unlike AgentWeb's
     * Downloader, which shows a download notification in the status bar when the indicator is
     * enabled.
     */
    public ResourceRequest setEnableIndicator(boolean enable) {
        mExtra.enableIndicator = enable;
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        mExtra.autoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mExtra.retry = retry;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        mExtra.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        new Thread(() -> run(listener), "download-" + mExtra.url).start();
    }

    private void run(DownloadListenerAdapter listener) {
        Throwable failure = null;
        for (int attempt = 0; attempt <= Math.max(0, mExtra.retry); attempt++) {
            try {
                download(listener);
                failure = null;
                break;
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
        }
        Throwable result = failure;
        MAIN.post(() -> {
            Uri path = mExtra.file != null ? Uri.fromFile(mExtra.file) : null;
            boolean handled = listener.onResult(result, path, mExtra.url, mExtra);
            if (!handled && result == null && mExtra.autoOpen) {
                open();
            }
        });
    }

    private void download(DownloadListenerAdapter listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mExtra.url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout((int) Math.min(Integer.MAX_VALUE, Math.max(1000, mExtra.blockMaxTime)));
        for (Map.Entry<String, String> header : mExtra.headers.entrySet()) {
            if (header.getKey() != null && !header.getKey().isEmpty()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + mExtra.url);
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            String mime = connection.getContentType();
            long length = connection.getContentLengthLong();
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(mContext.getFilesDir(), "download");
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            mExtra.file = new File(dir, URLUtil.guessFileName(mExtra.url, disposition, mime));
            MAIN.post(() -> listener.onStart(mExtra.url, null, disposition, mime, length, mExtra));
            long start = SystemClock.elapsedRealtime(), lastReport = 0, loaded = 0;
            long interval = mExtra.quickProgress ? 100 : 450;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mExtra.file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= interval) {
                        lastReport = now;
                        long done = loaded, used = now - start;
                        MAIN.post(() -> listener.onProgress(mExtra.url, done, length, used));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void open() {
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(mExtra.file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(mExtra.file), type)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("ResourceRequest", "cannot open " + mExtra.file, e);
        }
    }
}
