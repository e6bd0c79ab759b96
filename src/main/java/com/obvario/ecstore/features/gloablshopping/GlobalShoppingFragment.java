/*
 * Hosts a four-tab shopping screen whose bottom TabLayout switches between two web pages, a
 * shopping cart and an all-orders list. onLazyInitView builds the tabs, attaches the select
 * listener and loads all four fragments once. Later switches only show and hide those fragments
 * through the listener. TabBarEvents posted on EventBus can switch tabs, toggle a scroll-to-top
 * holder on the home tab and set the cart badge. The badge is also refreshed from the server
 * whenever the fragment becomes visible to a logged-in user.
 */
package com.obvario.ecstore.features.gloablshopping;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.ScrollToTopEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.home.YJGShopcartFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.order.YJGOrderFragment;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GlobalShoppingFragment extends BaseFragment {

    public static final String EXTRA_TAB_INDEX_TYPE = "tabIndexType";

    /**
     * Tab positions that index mFragments, the titles and both icon arrays alike, so all four
     * lists must keep this order. Being Integer, they unbox when compared with an int position.
     */
    public final static Integer TAB_INDEX_HOME = 0;
    public final static Integer TAB_INDEX_CATEGORY = 1;
    public final static Integer TAB_INDEX_SHOPPING_CART = 2;
    public final static Integer TAB_INDEX_ORDER = 3;

    @BindView(R.id.ly_shop_home_tabs)
    TabLayout mTabLy;

    List<ISupportFragment> mFragments;

    /**
     * Last holder status from a global-page HOLDER event; it is kept while other tabs are current
     * and applied again once home is shown.
     */
    boolean isShowScrollTop;

    /**
     * Runs on the main thread because it touches views. CHANGED and HOLDER events act only for
     * PAGE_GLOBAL, while BADGE events are applied whatever their page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent event) {
        switch (event.getEventType()) {
            case TabBarEvent.EVENT_TYPE_CHANGED:
                if (TabBarEvent.PAGE_GLOBAL == event.getPageType()) {
                    // Simulates a tap on that tab's view, so the switch takes the same path as a
                    // user tap; the index must name an existing tab.
                    mTabLy.getTabView(event.getIndex()).performClick();
                }
                break;
            case TabBarEvent.EVENT_TYPE_HOLDER: {
                if (TabBarEvent.PAGE_GLOBAL == event.getPageType()) {
                    isShowScrollTop = event.isHolderStatus();
                    if (mTabLy.getCurrentTab() == TAB_INDEX_HOME) {
                        updateTabViewHolder(isShowScrollTop, mTabLy.getCurrentTab());
                    } else {
                        // Off the home tab the holder stays hidden.
                        updateTabViewHolder(false, mTabLy.getCurrentTab());
                    }
                }
            }
            break;
            case TabBarEvent.EVENT_TYPE_BADGE: {
                updateTabViewBadge(event.getBadgeNumber());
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
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the badge on every return to this fragment, not just the first.
        updateCartCount();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // EventBus throws when one subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

        // Needs an arguments bundle; a missing key opens the home tab.
        int index = getArguments().getInt(EXTRA_TAB_INDEX_TYPE, TAB_INDEX_HOME);

        ArrayList<TabEntity> tabEntities = getTabEntities();
        mTabLy.setTabData(tabEntities);
        mTabLy.setOnTabSelectListener(getTabSelectListener());
        mFragments = getFragments();
        // Adds all four fragments to the container at once and shows only the one at index, so
        // each keeps its state across tab switches.
        loadMultipleRootFragment(R.id.ly_shop_container, index,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_CATEGORY),
                mFragments.get(TAB_INDEX_SHOPPING_CART),
                mFragments.get(TAB_INDEX_ORDER)
        );
    }

    /**
     * Order must match the TAB_INDEX constants; the first two are tab-mode web pages for shopping
     * and category.
     */
    private List<ISupportFragment> getFragments() {
        return Arrays.asList(
                new YJGWebFragment.Builder().setTab(true).setUrl(Constant.web.URL_GLOBAL_SHOPPING).build(),
                new YJGWebFragment.Builder().setTab(true).setUrl(Constant.web.URL_GLOBAL_CATEGORY).build(),
                new YJGShopcartFragment(),
                YJGOrderFragment.newInstance(YJGOrderFragment.TYPE_ALL, true)
        );
    }

    private ArrayList<TabEntity> getTabEntities() {
        int[] mIconSelectIds = {
                R.drawable.ic_tab_home_active,
                R.drawable.ic_tab_category_active,
                R.drawable.ic_tab_shop_cart_action,
                R.drawable.ic_tab_order_active
        };
        int[] mIconUnselectIds = {
                R.drawable.ic_tab_home_normal,
                R.drawable.ic_tab_category_normal,
                R.drawable.ic_tab_shop_cart_normal,
                R.drawable.ic_tab_order_normal
        };
        // The loop follows the titles, so this array may hold at most four entries or the icon
        // lookups run past their arrays.
        String[] titles = getResources().getStringArray(R.array.tabs_global_shop);
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            int selectId = mIconSelectIds[i];
            int unSelectId = mIconUnselectIds[i];
            tabEntities.add(new TabEntity(title, selectId, unSelectId));
        }
        return tabEntities;
    }

    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                if (position == TAB_INDEX_HOME || position == TAB_INDEX_CATEGORY) {
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                    return super.onTabSelect(position);
                }
                // Cart and order need login. The result is the negation of doLoginIfNeed's, and
                // the callback itself sets the current tab, shows the fragment and hides the
                // holder.
                return !AccountHelper.getInstance().doLoginIfNeed(fragmentAccountLogin -> {
                    mTabLy.setCurrentTab(position);
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                });
            }
        };
    }

    /**
     * Always drives the home tab's view, whichever tab is current. On the home tab the expression
     * always yields isShowScrollTop, e.g. isShow false with isShowScrollTop true gives true.
     * Showing makes the normal icon and title INVISIBLE, keeping their space, and the holder
     * VISIBLE; hiding reverses that with the holder GONE.
     */
    private void updateTabViewHolder(boolean isShow, int currentPage) {
        if (currentPage == TAB_INDEX_HOME) {
            isShow = isShowScrollTop != isShow ? isShowScrollTop : isShow;
        }
        View tabView = mTabLy.getTabView(TAB_INDEX_HOME);
        tabView.findViewById(R.id.ll_tap).setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        // Tapping the holder posts a ScrollToTopEvent for the global shop page; the listener is
        // set again on each call.
        tabView.findViewById(R.id.iv_holder).setOnClickListener(view -> EventBus.getDefault().post(new ScrollToTopEvent().setPage(ScrollToTopEvent.PAGE_GLOBAL_SHOP)));
        tabView.findViewById(R.id.iv_holder).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新购物车数量
     */
    private void updateCartCount() {
        // Logged-out users send no request, and the badge keeps its current state.
        if (AccountHelper.getInstance().isLogin()) {
            // The request runs on the io scheduler and results arrive on the main thread. The
            // binding drops them once the view is destroyed, and errors are only logged.
            RetrofitClient.getInstance().getApiService()
                    .getCartGoodsCount(0)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            count -> {
                                // The count is cached on the account's cart before the badge shows
                                // it.
                                AccountHelper.getInstance().getShopcart().setCount(count);
                                updateTabViewBadge(count);
                            }
                            , e -> Timber.i(e, e.getMessage()));
        }
    }

    private void updateTabViewBadge(int number) {
        // Zero or a negative count hides the badge.
        if (number > 0) {
            mTabLy.showMsg(TAB_INDEX_SHOPPING_CART, number);
        } else {
            mTabLy.hideMsg(TAB_INDEX_SHOPPING_CART);
        }
    }

}
