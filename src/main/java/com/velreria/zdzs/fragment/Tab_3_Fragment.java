/*
 * Hosts the book-city screen: a five-page ViewPager with a sliding tab strip, an action bar that
 * collapses and expands, and buttons for classify, search and welfare. The fragment registers on
 * EventBus in onCreateView and unregisters in onDestroy. Events 21007 and 21008 animate the bar's
 * height between 0 and 48dp and move the pager's top padding with it, and event 301 recolours the
 * tab text. Selecting a tab reports the previous page type with a derived code and updates the
 * static PTYPE. While the view exists, a handler loop posts MessageEvent(2) every 5 seconds, and a
 * "NEW" badge stays on the last tab until that page is opened.
 */
package com.velreria.zdzs.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.velreria.zdzs.R;
import com.velreria.zdzs.activity.book.BookClassifyActivity;
import com.velreria.zdzs.activity.book.SearchActivity;
import com.velreria.zdzs.activity.personal.WelfareActivity;
import com.velreria.zdzs.activity.system.LoginActivity;
import com.velreria.zdzs.adapter.ViewPagerFragmentAdapter;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.MessageEvent;
import com.velreria.zdzs.publics.PublicApiUtils;
import com.velreria.zdzs.utils.DpiUtils;
import com.velreria.zdzs.utils.LogUtil;
import com.velreria.zdzs.utils.SharedPreferencesUtil;
import com.velreria.zdzs.utils.SkipActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

