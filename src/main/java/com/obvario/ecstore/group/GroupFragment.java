/*
 * Hosts three child screens under a bottom tab bar, keyed by tab index. onLazyInitView registers
 * for events, builds the tabs and fragments, and loads all three as roots, with the one named in
 * the arguments visible; tab taps then swap in the chosen fragment. The cart badge is refetched
 * each time the fragment becomes visible and on every CartNumberEvent, and is hidden while no user
 * is logged in. Back returns to the home tab first and pops this fragment only from there.
 */
package com.obvario.ecstore.group;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.CartNumberEvent;
import com.obvario.ecstore.group.fragment.GroupHomeFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 社区首页
 *  社区C端的Fragment容器，里面维护几个子Fragment做显示
 *      1、首页
 *      2、购物车
 *      3、我的订单
 * */

public class GroupFragment extends BaseFragment {

    /**
     * Argument key for the tab to open first; it is read in onLazyInitView and defaults to the
     * home tab.
     */
    public static final String EXTRA_TAB_INDEX_TYPE = "tabIndexType";

    /**
     * Tab indexes serve as keys of mFragments and as positions in the tab bar, so they must match
     * the order of the title and icon arrays in getTabEntities.
     */
    public static final Integer TAB_INDEX_HOME = 0;

    public static final Integer TAB_INDEX_SHOPPING_BAG = 1;

    public static final Integer TAB_INDEX_ORDER = 2;

    @BindView(R.id.ly_shop_home_tabs)
    TabLayout mTabLy;

    Map<Integer, ISupportFragment> mFragments;

    GroupHomeFragment mShopFragment;


    /**
     * Read only by updateTabViewHolder, where it sets the home tab's look when the home tab is
     * chosen.
     */
    boolean isShowScrollTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateCartCount();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the tab bar is bound, back is always consumed: on another tab it clicks the home
        // tab view, and on the home tab it pops this fragment. Only an unbound tab bar falls
        // through to the default.
        if(mTabLy != null){
            if (mTabLy.getCurrentTab() != TAB_INDEX_HOME) {
                mTabLy.getTabView(TAB_INDEX_HOME).performClick();
                return true;
            } else {
                pop();
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; when no index is stored, the home tab opens.
        int tabIndex =  getArguments().getInt(EXTRA_TAB_INDEX_TYPE, TAB_INDEX_HOME);
        ArrayList<TabEntity> tabEntities = getTabEntities();
        mTabLy.setTabData(tabEntities);
        mTabLy.setOnTabSelectListener(getTabSelectListener());
        mFragments = getFragments();
        // The fragments are passed in tab-index order, so tabIndex picks which of them starts
        // visible.
        loadMultipleRootFragment(R.id.ly_shop_container, tabIndex,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_SHOPPING_BAG),
                mFragments.get(TAB_INDEX_ORDER)
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(CartNumberEvent event) {
        updateCartCount();
    }

    private void updateCartCount() {
        if (AccountHelper.getInstance().isLogin()) {
            Map<String, Object> map = new HashMap<>();
            map.put("areaCode", ShareInfo.getInstance().getAreaCode());
            map.put("platformId", "3");
            map.put("companyId", "2100001");
            map.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
            // Bound until DESTROY_VIEW, so a reply that arrives after the view is gone is dropped.
            // The request runs on an io thread and the result is handled on the main thread, where
            // the tab bar can be touched. Errors are only logged and leave the badge as it was.
            RetrofitClient.getInstance().getNewApiService().getCartCount(map).compose(this.<ResultCode<Integer>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(code -> {
                        AccountHelper.getInstance().getShopcart().setCount(code.getData());
                        updateTabViewBadge(code.getData());
                    }, (e) -> {
                        Timber.i(e, e.getMessage());
                    });
        } else {
            // Logged-out users get no request, and the badge is hidden.
            updateTabViewBadge(0);
        }
    }

    private Map<Integer, ISupportFragment> getFragments() {
        Map<Integer, ISupportFragment> fragmentMap = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", false);
        fragmentMap.put(TAB_INDEX_HOME, mShopFragment = new GroupHomeFragment());
        fragmentMap.put(TAB_INDEX_SHOPPING_BAG, new CartFragment());
        fragmentMap.put(TAB_INDEX_ORDER, OrderFragment.newInstance(0, true));
        return fragmentMap;
    }

    private ArrayList<TabEntity> getTabEntities() {
        int[] mIconSelectIds = {R.mipmap.choice_home, R.mipmap.ic_tab_shop_bag_active, R.mipmap.ic_tab_order_active};
        int[] mIconUnSelectIds = {R.mipmap.ic_tab_home_normal, R.mipmap.ic_tab_shop_bag_normal, R.mipmap.ic_tab_order_normal,};
        // The loop runs over the titles, so this array must have at most three entries, or the
        // icon arrays are indexed past their end.
        String[] mTitles = getResources().getStringArray(R.array.tabs_group_home);
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            String title = mTitles[i];
            int selectIcon = mIconSelectIds[i];
            int unSelectIcon = mIconUnSelectIds[i];
            tabEntities.add(new TabEntity(title, selectIcon, unSelectIcon));
        }
        return tabEntities;
    }


    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {

            @Override
            public boolean onTabSelect(int position) {
                showHideFragment(mFragments.get(position));
                // Passes false, which keeps the scroll-top holder hidden on every tab but home.
                updateTabViewHolder(false, position);

                return super.onTabSelect(position);
            }
        };
    }


    private void updateTabViewHolder(boolean isShowScrollTop, int type) {
        // On the home tab the stored scroll-top state wins over the passed value
        if (type == TAB_INDEX_HOME) {
            isShowScrollTop = this.isShowScrollTop;
        }
        // The home tab's view is edited whatever tab was chosen: with false, ll_tap is visible and
        // iv_holder is gone; with true, ll_tap is invisible and iv_holder is visible.
        View view = mTabLy.getTabView(TAB_INDEX_HOME);
        view.findViewById(R.id.ll_tap).setVisibility(isShowScrollTop ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.iv_holder).setOnClickListener(v -> {
        });
        view.findViewById(R.id.iv_holder).setVisibility(isShowScrollTop ? View.VISIBLE : View.GONE);
    }


    private void updateTabViewBadge(int badgeNum) {
        if (mTabLy != null) {
            // A count of zero or below hides the cart badge instead of showing a number.
            if (badgeNum > 0) {
                mTabLy.showMsg(TAB_INDEX_SHOPPING_BAG, badgeNum);
            } else {
                mTabLy.hideMsg(TAB_INDEX_SHOPPING_BAG);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked because registration happens only in onLazyInitView, which may not have run
        // before the view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
