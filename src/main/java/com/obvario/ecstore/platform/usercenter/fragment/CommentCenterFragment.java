/*
 * Shows a comment centre page: a sliding tab strip over a ViewPager with two
 * CommentCenterListFragment pages. onLazyInitView styles the tabs, builds one list page per title
 * and gives each its comment type in the arguments Bundle, then links the pager to the adapter and
 * the tab strip. The list page for TYPE_TO_BE_COMMENT calls setTabText after each load to show its
 * item count on the first tab. The back button pops this fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心
 * 待评价
 * 已评价
 */
public class CommentCenterFragment extends BaseFragment {

    /**
     * Used both as the COMMENT_TYPE argument for each list page and as the tab index in
     * setTabText, so each value must equal the position of its page (0 and 1).
     */
    public static final int TYPE_TO_BE_COMMENT = 0;
    public static final int TYPE_COMMENTED = 1;
    @BindView(R.id.ly_tab)
    SlidingTabLayout mTabLy;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @OnClick({R.id.iv_goback})
    void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_goback) {
            pop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_center_fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mTabLy.setTextsize(15);
        mTabLy.setDividerColor(getContext().getResources().getColor(R.color.color_e8e8e8));
        mTabLy.setDividerWidth(0.5f);
        mTabLy.setDividerPadding(12);
        mTabLy.setTabPadding(0);
        // The window width is passed through SizeUtil.dipFromPx and halved, so each of the two
        // tabs gets half of that width.
        mTabLy.setTabWidth(SizeUtil.dipFromPx(SizeUtil.getWindowWidth(getContext()), getContext()) / 2f);
        final String[] titles = getTitles();
        // With only two pages, a limit of 2 keeps both list pages in memory, so switching tabs
        // does not destroy a page and reload its data.
        view_pager.setOffscreenPageLimit(2);
        final QuickPagerAdapter quickPagerAdapter = new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles));
        view_pager.setAdapter(quickPagerAdapter);
        // The titles and the fragments come from the same array, so the tab count and the page
        // count always match.
        mTabLy.setViewPager(view_pager, titles);
        mTabLy.setCurrentTab(0);
    }

    private String[] getTitles() {
        final String[] titles = {"待评价","已评价/追评"};
        return titles;
    }

    /**
     * Builds one list page per title: index 1 gets TYPE_COMMENTED and every other index gets
     * TYPE_TO_BE_COMMENT, so adding a third title would create another to-be-commented page.
     */
    private List<Fragment> getFragments(String[] titles) {
        final ArrayList<Fragment> objects = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            final int commentType = i == 1 ? TYPE_COMMENTED : TYPE_TO_BE_COMMENT;
            final Bundle bundle = new Bundle();
            bundle.putInt(CommentCenterListFragment.COMMENT_TYPE,commentType);
            final CommentCenterListFragment listFragment = new CommentCenterListFragment();
            listFragment.setArguments(bundle);
            objects.add(listFragment);
        }
        return objects;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * Always writes the first tab title, adding the count when it is non-zero; for example, size 3
     * gives the title followed by "(3)". The caller passes mType as the tab index.
     */
    public void setTabText(int mType, int size) {
        String text = size == 0 ? "待评价" : "待评价" + "(" + size + ")";
        mTabLy.getTitleView(mType).setText(text);
    }
}
