package com.velreria.zdzs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The book city's books for men ("1") or women ("2"), a page of the larger program that this
 * app's pagers hold.
 */
public class BookCityManOrWomanFragment extends Fragment {

    public static BookCityManOrWomanFragment newInstance(String sex) {
        BookCityManOrWomanFragment fragment = new BookCityManOrWomanFragment();
        Bundle args = new Bundle();
        args.putString("sex", sex);
        fragment.setArguments(args);
        return fragment;
    }
}
