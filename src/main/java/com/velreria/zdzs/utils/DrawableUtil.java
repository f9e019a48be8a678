package com.velreria.zdzs.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.velreria.zdzs.App;

/**
 * Tints drawables.
 */
public class DrawableUtil {

    /** A copy of the drawable tinted with the colour resource, the shared one left as it was. */
    public static Drawable tintDrawable(Drawable drawable, int colorRes) {
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, ContextCompat.getColor(App.getContext(), colorRes));
        return tinted;
    }
}
