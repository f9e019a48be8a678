/*
 * Runs the app's first screen once, outside a test suite, and reports what it shows. main puts the
 * arguments into the start.extras system property and hands the class to JUnitCore, so open runs
 * inside the Robolectric environment in the same JVM, with the property still set. open turns the
 * key=value words into the extras map and starts MainActivity with every host lookup failing. It
 * then lets 4 s of main-looper time pass before printing and drawing the screen.
 */
package com.velreria.zdzs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velreria.zdzs.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: opens MainActivity under Robolectric as a user opens the app (the
 * arguments, key=value, make the "intent" extra), runs it 4 s, prints what the screen holds and
 * the pages it opened, and saves target/start.png. mvn -q test-compile exec:exec [-Dstart="type=bl id=7"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.extras", String.join(" ", args).trim());
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        HashMap<String, String> extras = new HashMap<>();
        for (String pair : System.getProperty("start.extras").split("\\s+")) {
            // The limit of 2 keeps any later '=' in the value: "q=a=b" gives key q and value a=b;
            // words without '=' are skipped, so no arguments means no extras.
            if (pair.contains("=")) extras.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        if (!extras.isEmpty()) intent.putExtra("intent", extras);
        // With the choreographer paused, frame callbacks run only as the looper clock is moved on,
        // here by the idleFor below.
        ShadowChoreographer.setPaused(true);
        // No book server here: no request leaves the machine, each fails as an unknown host.
        OkHttpUtils.initClient(new OkHttpClient.Builder().dns(host -> { throw new UnknownHostException(host); }).build());
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Harness.idleFor(4000);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        View tabs = activity.findViewById(R.id.home_tab_layout);
        // The selected tab is taken as the tab child at the pager's current index, which relies on
        // tabs and pages sharing one order.
        System.out.println("tabs: " + Harness.texts(tabs) + (tabs.isShown() ? "" : " (hidden)") + ", selected: "
                + Harness.texts(((android.view.ViewGroup) tabs).getChildAt(pager.getCurrentItem())));
        System.out.println("page shown: " + ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getSimpleName());
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                System.out.println("dialog: " + fragment.getClass().getSimpleName());
            }
        }
        // Drains Robolectric's record of started activities, oldest first, until it returns null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("opened: " + started.getComponent().getShortClassName() + " " + started.getExtras());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // fill it with real pixels; the target folder must already exist for the file to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
    }
}
