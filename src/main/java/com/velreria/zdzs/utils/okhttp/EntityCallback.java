/*
 * Parses a response body into the type argument that a concrete subclass fixes, found by
 * reflection, and hands the body text to the JSON converter.
 */
package com.velreria.zdzs.utils.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * A Callback whose answer is the body parsed into T, the type argument of the subclass.
 */
public abstract class EntityCallback<T> extends Callback<T> {
    private final JsonGenericsSerializable serializable;

    public EntityCallback(JsonGenericsSerializable serializable) {
        this.serializable = serializable;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        Class<?> subclass = getClass();
        // Climbs to the first class whose superclass is generic, so subclasses of subclasses also
        // work.
        while (!(subclass.getGenericSuperclass() instanceof ParameterizedType)) {
            subclass = subclass.getSuperclass();
        }
        Type type = ((ParameterizedType) subclass.getGenericSuperclass()).getActualTypeArguments()[0];
        // OkHttp's string() reads the whole body and closes it, so the body can be read only this
        // once.
        return serializable.transform(response.body().string(), type);
    }
}
