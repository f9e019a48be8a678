package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's MsgView: the red dot or count on a tab, laid out in
 * RelativeLayout.LayoutParams inside the tab.
 */
public class MsgView extends TextView {
    public MsgView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setCornerRadius(100);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setTextSize(9);
        setGravity(Gravity.CENTER);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
    }
}
