/*
 * Lazily builds and holds the process-wide download stack. It consists of a database provider and
 * a SimpleCache that never evicts, stored in an "ExoDownloads" folder under external files, or
 * internal files when external storage is unavailable. On top sit a DownloadManager whose
 * downloaders write through that cache from AILesson HTTP sources, and a DownloadTracker over the
 * same manager. getDownloadManager and getDownloadTracker both call initDownloadManager first, so
 * whichever runs first creates both objects. buildDataSourceFactory gives a cache-backed reader
 * that shares the download cache.
 */
package com.i61.aimedia.download;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class ExoUtil {

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "ExoDownloads";

    /**
     * The tracker is created together with the manager, so it is non-null after
     * initDownloadManager.
     */
    public static DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public static DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    private static DatabaseProvider databaseProvider;

    /**
     * This method is not synchronized itself; its callers, getDownloadCache and
     * initDownloadManager, hold the class lock.
     */
    private static DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(ContextHolder.getContext());
        }
        return databaseProvider;
    }

    private static Cache downloadCache;

    public static synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            LogUtil.warn("downloadContentDirectory:" + downloadContentDirectory.getAbsolutePath());
            // NoOpCacheEvictor never deletes content, so the folder grows until downloads are
            // removed; SimpleCache allows one instance per folder, and this single static field
            // keeps it to one.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private static File downloadDirectory;

    private static File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory =
                    ContextHolder.getContext().getExternalFilesDir(/* type= */ null);
            // getExternalFilesDir returns null when shared storage is unavailable; internal
            // storage is used instead, and the choice is kept for the process.
            if (downloadDirectory == null) {
                downloadDirectory = ContextHolder.getContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }

    private static volatile DownloadManager downloadManager;

    private static DownloadTracker downloadTracker;

    /**
     * The class lock makes concurrent first calls create a single manager, with the tracker
     * assigned inside the same lock.
     */
    public static synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // Downloaders read through CacheDataSource over the shared cache with HTTP upstream,
            // so fetched bytes land in the cache that tracker reads also use.
            DefaultDownloaderFactory downloaderFactory =
                    new DefaultDownloaderFactory(
                            new CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory()));
            downloadManager =
                    new DownloadManager(ContextHolder.getContext(), downloadIndex, downloaderFactory);
            downloadTracker =
                    new DownloadTracker(ContextHolder.getContext(), buildDataSourceFactory(), downloadManager);
        }
    }

    /**
     * Does nothing if no manager was ever created.
     */
    public static void releaseDownload() {
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    private static CacheDataSourceFactory buildCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        // Cached data is read through FileDataSource, and misses go upstream and are written into
        // the cache with no fragment limit (Long.MAX_VALUE); FLAG_IGNORE_CACHE_ON_ERROR bypasses
        // the cache for the rest of a read after a cache error.
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ new CacheDataSinkFactory(cache, Long.MAX_VALUE),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                new CacheDataSource.EventListener() {
                    @Override
                    public void onCachedBytesRead(long cachedBytesRead, long contentLength) {

                    }

                    @Override
                    public void onCacheIgnored(int reason) {
                        // Only ignored-cache events are logged; cached-byte reports are left
                        // empty.
                        LogUtil.log("aimedia", "ExoUtil onCacheIgnored.reason:" + reason);

                    }
                });
    }

    public static DataSource.Factory buildDataSourceFactory() {
        return buildCacheDataSource(buildDefaultSourceFactory(), getDownloadCache());
    }

    public static DataSource.Factory buildDefaultSourceFactory() {
        // DefaultDataSourceFactory serves file, asset and content URIs locally and sends http(s)
        // to the AILesson HTTP factory.
        return new DefaultDataSourceFactory(ContextHolder.getContext(), buildHttpDataSourceFactory());
    }

    public static HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new AILessonHttpDataSourceFactory(getUserAgent());
    }

    public static String getUserAgent() {
        // "AILesson" leads the string, followed by the app's version name and device and library
        // details.
        return Util.getUserAgent(ContextHolder.getContext(), "AILesson");
    }
}
