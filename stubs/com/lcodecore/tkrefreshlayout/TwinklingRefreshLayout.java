package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout (not served by any registry reached here): a layout that
 * holds its content and whether pull-to-refresh and load-more are on. The app turns both off, so
 * no gesture is implemented.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }
}
