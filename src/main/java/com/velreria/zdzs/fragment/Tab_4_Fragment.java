/*
 * Builds a static discovery menu. initAllViews tints the search icon, turns off pull-to-refresh
 * and load-more, and routes nine menu entries plus search to onClick. Every click is reported
 * twice, once to PublicApiUtils.STATISTICS with the fixed page type 6 and an item code, and once
 * to MobclickAgent with an event name. The click then opens an activity, and invite and welfare
 * first check login. onVisible reports the page itself with item code 0.
 */
package com.velreria.zdzs.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velreria.zdzs.R;
import com.velreria.zdzs.activity.book.BookListActivity;
import com.velreria.zdzs.activity.book.BookRankActivity;
import com.velreria.zdzs.activity.book.ChoiceActivity;
import com.velreria.zdzs.activity.book.SearchActivity;
import com.velreria.zdzs.activity.book.SpecialTopicActivity;
import com.velreria.zdzs.activity.personal.InviteActivity;
import com.velreria.zdzs.activity.personal.WelfareActivity;
import com.velreria.zdzs.activity.system.CommendSquareActivity;
import com.velreria.zdzs.activity.system.LoginActivity;
import com.velreria.zdzs.activity.system.QuestionAnswerActivity;
import com.velreria.zdzs.activity.system.ShareForFreeActivity;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.publics.PublicApiUtils;
import com.velreria.zdzs.utils.SkipActivityUtil;
import com.velreria.zdzs.utils.ViewsUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class Tab_4_Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * 固定参数
     */
    public static final int PTYPE = 6;

    public static Tab_4_Fragment newInstance() {
        return new Tab_4_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContextView(R.layout.fragment_tab_4);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initAllViews() {
        showRootView();
        ImageView mFindSearch = rootView.findViewById(R.id.fm_find_search_iv);
        mFindSearch.setOnClickListener(this);
        // The search icon is wrapped, mutated and tinted grey so the shared drawable resource is
        // left unchanged.
        Drawable tintDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getSoftReferenceContext(), R.drawable.icon_search));
        tintDrawable.mutate();
        DrawableCompat.setTint(tintDrawable, ContextCompat.getColor(getSoftReferenceContext(), R.color.md_grey_94));
        mFindSearch.setImageDrawable(tintDrawable);

        //关闭下拉刷新和上拉加载
        TwinklingRefreshLayout twinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setEnableRefresh(false);
        // All entries share this fragment as their listener, and onClick tells them apart by view
        // id.
        rootView.findViewById(R.id.rank).setOnClickListener(this);
        rootView.findViewById(R.id.free).setOnClickListener(this);
        rootView.findViewById(R.id.invite).setOnClickListener(this);
        rootView.findViewById(R.id.hot).setOnClickListener(this);
        rootView.findViewById(R.id.topic).setOnClickListener(this);
        rootView.findViewById(R.id.choice).setOnClickListener(this);
        rootView.findViewById(R.id.welfare).setOnClickListener(this);
        rootView.findViewById(R.id.question).setOnClickListener(this);
        rootView.findViewById(R.id.comment_square).setOnClickListener(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // Reports (6, 0) each time the base class calls onVisible, so every return to this page is
        // counted again.
        PublicApiUtils.STATISTICS(PTYPE, 0);
    }

    @Override
    public void reLoadData() {

    }

    @Override
    public void onClick(View v) {
        // Runs for every clicked view before dispatch, so it covers all ten entries.
        ViewsUtils.setViewNotDoubleClick(v);
        // Each entry has a distinct item code from 1 to 10: search 1, welfare 2, comment square 3,
        // question 4, rank 5, free 6, invite 7, hot 8, topic 9, choice 10.
        switch (v.getId()) {
            case R.id.choice:
                PublicApiUtils.STATISTICS(PTYPE, 10);
                MobclickAgent.onEvent(getContext(), "v2_find_choice");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), ChoiceActivity.class);
                break;
            case R.id.comment_square:
                PublicApiUtils.STATISTICS(PTYPE, 3);
                MobclickAgent.onEvent(getContext(), "v2_find_comment_square");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), CommendSquareActivity.class);
                break;
            case R.id.fm_find_search_iv:
                MobclickAgent.onEvent(getContext(), "v2_find_find");
                PublicApiUtils.STATISTICS(PTYPE, 1);
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), SearchActivity.class);
                break;
            case R.id.free:
                PublicApiUtils.STATISTICS(PTYPE, 6);
                MobclickAgent.onEvent(getContext(), "v2_find_share_free");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), ShareForFreeActivity.class);
                break;
            case R.id.hot:
                PublicApiUtils.STATISTICS(PTYPE, 8);
                MobclickAgent.onEvent(getContext(), "v2_find_hot");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), BookListActivity.class);
                break;
            case R.id.invite:
                // The click is counted before the login check, so the statistics include users who
                // are sent to login instead.
                PublicApiUtils.STATISTICS(PTYPE, 7);
                MobclickAgent.onEvent(getContext(), "v2_find_invited");
                if (Constants.isLogin()) {
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), InviteActivity.class);
                } else {
                    // Without login, the code calls IsSkipToMainActivity and then opens the login
                    // screen, the same path as the welfare entry below.
                    PublicApiUtils.IsSkipToMainActivity();
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), LoginActivity.class);
                }
                break;
            case R.id.question:
                PublicApiUtils.STATISTICS(PTYPE, 4);
                MobclickAgent.onEvent(getContext(), "v2_find_question");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), QuestionAnswerActivity.class);
                break;
            case R.id.rank:
                PublicApiUtils.STATISTICS(PTYPE, 5);
                MobclickAgent.onEvent(getContext(), "v2_find_rank");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), BookRankActivity.class);
                break;
            case R.id.topic:
                PublicApiUtils.STATISTICS(PTYPE, 9);
                MobclickAgent.onEvent(getContext(), "v2_find_topic");
                SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), SpecialTopicActivity.class);
                break;
            case R.id.welfare:
                MobclickAgent.onEvent(getContext(), "v2_find_welfare");
                // Welfare also reports its code before checking login, as invite does.
                PublicApiUtils.STATISTICS(PTYPE, 2);
                if (Constants.isLogin()) {
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), WelfareActivity.class);
                } else {
                    PublicApiUtils.IsSkipToMainActivity();
                    SkipActivityUtil.DoSkipToActivityByClass(getSoftReferenceContext(), LoginActivity.class);
                }
                break;
        }
    }
}
