/*
 * Wraps one private preferences file opened in the constructor. Getters return the stored value or
 * the given default, and each put or clear opens its own editor and commits with apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：getSharedPreferences(file, MODE_PRIVATE)，原生类型存取
 */
public class Utils_SharedPreferences {

    /**
     * Android caches preferences per file name within a process, so two wrappers on the same name
     * see each other's writes.
     */
    private final SharedPreferences sp;

    public Utils_SharedPreferences(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Reading a key with the wrong typed getter, such as getInt on a stored string, throws
     * ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
