/*
 * Gives every screen one start-up order and some shared helpers. onCreate builds the progress
 * dialog and the share API before the subclass hooks run, so both are ready inside setRootView()
 * and doSomethingOnCreate(). isResume follows onResume and onPause. onDestroy drops any EventBus
 * registration a subclass made.
 */
package com.velreria.zdzs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;

/**
 * Base of the app's screens: setRootView() sets the layout with initRootView(), which stays
 * hidden until showRootView(); then doSomethingOnCreate(), and doSomethingOnResume() on each
 * resume.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected View rootView;
    public ProgressDialog progressDialog;
    protected UMShareAPI mUMShareAPI;
    protected boolean isResume;
    private SoftReference<Activity> softReference;

    public abstract void setRootView();

    public abstract void doSomethingOnCreate();

    public abstract void doSomethingOnResume();

    public abstract void reLoadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled first so that getSoftReferenceContext() and getSoftReferenceActivity() already
        // return this activity inside the subclass hooks below.
        softReference = new SoftReference<Activity>(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        mUMShareAPI = UMShareAPI.get(this);
        // Runs before doSomethingOnCreate(), so rootView already exists in that hook if
        // setRootView() called initRootView().
        setRootView();
        doSomethingOnCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before doSomethingOnResume(), so the hook already sees the screen as resumed.
        isResume = true;
        doSomethingOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only objects that registered are unregistered, so screens that never subscribe pass
        // through untouched.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initRootView(int layout) {
        // Inflated with no parent, so the layout's root gets no layout params from a container.
        // INVISIBLE keeps the views laid out but unseen until showRootView().
        rootView = getLayoutInflater().inflate(layout, null);
        rootView.setVisibility(View.INVISIBLE);
        setContentView(rootView);
    }

    public void showRootView() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void isShowActionBar(boolean show) {
        // Returns quietly when the window has no action bar, so callers need not check first.
        if (getActionBar() == null) {
            return;
        }
        if (show) {
            getActionBar().show();
        } else {
            getActionBar().hide();
        }
    }

    /** Shows or hides the status bar above the screen. */
    public void showBaseStatusView(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public Context getSoftReferenceContext() {
        // Returns null once the system has cleared the soft reference.
        return softReference.get();
    }

    public Activity getSoftReferenceActivity() {
        return softReference.get();
    }
}
