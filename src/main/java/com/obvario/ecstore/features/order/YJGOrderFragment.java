/*
 * Shows the user's orders as a pager of YJGOrderListFragment pages under a sliding tab strip,
 * opening on the tab index that newInstance stored in the arguments. onLazyInitView reads those
 * arguments, hides the back arrow when the fragment is a tab, and builds the titles and the pages
 * from arrays in the same order, so tab i shows page i. Every way back goes through autoBack. The
 * public start methods push detail and web pages onto this fragment's stack for the child lists.
 */
package com.obvario.ecstore.features.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单 (missing from the first commit; written from its callers): the normal orders in five tabs,
 * one YJGOrderListFragment per trade status. The lists hand their navigation to this fragment
 * (detail, rate and web pages). As a tab of a shop (isTab) it has no back button.
 */
public class YJGOrderFragment extends BaseFragment {
    /**
     * Tab indexes. Each one equals the position of its title in getTitles and of its trade status
     * in getFragments, so TYPE_WAITE_SHIP (2) opens the 待发货 tab.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_WAITE_PAY = 1;
    public static final int TYPE_WAITE_SHIP = 2;
    public static final int TYPE_WAITE_RECEIVE = 3;
    public static final int TYPE_WAITE_COMMENT = 4;
    /**
     * Limits newInstance's tradeType to the five indexes. Because retention is SOURCE, lint checks
     * it but nothing of it is kept at runtime.
     */
    @IntDef(value = {TYPE_ALL, TYPE_WAITE_PAY, TYPE_WAITE_SHIP, TYPE_WAITE_RECEIVE, TYPE_WAITE_COMMENT})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType{}

    public final static String EXTRA_TYPE = "orderTradeType";
    public final static String EXTRA_IS_TAB = "isTabFragment";

    /**
     * The tab index and the tab flag travel in the arguments Bundle, not in fields, so a recreated
     * fragment gets them back.
     */
    public static YJGOrderFragment newInstance(@OrderType int tradeType, boolean isTab) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, tradeType);
        args.putBoolean(EXTRA_IS_TAB, isTab);
        YJGOrderFragment fragment = new YJGOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    SlidingTabLayout mTabLy;
    ViewPager mOrderListVP;
    /**
     * Set in onLazyInitView. It decides whether the back arrow is visible and whether
     * onBackPressedSupport consumes the back key.
     */
    boolean isTab;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mTabLy = findViewById(R.id.ly_tab);
        mOrderListVP = findViewById(R.id.vp_order_list);
        // When a key is missing, the page falls back to the all-orders tab and to a standalone
        // page with a back arrow.
        int type = getArguments().getInt(EXTRA_TYPE, TYPE_ALL);
        isTab = getArguments().getBoolean(EXTRA_IS_TAB, false);
        View goBack = findViewById(R.id.iv_goback);
        goBack.setVisibility(isTab ? View.GONE : View.VISIBLE);
        goBack.setOnClickListener(v -> autoBack());

        String[] titles = getTitles();
        // The limit equals the title count, so all pages stay alive and switching tabs does not
        // rebuild a list.
        mOrderListVP.setOffscreenPageLimit(titles.length);
        // The child fragment manager makes the pages belong to this fragment, so they are torn
        // down with it.
        mOrderListVP.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));
        // The pager already has its adapter when the strip is bound to it. setCurrentTab then
        // moves the strip and the pager together to the requested index.
        mTabLy.setViewPager(mOrderListVP, titles);
        mTabLy.setCurrentTab(type);
    }

    @Override
    public boolean onBackPressedSupport() {
        // As a standalone page, back runs autoBack and is consumed. As a tab, it falls through to
        // the default handling.
        if (!isTab) {
            autoBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void autoBack() {
        // If MainFragment is the parent, a single pop is enough. Otherwise the stack is unwound to
        // MainFragment without removing it, and the event switches its bottom bar to the mine tab.
        if (getParentFragment() instanceof MainFragment) {
            pop();
        } else {
            popTo(MainFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_MINE));
        }
    }

    /** Index i of the titles pairs with trade status i here. */
    private List<Fragment> getFragments(String[] titles) {
        // Must stay in the same order as getTitles. The loop indexes this array with the title
        // index, so both arrays have to change together.
        String[] tradeTypes = {OrderVO.TRADE_TYPE_TOTAL, OrderVO.TRADE_TYPE_WAIT_BUYER_PAY,
                OrderVO.TRADE_TYPE_WAIT_SELLER_SEND_GOODS, OrderVO.TRADE_TYPE_WAIT_BUYER_CONFIRM_GOODS,
                OrderVO.TRADE_TYPE_WAIT_RATE};
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            // Each list page learns which orders it shows only from this argument.
            bundle.putString(YJGOrderListFragment.EXTRA_TRADE_TYPE, tradeTypes[i]);
            YJGOrderListFragment fragment = new YJGOrderListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    private String[] getTitles() {
        return new String[]{"全部订单", "待付款", "待发货", "待收货", "待评价"};
    }

    /** The detail page reads the shop type of the order itself. */
    public void startOrderDetailPage(String orderNo, boolean isMarkets) {
        // Pushed on this fragment's stack, so back from the detail returns to the order tabs.
        start(YJGOrderDetailFragment.newInstance(orderNo));
    }

    /** Market orders are rated on the markets comment page, as the order detail does. */
    public void startRatePage(OrderVO order) {
        // The order's tid fills both placeholders of the URL template.
        startWebPage(String.format(Constant.web.URL_MARKETS_RATE, order.getTid(), order.getTid()));
    }

    public void startWebPage(String url) {
        start(new YJGWebFragment.Builder().setUrl(url).build());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the page becomes visible, so returning from a pushed page restores the
        // white status bar and the title bar's top margin.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }
}
