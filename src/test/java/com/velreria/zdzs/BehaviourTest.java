/*
 * Drives MainActivity through EventBus events, back presses, drags and the clock, and checks what
 * the screen shows. Each test opens a fresh activity through Harness; idleFor advances time so
 * delayed work and animations run.
 */
package com.velreria.zdzs;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velreria.zdzs.activity.MainActivity;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.MessageEvent;
import com.velreria.zdzs.utils.First_kotlin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BehaviourTest extends Harness {

    @Test
    public void backToastsThenExitsAndInSettingsModeClosesSettings() {
        MainActivity activity = open();
        View tabs = activity.findViewById(R.id.home_tab_layout);
        // Event 11 hides the tab bar and bottom line; the first back press only brings them back.
        EventBus.getDefault().post(new MessageEvent(11));
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_line).getVisibility());
        activity.onBackPressed();
        assertTrue(tabs.isShown() && activity.findViewById(R.id.bottom_line).isShown());
        // The second press only shows a toast, and the activity finishes on the third.
        activity.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsPickPagesAndSetNightColours() {
        MainActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        EventBus.getDefault().post(new MessageEvent(35));
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post(new MessageEvent(34));
        assertEquals(0, pager.getCurrentItem());
        // The night flag is set before event 301 so the recolouring reads it; the 100 ms idle lets
        // any delayed recolouring run before colours are checked.
        Constants.isNightTheme = true;
        EventBus.getDefault().post(new MessageEvent(301));
        idleFor(100);
        int night = ContextCompat.getColor(activity, R.color.white_night);
        assertEquals(night, ((ColorDrawable) activity.findViewById(R.id.home_tab_layout).getBackground()).getColor());
        ViewGroup firstTab = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.book_city_action_bar)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) firstTab.getChildAt(0)).getChildAt(0);
        assertEquals(ContextCompat.getColor(activity, R.color.light_black_night), title.getCurrentTextColor());
    }

    /**
     * Sends one gesture at x 10: a down at the first y, a move for each later y, and an up at the
     * last.
     */
    private static void drag(MainActivity activity, float... ys) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }

    @Test
    public void dragOnPageTwoCollapsesAndExpandsTheBookCityBar() {
        MainActivity activity = open();
        View bar = activity.findViewById(R.id.custom_action_bar_layout);
        int expanded = bar.getLayoutParams().height;
        // On the first page an upward drag leaves the bar's height unchanged.
        drag(activity, 300, 290, 200);
        idleFor(300);
        assertEquals(expanded, bar.getLayoutParams().height);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        drag(activity, 300, 290, 200);
        idleFor(100);
        // The asserts expect height 0 after an up drag then one down drag, and the expanded height
        // again only after a second down drag.
        drag(activity, 200, 210, 300);
        idleFor(400);
        assertEquals(0, bar.getLayoutParams().height);
        drag(activity, 200, 210, 300);
        idleFor(500);
        assertEquals(expanded, bar.getLayoutParams().height);
    }

    public static class Ticks {
        int count;

        @Subscribe
        public void onEvent(MessageEvent event) {
            count += event.getMessage() == 2 ? 1 : 0;
        }
    }

    @Test
    public void newBadgeShowsUntilTheNewBooksPageIsSeenAndTheBannerTicks() {
        Ticks ticks = new Ticks();
        // Registered before open, so the event of code 2 posted during start-up is counted; five
        // seconds later a second one has come.
        EventBus.getDefault().register(ticks);
        SlidingTabLayout bar = open().findViewById(R.id.book_city_action_bar);
        assertEquals(1, ticks.count);
        idleFor(5000);
        assertEquals(2, ticks.count);
        EventBus.getDefault().unregister(ticks);
        assertTrue(bar.getMsgView(4).isShown());
        assertEquals("NEW", bar.getMsgView(4).getText().toString());
        bar.getChildAt(4).performClick();
        assertFalse(bar.getMsgView(4).isShown());
        // A reopened activity still hides the badge, so having seen the page outlives the
        // activity.
        bar = open().findViewById(R.id.book_city_action_bar);
        assertFalse(bar.getMsgView(4).isShown());
    }

    @Test
    public void randomDigitIsWithinZeroToNine() {
        // A thousand draws, each of which must lie in 0 to 9 inclusive.
        for (int i = 0; i < 1000; i++) {
            int number = First_kotlin.INSTANCE.getNumber();
            assertTrue(number >= 0 && number <= 9);
        }
    }
}
