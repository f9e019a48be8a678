/*
 * Wraps the private preferences file named local, reached through App's context. Each
 * getLocalInstance call builds a new wrapper, but all of them share the one file, so a value put
 * through one is read back through any other.
 */
package com.velreria.zdzs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreria.zdzs.App;

/**
 * The app's one preferences file, kept across starts.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesUtil getLocalInstance() {
        return new SharedPreferencesUtil(App.getContext().getSharedPreferences("local", Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value before the write ends.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
