/*
 * Caches zipped H5 game resources for WebView pages and serves them back. cacheResource downloads
 * a zip into the web cache directory with OkDownload. It unzips the zip on an IO thread and
 * appends the game's base name to the h5game_cache_content file, which isResourceCached and
 * shouldCacheResource read. Game folders bundled under assets/web_cache count as cached and are
 * never downloaded. When a WebView requests a path containing "h5game", getWebResourceResponse and
 * getCacheFile map it into the cache directory. The disk copy is tried first, then the bundled
 * asset.
 */
package com.i61.aimedia;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.i61.base.application.file.CacheFileManager;
import com.i61.kv.entity.bean.KeyValue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class CacheUtil {

    private static final String TAG = "CacheUtil";

    /**
     * Creates the file if needed and appends rather than overwrites, so repeated calls accumulate
     * entries in the same file.
     */
    public static boolean writeStringToFile(String filePath,String content) {
        FileUtils.createOrExistsFile(filePath);
        return FileIOUtils.writeFileFromString(filePath, content, true);
    }
    //读取asset目录
    public static InputStream getAssetResource(String fileName) {
        // The name is looked up under assets/web_cache/. Any failure, including a missing asset,
        // gives null rather than an exception.
        try {
            fileName = "web_cache/" + fileName;
            InputStream fis = ContextHolder.getContext().getAssets().open(fileName);
            LogUtil.debug("getAssetResource:" + fileName);
            return fis;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The directory is created on every call. The trailing slash lets callers build paths by plain
     * concatenation, as in getWebCacheDir() + "h5game_cache_content".
     */
    public static String getWebCacheDir() {
        String directory = CacheFileManager.getInstance().getNetworkCachePath() + "/web_cache/";
        FileUtils.createOrExistsDir(directory);
        return directory;
    }
    //缓存更新列表里的游戏资源
    public static void cacheCommonResource(List<KeyValue> list, String defaultGame) {
        // Each entry's config value is treated as a resource URL. Only when the list fails
        // CheckUtil's check does defaultGame get cached instead.
        if (CheckUtil.checkListIsValid(list)) {
            for (KeyValue keyValue : list) {
                String value = keyValue.getConfigValue();
                cacheCourseResource(value);
            }
        } else {
            cacheCourseResource(defaultGame);
        }
    }
    /**
     * Values that are not URLs are ignored here. cacheResource is called with a null listener, so
     * nothing is told when the download ends.
     */
    public static void cacheCourseResource(String resourcePath) {
        LogUtil.debug("cacheCourseResource.url:"+resourcePath);
        if(RegexUtils.isURL(resourcePath)) {
            Uri uri = Uri.parse(resourcePath);
            // The base name is the last path segment up to its first dot, e.g. "puzzle.v2.zip"
            // gives "puzzle". It must equal the folder name bundled in assets.
            String name = uri.getLastPathSegment().split("\\.")[0];
            try {
                String list[] = ContextHolder.getContext().getAssets().list("web_cache");
                for(String resource:list){
                    LogUtil.debug("name:"+resource);
                    // A bundled asset entry with the exact base name means the game ships with the
                    // app, so no download is started. An IOException from listing assets is only
                    // logged and the download goes ahead.
                    if(resource.equals(name)){
                        //已缓存
                        return;
                    }
                }
            }catch (IOException e){
                LogUtil.log("aimedia","CacheUtil cacheCommonResource.exception:"+e.getMessage());
            }
            //网络
            cacheResource(resourcePath,null);
        }
    }

    /**
     * Downloads the zip at resourcePath into the web cache, unpacks it, and reports progress to
     * listener, which may be null. A non-URL path or an already recorded base name completes at
     * once without network access.
     */
    public static void cacheResource(String resourcePath, DownloadListener listener) {
        LogUtil.log("aimedia", "CacheUtil cacheResource.url:" + resourcePath);
        if (RegexUtils.isURL(resourcePath)) {
            Uri uri = Uri.parse(resourcePath);
            String zipName = uri.getLastPathSegment();
            String fileNameOnly = zipName.split("\\.")[0];
            String path = getWebCacheDir();
            // Checks the record file rather than the directory. A game counts as cached only after
            // unzipCourseResource has finished and written its name.
            if (isResourceCached(fileNameOnly)) {
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }

            // Only a weak reference is kept, so callbacks reach the caller's listener only while
            // something else still holds it strongly. Each forwarder reads get() once for the null
            // check and again for the call.
            WeakReference<DownloadListener> listenerRef = new WeakReference<>(listener);
            downloadFile(resourcePath, path, zipName, new DownloadListener() {
                @Override
                public void fetchStart(DownloadTask task, long contentLength) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().fetchStart(task, contentLength);
                    }
                }

                @Override
                public void onComplete() {
                    // Unzipping runs on the IO scheduler, and the caller's onComplete is posted to
                    // the main thread only after the zip is extracted and recorded.
                    Flowable.just(System.currentTimeMillis()).
                            doOnNext(t -> {
                                unzipCourseResource(path, zipName, fileNameOnly, "h5game_cache_content");
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> {
                                if (listenerRef.get() != null) {
                                    listenerRef.get().onComplete();
                                }
                            });
                }

                @Override
                public void onError(String msg) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onError(msg);
                    }
                }

                @Override
                public void onProgress(long increaseBytes) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onProgress(increaseBytes);
                    }
                }

                @Override
                public void onReady() {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onReady();
                    }
                }
            });
        } else {
            // Non-URL input still gets onComplete, so callers waiting on the listener are not left
            // hanging.
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    // 自定义 DownloadListener 接口
    public interface DownloadListener {

        /**
         * Called from downloadFile's block callbacks. With several connections it may fire once
         * per block, and contentLength is that block's length.
         */
        void fetchStart(DownloadTask task, long contentLength);

        void onComplete();

        void onError(String msg);

        /**
         * increaseBytes is the change since the last report, not a running total.
         */
        void onProgress(long increaseBytes);

        void onReady();
    }

    /**
     * web缓存
     *
     * @param fileName
     * @return
     */
    public static InputStream getCacheResource(String fileName) {
        String cacheDir = getWebCacheDir();
        // fileName is a path relative to the cache directory, e.g. "h5game/puzzle/main.js". The
        // returned stream is owned by the caller.
        String path = cacheDir + fileName;
        try {
            InputStream fis = null;
            // Both checks must pass: the file exists, and its canonical path lies under the cache
            // directory. Otherwise null is returned.
            if (FileUtils.isFileExists(path) && isInsideDir(cacheDir, path)) {
                fis = new FileInputStream(path);
                LogUtil.debug("getCacheResource:" + path);
            }
            return fis;
        } catch (Exception e) {
            LogUtil.log("aimedia", "CacheUtil getCacheResource.exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Starts an asynchronous download of downloadUrl into path/fileName and returns the enqueued
     * task. listener may be null. onReady runs synchronously before the task is enqueued.
     */
    public static DownloadTask downloadFile(String downloadUrl, String path, String fileName, DownloadListener listener) {
        LogUtil.debug("path:" + path + " ,zipName:" + fileName);
        if (listener != null) {
            listener.onReady();
        }
        // Progress callbacks are throttled to at most one per 1000 ms, and the file is fetched
        // over 3 connections, so block callbacks carry a blockIndex.
        DownloadTask task = new DownloadTask.Builder(downloadUrl, path, fileName)
                .setMinIntervalMillisCallbackProcess(1000)
                .setConnectionCount(3)
                .build();
        task.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                LogUtil.log("aimedia", "CacheUtil fetchProgress -> DownloadTask:" + task.getUrl() + " ,blockIndex:" + blockIndex + " ,increaseBytes:" + increaseBytes);
                if (listener != null) {
                    listener.onProgress(increaseBytes);
                }
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtil.log("aimedia", "CacheUtil fetchStart -> DownloadTask:" + task.getUrl() + " ,blockIndex:" + blockIndex + " ,contentLength:" + contentLength);
                if (listener != null) {
                    listener.fetchStart(task, contentLength);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                LogUtil.log("aimedia", "CacheUtil taskEnd -> task:" + task.getUrl() + " ,cause:" + cause + " ,realCause:" + realCause);
                if (listener != null) {
                    // Ends with exactly one listener call. A non-null realCause gives onError with
                    // its message. Otherwise COMPLETED gives onComplete, and any other EndCause
                    // gives onError with the cause's name.
                    if (realCause == null) {
                        if (cause == EndCause.COMPLETED) {
                            listener.onComplete();
                        } else {
                            listener.onError(cause.toString());
                        }
                    } else {
                        listener.onError(realCause.getMessage());
                    }
                }
            }
        });
        return task;
    }

    /**
     * h5game_cache_content文件记录了所有缓存游戏的名字，判断列表中是否存在该游戏名，以为缓存结束
     */
    public static boolean isResourceCached(String name) {
        // This is a plain substring search over the whole record file, whose content looks like
        // "puzzle/maze/" after two games. A missing or empty file means nothing is cached.
        String content = FileIOUtils.readFile2String(getWebCacheDir() + "h5game_cache_content");
        return !TextUtils.isEmpty(content) && content.contains(name);
    }

    /**
     * Synchronized on the class, so concurrent unzips do not interleave their extraction or their
     * appends to the record file.
     */
    public static synchronized void unzipCourseResource(String path, String zipName, String fileName,String contentFile) {
        try {
            String contentPath = path + contentFile;
            FileUtils.createOrExistsDir(path);
            String zipPath = path + zipName;
            // Extract first, then record the name, then delete the zip. The name is written only
            // after the files exist. If extraction throws IOException, the name is not recorded
            // and the zip is kept.
            ZipUtils.unzipFile(zipPath, path);
            writeStringToFile(contentPath, fileName + "/");
            FileUtils.delete(zipPath);
        } catch (IOException e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * 缓存WebView资源
     */
    public static File getCacheFile(String path) {
        try {
            // Only the URL's path part is used. Paths without "h5game", or containing
            // "index.html", always give null.
            String filePath = Uri.parse(path).getPath();
            if (filePath != null && filePath.contains("h5game") && !filePath.contains("index.html")) {
                // Everything from the first "h5game" on is kept, e.g.
                // "/static/h5game/puzzle/a.png" becomes "h5game/puzzle/a.png", which is then
                // resolved inside the cache directory.
                String subFilePath = "h5game" + filePath.split("h5game", 2)[1];
                String cacheDir = CacheUtil.getWebCacheDir();
                String cacheFilePath = cacheDir + subFilePath;
                if (FileUtils.isFileExists(cacheFilePath) && isInsideDir(cacheDir, cacheFilePath)) {
                    File file = new File(cacheFilePath);
                    LogUtil.debug("getCacheFile:" + cacheFilePath);
                    return file;
                }
            }
        } catch (Exception e) {
            LogUtil.log("aimedia", "CacheUtil getCacheFile.exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds a WebView response from local copies of h5game files, or returns null when the
     * request is out of scope, has no known MIME type, or has no local copy.
     */
    public static WebResourceResponse getWebResourceResponse(WebResourceRequest request) {
        WebResourceResponse response = null;
        String path = request.getUrl().getPath();
        LogUtil.debug("nativeInterceptRequest:" + request.getUrl());
        try {
            // index.html is excluded, so it is never served from local copies. The same path
            // mapping as getCacheFile turns "/x/h5game/puzzle/main.js" into
            // "h5game/puzzle/main.js".
            if (path != null && path.contains("h5game") && !path.contains("index.html")) {
                path = "h5game" + path.split("h5game", 2)[1];
                String mimeType = null;
                // .js, .json and .ttf get fixed types. Every other extension is looked up from the
                // full URL in Android's MimeTypeMap, which can return null.
                if (path.endsWith(".js")) {
                    mimeType = "application/javascript";
                } else if (path.endsWith(".json")) {
                    mimeType = "application/json";
                } else if (path.endsWith(".ttf")) {
                    mimeType = "application/octet-stream";
                } else {
                    //从系统自带的映射表里找
                    String extension = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
                    LogUtil.debug("extension:" + extension);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // An unknown MIME type skips the local lookup entirely and leaves response null.
                if (!TextUtils.isEmpty(mimeType)) {
                    // The downloaded cache takes precedence over the bundled asset of the same
                    // relative path.
                    InputStream inputStream = CacheUtil.getCacheResource(path);
                    if (inputStream == null) {
                        inputStream = CacheUtil.getAssetResource(path);
                    }
                    if (inputStream != null) {
                        // "utf-8" is declared for every type, including binary ones such as fonts.
                        response = new WebResourceResponse(mimeType, "utf-8", inputStream);
                    }
                }
                LogUtil.debug("mimeType:" + mimeType + ",response:" + response);
            }
        } catch (Exception e) {
            LogUtil.log("aimedia", "CacheUtil getWebResourceResponse failed:" + e.getMessage());
        }
        return response;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments, so a path like
     * "web_cache/../other" is not counted as inside. Appending the separator stops a sibling such
     * as "web_cache2" from matching "web_cache". Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only for a URL whose base name, e.g. "puzzle" from "puzzle.zip", is absent from the
     * record file. This does not check bundled assets, unlike cacheCourseResource. Non-URL input
     * gives false.
     */
    public static boolean shouldCacheResource(String gameUrl) {
        LogUtil.debug("shouldCacheResource:" + gameUrl);
        if(RegexUtils.isURL(gameUrl)){
            Uri uri = Uri.parse(gameUrl);
            String fileName = uri.getLastPathSegment().split("\\.")[0];
            return  !isResourceCached(fileName);
        }
        return false;
    }
}
