package com.i61.base.application.file;

import android.content.Context;

/**
 * Sets up the app's cache and data folders once at start.
 */
public class FileManager {

    public static void init(Context context) {
        CacheFileManager.getInstance().init(context);
        DataFileManager.getInstance().init(context);
    }
}
