package com.velreria.zdzs.publics;

/**
 * Keys of the stored preferences, and the server's status codes.
 */
public class StaticKey {

    public static class SharedPreferencesPKey {
        public static final String QD_FROM_CLIPBOARD = "qd_from_clipboard";
        /** Marks a share link of a free book in Constants.qd_from_clipboard. */
        public static final String FreeBook = "FreeBook";
        public static final String Newcomer_Red_Packet = "newcomer_red_packet";
        /** The signed-in user, kept for autoLogin. */
        public static final String USER_INFO = "user_info";
    }

    public static class ResultCode {
        public static final String SUCCESS_CODE = "1";
    }
}
