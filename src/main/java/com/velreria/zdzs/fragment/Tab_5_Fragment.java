package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The user's own page, a page of the larger program that this app's pagers hold.
 */
public class Tab_5_Fragment extends Fragment {

    public static Tab_5_Fragment newInstance() {
        return new Tab_5_Fragment();
    }
}
