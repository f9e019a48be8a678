package com.velreria.zdzs.utils.okhttp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns JSON into an object of the given type.
 */
public class JsonGenericsSerializable {
    private final Gson gson = new Gson();

    public <T> T transform(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
