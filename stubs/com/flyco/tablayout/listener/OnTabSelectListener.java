package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tap listener: onTabSelect for a new tab, onTabReselect for the
 * current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
