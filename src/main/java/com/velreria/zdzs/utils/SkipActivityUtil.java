package com.velreria.zdzs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velreria.zdzs.activity.personal.PayActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Opens the app's pages.
 */
public class SkipActivityUtil {

    public static void DoSkipToActivityByClass(Context context, Class<?> activityClass) {
        DoSkipToActivityByClass(context, activityClass, Collections.<String, String>emptyMap());
    }

    /** Each entry of the map goes into the intent as a string extra. */
    public static void DoSkipToActivityByClass(Context context, Class<?> activityClass, Map<String, String> extras) {
        Intent intent = new Intent(context, activityClass);
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }

    /** Opens the recharge page. */
    public static void skipToPayActivity(Activity activity) {
        DoSkipToActivityByClass(activity, PayActivity.class);
    }
}
