package com.velreria.zdzs.utils.okhttp;

import java.util.Map;

/**
 * A form can't carry a null value: each becomes "".
 */
public class CheckParams {
    public static Map<String, String> checkNull(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return params;
    }
}
