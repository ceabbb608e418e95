/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, and each call
 * fetches the file again from the ContextHolder context. Writes use commit, so they run
 * synchronously and return whether they reached storage.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braririo.util.ContextHolder;

/**
 * The app's plain SharedPreferences file.
 */
public class SharedPreferencesUtil {
    private static final String PREF_NAME = "ailesson_pref";
    /**
     * volatile, together with the second null check inside the lock, keeps two threads from
     * creating two instances.
     */
    private static volatile SharedPreferencesUtil sInstance;

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean exists(String key) {
        return prefs().contains(key);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, so use exists to tell it apart from a stored
        // empty value.
        return prefs().getString(key, "");
    }

    public boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }
}
