/*
 * Resolves the app-private ailesson directory used for images; getImagePath needs only a context
 * and still returns the path when creation fails.
 */
package com.i61.base.application.file;

import android.content.Context;

import com.braririo.log.LogUtil;

import java.io.File;

public class AppFileManager {

    public static final String TAG = "AppFileManager";
    private static AppFileManager INSTANCE;

    private Context mContext;

    private AppFileManager( Context context ) {

        mContext = context;
    }

    public static String getImagePath( Context context ) {

        File rootDir = context.getDir( "ailesson", Context.MODE_PRIVATE );
        // getDir normally creates the directory already, so mkdirs is a fallback, and if both fail
        // the failure is only logged.
        if ( ! rootDir.exists() && ! rootDir.mkdirs() ) {

            LogUtil.info( "cache dir create fail!" );
        }

        return rootDir.getAbsolutePath();
    }



    public void init() {

        mContext.getDir( ".", Context.MODE_PRIVATE );
    }
}
