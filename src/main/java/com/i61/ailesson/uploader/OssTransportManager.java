/*
 * Uploads local files to Aliyun OSS. Each upload first asks UploadModel for an STS token for a
 * business domain, caches that token in mUploadTokens, and passes it to a new AliYunFileEngine
 * that performs the transfer. rxUpload and rxUploadImage return a Flowable of the engine's result
 * string for the caller to subscribe. rxResumeAbleUpload subscribes by itself and reports start,
 * throttled progress, error and success to an IUploadCallback on the UI thread. One instance is
 * shared through Holder, so every caller reads and writes the same token cache.
 */
package com.i61.ailesson.uploader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.ailesson.uploader.bean.Progress;
import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.ailesson.uploader.callback.IUploadCallback;
import com.i61.ailesson.uploader.http.UploadModel;
import com.i61.base.util.ActionCallback;
import com.i61.base.util.StringUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class OssTransportManager {
    /**
     * The key differs by path: the resumable upload stores the token under the requested domain,
     * while rxUpload stores it under the token's mBucket.
     */
    private final HashMap<String, StsToken> mUploadTokens = new HashMap<>();
    private final UploadModel mModel = new UploadModel();
    public static OssTransportManager get() {
        return Holder.getInstance();
    }

    private OssTransportManager() {
    }

    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first get() call; JVM
     * class initialisation guarantees a single instance.
     */
    public static class Holder {
        private static final OssTransportManager INSTANCE = new OssTransportManager();

        private Holder() {
        }

        public static OssTransportManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 上传图片文件
     *
     * @param localPath  本地文件路径
     * @return Rx上传控件
     */
    public Flowable<String> rxUploadImage(String localPath) {
        // img代表图片业务
        return rxUpload(localPath, "img");
    }

    /**
     * 上传文件 - 分片/断点续传
     *
     * @param localPath  本地文件路径
     * @return Rx上传控件
     */
    private Flowable<Progress> doResumeAbleUpload(String name, String localPath, @NonNull String domain,
                                                  @NonNull String mimeType, @NonNull ActionCallback<StsToken> callback) {
        // Both checks fail fast with an error Flowable, so no token is requested for a missing
        // file.
        if (TextUtils.isEmpty(localPath)) {
            return Flowable.error(new IllegalArgumentException("LocalPath empty!"));
        }
        if (!FileUtils.isFileExists(localPath)) {
            return Flowable.error(new IllegalArgumentException("File didn't exist!"));
        }
        // doOnNext runs before concatMap for the same response, so the token is cached and onStart
        // is triggered before the engine begins uploading.
        return mModel.getOssToken(domain)
                .doOnNext(base -> {
                    if (base.getSucceed()) {
                        // 设置缓存
                        StsToken token = base.getData();
                        mUploadTokens.put(domain, token);
                        callback.onActionDone(token);
                    }
                })
                .concatMap(base -> {
                    if (base.getSucceed()) {
                        StsToken token = base.getData();
                        return (new AliYunFileEngine(ContextHolder.getContext(), token))
                                .rxResumeAbleUpload(name, localPath, mimeType);
                    }
                    // A failed token response ends the stream with a bare Throwable, which reaches
                    // the error branch of rxResumeAbleUpload.
                    return Flowable.error(new Throwable());
                });
    }

    /**
     * 上传文件 - 分片/断点续传
     * @param name 回调标识，请保证唯一性；原名上传这里填写上传后对外展示的文件名
     * @param localPath 本地文件路径
     * @param bizType 业务类型
     * @param mimeType 文件的后缀名 例：mp3
     * @param uploadCallback 上传回调
     * @return 上传句柄
     */
    public Disposable rxResumeAbleUpload(String name , String localPath, String bizType,
                                         IUploadCallback uploadCallback,
                                         String mimeType) {
        // startTime is set on subscription, before the token request, so the reported cost covers
        // the token fetch plus the transfer.
        AtomicLong startTime = new AtomicLong(0);
        // throttleLast passes on at most one progress value per 500 ms window, the latest one,
        // which limits UI-thread posts during fast transfers.
        return doResumeAbleUpload(name, localPath, bizType,
                mimeType, token -> {
                    if (uploadCallback != null) {
                        ThreadUtils.runOnUiThread(() -> uploadCallback.onStart(name, token));
                    }
                })
                .doOnSubscribe(v -> startTime.set(System.currentTimeMillis()))
                .throttleLast(500L, TimeUnit.MILLISECONDS)
                .subscribe(progress -> {
                    if (uploadCallback != null) {
                        ThreadUtils.runOnUiThread(() -> uploadCallback.onProgress(name, progress.getProgress()));
                    }
                }, throwable -> {
                    if (uploadCallback != null) {
                        // The token is read back from the cache by bizType; it may be null if no
                        // token request for that bizType has succeeded.
                        StsToken token = mUploadTokens.get(bizType);
                        long cost = System.currentTimeMillis() - startTime.get();
                        ThreadUtils.runOnUiThread(() -> uploadCallback.onError(name, throwable, token, cost));
                    }
                }, () -> {
                    if (uploadCallback != null) {
                        StsToken token = mUploadTokens.get(bizType);
                        // Adds a dot only when mimeType lacks one: name "a" with "mp3" or ".mp3"
                        // both give "a.mp3", and the URL becomes token.mServer + "/a.mp3".
                        String fileName = name + (mimeType.startsWith(".") ? mimeType : "." + mimeType);
                        long cost = System.currentTimeMillis() - startTime.get();
                        ThreadUtils.runOnUiThread(() -> uploadCallback.onSuccess(name, token.mServer + "/"
                                + fileName, token, cost));
                    }
                });
    }

    /**
     * 上传文件
     * @param localPath 本地文件路径
     * @param bizType 业务类型，为空时使用 default
     * @return Rx上传控件
     */
    public Flowable<String> rxUpload(String localPath, String bizType) {
        // Same validation as the resumable path, using StringUtils instead of TextUtils.
        if (StringUtils.isEmpty(localPath)) {
            return Flowable.error(new IllegalArgumentException("LocalPath empty!"));
        }
        if (!FileUtils.isFileExists(localPath)) {
            return Flowable.error(new IllegalArgumentException("File didn't exist!"));
        }
        // A null or empty bizType falls back to the "default" domain.
        String domain = StringUtils.getOrDefault(bizType, "default");
        return mModel.getOssToken(domain)
                .concatMap(base -> {
                    if (base.getSucceed()) {
                        StsToken token = base.getData();
                        mUploadTokens.put(token.mBucket, token);
                        return (new AliYunFileEngine(ContextHolder.getContext(), token))
                                .rxUpload(localPath);
                    }
                    // When the token response fails, this path completes with an empty string
                    // instead of an error, so callers must treat "" as no upload.
                    return Flowable.just("");
                });
    }
}
