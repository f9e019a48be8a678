package skin.support.content.res;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for skin-support's SkinCompatResources (not served by any registry reached here). No
 * skin is ever loaded in this app, so a colour is the app's own.
 */
public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
