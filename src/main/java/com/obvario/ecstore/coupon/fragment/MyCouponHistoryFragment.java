/*
 * Reuses the my_coupons layout to show coupon history as two tabs, used and expired. Each page is
 * a MyCouponHistoryListFragment given status "2" or "3". On first lazy init it hides the layout's
 * bottom holder, sets the title text and binds the pager to the tabs. The back button pops this
 * screen.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class MyCouponHistoryFragment extends BaseFragment {
    @BindView(R.id.my_coupons) ViewPager myCouponsViewPager;
    @BindView(R.id.ly_tab) SlidingTabLayout mTabLy;
    @BindView(R.id.tv_title) TextView tvTitle;

    /**
     * Takes no arguments; the pages get their status through getFragments.
     */
    public static MyCouponHistoryFragment getInstance() {
        return new MyCouponHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupons;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on every return to visibility, so the status bar style is restored after a
        // screen above it closes.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @OnClick(R.id.iv_goback)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The shared layout's bottom area has no use on the history screen, so it is hidden before
        // the tabs are bound.
        findViewById(R.id.ll_bottom_holder).setVisibility(View.GONE);
        bindTab();
    }

    private void bindTab() {
        // The shared layout's title text is replaced with the history title, "历史记录".
        tvTitle.setText("历史记录");
        String[] mTitles = getTitles();
        // A limit of 3 exceeds the two pages, so both stay alive while switching tabs.
        myCouponsViewPager.setOffscreenPageLimit(3);
        myCouponsViewPager.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(mTitles)));
        mTabLy.setViewPager(myCouponsViewPager, mTitles);
    }

    /**
     * Index 0 gives "2" (used) and 1 gives "3" (expired). These values reach the list fragment
     * under EXTRA_COUPON_TYPE, where they become its couponStatus. The order must match getTitles.
     */
    private List<Fragment> getFragments(String[] mTitles) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            String couponType = "";
            switch (i) {
                case 0:
                    couponType = "2";
                    break;
                case 1:
                    couponType = "3";
                    break;
            }
            list.add(MyCouponHistoryListFragment.getInstance(couponType));
        }
        return list;
    }

    /**
     * Used first, then expired; this order matches getFragments.
     */
    private String[] getTitles() {
        return new String[]{
                "已使用"
                ,"已过期"
        };
    }
}
