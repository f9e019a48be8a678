package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils (not served by any registry reached here): builds a request, sends it
 * through okhttp3 and delivers the parsed answer on the main thread. initClient sets the
 * OkHttpClient that every request goes through.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return instance != null ? instance : initClient(new OkHttpClient());
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private Map<String, String> params;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * A GET sends no params here, while okhttputils' GET builder appends them to the URL as a
         * query string.
         */
        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                builder.post(form.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Unlike okhttputils, no onBefore or onAfter call is made around the request, and the id
         * passed to the callback is always 0.
         */
        public <T> void execute(final Callback<T> callback) {
            final OkHttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    utils.mainHandler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("request failed, response's code is: " + r.code());
                        }
                        final T result = callback.parseNetworkResponse(r, 0);
                        utils.mainHandler.post(() -> callback.onResponse(result, 0));
                    } catch (final Exception e) {
                        utils.mainHandler.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
