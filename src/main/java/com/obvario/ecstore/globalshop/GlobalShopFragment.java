/*
 * Builds a store page from a store id: a back arrow, a title filled from the store-home API, and a
 * bottom tab bar over a container holding the home and category child fragments. The first two
 * tabs swap which child is shown. The third tab shows no child; it starts the cart page once the
 * user is logged in. The store id comes from the arguments, falls back to an empty string, and
 * goes to both children and to the title request.
 */
package com.obvario.ecstore.globalshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeSubSortFragment;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeTabFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The page of a mall / cross-border store: the store's name on top and tabs at the bottom: 首页
 * (the store's CMS page and its goods), 分类 (its categories) and 购物车 (opens the cart).
 */
public class GlobalShopFragment extends BaseFragment {

    private static final String EXTRA_KEY_STORE_ID = "extra_key_store_id";
    /**
     * Positions follow the order in which the tabs are added below. The first two also index
     * mFragments; TAB_CART has no entry there.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_CART = 2;

    private String mStoreId;
    private TabLayout mTabLy;
    /**
     * Holds two entries, home and category, indexed by TAB_HOME and TAB_CATEGORY.
     */
    private BaseFragment[] mFragments;

    public static GlobalShopFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_STORE_ID, storeId);
        GlobalShopFragment fragment = new GlobalShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_global_shop;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Null arguments or a missing id give an empty store id instead of a crash, and that empty
        // string then goes to the children and the request.
        mStoreId = getArguments() == null ? "" : getArguments().getString(EXTRA_KEY_STORE_ID, "");
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        mTabLy = findViewById(R.id.ly_shop_home_tabs);
        ArrayList<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页", R.drawable.ic_tab_home_active, R.drawable.ic_tab_home_normal));
        tabs.add(new TabEntity("分类", R.drawable.ic_tab_category_active, R.drawable.ic_tab_category_normal));
        tabs.add(new TabEntity("购物车", R.drawable.ic_tab_shop_cart_action, R.drawable.ic_tab_shop_cart_normal));
        mTabLy.setTabData(tabs);
        // The listener is installed before mFragments is assigned. That works because the array is
        // read only when a tab is tapped, after this method has filled it.
        mTabLy.setOnTabSelectListener(new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                if (position == TAB_CART) {
                    // The cart is its own page behind the login gate; the tab stays where it was.
                    AccountHelper.getInstance().doLoginIfNeed(GlobalShopFragment.this,
                            fragment -> start(CartFragment.newInstance(true)));
                    return true;
                }
                // For home and category, the visible child is swapped here and the method returns
                // false, unlike the cart branch.
                showHideFragment(mFragments[position]);
                return false;
            }
        });
        // Both children get the same store id and are linked back to this page through
        // setParentFragment.
        mFragments = new BaseFragment[]{
                GlobalShopHomeTabFragment.newInstance(mStoreId).setParentFragment(this),
                GlobalShopHomeSubSortFragment.newInstance(mStoreId).setParentFragment(this)};
        // Adds both children at once with home shown, so later tab switches only show and hide
        // them.
        loadMultipleRootFragment(R.id.ly_shop_container, TAB_HOME, mFragments[TAB_HOME], mFragments[TAB_CATEGORY]);
        getStoreInfo();
    }

    /** The store's name for the title. */
    private void getStoreInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mStoreId);
        // Bound until DESTROY_VIEW, so a reply arriving after the view is gone is dropped before
        // it can touch tv_title. The request runs on the io scheduler and the result is handled on
        // the main thread.
        RetrofitClient.getInstance().getNewApiService().getStoreHome(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setStoreInfo, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    private void setStoreInfo(ShopDetailBean bean) {
        // A null reply or a null data body leaves the title as it is.
        if (bean == null || bean.getData() == null) return;
        String name = bean.getData().getOrgName();
        // Falls back to departmentName when orgName is null or empty. For example, orgName "" with
        // departmentName "A" shows "A".
        if (TextUtils.isEmpty(name)) name = bean.getData().getDepartmentName();
        ((TextView) findViewById(R.id.tv_title)).setText(name);
    }
}
