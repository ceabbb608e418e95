/*
 * Manages an app cache directory and the pic, network and log subdirectories inside it, builds
 * timestamped image paths and trims old files. init must run before any path getter, because each
 * getter lazily creates its subdirectory under cacheDir and caches the resulting path. init
 * prefers the external cache directory. When that is unavailable it falls back to the internal
 * cache and registers a media receiver that reruns init when storage is mounted, removed or
 * shared. Every getEmptyPic call also starts a background cleanup of the picture directory.
 */
package com.i61.base.application.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class CacheFileManager {

    private static final String TAG = "CacheFileManager";

    public static final String PIC_DIR_PATH         = "/pic/";
    public static final int    PIC_DIR_FILE_LIMIT   = 30;

    public static final String NETWORK_DIR_PATH     = "/network/";
    public static final String LOG_DIR_PATH         = "/log/";

    private static CacheFileManager instance;
    /**
     * 单例模式。获取 CacheFileManager 实例
     */
    public  static CacheFileManager getInstance(){
        if (instance == null) {
            synchronized (CacheFileManager.class) {
                if (instance == null) {
                    instance = new CacheFileManager();
                }
            }
        }
        return instance;
    }

    private boolean isSDCardCache;  // 是否将数据保存到 SD 卡的标识
    /**
     * Set only by init and null until then, which is why the path getters need init first.
     */
    public  File cacheDir;          // 目录文件，即本 APP 的文件存储目录，可看作缓存空间

    private String  logDirPath;
    private String  apkDir;
    private String  networkCacheDirPath;
    private File    cacheFile;

    private String picDirPath;

    private final BroadcastReceiver myMediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics tracker before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            LogUtil.debug("receive ACTION_MEDIA:" + intent.getScheme());
            LogUtil.debug("receive ACTION_MEDIA:" + intent.getAction());
            // Reruns the directory choice in init, so cacheDir can switch to the external cache
            // once media is mounted.
            init( context );
        }
    };
    // 新建文件夹
    @Nullable
    private String createDir( String fullPath ) {
        File file = new File( fullPath );

        // mkdir creates only the last path segment, so cacheDir must already exist; returning null
        // on failure lets the lazy getters retry on their next call, since TextUtils.isEmpty
        // treats null as empty.
        if (file.exists() || file.mkdir()) {

            return file.toString();
        }

        return null;
    }
    /**
     * 注册广播接受者
     */
    private void registerMedidReceiver( Context context ) {

        IntentFilter iFilter = new IntentFilter( Intent.ACTION_MEDIA_MOUNTED );
        // Highest priority, so this receiver is among the first notified of media changes.
        iFilter.setPriority( IntentFilter.SYSTEM_HIGH_PRIORITY );

        iFilter.addAction( Intent.ACTION_MEDIA_REMOVED );
        iFilter.addAction( Intent.ACTION_MEDIA_SHARED );
        iFilter.addAction( Intent.ACTION_MEDIA_BAD_REMOVAL );

        // Media broadcasts carry a file-scheme data URI, so without this scheme the filter would
        // match none of them.
        iFilter.addDataScheme("file");
        context.registerReceiver( myMediaReceiver, iFilter );
    }

    /**
     * 清理过期文件
     *
     * 按照文件的修改时间排序，如果文件夹中文件的个数超过 maxSize - limit，就删除掉修改时间较早的文件，只保留
     * maxSize - limit 数量的文件
     */

    public void cleanExpireFile(String path, int maxSize, int limit){
        int deleteSize;
        int index = 0;

        if(TextUtils.isEmpty(path)){
            Log.e("TAG", "CacheFileManager#cleanExpireFile: 文件路径为空");
            return;
        }

        File file = new File(path);
        // A limit above maxSize is treated as zero, so at most maxSize files are kept.
        if(limit > maxSize){
            limit = 0;
        }

        // 如果是目录文件
        if (file.isDirectory()){
            // 获取目录下所有的文件，并按照修改时间排序
            File[] fileArray = file.listFiles();
            // Example: 40 files with maxSize 30 and limit 10 give deleteSize 20, leaving the 20
            // newest; 15 files give -5, and the loop never runs.
            deleteSize = (fileArray.length-maxSize+limit);

            // Also returns when maxSize minus limit is zero or less, so this method never empties
            // a directory completely.
            if (deleteSize>=fileArray.length || fileArray.length <= 0){
                return;
            }

            // Sorting oldest first puts the files to delete at the front of the array.
            Arrays.sort(fileArray, new FileComparator());

            while (index < deleteSize){
                // 删除文件
                fileArray[index].delete();
                index++;
            }
        }
    }

    // 生成以时间戳和类型命名的图片路径
    public String getEmptyPic(final int type, String format){
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread so the caller gets its path at once; with 30 and 10 it
                // trims the folder to its 20 newest files whenever it holds more than 20.
                cleanExpireFile(getPicDirPath(), 30, 10);
            }
        }).start();
        if(format == null)format="";

        // The name is nanoTime followed directly by type, e.g. nanoTime 987654, type 2 and png
        // give /9876542.png; a null format leaves the name ending in a dot.
        String fileNme =  String.format(Locale.CHINA,"/%d%d.%s", System.nanoTime(), type, format);
        return getPicDirPath().concat(fileNme);
    }

    // 生成指定类型的png图片
    public String getEmptyPng(final int type){
        return getEmptyPic(type, "png");
    }

    // 默认生成0类型的png图片
    public String getEmptyPng(){
        return getEmptyPng(0);
    }


    public String getLogDirPath() {
        if (TextUtils.isEmpty(logDirPath)){
            logDirPath = createDir(cacheDir.getAbsolutePath().concat(LOG_DIR_PATH));
        }
        return logDirPath;
    }
    public String getNetworkCachePath() {
        if (TextUtils.isEmpty(networkCacheDirPath)){
            networkCacheDirPath =  createDir(cacheDir.getAbsolutePath().concat(NETWORK_DIR_PATH));
        }
        return networkCacheDirPath;
    }
    public String getPicDirPath() {
        if(TextUtils.isEmpty(picDirPath)) {
            picDirPath = createDir(cacheDir.getAbsolutePath().concat(PIC_DIR_PATH));
        }
        return picDirPath;
    }

    public void init(Context context) {
        if(context == null) {
            throw new RuntimeException("不能使用空指针初始化应用文件存储目录！");
        }

        File file = context.getExternalCacheDir();
        // Assumes external storage first and is reset below if that is unavailable.
        isSDCardCache = true;

        if (file == null) {
            file = context.getCacheDir();
            isSDCardCache = false;
            // Registered only in the fallback case, so a later mount can move the cache to
            // external storage.
            registerMedidReceiver(context);
        }

        if (!file.exists()) {
            file.mkdir();
        }

        cacheDir = file;
    }

    public class FileComparator implements Comparator<File>{

        @Override
        public int compare(File o1, File o2) {
            // Uses the sign of the difference instead of returning it, since a long difference
            // cannot be returned as int; the result orders files oldest first.
            if(o1.lastModified()-o2.lastModified()>0){
                return 1;
            }else if(o1.lastModified()-o2.lastModified()<0){
                return -1;
            }else{
                return 0;
            }
        }

    }

}