public class Tab_3_Fragment extends BaseFragment implements View.OnClickListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPagerFragmentAdapter lViewPagerFragmentAdapter;
    private ViewPager mViewPager;
    /**
     * Gates for the two bar animations: collapse (21008) runs only while isDoAnimUp is true, and
     * expand (21007) runs only while isDoAnimDown is true. The bar starts expanded, so only
     * collapse is allowed at first. Each flag is cleared when its animation starts and the
     * opposite flag is set when it ends, so a repeated event, or an opposite one during a running
     * animation, is ignored.
     */
    private boolean isDoAnimUp = true;
    private boolean isDoAnimDown = false;
    /**
     * Height of the fully expanded action bar in pixels. It is the end value of the expand
     * animation and the start value of the collapse animation.
     */
    private int height = DpiUtils.dipTopx(48.0F);
    private ViewGroup.LayoutParams mLayoutParams;
    private View actionBarLayout;

    //统计用的页面类型：当前标签位置 + 2，新书标签为 10
    public static int PTYPE = 2;

    public static Tab_3_Fragment newInstance() {
        return new Tab_3_Fragment();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a second registration, which EventBus rejects with an exception. The
        // check matters because registration happens per view creation, but unregistration only
        // happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContextView(R.layout.fragment_tab_3);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void reLoadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initAllViews() {
        showRootView();
        actionBarLayout = rootView.findViewById(R.id.custom_action_bar_layout);
        mViewPager = rootView.findViewById(R.id.book_city_vp);
        // Reserves top space equal to the expanded bar height plus 40dp. Both animations keep the
        // same 40dp added to the animated bar height.
        mViewPager.setPadding(0, height + DpiUtils.dipTopx(40), 0, 0);
        // With five pages, a limit of 4 keeps every page alive from any position. For example,
        // from page 0, pages 1 to 4 all stay loaded.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getReferenceActivity().getSupportFragmentManager());
        // The order of these adds fixes the positions 0 to 4. It must match mTitles and the
        // position arithmetic in onTabSelect, and position 4 is the new-books page that carries
        // the badge.
        lViewPagerFragmentAdapter.addFragment(BookCityRecommendFragment.newInstance());
        lViewPagerFragmentAdapter.addFragment(BookCityManOrWomanFragment.newInstance("1"));
        lViewPagerFragmentAdapter.addFragment(BookCityManOrWomanFragment.newInstance("2"));
        lViewPagerFragmentAdapter.addFragment(BookCityPublishFragment.newInstance());
        lViewPagerFragmentAdapter.addFragment(NewBooksFragment.newInstance());
        mViewPager.setAdapter(lViewPagerFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Opening the last page clears "show_new" for good, so later launches skip the
                // badge setup, and the badge is hidden now.
                if (position == 4) {
                    SharedPreferencesUtil.getLocalInstance().putBoolean("show_new", false);
                    mSlidingTabLayout.hideMsg(4);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pending posts are cleared first so that a second initAllViews does not start a parallel
        // 5-second loop. The first run happens at once.
        mBannerHandler.removeCallbacksAndMessages(null);
        mBannerHandler.post(bannerRunnable);

        mSlidingTabLayout = rootView.findViewById(R.id.book_city_action_bar);
        // The initial colours come from the skin resources. A 301 event later replaces them with
        // ContextCompat colours for the current day or night theme.
        mSlidingTabLayout.setTextSelectColor(SkinCompatResources.getColor(getSoftReferenceContext(), R.color.colorAccent));
        mSlidingTabLayout.setTextUnselectColor(SkinCompatResources.getColor(getSoftReferenceContext(), R.color.md_grey_500));
        String mTitles[] = {"精选", "男频", "女频", "出版", "新书"};
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
        // Each tab gets an equal share of the screen width, converted from px to dp for
        // setTabWidth. For example, 1080 px / 5 = 216 px per tab, then converted by pxTodip.
        mSlidingTabLayout.setTabWidth(DpiUtils.pxTodip(DpiUtils.getWidth() / mTitles.length));
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtil.e(PTYPE);
                // ctype is derived from the page being left (PTYPE) and the tab being entered
                // (position). For example, going from tab 0 (PTYPE 2) to tab 3 gives ctype 5.
                // Going from tab 1 (PTYPE 3) to tab 2 gives ctype 4, and from tab 1 to tab 1 gives
                // 0. Any pair not matched, or any PTYPE outside 2 to 5 and 10, leaves ctype at 0.
                int ctype = 0;
                switch (PTYPE) {
                    case 2:
                        ctype = position + 2;
                        break;
                    case 3:
                        if (position == 0) {
                            ctype = 3;
                        } else if (position == 2) {
                            ctype = 4;
                        } else if (position == 3) {
                            ctype = 5;
                        }
                        break;
                    case 4:
                        if (position == 0) {
                            ctype = 3;
                        } else if (position == 1) {
                            ctype = 4;
                        } else if (position == 3) {
                            ctype = 5;
                        }
                        break;
                    case 5:
                        ctype = position + 3;
                        break;
                    case 10:
                        ctype = position + 3;
                        break;
                }
                // Entering the last tab sends no statistic and sets PTYPE to 10. Any other tab
                // first reports the move with the old PTYPE, then stores position + 2.
                if (position != 4) {
                    PublicApiUtils.STATISTICS(PTYPE, ctype);
                    PTYPE = position + 2;
                } else {
                    PTYPE = 10;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The default is true, so the badge appears until the last page has been opened once.
        // showMsg(4, 100) creates the badge view, and its number is then replaced with the text
        // "NEW".
        if (SharedPreferencesUtil.getLocalInstance().getBoolean("show_new", true)) {
            mSlidingTabLayout.showMsg(4, 100);
            MsgView tv = mSlidingTabLayout.getMsgView(4);
            // getMsgView can return null, so the restyling is skipped in that case. The layout
            // params are cast to RelativeLayout params so the badge can be pinned to the right
            // edge of its tab with a 10dp margin.
            if (tv != null) {
                tv.setBackground(ContextCompat.getDrawable(getSoftReferenceContext(), R.drawable.msg_bg));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.rightMargin = DpiUtils.dipTopx(10);
                lp.leftMargin = DpiUtils.dipTopx(0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tv.setLayoutParams(lp);
                // This padding is in raw pixels, unlike the dp-converted margins above.
                tv.setPadding(5, 2, 5, 2);
                tv.setTextSize(6);
                tv.setText("NEW");
            }
        }

        ImageView mSortIv = rootView.findViewById(R.id.classify);
        mSortIv.setOnClickListener(this);
        // mutate makes the tint apply only to this drawable instance, not to other users of the
        // same resource.
        Drawable tintDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getSoftReferenceContext(), R.drawable.bookstore_class));
        tintDrawable.mutate();
        DrawableCompat.setTint(tintDrawable, ContextCompat.getColor(getSoftReferenceContext(), R.color.md_grey_94));
        mSortIv.setImageDrawable(tintDrawable);
        rootView.findViewById(R.id.search).setOnClickListener(this);
        rootView.findViewById(R.id.go_to_fuli).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent info) {
        switch (info.getMessage()) {
            case 21007:
                if (isDoAnimDown) {
                    // Expand: the animation goes from 0 to 48dp over 200 ms. On each frame it sets
                    // the bar height and sets the pager's top padding to the value plus 40dp, so
                    // the pages follow the bar.
                    ValueAnimator lAnimator = ValueAnimator.ofInt(0, height);
                    mLayoutParams = actionBarLayout.getLayoutParams();
                    lAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentValue = (Integer) animation.getAnimatedValue();
                            mLayoutParams.height = currentValue;
                            actionBarLayout.setLayoutParams(mLayoutParams);
                            actionBarLayout.requestLayout();
                            mViewPager.setPadding(0, currentValue + DpiUtils.dipTopx(40), 0, 0);
                        }
                    });
                    lAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isDoAnimUp = true;
                        }
                    });
                    lAnimator.setDuration(200);
                    lAnimator.start();
                    // This is cleared at start, not at the end, so repeated 21007 events during
                    // the animation do nothing. isDoAnimUp becomes true only when the animation
                    // finishes.
                    isDoAnimDown = false;
                }
                break;
            case 21008:
                if (isDoAnimUp) {
                    // Collapse: the mirror of the expand branch, going from 48dp to 0. When it
                    // ends, it re-enables expand.
                    ValueAnimator lAnimator = ValueAnimator.ofInt(height, 0);
                    mLayoutParams = actionBarLayout.getLayoutParams();
                    lAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentValue = (Integer) animation.getAnimatedValue();
                            mLayoutParams.height = currentValue;
                            actionBarLayout.setLayoutParams(mLayoutParams);
                            actionBarLayout.requestLayout();
                            mViewPager.setPadding(0, currentValue + DpiUtils.dipTopx(40), 0, 0);
                        }
                    });
                    lAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isDoAnimDown = true;
                        }
                    });
                    lAnimator.setDuration(200);
                    lAnimator.start();
                    isDoAnimUp = false;
                }
                break;
            case 301:
                // The theme flag picks the night or day colour pair for the tab text.
                if (Constants.isNightTheme) {
                    mSlidingTabLayout.setTextSelectColor(ContextCompat.getColor(getSoftReferenceContext(), R.color.light_black_night));
                    mSlidingTabLayout.setTextUnselectColor(ContextCompat.getColor(getSoftReferenceContext(), R.color.md_grey_500_night));
                } else {
                    mSlidingTabLayout.setTextSelectColor(ContextCompat.getColor(getSoftReferenceContext(), R.color.light_black));
                    mSlidingTabLayout.setTextUnselectColor(ContextCompat.getColor(getSoftReferenceContext(), R.color.md_grey_500));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Classify and search report the current page's PTYPE with item codes 2 and 1. For
        // example, a search from the new-books tab sends (10, 1).
        switch (v.getId()) {
            case R.id.classify:
                PublicApiUtils.STATISTICS(PTYPE, 2);
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), BookClassifyActivity.class);
                break;
            case R.id.search:
                PublicApiUtils.STATISTICS(PTYPE, 1);
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), SearchActivity.class);
                break;
            case R.id.go_to_fuli:
                // Welfare opens only for a logged-in user. Otherwise IsSkipToMainActivity is
                // called and the login screen opens instead.
                if (Constants.isLogin()) {
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), WelfareActivity.class);
                } else {
                    PublicApiUtils.IsSkipToMainActivity();
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager's child fragments are dropped with the view. EventBus stays registered until
        // onDestroy, so events can still arrive in between.
        lViewPagerFragmentAdapter.removeAllFragment();
        lViewPagerFragmentAdapter = null;
        // This stops the 5-second loop, which would otherwise keep re-posting itself after the
        // view is gone.
        mBannerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    private Handler mBannerHandler = new Handler();
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(2));
            mBannerHandler.postDelayed(bannerRunnable, 5000);
        }
    };
}
