package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the sign-in service of com.umeng.socialize (QQ, WeChat and Weibo sign-in is
 * not rebuilt here). getPlatformInfo authorises at once, on the main thread, with a stand-in
 * account of that platform, under the keys the app reads.
 */
public class UMShareAPI {
    private static UMShareAPI api;

    public static UMShareAPI get(Context context) {
        if (api == null) {
            api = new UMShareAPI();
        }
        return api;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String account = "standin-" + platform.name().toLowerCase();
            Map<String, String> data = new HashMap<>();
            data.put("uid", account + "-uid");
            data.put("unionid", account + "-unionid");
            data.put("openid", account + "-openid");
            data.put("screen_name", "Stand-in " + platform.name());
            data.put("profile_image_url", "");
            data.put("gender", "男");
            listener.onComplete(platform, 2, data);
        });
    }

    /** The stand-in answers in getPlatformInfo, so no result comes back through here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
