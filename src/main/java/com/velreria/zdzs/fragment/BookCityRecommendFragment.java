package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The book city's choice, a page of the larger program that this app's pagers hold.
 */
public class BookCityRecommendFragment extends Fragment {

    public static BookCityRecommendFragment newInstance() {
        return new BookCityRecommendFragment();
    }
}
