/*
 * Shows three coupon tabs, each backed by a GetCouponListFragment for coupon type "1", "2" or "3",
 * and fills each tab's count from the server. On lazy init the pager and tab titles are built
 * first, then the count request runs, and its reply rewrites the titles by position. The back
 * button pops this fragment.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.bean.GetCouponNumBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class GetCouponOldFragment extends BaseFragment {

    @BindView(R.id.ly_tab)
    SlidingTabLayout mTabLy;

    @BindView(R.id.my_coupons)
    ViewPager myCouponsViewPager;


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so coming back from another screen
        // restores the white status bar and the title bar offset.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_coupons_old;
    }

    @OnClick({R.id.iv_goback})
    void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_goback) {
            pop();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // bindTab must run first: the count reply calls getTitleView on tabs 0 to 2, which exist
        // only once the pager is attached to the tab layout.
        bindTab();
        getCouponNum();
    }


    private void getCouponNum() {


        Map<String, Object> map = new HashMap<>();
        map.put("platformId", "3");
        map.put("limitFlag", "1");

        // Fetched on the io scheduler, delivered on the main thread, and dropped once the view is
        // destroyed, so callbacks do not touch released views. Both paths dismiss the loading
        // dialog; on error the titles keep their "(0)" counts.
        RetrofitClient.getInstance().getNewApiService().couponThemeCount(map).
                map(new ResultCodeTransformFunction<>()).
                compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(getCouponNumBean -> {
                    DialogUtil.dismissLoadingDialog();
                    setTitleNum(getCouponNumBean);

                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    private void bindTab() {
        String[] titles = getTitles();
        // With three pages, a limit of 3 keeps every list fragment alive, so switching tabs does
        // not recreate them.
        myCouponsViewPager.setOffscreenPageLimit(3);
        myCouponsViewPager.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));
        mTabLy.setViewPager(myCouponsViewPager, titles);
    }

    private List<Fragment> getFragments(String[] titles) {
        List<Fragment> fragmentList = new ArrayList<>();
        // Tab index i maps to coupon type i+1 (0→"1", 1→"2", 2→"3"); any index past 2 would keep
        // the empty string. The list order must match the title order from getTitles.
        for (int i = 0; i < titles.length; i++) {
            String couponsType = "";
            switch (i) {
                case 0:
                    couponsType = "1";
                    break;
                case 1:
                    couponsType = "2";
                    break;
                case 2:
                    couponsType = "3";
                    break;

            }
            fragmentList.add(GetCouponListFragment.getInstance(couponsType));
        }

        return fragmentList;
    }

    private String[] getTitles() {
        // Titles start with a zero count, in the order online, universal, offline; setTitleNum
        // later replaces them by position.
        String[] array = new String[3];
        array[0] = "线上券(0)";
        array[1] = "通用券(0)";
        array[2] = "线下券(0)";
        return array;
    }

    public void setTitleNum(GetCouponNumBean getCouponNumBean) {
        // Titles are addressed by tab index, so positions 0 to 2 must stay in the same order as
        // getTitles.
        mTabLy.getTitleView(0).setText(String.format("线上券(%s)", getCouponNumBean.getOnLineNum() + ""));
        mTabLy.getTitleView(1).setText(String.format("通用券(%s)", getCouponNumBean.getUniversalCount() + ""));
        mTabLy.getTitleView(2).setText(String.format("线下券(%s)", getCouponNumBean.getOffLineCount() + ""));
    }
}
