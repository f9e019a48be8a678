package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The book lists, a page of the larger program that this app's pagers hold.
 */
public class New_Tab_3_Fragment extends Fragment {

    public static New_Tab_3_Fragment newInstance() {
        return new New_Tab_3_Fragment();
    }
}
