/*
 * Process-wide entry point that hands out the active download engine. getInstance uses
 * double-checked locking on a volatile field so that only one instance is created.
 * getDownloadManager creates an OkDownLoadManager on first call and returns the same one
 * afterwards. setType logs and stores an int that getType returns.
 */
package com.brarevik.layacoursedownload.manager;

import com.brarevik.layacoursedownload.log.LoggerWriter;

public class DownLoadManager {
    private int mType;



    private BaseDownLoadManager mDownLoadManager;

    private static volatile DownLoadManager mInstance;

    private BaseDownLoadManager.DownApiProvider mProvider;


    public static DownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadManager();
                }
            }
        }
        return mInstance;
    }

    private DownLoadManager() {

    }

    public int getType() {
        return mType;
    }

    /**
     * The value is logged before it is stored.
     */
    public void setType(int Type) {
        LoggerWriter.d("DownLoadManager type is "+Type);
        this.mType = Type;
    }

    public void setProvider(BaseDownLoadManager.DownApiProvider provider) {
        this.mProvider = provider;
    }

    public BaseDownLoadManager getDownloadManager() {
        if (mDownLoadManager == null) {
            mDownLoadManager = new OkDownLoadManager();
        }

        return mDownLoadManager;
    }
}
