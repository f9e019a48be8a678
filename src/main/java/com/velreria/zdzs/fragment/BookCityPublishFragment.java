package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The book city's published books, a page of the larger program that this app's pagers hold.
 */
public class BookCityPublishFragment extends Fragment {

    public static BookCityPublishFragment newInstance() {
        return new BookCityPublishFragment();
    }
}
