/*
 * Checks where MainActivity and the find page send the user. startedBy opens MainActivity with a
 * map extra named intent and returns the page it started; the find page is hosted alone in a bare
 * FragmentActivity with a ViewPager, so its clicks are read off that host. The tests cover
 * deep-link types, opening a local book, the welfare button, the book-city buttons, statistics
 * reports and the sign-in gate.
 */
package com.velreria.zdzs;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.velreria.zdzs.activity.MainActivity;
import com.velreria.zdzs.adapter.ViewPagerFragmentAdapter;
import com.velreria.zdzs.entity.BaseBookEntity;
import com.velreria.zdzs.entity.BookDetailsEntity;
import com.velreria.zdzs.fragment.Tab_4_Fragment;
import com.velreria.zdzs.publics.PublicApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends Harness {

    /**
     * Arguments alternate key and value; an odd count throws on the missing value. open closes any
     * earlier activity first.
     */
    private Intent startedBy(String... extra) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < extra.length; i += 2) map.put(extra[i], extra[i + 1]);
        return shadowOf(open(new Intent().putExtra("intent", map))).getNextStartedActivity();
    }

    @Test
    public void intentExtraOpensThePageOfItsType() {
        Intent detail = startedBy("book_id", "7");
        assertEquals(".activity.book.BookDetailActivity", detail.getComponent().getShortClassName());
        assertEquals("7", detail.getStringExtra("book_id"));
        // A typed entry passes its id on under the key id, as bl with id 12 shows.
        assertEquals("12", startedBy("type", "bl", "id", "12").getStringExtra("id"));
        String[][] pages = {{"bl", "BookListDetailActivity"}, {"zt", "TopicDetailActivity"}, {"pay", "PayActivity"},
                {"hd", "InviteForFreeActivity"}, {"mission", "H5Activity"}};
        for (String[] page : pages) {
            assertTrue(page[0], startedBy("type", page[0]).getComponent().getClassName().endsWith("." + page[1]));
        }
        // For type read the reader's book_id extra comes from id: 9 is passed on, and the given
        // book_id 1 is not.
        Intent read = startedBy("type", "read", "id", "9", "book_id", "1");
        assertTrue(read.getComponent().getClassName().endsWith(".ReadActivity"));
        assertEquals("9", read.getStringExtra("book_id"));
        // An unknown type starts nothing, even with a book_id that alone would open the details
        // page.
        assertNull(startedBy("type", "unknown", "book_id", "7"));
    }

    @Test
    public void localBookOpensTheReaderWithItsFields() {
        BaseBookEntity book = new BaseBookEntity();
        book.setId("3");
        book.setTitle("T");
        book.setPath("/sdcard/t.txt");
        book.setZhang("12");
        book.setLocal(true);
        Intent read = shadowOf(open(new Intent().putExtra("OPEN_LOCAL_BOOK", book))).getNextStartedActivity();
        BookDetailsEntity.ResultBean.BookInfoBean bean = (BookDetailsEntity.ResultBean.BookInfoBean) read.getSerializableExtra("book");
        assertEquals("3 T /sdcard/t.txt 12 true", bean.getId() + " " + bean.getTitle() + " " + bean.getPath() + " " + bean.getZhang() + " " + bean.isLocal());
        // Chapter -1 is sent for a local book; the default 0 would show if the extra were missing.
        assertEquals(-1, read.getIntExtra("chapter", 0));
    }

    @Test
    public void welfareButtonChangesColourEachBounceAndOpensWelfare() {
        MainActivity activity = open();
        View welfare = activity.findViewById(R.id.welfare_entrance);
        // Frames run only as the clock moves, so after 1800 ms of them the background holds
        // sign_color_3.
        idleFor(1800);
        assertEquals(ContextCompat.getColor(activity, R.color.sign_color_3), ((GradientDrawable) welfare.getBackground()).getColor().getDefaultColor());
        welfare.performClick();
        assertEquals("NewWelfareActivity", opened(activity));
        // Once the activity is destroyed the bounce must stop: the translation stays put over
        // another half second.
        controller.pause().stop().destroy();
        float y = welfare.getTranslationY();
        idleFor(500);
        assertEquals(y, welfare.getTranslationY(), 0);
    }

    @Test
    public void bookCityButtonsOpenTheirPagesAndWelfareAsksToSignIn() {
        MainActivity activity = open();
        activity.findViewById(R.id.classify).performClick();
        activity.findViewById(R.id.search).performClick();
        activity.findViewById(R.id.go_to_fuli).performClick();
        // opened pops started pages newest first, so the order is the reverse of the taps; signed
        // out, the welfare button goes to LoginActivity and sets isSkipToMainActivity.
        assertEquals("LoginActivity SearchActivity BookClassifyActivity", opened(activity) + " " + opened(activity) + " " + opened(activity));
        assertTrue(PublicApiUtils.isSkipToMainActivity);
        signIn();
        activity.findViewById(R.id.go_to_fuli).performClick();
        assertEquals("WelfareActivity", opened(activity));
    }

    private FragmentActivity showTab4() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.viewpager);
        host.setContentView(pager);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(host.getSupportFragmentManager());
        adapter.addFragment(Tab_4_Fragment.newInstance());
        pager.setAdapter(adapter);
        idle();
        return host;
    }

    @Test
    public void findPageReportsItsVisitAndEachEntryOpensItsPage() throws Exception {
        FragmentActivity host = showTab4();
        signIn();
        Map<Integer, String> entries = new HashMap<>();
        // Each value is the ctype that the click reports and the page it opens; HashMap order is
        // arbitrary, so each click checks only the newest report.
        entries.put(R.id.choice, "10 ChoiceActivity");
        entries.put(R.id.comment_square, "3 CommendSquareActivity");
        entries.put(R.id.fm_find_search_iv, "1 SearchActivity");
        entries.put(R.id.free, "6 ShareForFreeActivity");
        entries.put(R.id.hot, "8 BookListActivity");
        entries.put(R.id.invite, "7 InviteActivity");
        entries.put(R.id.question, "4 QuestionAnswerActivity");
        entries.put(R.id.rank, "5 BookRankActivity");
        entries.put(R.id.topic, "9 SpecialTopicActivity");
        entries.put(R.id.welfare, "2 WelfareActivity");
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            host.findViewById(entry.getKey()).performClick();
            // sent returns every statistics form so far, oldest first, so the last one is this
            // click's.
            List<Map<String, String>> reports = sent("statistics.php");
            assertEquals(entry.getValue(), reports.get(reports.size() - 1).get("ctype") + " " + opened(host));
        }
        // The oldest report, from showing the page, carries ptype 6 and ctype 0, which no entry
        // click uses.
        assertEquals("6 0", sent("statistics.php").get(0).get("ptype") + " " + sent("statistics.php").get(0).get("ctype"));
    }

    @Test
    public void findPageSendsSignedOutUsersToLoginAndIgnoresAQuickSecondTap() {
        FragmentActivity host = showTab4();
        // Signed out, invite and welfare both go to LoginActivity.
        host.findViewById(R.id.invite).performClick();
        host.findViewById(R.id.welfare).performClick();
        assertEquals("LoginActivity LoginActivity", opened(host) + " " + opened(host));
        View rank = host.findViewById(R.id.rank);
        // Two taps 150 ms apart, sent as raw down and up events so the view's own click handling
        // runs; only the first opens a page.
        for (int tap = 0; tap < 2; tap++) {
            rank.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            rank.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            idleFor(150);
        }
        assertEquals("BookRankActivity", opened(host));
        assertNull(opened(host));
    }
}
