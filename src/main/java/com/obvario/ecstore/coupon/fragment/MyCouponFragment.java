/*
 * Shows the user's coupons as three tabs (online, universal, offline) in a ViewPager, each page a
 * MyCouponListFragment for coupon type "1", "2" or "3". On first lazy init it binds the tabs, then
 * fires a sync request and a count request with couponStatus "1". When the counts arrive, they
 * replace the "(0)" in each tab title. Both requests run on the io scheduler, deliver on the main
 * thread and are disposed when the view is destroyed. The header buttons go back, open the history
 * screen, or open the get-coupon screen.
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
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.bean.GetCouponNumBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MyCouponFragment extends BaseFragment {
    @BindView(R.id.my_coupons) ViewPager myCouponsViewPager;
    @BindView(R.id.ly_tab) SlidingTabLayout mTabLy;

    /**
     * Applied each time the fragment becomes visible, so the title bar margin and white status bar
     * are set again when returning from a screen started above it.
     */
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
     * One handler serves all three header views, and its switch picks the action by view id.
     */
    @OnClick({R.id.iv_goback, R.id.rl_history, R.id.rl_get_coupon})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.rl_history:
                start(MyCouponHistoryFragment.getInstance());
                break;
            case R.id.rl_get_coupon:
                start(new GetCouponFragment());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_coupons;
    }

    /**
     * bindTab must run before getCouponNum, because setTitleNum writes into the tab title views
     * that setViewPager creates.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        bindTab();
        syncCid();
        getCouponNum();
    }

    /**
     * Sends the value cached under the user mobile preference key as idKeyWord. The default given
     * to loadPrefsString is used when nothing is cached.
     */
    private void syncCid() {
        Map<String, Object> params = new HashMap<>();
        String umId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile","");
        params.put("idKeyWord", umId);
        // Both the result and the error are ignored, so a failure here has no visible effect.
        // subscribeOn places the request on the io scheduler even though it is written after
        // observeOn.
        RetrofitClient.getInstance().getNewApiService()
            .syncCid(params)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(s -> {

            }, e -> {

            });
    }

    /**
     * The count request tells the page nothing about failure: on error it only logs, and the tab
     * titles keep their "(0)".
     */
    private void getCouponNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("couponStatus", "1");
        // ResultCodeTransformFunction turns the raw response into the GetCouponNumBean that
        // setTitleNum reads.
        RetrofitClient.getInstance().getNewApiService()
                .myCouponCount(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    DialogUtil.dismissLoadingDialog();
                    setTitleNum(bean);
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    private void bindTab() {
        String[] mTitles = getTitles();
        // With exactly three pages, a limit of 3 keeps every page alive, so switching tabs does
        // not rebuild the lists.
        myCouponsViewPager.setOffscreenPageLimit(3);
        myCouponsViewPager.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(mTitles)));
        mTabLy.setViewPager(myCouponsViewPager, mTitles);
    }

    /**
     * Tab index maps to coupon type: 0 gives "1", 1 gives "2" and 2 gives "3". Any index past 2
     * would get "". The order must match getTitles and setTitleNum.
     */
    private List<Fragment> getFragments(String[] mTitles) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            String couponType = "";
            switch (i) {
                case 0:
                    couponType = "1";
                    break;
                case 1:
                    couponType = "2";
                    break;
                case 2:
                    couponType = "3";
                    break;
            }
            list.add(MyCouponListFragment.getInstance(couponType));
        }
        return list;
    }

    /**
     * Each title starts at a count of 0. setTitleNum rewrites them by index, so the order here
     * (online, universal, offline) fixes which count lands on which tab.
     */
    private String[] getTitles() {
        return new String[]{
                "线上券(0)"
                ,"通用券(0)"
                ,"线下券(0)"
        };
    }

    /**
     * Index 0 takes the online count, 1 the universal count and 2 the offline count. Appending ""
     * turns each number into a string for %s. For example, a universal count of 4 makes tab 1 read
     * 通用券(4).
     */
    public void setTitleNum(GetCouponNumBean bean) {
        mTabLy.getTitleView(0).setText(String.format("线上券(%s)", bean.getOnLineNum() + ""));
        mTabLy.getTitleView(1).setText(String.format("通用券(%s)", bean.getUniversalCount() + ""));
        mTabLy.getTitleView(2).setText(String.format("线下券(%s)", bean.getOffLineCount() + ""));
    }
}
