/*
 * Converts between dp and px with the density of App's context, read on each call, and gives the
 * screen size in px.
 */
package com.velreria.zdzs.utils;

import android.util.DisplayMetrics;

import com.velreria.zdzs.App;

/**
 * Converts between dp and px, and gives the screen's size in px.
 */
public class DpiUtils {

    private static DisplayMetrics metrics() {
        return App.getContext().getResources().getDisplayMetrics();
    }

    public static int dipTopx(float dip) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10dp at density 2.75 gives
        // 28.0, so 28px.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int pxTodip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
