package com.velreria.zdzs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreria.zdzs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens MainActivity under Robolectric as a user opens the app (with the "intent"
 * extra's key=value pairs given as arguments), lets it run 4 s, then prints what the screen holds
 * and the pages it opened, and saves target/start.png. Not a test:
 * mvn -q test-compile exec:exec [-Dstart="type=bl id=7"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.extras", String.join(" ", args).trim());
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extras = System.getProperty("start.extras", "");
        if (!extras.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            for (String pair : extras.split("\\s+")) {
                map.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
            }
            intent.putExtra("intent", map);
        }
        // The welfare button bounces for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

        ViewGroup tabs = activity.findViewById(R.id.home_tab_layout);
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = findTitle(tabs.getChildAt(i));
            boolean selected = title.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.colorAccent);
            line.append(selected ? " [" + title.getText() + "]" : " " + title.getText());
        }
        System.out.println(line + (tabs.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        System.out.println("page shown: " + pager.getCurrentItem() + " "
                + ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getSimpleName());
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + fragment.getClass().getSimpleName());
            }
        }
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("opened: " + started.getComponent().getShortClassName() + " " + started.getExtras());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static TextView findTitle(View view) {
        if (view instanceof TextView && view.getVisibility() != View.GONE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView title = findTitle(((ViewGroup) view).getChildAt(i));
                if (title != null) return title;
            }
        }
        return null;
    }
}
