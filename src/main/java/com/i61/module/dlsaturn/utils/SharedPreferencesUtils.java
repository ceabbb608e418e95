/*
 * Singleton over one SharedPreferences file and a single editor that lives as long as the object.
 * init must run before any other call, because prefs and editor stay null until then. Writes
 * commit synchronously and return the commit result.
 */
package com.i61.module.dlsaturn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SharedPreferencesUtils {
    private SharedPreferences prefs;
    /**
     * Default file name, used when init gets a null or empty name.
     */
    private String prefName = "DLSaturn";
    private SharedPreferences.Editor editor;

    //声明一个当前类的对象，注意需要static
    private static volatile SharedPreferencesUtils sharedPreferencesUtil;

    //定义一个静态方法返回这个对象
    public static SharedPreferencesUtils getInstance() {
        if (sharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sharedPreferencesUtil == null) {
                    sharedPreferencesUtil = new SharedPreferencesUtils();
                }
            }
        }

        return sharedPreferencesUtil;
    }

    public void init(@NonNull Context context, @Nullable String prefName) {
        if (!TextUtils.isEmpty(prefName)) {
            this.prefName = prefName;
        }
        // Calling init again replaces prefs and editor, switching every later call to the new
        // file.
        prefs = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        // commit writes on the calling thread and returns whether the write succeeded.
        return editor.commit();
    }

    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    public String getString(String key) {
        // Returns null when the key was never written or has been removed.
        return prefs.getString(key, null);
    }
}
