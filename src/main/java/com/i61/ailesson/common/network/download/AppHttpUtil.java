/*
 * Implements the update library's HttpManager download on top of DownloadUtils. Progress and
 * errors go straight to the caller's FileCallback, and on completion the file is delivered and
 * also remembered. Each download also registers a foreground listener, which sends that remembered
 * file again, once, when the app returns to the foreground after a finished download. Three flags
 * and two remembered values are shared between the listeners and the subscriber.
 */
package com.i61.ailesson.common.network.download;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.braririo.util.ForegroundCallbacks;
import com.i61.base.application.BaseAppApplication;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AppHttpUtil implements HttpManager {

    /**
     * isLoading and isSuccess are written by the download listener and the subscriber; the
     * foreground resend needs isLoading false and isSuccess true.
     */
    private boolean isLoading = false;
    private boolean isSuccess = false;
    /**
     * mCallback and mFile are set only in the subscriber's onComplete and hold the last finished
     * download for the resend.
     */
    private FileCallback mCallback = null;
    private File mFile = null;

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String dir, @NonNull String fileName, @NonNull FileCallback callback) {
        //回到前台时补发下载完成的回调
        ForegroundCallbacks.get(BaseAppApplication.getmApplication()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Passes only after a finished download that has not yet been resent; clearing
                // isSuccess limits the resend to once per completion.
                if(!isLoading && isSuccess && callback!=null && mFile!=null){
                    mCallback.onResponse(mFile);
                    isSuccess = false;
                }
            }

            @Override
            public void onBecameBackground() {
            }
        });

        DownloadUtils downloadUtil = new DownloadUtils(null, new JsDownloadListener() {
            @Override
            public void onStartDownload() {
                callback.onBefore();
                isLoading = true;
                isSuccess = false;
            }

            @Override
            public void onProgress(int progress, long total) {
                // Scales a 0 to 100 value to a fraction, e.g. 45 becomes 0.45; total passes
                // through unchanged.
                callback.onProgress((float)progress/(float)100, total);
            }

            @Override
            public void onFail(String errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onFinishDownload() {
                isLoading = false;
                isSuccess =true;
            }
        });

        // replace removes every "/null" substring, so "/sdcard/null/apk" becomes "/sdcard/apk";
        // onComplete rebuilds the same path the same way.
        downloadUtil.download(url, dir.replace("/null", "") + File.separator + fileName, new Subscriber() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests unbounded demand, since Reactive Streams delivers no onNext without a
                // request.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {
                LogUtil.info("utils","onError:"+t.getMessage());
                // Logs the throwable's message and reports the failure without passing that
                // message on.
                callback.onError("");
            }

            @Override
            public void onComplete() {
                isLoading = false;
                isSuccess = true;
                // Stored so onBecameForeground can send the same file again.
                mCallback = callback;
                mFile = new File(dir.replace("/null", "") + File.separator + fileName);
                callback.onResponse(mFile);
            }
        });
    }
}
