/*
 * Shows a receiving-management screen with three tabs, "全部", "待收货" and "已完成", each backed by a
 * GroupReciverChildFragment whose "type" argument is its tab index. Setup runs once in
 * onLazyInitView. The status bar is restyled every time the fragment becomes visible, and the back
 * button pops the fragment.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.usercenter.fragment.GroupReciverChildFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupReceivingManagementFragment extends BaseFragment {

    @BindView(R.id.ly_tab_bar)
    SlidingTabLayout mInnerTabLy;


    @BindView(R.id.vp_group_receive)
    ViewPager mVpReceive;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs on every visibility change, so the white, auto-dark status bar is restored after
        // returning from another screen; ly_title_bar is pushed below the status bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

    }

    @OnClick(R.id.iv_goback)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                // The only case is the back button, so having no break changes nothing here.
                pop();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initChiefAchievement();

    }

    private void initChiefAchievement() {
        String[] titles = getTitles();
        // The offscreen limit equals the tab count, 3, so every page is kept once it is created.
        mVpReceive.setOffscreenPageLimit(titles.length);
        mVpReceive.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));
        // Tab titles and pages both come from getTitles, so their counts always match.
        mInnerTabLy.setViewPager(mVpReceive, titles);
        mInnerTabLy.setCurrentTab(0);
        // Both callbacks are empty; switching pages is handled by the ViewPager link above.
        mInnerTabLy.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    private List<Fragment> getFragments(String[] titles) {

        ArrayList<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            // The type equals the tab position: "全部" gets 0, "待收货" 1 and "已完成" 2.
            bundle.putInt("type", i);//不同类型的数据
            GroupReciverChildFragment childFragment = new GroupReciverChildFragment();
            childFragment.setArguments(bundle);
            fragmentList.add(childFragment);
        }
        return fragmentList;
    }

    private String[] getTitles() {
        // The order here fixes both the tab order and each child's type value.
        return new String[]{"全部", "待收货", "已完成"};
    }



    @Override
    protected int getLayoutId() {
        return R.layout.group_receiving_management;
    }
}
