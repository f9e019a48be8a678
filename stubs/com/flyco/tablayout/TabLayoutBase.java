package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the FlycoTabLayout stand-in (not served by any registry reached here): what
 * CommonTabLayout and SlidingTabLayout share. A row of tabs, each a title under an optional
 * icon with a MsgView at its top; a tap on a new tab selects it and calls onTabSelect, a tap on
 * the current one calls onTabReselect.
 */
abstract class TabLayoutBase extends LinearLayout {
    protected final List<TextView> titles = new ArrayList<>();
    protected final List<ImageView> icons = new ArrayList<>();
    private final List<MsgView> msgViews = new ArrayList<>();
    protected int currentTab = -1;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;

    TabLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void clearTabs() {
        removeAllViews();
        titles.clear();
        icons.clear();
        msgViews.clear();
    }

    protected void addTab(String title, ImageView icon, int widthPx) {
        final int position = titles.size();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (icon != null) {
            box.addView(icon);
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        RelativeLayout tab = new RelativeLayout(getContext());
        tab.addView(box, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MsgView msgView = new MsgView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.leftMargin = dp(20);
        msgView.setVisibility(GONE);
        tab.addView(msgView, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != currentTab) {
                    select(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        addView(tab, widthPx > 0 ? new LayoutParams(widthPx, LayoutParams.MATCH_PARENT) : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        titles.add(titleView);
        icons.add(icon);
        msgViews.add(msgView);
    }

    /** What a tap on a new tab does. */
    protected void select(int position) {
        setCurrentTab(position);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    protected void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return titles.size();
    }

    public MsgView getMsgView(int position) {
        return position < msgViews.size() ? msgViews.get(position) : null;
    }

    /**
     * A num of 0 or less shows as that number here, whereas the library's showMsg draws a plain
     * dot with no text for it.
     */
    public void showMsg(int position, int num) {
        MsgView msgView = msgViews.get(position);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(VISIBLE);
    }

    public void showDot(int position) {
        MsgView msgView = msgViews.get(position);
        msgView.setText("");
        msgView.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        msgViews.get(position).setVisibility(GONE);
    }
}
