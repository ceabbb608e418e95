package com.eldetia.game;

import android.app.Activity;

import com.eldetia.game.IMarket.IPluginRuntimeProxy;

import java.io.File;

/**
 * Gives the engine the app's cache folders: "CacheDir" (internal) and "CacheDirInSdcard"
 * (external, null when there is no external storage).
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        if ("CacheDir".equals(key)) {
            return mActivity.getCacheDir().getAbsolutePath();
        }
        if ("CacheDirInSdcard".equals(key)) {
            File dir = mActivity.getExternalCacheDir();
            return dir == null ? null : dir.getAbsolutePath();
        }
        return null;
    }
}
