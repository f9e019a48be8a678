package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab entity (the library is not served by any registry reached
 * here): what CommonTabLayout shows on one tab.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
