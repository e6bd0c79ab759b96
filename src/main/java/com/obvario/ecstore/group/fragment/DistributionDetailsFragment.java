/*
 * Hosts three DistributionDetailsChildFragment pages behind a sliding tab bar, with a back button
 * that pops this fragment. On its first lazy init it builds one child per title, passes each child
 * its index as POS, puts the children in a ViewPager and links the tab bar to it. Status-bar
 * styling is applied again each time the fragment becomes visible.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistributionDetailsFragment extends BaseFragment {

    @BindView(R.id.ly_tab_bar)
    SlidingTabLayout mInnerTabLy;
    @BindView(R.id.vp_list)
    ViewPager mVpList;



    /**
     * Reached through the binding class's debounced listener. Only the back button is routed here.
     */
    @OnClick({R.id.iv_goback})
    void onClick(View view){
        if (view.getId()==R.id.iv_goback){
            pop();
        }
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every onSupportVisible, so returning to this fragment restores the white
        // status bar and the title-bar top margin.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true).statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initChiefAchievement();
    }

    /**
     * 初始化分页标签和子页面
     */
    private void initChiefAchievement() {
        final String[] mTitles = getTitles();
        // A limit of 3 with three pages keeps every child alive. Switching tabs then does not
        // destroy a child's view or the pages it has already loaded.
        mVpList.setOffscreenPageLimit(3);
        mVpList.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(mTitles)));
        // The titles are passed in the same order as the fragments, so tab i shows page i.
        mInnerTabLy.setViewPager(mVpList, mTitles);
        mInnerTabLy.setCurrentTab(0);
        mInnerTabLy.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    /**
     * Child i gets POS i, and the child maps that index to its status filter. The title order here
     * and the status switch in the child must stay in step.
     */
    private List<Fragment> getFragments(String[] mTitles) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(DistributionDetailsChildFragment.POS, i);
            DistributionDetailsChildFragment fragment = new DistributionDetailsChildFragment();
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }
        return fragments;
    }

    private String[] getTitles() {
        return new String[]{"全部", "待审核", "已发放"};

    }

    @Override
    protected int getLayoutId() {
        return R.layout.distribution_details;
    }
}
