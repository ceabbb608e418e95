// Stand-in for UpdateAppUtils (com.vector.update_app, not served on Maven Central): the app's HTTP layer for updates.
package com.vector.update_app;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }

    interface Callback {
    }
}
