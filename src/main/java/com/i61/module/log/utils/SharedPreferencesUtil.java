/*
 * Wraps a single private `SharedPreferences` file as a process-wide singleton. `init` must run
 * before any put or get, since `prefs` and `editor` stay null until then. The file name stays
 * "liuyi_log" unless a non-empty name is passed to `init`. Each write commits synchronously
 * through one shared editor and returns the commit result.
 */
package com.i61.module.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SharedPreferencesUtil {

    private static volatile SharedPreferencesUtil sharedPreferencesUtil;

    private String prefName = "liuyi_log";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static SharedPreferencesUtil getInstance() {
        if (sharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sharedPreferencesUtil == null) {
                    sharedPreferencesUtil = new SharedPreferencesUtil();
                }
            }
        }
        return sharedPreferencesUtil;
    }

    public void init(@NonNull Context context, @Nullable String prefName) {
        if (!TextUtils.isEmpty(prefName)) {
            // A null or empty name keeps the current name.
            this.prefName = prefName;
        }
        prefs = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // `commit` writes to disk on the calling thread and returns false if the write fails.
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        // A missing key gives null, and `getBoolean` gives false.
        return prefs.getString(key, null);
    }

}
