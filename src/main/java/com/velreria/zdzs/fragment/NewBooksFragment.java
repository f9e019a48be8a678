package com.velreria.zdzs.fragment;

import android.support.v4.app.Fragment;

/**
 * The book city's new books, a page of the larger program that this app's pagers hold.
 */
public class NewBooksFragment extends Fragment {

    public static NewBooksFragment newInstance() {
        return new NewBooksFragment();
    }
}
