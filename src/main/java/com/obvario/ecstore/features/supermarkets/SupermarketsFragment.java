/*
 * Hosts a four-tab shop screen. onLazyInitView registers with EventBus, fills the tab bar and
 * loads the four child fragments into one container, showing the tab named by the arguments.
 * Selecting home or category switches fragments at once, while shopping bag and order first go
 * through AccountHelper's login check. TabBarEvent messages for the markets page switch tabs, set
 * the bag badge or toggle the home tab's scroll-to-top holder, whose state lives in
 * isShowScrollTop. ShopcartEvent and each return to visibility refetch the cart count, and back
 * from another tab returns to home before popping.
 */
package com.obvario.ecstore.features.supermarkets;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.cate.fragment.CateFragment;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.order.YJGOrderFragment;
import com.obvario.ecstore.home.fragment.ShopHomeFragment;
import com.obvario.ecstore.shopcart.fragment.ShopcartFragment;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupermarketsFragment extends BaseFragment {
    /**
     * Null before binding and after unbind, which is why the event handlers check it.
     */
    @BindView(R.id.ly_shop_home_tabs)
    TabLayout mTabLy;

    public static final String EXTRA_TAB_INDEX_TYPE = "tabIndexType";
    /**
     * Boxed so they key mFragments directly; comparisons with int values unbox them.
     */
    public static final Integer TAB_INDEX_HOME = 0;
    public static final Integer TAB_INDEX_CATEGORY = 1;
    public static final Integer TAB_INDEX_SHOPPING_BAG = 2;
    public static final Integer TAB_INDEX_ORDER = 3;

    /**
     * Kept so that the home tab's holder icon can call rollBackTop on it.
     */
    ShopHomeFragment mShopFragment;
    Map<Integer, ISupportFragment> mFragments;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent event) {
        if (TabBarEvent.PAGE_MARKETS != event.getPageType()) return;

        switch (event.getEventType()) {
            case TabBarEvent.EVENT_TYPE_CHANGED:
                // 切换到指定 tab
                if (mTabLy != null) {
                    mTabLy.getTabView(event.getIndex()).performClick();
                }
                break;
            case TabBarEvent.EVENT_TYPE_BADGE:
                if (mTabLy != null) {
                    updateTabViewBadge(event.getBadgeNumber());
                }
                break;
            case TabBarEvent.EVENT_TYPE_HOLDER:
                // Stored even when the tab bar is gone, so the next updateTabViewHolder call for
                // home still sees it.
                isShowScrollTop = event.isHolderStatus();
                if (mTabLy == null) {
                    break;
                }
                // Only the home tab shows the holder; any other tab forces it hidden.
                if (mTabLy.getCurrentTab() == TAB_INDEX_HOME) {
                    updateTabViewHolder(isShowScrollTop, mTabLy.getCurrentTab());
                } else {
                    updateTabViewHolder(false, mTabLy.getCurrentTab());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Paired with unregister in onDestroyView; both event handlers run on the main thread.
        EventBus.getDefault().register(this);

        // The arguments must be present; a missing key opens the home tab.
        int tabIndex = getArguments().getInt(EXTRA_TAB_INDEX_TYPE, TAB_INDEX_HOME);

        ArrayList<TabEntity> tabEntities = getTabEntities();
        mTabLy.setTabData(tabEntities);
        mTabLy.setOnTabSelectListener(getTabSelectListener());

        mFragments = getFragments();
        // The fragments are passed in tab-index order, so tabIndex selects which one is shown, and
        // the rest start hidden.
        loadMultipleRootFragment(R.id.ly_shop_container, tabIndex,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_CATEGORY),
                mFragments.get(TAB_INDEX_SHOPPING_BAG),
                mFragments.get(TAB_INDEX_ORDER));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private Map<Integer, ISupportFragment> getFragments() {
        Map<Integer, ISupportFragment> mFragments = new LinkedHashMap<>();

        // The category tab uses CateFragment with showBack set to false, not CategoryFragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", false);
        CateFragment cateFragment = new CateFragment();
        cateFragment.setArguments(bundle);
        mShopFragment = new ShopHomeFragment();
        mFragments.put(TAB_INDEX_HOME, mShopFragment);
        mFragments.put(TAB_INDEX_CATEGORY, cateFragment);
        mFragments.put(TAB_INDEX_SHOPPING_BAG, new ShopcartFragment());
        mFragments.put(TAB_INDEX_ORDER, YJGOrderFragment.newInstance(YJGOrderFragment.TYPE_ALL, true));
        return mFragments;
    }

    private ArrayList<TabEntity> getTabEntities() {
        // Both icon arrays need at least as many entries as tabs_shop_home has titles, or the loop
        // indexes past their end.
        int[] mIconUnselectIds = {
                R.drawable.ic_tab_home_active, R.drawable.ic_tab_category_active, R.drawable.ic_tab_shop_bag_active, R.drawable.ic_tab_order_active};
        int[] mIconSelectIds = {
                R.drawable.ic_tab_home_normal, R.drawable.ic_tab_category_normal, R.drawable.ic_tab_shop_bag_normal, R.drawable.ic_tab_order_normal};
        String[] tabTitles = getResources().getStringArray(R.array.tabs_shop_home);

        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], mIconUnselectIds[i], mIconSelectIds[i]));
        }
        return mTabEntities;
    }

    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // Home and category switch at once; for home, the false passed here is replaced by
                // isShowScrollTop inside updateTabViewHolder.
                if (position != TAB_INDEX_SHOPPING_BAG && position != TAB_INDEX_ORDER) {
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                } else {
                    // 购物袋和订单需要登录，登录成功后再切换
                    return !AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                        mTabLy.setCurrentTab(position);
                        showHideFragment(mFragments.get(position));
                        updateTabViewHolder(false, position);
                    });
                }
                return super.onTabSelect(position);
            }
        };
    }

    boolean isShowScrollTop;

    private void updateTabViewHolder(boolean show, int tabIndex) {
        // On the home tab the stored state wins: updateTabViewHolder(false, 0) with
        // isShowScrollTop true still makes ll_tap invisible and shows iv_holder. On other tabs,
        // show is used as given.
        if (tabIndex == TAB_INDEX_HOME && show != isShowScrollTop) {
            show = isShowScrollTop;
        }
        View mHomeview = mTabLy.getTabView(TAB_INDEX_HOME);
        mHomeview.findViewById(R.id.ll_tap).setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // The listener is set again on every call; it calls rollBackTop on the home fragment.
        mHomeview.findViewById(R.id.iv_holder).setOnClickListener(view -> {
            if (mShopFragment != null) mShopFragment.rollBackTop();
        });
        mHomeview.findViewById(R.id.iv_holder).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTabViewBadge(int count) {
        // A count of zero or below hides the badge.
        if (count > 0) {
            mTabLy.showMsg(TAB_INDEX_SHOPPING_BAG, count);
        } else {
            mTabLy.hideMsg(TAB_INDEX_SHOPPING_BAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        int type = event.getType();
        // Other cart event types leave the badge as it is.
        if (type == ShopcartEvent.TYPE_SHOP_CART_LOAD || type == ShopcartEvent.TYPE_SHOP_CART_COUNT_CHANGE) {
            updateCartCount();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the badge each time this fragment becomes visible.
        updateCartCount();
    }

    private void updateCartCount() {
        // The cart count is fetched only when logged in; errors are ignored in this
        // subscriber.
        if (AccountHelper.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService()
                    .getCartGoodsCount(1)
                    .map(new ResultTransformFunction<Integer>())
                    .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        updateTabViewBadge(integer);
                    }, throwable -> {
                    });
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back on a non-home tab returns to home by clicking that tab, and on home it pops this
        // fragment; either way the press is consumed. Without a tab bar, the default handling
        // applies.
        if (mTabLy != null) {
            if (mTabLy.getCurrentTab() == TAB_INDEX_HOME) {
                pop();
            } else {
                mTabLy.getTabView(TAB_INDEX_HOME).performClick();
            }
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
