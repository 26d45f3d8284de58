/*
 * Wraps the preferences file opened in the constructor. Getters return the given default when a
 * key is missing. Each save builds a fresh editor and commits it synchronously, so a read right
 * after a save already sees the new value.
 */
package com.brasarex.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file. Every write is committed at once.
 */
public class PrefsHelper {

    private final SharedPreferences preferences;

    public PrefsHelper(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // commit blocks the caller until the value is written to disk, including when it is called
        // on the main thread.
        preferences.edit().putString(key, value).commit();
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void saveFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }
}
