/*
 * Writes debug and error lines under one tag; String.valueOf turns a null message into the text
 * null.
 */
package com.velreria.zdzs.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtil {
    private static final String TAG = "zdzs";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
