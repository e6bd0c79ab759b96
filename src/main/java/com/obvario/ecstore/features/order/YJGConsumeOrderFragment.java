/*
 * Shows a consumer's orders as five swipeable tabs, each backed by a YJGConsumeOrderListFragment
 * that receives a trade status string. newInstance stores the index of the tab to open first.
 * onLazyInitView builds the titles, pages and tab strip, then selects that tab. Between lazy init
 * and onDestroy the fragment is subscribed to EventBus, so an update-data order event that asks
 * for a tab change returns the strip to the first tab. The back button either pops this fragment
 * or returns to MainFragment and posts an event that switches it to the mine tab.
 */
package com.obvario.ecstore.features.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YJGConsumeOrderFragment extends BaseFragment {
    /**
     * These values are tab positions and must follow the order of getTitles, since onLazyInitView
     * passes them to setCurrentTab.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_WAITE_PAY = 1;
    public static final int TYPE_WAITE_CONSUME = 2;
    public static final int TYPE_PAST_DUE = 3;
    public static final int TYPE_WAITE_COMMENT = 4;
    @IntDef(value = {TYPE_ALL, TYPE_WAITE_PAY, TYPE_WAITE_CONSUME, TYPE_PAST_DUE, TYPE_WAITE_COMMENT})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType{}

    public final static String EXTRA_TYPE = "orderTradeType";

    /**
     * Arguments are read without a null check in onLazyInitView, so instances should come from
     * here rather than the bare constructor.
     */
    public static YJGConsumeOrderFragment newInstance(@OrderType int tradeType) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, tradeType);
        YJGConsumeOrderFragment fragment = new YJGConsumeOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ly_tab)
    SlidingTabLayout mTabLy;
    @BindView(R.id.vp_order_list)
    ViewPager mOrderListVP;

    @OnClick({R.id.iv_goback})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_goback) {
            // 如果主页是 MainFragment，就直接返回
            Fragment fragment = getParentFragment();
            if (fragment instanceof MainFragment) {
                pop();
            } else if (fragment instanceof SupermarketsFragment) {
                pop();
            } else {
                // 否则就找到主页，跳转到"我的"页面
                popTo(MainFragment.class, false);
                // Runs after popTo so MainFragment is already back in front when its tab bar
                // receives the event to select the mine tab.
                EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_MINE));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consume_order;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // lazy init from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        int type = getArguments().getInt(EXTRA_TYPE, TYPE_ALL);
        String[] titles = getTitles();
        // A limit equal to the tab count keeps all five list pages alive, so switching tabs does
        // not rebuild them.
        mOrderListVP.setOffscreenPageLimit(titles.length);
        mOrderListVP.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));
        mTabLy.setViewPager(mOrderListVP, titles);
        // type is used directly as a tab index, so it must lie between 0 and 4.
        mTabLy.setCurrentTab(type);
    }

    /**
     * Maps each page index to a status string, for example index 2 gives "WAIT_BUYER_CONFIRM_FF".
     * Index 0, and any index above 4, keeps "TOTAL".
     */
    private List<Fragment> getFragments(String[] titles) {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String tradeType = "TOTAL";
            switch (i) {
                case 1:
                    tradeType = "WAIT_BUYER_PAY";
                    break;
                case 2:
                    tradeType = "WAIT_BUYER_CONFIRM_FF";
                    break;
                case 3:
                    tradeType = "TRADE_CLOSED_BY_SYSTEM";
                    break;
                case 4:
                    tradeType = "WAIT_RATE";
                    break;
            }
            Bundle bundle = new Bundle();
            // The child gets a String under the same key for which this fragment stores an int.
            bundle.putString(EXTRA_TYPE, tradeType);
            YJGConsumeOrderListFragment fragment = new YJGConsumeOrderListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    private String[] getTitles() {
        return new String[]{"全部订单", "待付款", "待消费", "已过期", "待评价"};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (event.getType() == OrderEvent.TYPE_UPDATE_DATA) {
            // mTabLy is null until views are bound and again after unbinding, so an event arriving
            // in either state is ignored.
            if (event.isChangedTab() && mTabLy != null) {
                mTabLy.setCurrentTab(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on each visibility so the white status bar and title bar margin return after
        // another screen changes them.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }
}
