/*
 * Shows a short toast through App's context, so callers need no activity.
 */
package com.velreria.zdzs.utils;

import android.widget.Toast;

import com.velreria.zdzs.App;

/**
 * Shows short messages.
 */
public class ToastUtils {
    public static void showToast(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
