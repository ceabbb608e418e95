// Stand-in for UpdateAppUtils (com.vector.update_app, not served on Maven Central): starts an apk download.
package com.vector.update_app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vector.update_app.service.DownloadService;

public class UpdateAppManager {
    public static void download(Context context, @NonNull UpdateAppBean updateAppBean, DownloadService.DownloadCallback callback) {
        DownloadService.download(context.getApplicationContext(), updateAppBean, callback);
    }
}
