package com.velreria.zdzs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages: setContextView() names the layout, which onCreateView inflates into
 * rootView (hidden until showRootView()) before initAllViews(). onVisible() and onInvisible()
 * run when the page is shown to or hidden from the user.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private int layout;

    protected abstract void initAllViews();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public abstract void reLoadData();

    public void setContextView(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layout, container, false);
        rootView.setVisibility(View.INVISIBLE);
        initAllViews();
        return rootView;
    }

    public void showRootView() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public Context getSoftReferenceContext() {
        return getActivity();
    }

    public FragmentActivity getReferenceActivity() {
        return getActivity();
    }
}
