/*
 * Runs the app's main screen: five fragment pages in a pager with swiping turned off, switched
 * from a bottom tab bar, plus launch routing, login, update and newcomer dialogs and a looping
 * bounce on the welfare entrance. doSomethingOnCreate forwards deep-link or local-book extras,
 * then builds the pager before the tab bar that drives it. Tab taps move the pager, and page
 * changes move the tab back. onEvent reacts to EventBus messages, including one that runs
 * getBookCaseMassage, whose stored result feeds tab dots and a one-time bookshelf dialog. Fields
 * carry state across callbacks: cid to authListener, and mUpdateDialog to the next resume.
 */
package com.velreria.zdzs.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velreria.zdzs.R;
import com.velreria.zdzs.activity.book.BookDetailActivity;
import com.velreria.zdzs.activity.book.BookListDetailActivity;
import com.velreria.zdzs.activity.book.ReadActivity;
import com.velreria.zdzs.activity.book.TopicDetailActivity;
import com.velreria.zdzs.activity.system.H5Activity;
import com.velreria.zdzs.activity.system.InviteForFreeActivity;
import com.velreria.zdzs.activity.welfare.NewWelfareActivity;
import com.velreria.zdzs.activity.welfare.ShareGetBookActivity;
import com.velreria.zdzs.adapter.ViewPagerFragmentAdapter;
import com.velreria.zdzs.custom_views.CustomScrollViewPager;
import com.velreria.zdzs.custom_views.TabEntity;
import com.velreria.zdzs.custom_views.dialog.BookCaseMassageDialog;
import com.velreria.zdzs.custom_views.dialog.LoginInDialog;
import com.velreria.zdzs.custom_views.dialog.NewcomerCashPacketDialog;
import com.velreria.zdzs.custom_views.dialog.UpdateDialog;
import com.velreria.zdzs.entity.BaseBookEntity;
import com.velreria.zdzs.entity.BookDetailsEntity;
import com.velreria.zdzs.entity.SystemNotifyEntity;
import com.velreria.zdzs.entity.UpdateEntity;
import com.velreria.zdzs.fragment.BookListForClassOrTagFragment;
import com.velreria.zdzs.fragment.New_Tab_3_Fragment;
import com.velreria.zdzs.fragment.Tab_1_Fragment;
import com.velreria.zdzs.fragment.Tab_3_Fragment;
import com.velreria.zdzs.fragment.Tab_5_Fragment;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.MessageEvent;
import com.velreria.zdzs.publics.NetParams;
import com.velreria.zdzs.publics.PublicApiUtils;
import com.velreria.zdzs.publics.StaticKey;
import com.velreria.zdzs.publics.VersionResult;
import com.velreria.zdzs.utils.AppUtils;
import com.velreria.zdzs.utils.DpiUtils;
import com.velreria.zdzs.utils.DrawableUtil;
import com.velreria.zdzs.utils.LogUtil;
import com.velreria.zdzs.utils.SharedPreferencesUtil;
import com.velreria.zdzs.utils.SkipActivityUtil;
import com.velreria.zdzs.utils.ToastUtils;
import com.velreria.zdzs.utils.okhttp.CheckParams;
import com.velreria.zdzs.utils.okhttp.EntityCallback;
import com.velreria.zdzs.utils.okhttp.JsonGenericsSerializable;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    private CommonTabLayout mCommonTabLayout;
    private CustomScrollViewPager mViewPager;
    private ViewPagerFragmentAdapter lViewPagerFragmentAdapter;
    /**
     * Time of the last back press that only showed the exit toast; onBackPressed exits when the
     * next press comes less than 2000 ms after it.
     */
    private long clickTime;

    /**
     * Set once the bookshelf message dialog has been shown, so page 0 shows it at most once per
     * activity instance and getBookCaseMassage stops putting a dot on tab 0 afterwards.
     */
    private boolean haveShowSystemMassage = false;
    private int openTime = -1;
    private BookCaseMassageDialog bookCaseMassageDialog;
    private NewcomerCashPacketDialog mNewcomerCashPacketDialog;
    private NewcomerCashPacketDialog mNewcomerCashPacketDialog2;
    /**
     * Login type picked in doLogin (1 on the QQ path, 3 on the WEIXIN path), read later by
     * authListener.onComplete when it calls loginByThirdParty; it is set before the platform
     * request so the callback reports the matching type.
     */
    private int cid;

    TextView welfare_entrance;

    /**
     * Background colours cycled by the welfare entrance after each downward stroke; colorIndex
     * walks 1, 2, 3, 0, 1 and so on, so the first repaint uses the second entry.
     */
    int[] colors = new int[]{R.color.light_pink, R.color.sign_color_3, R.color.sign_color_1, R.color.theme_8_bg};
    int colorIndex = 0;
    private UpdateDialog mUpdateDialog;
    /**
     * Set when checkVersion finds a newer build while the activity is not resumed;
     * doSomethingOnResume then shows mUpdateDialog and clears it.
     */
    private boolean needShowUpdateDialog = false;

    @Override
    public void setRootView() {
        // Registration happens as soon as the layout exists, so onEvent can receive messages
        // posted elsewhere in the app from then on.
        initRootView(R.layout.activity_main);
        EventBus.getDefault().register(this);
    }

    @Override
    public void doSomethingOnCreate() {
        Constants.isExit = false;
        PublicApiUtils.autoLogin(this);
        // Launch extras come in two forms: a serializable string map under "intent" for deep
        // links, or a BaseBookEntity under OPEN_LOCAL_BOOK; the map is checked first, and the book
        // is looked at only when no map is present.
        if (getIntent().getSerializableExtra("intent") != null) {
            Map<String, String> intentSerializable = (Map<String, String>) getIntent().getSerializableExtra("intent");
            String book_id = intentSerializable.get("book_id");
            String type = intentSerializable.get("type");
            // A non-empty book_id without a type opens the book detail page; with a type, the
            // switch below picks the destination, and an unknown type opens nothing. For example
            // {book_id=12} goes to BookDetailActivity, while {book_id=12, type=read, id=7} opens
            // ReadActivity for id 7.
            if (!TextUtils.isEmpty(book_id) && TextUtils.isEmpty(type)) {
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), BookDetailActivity.class, intentSerializable);

            } else if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "bl":
                        SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), BookListDetailActivity.class, intentSerializable);
                        break;
                    case "zt":
                        SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), TopicDetailActivity.class, intentSerializable);
                        break;
                    case "read":
                        ReadActivity.startActivity(this, intentSerializable.get("id"), -1);
                        break;
                    case "pay":
                        SkipActivityUtil.skipToPayActivity(this);
                        break;
                    case "hd":
                        // This destination is opened without the map, so none of the link's extras
                        // are forwarded to it.
                        SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), InviteForFreeActivity.class);
                        break;
                    case "mission": {
                        SkipActivityUtil.DoSkipToActivityByClass(this, H5Activity.class, intentSerializable);
                        break;
                    }
                }
            }
        } else {
            BaseBookEntity entity = (BaseBookEntity) getIntent().getSerializableExtra("OPEN_LOCAL_BOOK");
            if (entity != null) {
                // The local book is copied field by field into the detail bean that
                // ReadActivity.startActivity accepts, and opened with the same -1 argument as the
                // "read" link above.
                BookDetailsEntity.ResultBean.BookInfoBean bookInfoBean = new BookDetailsEntity.ResultBean.BookInfoBean();
                bookInfoBean.setId(entity.getId());
                bookInfoBean.setTitle(entity.getTitle());
                bookInfoBean.setPic(entity.getPic());
                bookInfoBean.setDaodu(entity.getDaodu());
                bookInfoBean.setZhang(entity.getZhang());
                bookInfoBean.setContact(entity.getContact());
                bookInfoBean.setPath(entity.getPath());
                bookInfoBean.setLocal(entity.isLocal());
                ReadActivity.startActivity(getSoftReferenceContext(), bookInfoBean, -1);
            }
        }
        // The newcomer check runs unless both the stored clipboard flag is true and
        // Constants.qd_from_clipboard contains the FreeBook key; if either is missing, openTimes
        // fires with a 2000 ms delay.
        if (!SharedPreferencesUtil.getLocalInstance().getBoolean(StaticKey.SharedPreferencesPKey.QD_FROM_CLIPBOARD, false) ||
                !Constants.qd_from_clipboard.contains(StaticKey.SharedPreferencesPKey.FreeBook)) {

            openTimes(2000);
        }

        // The pager must exist before initTabLayout, which calls setCurrentItem on it and installs
        // a tab listener that moves it.
        initViewPage();
        initTabLayout();
        showRootView();
        isShowActionBar(false);
        setWelfareAnim();
    }

    /**
     * Bounce animation: mAnimatorSet plays mAnimatorSetDown then mAnimatorSetUp, and is the set
     * onDestroy cancels.
     */
    AnimatorSet mAnimatorSet, mAnimatorSetDown, mAnimatorSetUp;

    /**
     * Wires the welfare entrance to NewWelfareActivity and builds a bounce of two 1500 ms halves:
     * down shrinks it from 1.4x to normal size while dropping from 60 dp above its place, and up
     * reverses both, so one full cycle takes 3000 ms.
     */
    private void setWelfareAnim() {
        welfare_entrance = rootView.findViewById(R.id.welfare_entrance);
        welfare_entrance.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), NewWelfareActivity.class);
                    }
                }
        );

        ObjectAnimator animator = ObjectAnimator.ofFloat(welfare_entrance, "scaleX", 1.4f,1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(welfare_entrance, "scaleY", 1.4f,1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(welfare_entrance, "translationY", -DpiUtils.dipTopx(60f), 0);

        mAnimatorSetDown = new AnimatorSet();
        mAnimatorSetDown.play(animator).with(animator1).with(animator2);
        mAnimatorSetDown.setDuration(1500);
        mAnimatorSetDown.setInterpolator(new AccelerateInterpolator());
        mAnimatorSetDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after each downward stroke; with four colours the index wraps from 3 back
                // to 0. The background is cast to GradientDrawable, so the view's background has
                // to be one.
                colorIndex++;
                if (colorIndex == colors.length) {
                    colorIndex = 0;
                }
                GradientDrawable myGrad = (GradientDrawable) welfare_entrance.getBackground();
                myGrad.setColor(ContextCompat.getColor(getSoftReferenceContext(), colors[colorIndex]));
                welfare_entrance.setBackground(myGrad);
            }
        });

        // 弹起
        animator = ObjectAnimator.ofFloat(welfare_entrance, "scaleX", 1f,1.4f);
        animator1 = ObjectAnimator.ofFloat(welfare_entrance, "scaleY", 1f,1.4f);
        animator2 = ObjectAnimator.ofFloat(welfare_entrance, "translationY", 0, -DpiUtils.dipTopx(60f));

        mAnimatorSetUp = new AnimatorSet();
        mAnimatorSetUp.play(animator).with(animator1).with(animator2);
        mAnimatorSetUp.setInterpolator(new DecelerateInterpolator());
        mAnimatorSetUp.setDuration(1500);

        // Down then up are played in sequence. Restarting the set when it ends makes the bounce
        // loop until onDestroy stops it.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mAnimatorSetDown).before(mAnimatorSetUp);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSet.start();
            }
        });
    }

    /**
     * A logged-in user first gets the IsFc flag set and the balance refreshed; then, logged in or
     * not, the newcomer dialog is scheduled.
     */
    public void openTimes(int delayMillis) {
        if (Constants.isLogin()) {
            PublicApiUtils.setIsFc(true);

            PublicApiUtils.refreshMoney(getSoftReferenceActivity());

        }
        showNewcomerDialog(delayMillis);
    }

    private void showNewcomerDialog(int delayMillis) {
        // Stored show counter starting at 1; the dialog is scheduled only while it is below 4 and
        // raised only after a real show, so a fresh install sees it at most three times (1 to 2, 2
        // to 3, 3 to 4).
        int newerTimes = SharedPreferencesUtil.getLocalInstance().getInt(StaticKey.SharedPreferencesPKey.Newcomer_Red_Packet, 1);
        if (newerTimes < 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A new dialog instance is built on every run; opening it dismisses it and
                    // asks PublicApiUtils to check the packet, while a tap that needs login goes
                    // through doLogin.
                    mNewcomerCashPacketDialog = NewcomerCashPacketDialog.newInstance();

                    mNewcomerCashPacketDialog.setOnOpenListener(new NewcomerCashPacketDialog.OnOpenListener() {
                        @Override
                        public void opened() {
                            mNewcomerCashPacketDialog.dismiss();
                            PublicApiUtils.CheckNewComerPacket();
                        }

                        @Override
                        public void needLogin() {
                            doLogin();
                        }
                    });

                    // When the delay ends, the activity may already be destroyed or the dialog
                    // already attached; then nothing is shown and the counter stays the same.
                    if (!isDestroyed() && !mNewcomerCashPacketDialog.isAdded()) {
                        mNewcomerCashPacketDialog.show(getFragmentManager(), "newcomer_packet");
                        int i = SharedPreferencesUtil.getLocalInstance().getInt(StaticKey.SharedPreferencesPKey.Newcomer_Red_Packet, 1);
                        SharedPreferencesUtil.getLocalInstance().putInt(StaticKey.SharedPreferencesPKey.Newcomer_Red_Packet, ++i);
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Shows the login choice dialog; type 1 starts the QQ request and type 3 the WEIXIN request,
     * while other types do nothing. The progress dialog is shown only while the activity lives,
     * and authListener hides it on error or cancel.
     */
    public void doLogin() {
        LoginInDialog loginInDialog = LoginInDialog.newInstance();
        loginInDialog.setOnLoginListener(new LoginInDialog.OnLoginListener() {
            @Override
            public void login(int type) {
                switch (type) {
                    case 1:
                        cid = 1;
                        if (!isDestroyed()) {
                            progressDialog.show();
                        }
                        mUMShareAPI.getPlatformInfo(MainActivity.this, SHARE_MEDIA.QQ, authListener);
                        break;
                    case 3:
                        cid = 3;
                        if (!isDestroyed()) {
                            progressDialog.show();
                        }
                        mUMShareAPI.getPlatformInfo(MainActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        break;
                }
            }
        });
        loginInDialog.show(getFragmentManager(), "login_in_dialog");
    }

    /**
     * 授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Receives the platform profile requested in doLogin and passes its fields, together with
        // cid, to loginByThirdParty.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = "", openid = "", screen_name = "", iconurl = "", gender = "";
            LogUtil.d("platform=" + platform);
            // Each platform names its fields differently: WEIXIN takes the user id from unionid,
            // SINA has no openid and sends the fixed text openId, and any other platform leaves
            // all five values as empty strings.
            switch (platform) {
                case QQ:
                    uid = data.get("uid");
                    openid = data.get("openid");
                    screen_name = data.get("screen_name");
                    iconurl = data.get("profile_image_url");
                    gender = data.get("gender");
                    break;
                case WEIXIN:
                    uid = data.get("unionid");
                    openid = data.get("openid");
                    screen_name = data.get("screen_name");
                    iconurl = data.get("profile_image_url");
                    gender = data.get("gender");
                    break;
                case SINA:
                    uid = data.get("uid");
                    screen_name = data.get("screen_name");
                    iconurl = data.get("profile_image_url");
                    openid = "openId";
                    gender = data.get("gender");
                    break;
                default:
                    break;
            }
            PublicApiUtils.loginByThirdParty(MainActivity.this, cid, openid, uid, screen_name, iconurl, gender, false, true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            progressDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            progressDialog.dismiss();
        }
    };

    @Override
    public void reLoadData() {

    }

    @Override
    public void doSomethingOnResume() {
        // The static flag is set as soon as the request is scheduled, not when it answers, so the
        // check is not repeated on later resumes or recreations while the flag stays set.
        if (!Constants.isCheckVersioned) {
            checkVersion(MainActivity.this);
            Constants.isCheckVersioned = true;
        }

        // Shows an update dialog that checkVersion built while the activity was not in the
        // foreground; the flag is cleared only when that dialog exists.
        if(needShowUpdateDialog) {
            if (mUpdateDialog != null) {
                mUpdateDialog.show(getFragmentManager(), "version dialog");
                needShowUpdateDialog = false;
            }
        }
        AppUtils.setStatusColor(MainActivity.this);
    }

    /**
     * Waits 3000 ms, asks PublicApiUtils for the latest version and compares its vcode_last,
     * parsed as an integer, with the installed version code. For example vcode_last "25" against
     * installed 24 builds the dialog, while "24" or an empty value does nothing. The dialog is
     * shown at once when isResume is true, and otherwise deferred to doSomethingOnResume.
     */
    private void checkVersion(Activity pActivity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicApiUtils.checkVersion(new VersionResult() {
                    @Override
                    public void newVersion(UpdateEntity pUpdateEntity) {
                        if(pUpdateEntity == null || pUpdateEntity.getResult() == null) {
                            return;
                        }
                        // The answer can arrive after the activity is destroyed, so the callback
                        // stops here rather than use its fragment manager.
                        if(pActivity.isDestroyed()) {
                            return;
                        }
                        String vcode_last = pUpdateEntity.getResult().getVcode_last();
                        if(!TextUtils.isEmpty(vcode_last)) {
                            if (Integer.parseInt(vcode_last) > AppUtils.getVersionCode(pActivity)) {
                                mUpdateDialog = UpdateDialog.newInstance(pUpdateEntity.getResult());
                                if(isResume) {
                                    mUpdateDialog.show(getFragmentManager(), "version dialog");
                                } else {
                                    needShowUpdateDialog = true;
                                }
                            }
                        }
                    }
                });
            }
        }, 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化viewpage
     */
    private void initViewPage() {
        // Page order must match the tab order built in initTabLayout, since both use the same
        // position index; the last page is the tab whose dot getBookCaseMassage sets.
        Tab_1_Fragment tab_1_fragment = Tab_1_Fragment.newInstance();
        Tab_3_Fragment tab_3_fragment = Tab_3_Fragment.newInstance();
        New_Tab_3_Fragment tab_3_fragment_new = New_Tab_3_Fragment.newInstance();
        BookListForClassOrTagFragment tab_4_fragment = BookListForClassOrTagFragment.newInstance("2","","week","d",null);
        Tab_5_Fragment tab_5_fragment = Tab_5_Fragment.newInstance();

        mViewPager = findViewById(R.id.viewpager);
        //禁止滑动
        mViewPager.setScroll(false);
        lViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        lViewPagerFragmentAdapter.addFragment(tab_1_fragment);
        lViewPagerFragmentAdapter.addFragment(tab_3_fragment);
        lViewPagerFragmentAdapter.addFragment(tab_3_fragment_new);
        lViewPagerFragmentAdapter.addFragment(tab_4_fragment);
        lViewPagerFragmentAdapter.addFragment(tab_5_fragment);

        mViewPager.setAdapter(lViewPagerFragmentAdapter);
        // A limit of 4 on each side covers all five pages, so every fragment stays attached while
        // tabs are switched.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page is changed by code, such as from
                // onEvent.
                mCommonTabLayout.setCurrentTab(position);
                switch (position){
                    case 0:
                        showBaseStatusView(true);
                        // The bookshelf dialog shows only on page 0, when the stored notification
                        // has rd == 1 and the dialog has not been shown yet. The message is
                        // reported with status "2" only if it carries a rid, and the dot on tab 0
                        // is cleared.
                        if (Constants.systemNotifyEntity != null && Constants.systemNotifyEntity.getResult().getBookshelf() != null &&
                                Constants.systemNotifyEntity.getResult().getBookshelf().getRd() == 1 && !haveShowSystemMassage) {
                            if(!TextUtils.isEmpty(Constants.systemNotifyEntity.getResult().getBookshelf().getRid()))
                                PublicApiUtils.updateMassageStatus("2", Constants.systemNotifyEntity.getResult().getBookshelf().getRid());
                            hideMsg(0);
                            haveShowSystemMassage = true;
                            bookCaseMassageDialog = BookCaseMassageDialog.newInstance(Constants.systemNotifyEntity.getResult().getBookshelf().getPic());
                            bookCaseMassageDialog.show(getFragmentManager(), "book_case_massage");
                        }
                        break;
                    case 1:showBaseStatusView(true);break;
                    case 2:showBaseStatusView(true);break;
                    case 3:showBaseStatusView(true);break;
                    // Opening the last page clears its dot, which is the same tab that
                    // getBookCaseMassage marks at getTabCount() - 1.
                    case 4:hideMsg(position);showBaseStatusView(true);break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        mCommonTabLayout = findViewById(R.id.home_tab_layout);
        mCommonTabLayout.setBackgroundColor(SkinCompatResources.getColor(getSoftReferenceContext(),R.color.white));
        mCommonTabLayout.setIndicatorHeight(0);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("书架", R.drawable.tabbar_bookshelf_sele, R.drawable.tabbar_bookshelf));
        mTabEntities.add(new TabEntity("书城", R.drawable.tabbar_jx_sele, R.drawable.tabbar_jx));
        mTabEntities.add(new TabEntity("书单", R.drawable.tabbar_recommend_sele, R.drawable.tabbar_recommend));
        mTabEntities.add(new TabEntity("精选", R.drawable.tabbar_find_sele, R.drawable.tabbar_find));
        mTabEntities.add(new TabEntity("我的", R.drawable.tabbar_mine_sele, R.drawable.tabbar_mine));

        mCommonTabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.colorAccent));
        mCommonTabLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.gray));
        mCommonTabLayout.setIconHeight(25);
        mCommonTabLayout.setIconWidth(25);
        mCommonTabLayout.setTextsize(10);
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Taps are ignored while the bookshelf dialog is visible, so the page cannot
                // change under it.
                if(bookCaseMassageDialog != null && bookCaseMassageDialog.isVisible())
                    return;
                // Passing false switches the page without a smooth scroll.
                mViewPager.setCurrentItem(position, false);
                tintDrawable(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the bookshelf page with its icon tinted.
        mViewPager.setCurrentItem(0);
        mCommonTabLayout.setCurrentTab(0);
        tintDrawable(0);
    }

    /**
     * Replaces the icon at position with a colorAccent tint of its current drawable, marking the
     * selected tab.
     */
    private void tintDrawable(int position) {
        Drawable icon = mCommonTabLayout.getIconView(position).getDrawable();
        mCommonTabLayout.getIconView(position).setImageDrawable(DrawableUtil.tintDrawable(icon, R.color.colorAccent));
    }

    /**
     * Drag tracking for dispatchTouchEvent: downY is the anchor the distance is measured from,
     * nextY the previous sample, and isUpOrDown the last direction (1 down, -1 up, 0 none yet).
     */
    private float downY;
    private float nextY;
    private int isUpOrDown = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float nowY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                nextY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                nowY = ev.getRawY();
                // While the anchor lies within 50 of the screen bottom it follows the finger, so a
                // drag from the bottom edge counts only from where it leaves that band. With a
                // height of 1920, a touch at 1900 keeps moving the anchor until a sample reaches y
                // 1870 or less.
                if (downY > (DpiUtils.getHeight() - 50)) {
                    //加上判断，如果滑动的距离小于手机最底端一定数值的话，就不隐藏
                    downY = nowY;
                } else if (mViewPager.getCurrentItem() == 2) {
                    // Only the third page reacts. A change of direction moves the anchor to the
                    // turning point, so the distance always counts from the last turn.
                    if (nowY > nextY) {
                        if (isUpOrDown != 1) {
                            downY = nowY;
                        }
                        isUpOrDown = 1;
                    }
                    else if (nowY < nextY) {
                        if (isUpOrDown != -1) {
                            downY = nowY;
                        }
                        isUpOrDown = -1;
                    }
                    nextY = nowY;
                    //移动距离
                    if (isUpOrDown == 1 && nowY - downY > 50) {
                        // Posted on every move more than 50 down from the anchor (21007) or more
                        // than 50 up (21008). The anchor is not reset after posting, so a long
                        // drag posts repeatedly. For example, with anchor 800 and samples 840 and
                        // 860, only 860 posts 21007.
                        EventBus.getDefault().post(new MessageEvent(21007));
                    } else if (isUpOrDown == -1 && nowY - downY < -50) {
                        EventBus.getDefault().post(new MessageEvent(21008));
                    }
                }
                break;
        }

        // The event is always passed on, so the tracking never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True while settings mode has hidden the tab bar (event 11); back presses then post event 12
     * instead of counting toward exit.
     */
    boolean isSettingMode = false;

    @Override
    public void onBackPressed() {
        if (!isSettingMode) {
            long millis = System.currentTimeMillis();
            // Two presses less than 2000 ms apart exit. A press at 0 ms shows the toast and keeps
            // the time; a press at 1500 ms exits, while a press at 2500 ms shows the toast again
            // and restarts the window. Constants.init() runs before leaving, and needKillProcess
            // chooses between killing the process and finishing.
            if (millis - clickTime < 2000) {
                Constants.init();
                if (Constants.needKillProcess) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    finish();
                }
            } else {
                clickTime = millis;
                ToastUtils.showToast("再次点击退出");
            }
        } else {
            // onEvent handles 12 by showing the tab bar again and leaving settings mode.
            EventBus.getDefault().post(new MessageEvent(12));
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and clearing its fragment list releases the pages along with the
        // activity, while its fragment manager can still take the detaching. The bounce loop ends
        // with the activity.
        mAnimatorSet.removeAllListeners();
        // The listeners go first because cancelling an AnimatorSet also reports onAnimationEnd,
        // which would otherwise start the bounce again.
        mAnimatorSet.cancel();
        mViewPager.setAdapter(null);
        mViewPager = null;
        lViewPagerFragmentAdapter.removeAllFragment();
        lViewPagerFragmentAdapter = null;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the view calls below may come from posts made on any
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case 34:
                // When the page changes here, the tab bar follows through onPageSelected.
                mViewPager.setCurrentItem(0);
                break;
            case 35:
                mViewPager.setCurrentItem(1);
                break;
            // 打开设置界面
            case 11:
                mCommonTabLayout.setVisibility(View.GONE);
                findViewById(R.id.bottom_line).setVisibility(View.GONE);
                isSettingMode = true;
                break;
            // 关闭设置界面
            case 12:
                mCommonTabLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                isSettingMode = false;
                break;
            // 更新夜间模式
            case 301:
                nightMode(Constants.isNightTheme);
                break;
            case 21009:
                // Only a logged-in user fetches the notification state.
                if(Constants.isLogin())
                    getBookCaseMassage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share API can finish the platform login started in doLogin and call
        // authListener.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);

        boolean haveInstallPermission;

        if (Build.VERSION.SDK_INT >= 26) {
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        } else {
            haveInstallPermission = true;
        }

        // The installer starts only when this result belongs to the install-permission request and
        // the app may install packages. On API 26 and later that comes from
        // canRequestPackageInstalls; older versions need no such grant.
        if (requestCode == AppUtils.INSTALL_PACKAGES_REQUEST_CODE && haveInstallPermission) {
            AppUtils.installAPKAction(MainActivity.this);
        }

        // After the request with code 7766 returns, a logged-in user goes on to
        // ShareGetBookActivity.
        if(requestCode == 7766){
            if(Constants.isLogin()){
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), ShareGetBookActivity.class);
            }
        }
    }

    /**
     * 书架小红点
     */
    private void getBookCaseMassage() {
        // Signs the request with a proofreading time and a key derived from it, adds uid and token
        // for a logged-in user, and runs the map through CheckParams.checkNull before posting.
        String curTime = String.valueOf(NetParams.getProofReadingTime());
        String key = NetParams.getKey(curTime);
        Map<String, String> params = NetParams.getMap();
        // 取校对时间戳
        params.put("verify", curTime);
        params.put("key", key);
        if (Constants.isLogin()) {
            params.put("uid", Constants.UserInfo.getResult().getId());
            params.put("token", Constants.UserInfo.getResult().getToken());
        }
        params = CheckParams.checkNull(params);
        LogUtil.d("https://books.example/p/member_notify.php");
        OkHttpUtils
                .post()
                .url("https://books.example/p/member_notify.php")
                .params(params)
                .build()
                .execute(new EntityCallback<SystemNotifyEntity>(new JsonGenericsSerializable()) {
                    // Network errors are ignored, leaving the dots and
                    // Constants.systemNotifyEntity as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SystemNotifyEntity response, int id) {
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        // Only a success status stores the result globally, where onPageSelected
                        // reads it for the bookshelf dialog.
                        if (response.getStatus().equals(StaticKey.ResultCode.SUCCESS_CODE)) {
                            Constants.systemNotifyEntity = response;
                            // The last tab shows a dot unless the system message id equals the one
                            // saved under local_system_massage_id (default "0"); a new id also
                            // posts event 51002.
                            String lastSystemMassageId = SharedPreferencesUtil.getLocalInstance().getString("local_system_massage_id", "0");
                            if (lastSystemMassageId.equals(response.getResult().getSystemmessage().getId())) {
                                mCommonTabLayout.hideMsg(mCommonTabLayout.getTabCount() - 1);
                            } else {
                                mCommonTabLayout.showDot(mCommonTabLayout.getTabCount() - 1);
                                EventBus.getDefault().post(new MessageEvent(51002));
                            }
                            // Tab 0 gets a dot only while a bookshelf message with rd == 1 is
                            // waiting and this instance has not yet shown its dialog.
                            if (response.getResult().getBookshelf() != null && response.getResult().getBookshelf().getRd() == 1 && !haveShowSystemMassage) {
                                mCommonTabLayout.showDot(0);
                            } else {
                                mCommonTabLayout.hideMsg(0);
                            }
                        }
                    }
                });
    }

    public void hideMsg(int pPosition) {
        mCommonTabLayout.hideMsg(pPosition);
    }

    /**
     * Recolours the tab bar for the chosen theme in a task posted 100 ms later.
     */
    public void nightMode(boolean pIsNightTheme) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pIsNightTheme) {
                    mCommonTabLayout.setBackgroundColor(ContextCompat.getColor(getSoftReferenceContext(),R.color.white_night));
                } else {
                    mCommonTabLayout.setBackgroundColor(ContextCompat.getColor(getSoftReferenceContext(),R.color.white));
                }
            }
        }, 100);
    }
}
