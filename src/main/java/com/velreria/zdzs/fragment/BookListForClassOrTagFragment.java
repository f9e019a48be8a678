package com.velreria.zdzs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The books of a class or a tag, a page of the larger program that this app's pagers hold; its
 * newInstance keeps what the list is asked for.
 */
public class BookListForClassOrTagFragment extends Fragment {

    public static BookListForClassOrTagFragment newInstance(String type, String id, String order, String time, String tag) {
        BookListForClassOrTagFragment fragment = new BookListForClassOrTagFragment();
        Bundle args = new Bundle();
        args.putStringArray("params", new String[]{type, id, order, time, tag});
        fragment.setArguments(args);
        return fragment;
    }
}
