/*
 * Typed get and edit helpers over a SharedPreferences field. The constructor stores only the
 * context, so sharedPreferences must be assigned before any other method runs; otherwise each call
 * throws NullPointerException. Every write uses apply(), which updates memory immediately and
 * saves to disk asynchronously. The single-argument getters default to false, 0, -1 or an empty
 * string.
 */
package com.i61.base.preference;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreference {
    public Context context;
    /**
     * Never assigned in this class; whoever creates the instance must set it.
     */
    public SharedPreferences sharedPreferences;

    public BasePreference(Context context) {
        this.context = context;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Unlike getInt(key), which defaults to 0, a missing long comes back as -1, so callers can
     * tell "absent" from a stored zero.
     */
    public long getLong(String key) {
        return sharedPreferences.getLong(key, -1);
    }

    public String getString(String key, String defVale) {
        return sharedPreferences.getString(key, defVale);
    }

    public boolean getBoolean(String key) {
        boolean defValue = false;
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key) {
        String defVale = "";
        return sharedPreferences.getString(key, defVale);
    }

    //清空
    public void clear() {
        // Removes every key in this preferences file, not just ones written through this class.
        sharedPreferences.edit().clear().apply();
    }

    public void editBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void editInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void editLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void editString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
