package com.umeng.socialize.bean;

/** Stand-in for the sign-in service's platforms (com.umeng.socialize, a sign-in service). */
public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
