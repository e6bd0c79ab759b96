/*
 * Shows the user's saved items in two tabs backed by a ViewPager, one page from
 * MyCollectionGoodsFragment and one from MyCollectionShopsFragment. newInstance stores the
 * starting tab index in the arguments; onLazyInitView reads it and initTab builds the pager and
 * tab strip, then selects that tab. Titles and fragments are paired by position, so both lists
 * must keep the same order and length. The back button pops this fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ly_tab)
    SlidingTabLayout mTabLy;
    @BindView(R.id.vp_order_list)
    ViewPager mOrderListVP;

    /**
     * Argument key holding the index of the tab to open first.
     */
    public static final String EXTRA_TYPES = "types";
    public static final String EXTRA_GOODS = "goods";
    public static final String EXTRA_SHOPS = "shops";

    /**
     * Starting tab index: 0 selects the first page (the goods fragment), 1 the second (the shops
     * fragment).
     */
    private int types;

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_fragment;
    }

    public static MyCollectionFragment newInstance(int types) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPES, types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).
                titleBarMarginTop(R.id.ly_title_bar).
                autoDarkModeEnable(true).
                statusBarColor(R.color.color_white).
                init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Requires arguments, so the fragment must be created through newInstance; a missing key
        // yields 0, the first tab.
        types = getArguments().getInt(EXTRA_TYPES);
        initTab(types);
    }

    private void initTab(int types) {
        final String[] titles = getTitles();
        // Keeps up to two pages on either side of the current one alive, so with two pages neither
        // is destroyed when switching tabs.
        mOrderListVP.setOffscreenPageLimit(2);
        mOrderListVP.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));
        mTabLy.setViewPager(mOrderListVP, titles);
        // Selected only after setViewPager, since the tabs exist only once the strip is linked to
        // the pager.
        mTabLy.setCurrentTab(types);
    }

    private String[] getTitles() {
        return new String[]{"商品", "店铺"};
    }

    private List<Fragment> getFragments(String[] titles) {
        List<Fragment> fragments = new ArrayList<>();
        // Order must match getTitles: index 0 is the first title, index 1 the second.
        fragments.add(new MyCollectionGoodsFragment());
        fragments.add(new MyCollectionShopsFragment());
        return fragments;
    }

    @OnClick({R.id.iv_goback})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_goback)
            pop();
    }
}
