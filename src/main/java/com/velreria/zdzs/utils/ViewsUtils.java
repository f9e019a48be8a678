package com.velreria.zdzs.utils;

import android.view.View;

/**
 * Helpers for views.
 */
public class ViewsUtils {
    private static final int DOUBLE_CLICK_MILLIS = 1000;

    /** Turns the view off for a second, so a quick second tap on it is ignored. */
    public static void setViewNotDoubleClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DOUBLE_CLICK_MILLIS);
    }
}
