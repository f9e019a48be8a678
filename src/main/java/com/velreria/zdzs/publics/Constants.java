package com.velreria.zdzs.publics;

import com.velreria.zdzs.entity.SystemNotifyEntity;
import com.velreria.zdzs.entity.UserInfoEntity;

/**
 * The app's state while it runs: the signed-in user (null when signed out) and the flags of this
 * session.
 */
public class Constants {
    public static boolean isExit;
    /** What a share link left on the clipboard. */
    public static String qd_from_clipboard = "";
    public static boolean isCheckVersioned;
    public static SystemNotifyEntity systemNotifyEntity;
    public static boolean needKillProcess;
    public static boolean isNightTheme;
    public static UserInfoEntity UserInfo;

    public static boolean isLogin() {
        return UserInfo != null && UserInfo.getResult() != null;
    }

    /** Clears the session's state; autoLogin signs the saved user in again on the next start. */
    public static void init() {
        UserInfo = null;
        systemNotifyEntity = null;
        isCheckVersioned = false;
        qd_from_clipboard = "";
    }
}
