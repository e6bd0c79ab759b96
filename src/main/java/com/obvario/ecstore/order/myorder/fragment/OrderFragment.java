/*
 * Shows the user's orders as a swipeable pager of five list pages under a sliding tab strip.
 * newInstance stores the starting tab and an embedded-as-tab flag in the arguments. onLazyInitView
 * subscribes to EventBus and, only after the login callback runs, builds the pages from getTitles
 * and getFragments and selects the starting tab. Back navigation, from the button or the system
 * back key, goes through autoBack, which picks a pop target from the type of the parent fragment.
 */
package com.obvario.ecstore.order.myorder.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.o2ohome.fragment.HomeCheckoutFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */
public class OrderFragment extends BaseFragment {

    /**
     * This key holds an int in this fragment's arguments, but getFragments reuses it for a String
     * in each child's arguments.
     */
    public static final String EXTRA_TYPE = "orderTradeType";
    public static final String EXTRA_IS_TAB = "isTabFragment";

    /**
     * Restricts newInstance's type argument to the constants below at compile time, and has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ALL, TYPE_WAITE_PAY, TYPE_WAITE_SHIP, TYPE_SHIPPING, TYPE_WAITE_COMMENT})
    @interface OrderType {}

    /**
     * Each value doubles as a tab index, so it must match the position of the same page in
     * getTitles and in getFragments' switch.
     */
    public static final int TYPE_ALL = 0;//全部
    public static final int TYPE_WAITE_PAY = 1;//待付款
    public static final int TYPE_WAITE_SHIP = 2;//待发货
    public static final int TYPE_SHIPPING = 3;//待收货
    public static final int TYPE_WAITE_COMMENT = 4;//已完成

    @BindView(R.id.iv_goback) View mGoBackLy;
    @BindView(R.id.ly_tab) SlidingTabLayout mTabLy;
    @BindView(R.id.vp_order_list) ViewPager mOrderListVP;

    /**
     * Stays false until the login callback reads the arguments, so a back press before then goes
     * through autoBack.
     */
    boolean isTab;

    /**
     * For example, newInstance(TYPE_WAITE_PAY, true) opens on tab 1 and hides the back button.
     */
    public static OrderFragment newInstance(@OrderType int type, boolean isTabFragment) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putBoolean(EXTRA_IS_TAB, isTabFragment);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_goback)
    void onClick(View view) {
        if (view.getId() == R.id.iv_goback) {
            autoBack();
        }
    }

    /**
     * Runs on the main thread, and only events whose type is 99 are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent orderEvent) {
        if (orderEvent.getType() == 99) {
            orderEvent.isChangedTab();
        }
    }

    /**
     * Restyles the status bar each time this page becomes visible, with a white bar, dark-mode
     * text enabled, and the title bar pushed below it.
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

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guard stops a repeated lazy init from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The pager is built only inside this callback, so if login never completes, the tabs and
        // pages stay empty.
        AccountHelper.getInstance().doLoginIfNeed(this, new AccountHelper.LoginCallBack() {
            @Override
            public void doAfterLogin(SupportFragment fragment) {
                int type = getArguments().getInt(EXTRA_TYPE, TYPE_ALL);
                isTab = getArguments().getBoolean(EXTRA_IS_TAB, false);
                //返回
                mGoBackLy.setVisibility(isTab ? View.GONE : View.VISIBLE);

                //初始化
                String[] titles = getTitles();
                // The limit equals the page count (5), so all list fragments stay alive when the
                // user switches tabs.
                mOrderListVP.setOffscreenPageLimit(titles.length);
                mOrderListVP.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getFragments(titles)));

                //切换栏
                mTabLy.setViewPager(mOrderListVP, titles);
                // The stored type is used directly as a tab index, so TYPE_ALL (0) selects the
                // first tab.
                mTabLy.setCurrentTab(type);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // When shown standalone, the key is consumed and routed like the back button. As a tab,
        // the default handling applies.
        if (!isTab) {
            autoBack();
            return true;
        } else{
            return super.onBackPressedSupport();
        }
    }

    /**
     * Picks the back target from the parent fragment's type and checks the types in order. Under
     * MainFragment or CmsFormatFragment it pops once, and under HomeCheckoutFragment it pops back
     * to CmsFormatFragment.
     */
    private void autoBack() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof MainFragment) {
            pop();
        } else if (parentFragment instanceof CmsFormatFragment) {
            pop();
        } else if (parentFragment instanceof HomeCheckoutFragment) {
            popTo(CmsFormatFragment.class, false);
        } else {
            // For any other parent it returns to MainFragment and posts an event so the tab bar
            // switches to the mine tab.
            popTo(MainFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(0)
                    .setEventType(0)
                    .setIndex(MainFragment.TAB_INDEX_MINE));
        }
    }

    /**
     * Builds one OrderListFragment per title and gives each a status filter chosen by its
     * position. For example, position 1 gets "1010", and position 0 gets an empty filter.
     */
    private List<Fragment> getFragments(String[] titles) {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // An index outside 0 to 4 would match no case and keep the empty filter.
            String type = "";
            switch (i) {
                case TYPE_ALL: // 全部订单
                    type = "";
                    break;
                case TYPE_WAITE_PAY: //待付款
                    type = "1010";
                    break;
                case TYPE_WAITE_SHIP: // 待收货
                    type = "1060";
                    break;
                case TYPE_SHIPPING: // 待使用
                    type = "1050";
                    break;
                case TYPE_WAITE_COMMENT: // 已完成
                    type = "1999";
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TYPE, type);
            OrderListFragment fragment = new OrderListFragment();
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * The order of these titles defines the tab positions and must stay in step with the type
     * constants and the switch in getFragments.
     */
    private String[] getTitles() {
        return new String[]{"全部订单", "待付款", "待收货", "待使用", "已完成"};
    }
}
