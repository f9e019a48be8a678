package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The bookshelf, a page of the larger program that this app's pagers hold.
 */
public class Tab_1_Fragment extends Fragment {

    public static Tab_1_Fragment newInstance() {
        return new Tab_1_Fragment();
    }
}
