// Stand-in for UpdateAppUtils (com.vector.update_app, not served on Maven Central): downloads the apk through the
// bean's HttpManager (in-process, not in an Android service), relays progress to the DownloadCallback, and when
// onFinish returns true and the callback does not install it itself, opens the package installer on the file.
package com.vector.update_app.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;

import java.io.File;

public final class DownloadService {
    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }

    /**
     * No download notification is shown here, unlike the library's service, which posts a progress
     * notification.
     */
    public static void download(Context context, UpdateAppBean bean, DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        HttpManager httpManager = bean.getHttpManager();
        if (url == null || url.isEmpty() || httpManager == null) {
            if (callback != null) {
                callback.onError("no apk url or http manager");
            }
            return;
        }
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        String dir = bean.getTargetPath() != null ? bean.getTargetPath() : context.getCacheDir().getAbsolutePath();
        httpManager.download(url, dir, fileName, new HttpManager.FileCallback() {
            private boolean mMaxSet;

            @Override
            public void onBefore() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (callback == null) {
                    return;
                }
                if (!mMaxSet) {
                    mMaxSet = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onResponse(File file) {
                if (callback == null || (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file))) {
                    install(context, file);
                }
            }
        });
    }

    private static void install(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("DownloadService", "cannot open installer for " + file, e);
        }
    }
}
