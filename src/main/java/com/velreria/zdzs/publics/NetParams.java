package com.velreria.zdzs.publics;

import com.velreria.zdzs.App;
import com.velreria.zdzs.utils.AppUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * What every request to the server carries: the timestamp (verify), the key derived from it, and
 * the common parameters.
 */
public class NetParams {
    private static final String KEY_SALT = "zdzs";

    /** The timestamp in seconds that a request is signed with. */
    public static long getProofReadingTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** The MD5, in hex, of the timestamp and the app's salt. */
    public static String getKey(String time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((time + KEY_SALT).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("os", "android");
        map.put("vcode", String.valueOf(AppUtils.getVersionCode(App.getContext())));
        return map;
    }
}
