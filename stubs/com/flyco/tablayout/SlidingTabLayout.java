package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry reached here): a
 * title tab for each page of a ViewPager; a tap shows that page and the tabs follow the pager.
 */
public class SlidingTabLayout extends TabLayoutBase {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        clearTabs();
        for (String title : titles) {
            addTab(title, null, 0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        setCurrentTab(viewPager.getCurrentItem());
    }

    public void setTabWidth(float dp) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = dp(dp);
            lp.weight = 0;
        }
        requestLayout();
    }

    @Override
    protected void select(int position) {
        viewPager.setCurrentItem(position);
    }
}
