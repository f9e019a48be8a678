/*
 * Checks the requests MainActivity sends to the book server and how it reacts to the answers. It
 * covers restoring a saved user at start, the dots a bookshelf notice puts on the home tabs, the
 * reports sent when book-city tabs are tapped, and when a newer version is offered. Each test
 * registers answers with answer before open and then reads back the recorded form fields through
 * sent, in send order.
 */
package com.velreria.zdzs;

import android.app.DialogFragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.velreria.zdzs.activity.MainActivity;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.MessageEvent;
import com.velreria.zdzs.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerTest extends Harness {
    /**
     * Template for a member_notify.php answer, filled with the status, the system message id and
     * the bookshelf rd number; String.format(NOTICE, "1", "6", 1) gives status '1', id '6' and rd
     * 1.
     */
    static final String NOTICE = "{'status':'%s','result':{'systemmessage':{'id':'%s'},'bookshelf':{'rd':%d,'rid':'r1','pic':''}}}";

    @Test
    public void savedUserIsSignedInAgainAtStartThenItsBalanceFetched() throws Exception {
        savedUser();
        open();
        assertTrue(Constants.isLogin());
        // At start the balance request carries the saved user's uid 42 and token t42, and
        // member_notify.php is asked exactly once.
        Map<String, String> money = sent("member_money.php").get(0);
        assertEquals("42 t42", money.get("uid") + " " + money.get("token"));
        assertEquals("1", sent("member_fc.php").get(0).get("isfc"));
        assertEquals(1, sent("member_notify.php").size());
    }

    /**
     * Joins the dot visibility of tab 0 and tab 4 into one string, so a single assertEquals
     * reports both.
     */
    private String dots(CommonTabLayout tabs) {
        return (tabs.getMsgView(0).getVisibility() == View.VISIBLE) + " " + (tabs.getMsgView(4).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookshelfNoticeSetsTheDotsOfTheFirstAndLastTabs() {
        savedUser();
        // The stored id 5 is what a notice id is compared with: id 6 with rd 1 lights both dots,
        // and id 5 with rd 0 clears them.
        SharedPreferencesUtil.getLocalInstance().putString("local_system_massage_id", "5");
        answer("member_notify.php", String.format(NOTICE, "1", "6", 1));
        CommonTabLayout tabs = open().findViewById(R.id.home_tab_layout);
        assertEquals("true true", dots(tabs));
        answer("member_notify.php", String.format(NOTICE, "1", "5", 0));
        EventBus.getDefault().post(new MessageEvent(21009));
        idle();
        assertEquals("false false", dots(tabs));
        // Status '0' changes nothing, so the dots stay off even though id 6 and rd 1 would light
        // them.
        answer("member_notify.php", String.format(NOTICE, "0", "6", 1));
        EventBus.getDefault().post(new MessageEvent(21009));
        idle();
        assertEquals("false false", dots(tabs));
        // Two refreshes are posted before one idle; the end state matches the later answer, which
        // has no bookshelf part and so leaves the first dot off, while its id 6 still differs from
        // the stored 5 and keeps the last dot on.
        answer("member_notify.php", String.format(NOTICE, "1", "6", 1));
        EventBus.getDefault().post(new MessageEvent(21009));
        answer("member_notify.php", "{'status':'1','result':{'systemmessage':{'id':'6'}}}");
        EventBus.getDefault().post(new MessageEvent(21009));
        idle();
        assertEquals("false true", dots(tabs));
    }

    @Test
    public void bookCityTabsReportByTheirRules() throws Exception {
        SlidingTabLayout bar = open().findViewById(R.id.book_city_action_bar);
        // Five taps in this order produce the four ptype,ctype pairs expected below, in the order
        // they were sent.
        for (int tab : new int[]{1, 2, 4, 0, 3}) {
            bar.getChildAt(tab).performClick();
        }
        StringBuilder reports = new StringBuilder();
        for (Map<String, String> report : sent("statistics.php")) {
            reports.append(report.get("ptype")).append(",").append(report.get("ctype")).append(" ");
        }
        assertEquals("2,3 3,4 10,3 2,5 ", reports.toString());
    }

    @Test
    public void versionCheckShowsANewerVersionThreeSecondsAfterResumeOrOnTheNextResume() {
        answer("version.php", "{'status':'1','result':{'vcode_last':'1'}}");
        MainActivity activity = open();
        idleFor(3100);
        assertNull(activity.getFragmentManager().findFragmentByTag("version dialog"));
        // Clearing the flag lets the next open check the version again; vcode_last 1 showed no
        // dialog even after 3.1 s.
        Constants.isCheckVersioned = false;
        answer("version.php", "{'status':'1','result':{'vcode_last':'2'}}");
        activity = open();
        idleFor(2900);
        assertNull(activity.getFragmentManager().findFragmentByTag("version dialog"));
        // The activity is paused just before the 3 s mark and the mark then passes with no dialog;
        // the dialog shows only after the next resume.
        controller.pause();
        idleFor(200);
        assertNull(activity.getFragmentManager().findFragmentByTag("version dialog"));
        controller.resume();
        idle();
        assertTrue(((DialogFragment) activity.getFragmentManager().findFragmentByTag("version dialog")).getDialog().isShowing());
    }
}
