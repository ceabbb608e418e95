/*
 * Reports what the download cache holds. getAllExoCacheFiles walks every cache key, sums the
 * lengths of its spans and takes the newest span touch time, giving one CacheFileInfo per key in a
 * set ordered by that time, oldest first. getExoDownloadCache fetches the shared cache from
 * ExoUtil and hands it to an optional callback. getExoTotalCacheSpace returns the cache's total
 * space, or 0 when there is no cache.
 */
package com.i61.aimedia.download;

import androidx.core.util.Consumer;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.i61.aimedia.entity.CacheFileInfo;

import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class ExoLocalFileManager {
    private static final String TAG = "ExoLocalFileManager";

    /**
     * 获取缓存文件
     *
     * @return 缓存文件集合
     */
    public static Set<CacheFileInfo> getAllExoCacheFiles() {
        // Orders by ascending timestamp; equal timestamps or a null element never compare as 0, so
        // no entry is dropped as a duplicate.
        Set<CacheFileInfo> cacheFileInfoSet = new TreeSet<>((o1, o2) -> {
            if (o1 != null && o2 != null) {
                int result = o1.getTimestamp().compareTo(o2.getTimestamp());
                if (result != 0) {
                    return result;
                }
            }
            // never 0, so entries with equal timestamps are all kept
            return -1;
        });
        getExoDownloadCache(cache -> {
            Set<String> keySet = cache.getKeys();
            // Null key sets and null span sets are skipped, leaving the result empty or partial.
            if (keySet == null) {
                return;
            }
            for (String key : keySet) {
                NavigableSet<CacheSpan> cacheSpanSet = cache.getCachedSpans(key);
                if (cacheSpanSet == null) {
                    continue;
                }
                CacheFileInfo cacheFileInfo = new CacheFileInfo();
                cacheFileInfo.setKey(key);
                // Example: spans of 100 and 50 bytes, touched at 10 and 30, give size 150 and
                // timestamp 30.
                long size = 0;
                long timestamp = 0;
                for (CacheSpan cacheSpan : cacheSpanSet) {
                    if (cacheSpan == null) {
                        continue;
                    }
                    size += cacheSpan.length;
                    long currentSpanTimestamp = cacheSpan.lastTouchTimestamp;
                    if (timestamp < currentSpanTimestamp) {
                        timestamp = currentSpanTimestamp;
                    }
                }
                cacheFileInfo.setSize(size);
                cacheFileInfo.setTimestamp(timestamp);
                cacheFileInfoSet.add(cacheFileInfo);
            }
        });
        return cacheFileInfoSet;
    }

    public static Cache getExoDownloadCache(Consumer<Cache> consumer) {
        Cache cache = ExoUtil.getDownloadCache();
        // The consumer runs synchronously on the caller's thread, so getAllExoCacheFiles returns
        // after its loop; a null consumer only fetches the cache.
        if (cache != null && consumer != null) {
            consumer.accept(cache);
        }
        return cache;
    }

    public static long getExoTotalCacheSpace() {
        Cache cache = getExoDownloadCache(null);
        if (cache != null) {
            return cache.getCacheSpace();
        }
        return 0;
    }
}
