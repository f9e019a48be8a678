package com.velreria.zdzs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.velreria.zdzs.activity.MainActivity;
import com.velreria.zdzs.entity.UserInfoEntity;
import com.velreria.zdzs.fragment.Tab_3_Fragment;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.PublicApiUtils;
import com.velreria.zdzs.publics.StaticKey;
import com.velreria.zdzs.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in book server on this machine (answers by the last part of
 * the path, 404 for the rest), OkHttpUtils pointed at it, the app's static state reset, and
 * MainActivity opened as a user opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Harness {
    protected final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> received = new ArrayList<>();
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpServerAndState() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getRequestUrl().pathSegments().get(request.getRequestUrl().pathSize() - 1));
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Requests run on the calling thread, so each test knows what was sent when a call returns.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .dispatcher(new okhttp3.Dispatcher(MoreExecutors.newDirectExecutorService()))
                .addInterceptor(chain -> {
                    HttpUrl url = chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build());
        // The welfare button bounces for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        Constants.init();
        Constants.isNightTheme = false;
        Tab_3_Fragment.PTYPE = 2;
        PublicApiUtils.isSkipToMainActivity = false;
    }

    @After
    public void tearDown() throws Exception {
        close();
        server.shutdown();
    }

    private void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected void answer(String api, String body) {
        answers.put(api, new MockResponse().setBody(body));
    }

    protected static final String USER = "{\"status\":\"1\",\"result\":{\"id\":\"42\",\"token\":\"t42\"}}";

    protected static void signIn() {
        Constants.UserInfo = new Gson().fromJson(USER, UserInfoEntity.class);
    }

    /** A user that an earlier sign-in kept, whom the server signs in again. */
    protected void savedUser() {
        SharedPreferencesUtil.getLocalInstance().putString(StaticKey.SharedPreferencesPKey.USER_INFO, USER);
        answer("member_autologin.php", USER);
    }

    /** The class of the next page that the activity opened, null when none. */
    protected static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected MainActivity open(Intent intent) {
        close();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    protected MainActivity open() {
        return open(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs what is due, past the next frame: a layout request holds messages back until it. */
    protected static void idle() {
        idleFor(20);
    }

    /** Moves the clock a frame at a time, running what falls due and each frame (layout, animations). */
    protected static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** The form of each request to api that the server received, oldest first. */
    protected List<Map<String, String>> sent(String api) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            received.add(request);
        }
        List<Map<String, String>> forms = new ArrayList<>();
        for (RecordedRequest r : received) {
            if (r.getPath().endsWith("/" + api)) {
                Map<String, String> form = new HashMap<>();
                for (String pair : r.getBody().clone().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()));
                }
                forms.add(form);
            }
        }
        return forms;
    }

    /** The texts that a view shows, message views left out. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof MsgView) && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
