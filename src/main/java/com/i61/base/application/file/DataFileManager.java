/*
 * Variant of the cache manager with its own singleton. Its init points cacheDir at the app-private
 * data directory, so the inherited pic, network and log getters create their folders there. It
 * also builds image paths in a folder at the root of external storage.
 */
package com.i61.base.application.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class DataFileManager extends CacheFileManager{

    private static DataFileManager instance;

    public static DataFileManager getInstance(){
        if (instance == null) {
            synchronized (DataFileManager.class) {
                if (instance == null) {
                    instance = new DataFileManager();
                }
            }
        }

        return instance;
    }

    // 返回外部存储中的空白png图片路径
    public String getSystemEmptyImgPath(){
        return getSystemEmptyImgPath("png");
    }

    public String getSystemEmptyImgPath(String format) {
        // This folder is on shared external storage, outside cacheDir, and is created on demand;
        // the name is nanoTime plus the format, e.g. /123456.png.
        File file = new File(Environment.getExternalStorageDirectory(), "foodDetect");
        if (!file.exists()) {
            file.mkdir();
        }
        String imgName = String.format(Locale.CHINA, "/%d.%s", System.nanoTime(), format);
        return file.getAbsolutePath().concat( imgName );
    }

    @Override
    public void init(Context context) {
        if(context == null) {
            throw new RuntimeException("不能使用空指针初始化应用文件存储目录！");
        }

        File file = context.getDir("data", Context.MODE_PRIVATE);

        if (!file.exists()) {
            // Unlike the parent, a failure to create the directory throws instead of continuing,
            // and no media receiver is registered because this directory is internal.
            if(!file.mkdir()){
                throw new RuntimeException("应用目录创建失败");
            }
        }

        cacheDir = file;
    }
}
