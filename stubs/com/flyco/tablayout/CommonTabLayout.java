package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served by any registry reached here): tabs
 * of an icon over a title; the current tab shows its selected icon and colour.
 */
public class CommonTabLayout extends TabLayoutBase {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private float iconWidth = 23;
    private float iconHeight = 23;
    private float textSize = 13;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This stand-in draws no indicator, the look that a height of 0 asks for. */
    public void setIndicatorHeight(float indicatorHeight) {
    }

    public void setIconWidth(float dp) {
        iconWidth = dp;
    }

    public void setIconHeight(float dp) {
        iconHeight = dp;
    }

    public void setTextsize(float sp) {
        textSize = sp;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        clearTabs();
        for (CustomTabEntity entity : tabEntities) {
            ImageView icon = new ImageView(getContext());
            icon.setLayoutParams(new LinearLayout.LayoutParams(dp(iconWidth), dp(iconHeight)));
            addTab(entity.getTabTitle(), icon, 0);
            titles.get(titles.size() - 1).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        setCurrentTab(Math.max(currentTab, 0));
    }

    public ImageView getIconView(int position) {
        return icons.get(position);
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < icons.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            icons.get(i).setImageResource(i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }
}
