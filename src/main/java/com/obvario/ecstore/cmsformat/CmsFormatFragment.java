/*
 * Hosts a bottom tab bar with home, category, cart and order tabs for one CMS page id, each tab
 * backed by a child fragment that is shown or hidden on selection. On lazy init it registers with
 * EventBus, reads the page id from its arguments, requests the footer tab data and loads the four
 * child fragments with home shown first. The footer response fills the tab bar and attaches the
 * tab listener. The cart badge is refreshed when the footer loads, when this fragment becomes
 * visible and on each CartNumberEvent. A TabBarEvent swaps the home tab between its normal look
 * and a back-to-top icon.
 */
package com.obvario.ecstore.cmsformat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.event.CartNumberEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cate.bena.CategoryIdBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabEntityBean;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CmsFormatFragment extends BaseFragment {
    public static final String EXTRA_PAGE_ID = "pageId";

    /**
     * Boxed so they can serve as keys into mFragments; compared with int positions they are
     * unboxed, so == compares values.
     */
    public static final Integer TAB_INDEX_HOME = 0;
    public static final Integer TAB_INDEX_CATEGORY = 1;
    String pageId;
    String cateType;

    public static final Integer TAB_INDEX_SHOPPING_BAG = 2;
    public static final Integer TAB_INDEX_ORDER = 3;
    String backTopIcon;

    /**
     * Last back-to-top status reported by the home page; kept even while another tab is current so
     * that returning to home restores it.
     */
    boolean isShowScrollTop;
    /**
     * Set by cateType(int) and used to look up the category page id each time the category tab is
     * selected; stays 0 until then.
     */
    private int cmsType;
    @BindView(R.id.ly_shop_home_tabs)
    TabLayout mTabLy;

    /**
     * Child fragments keyed by tab index; built once in onLazyInitView and reused for every
     * show/hide switch.
     */
    Map<Integer, ISupportFragment> mFragments;
    /**
     * Typed reference to the home child so the back-to-top click and getPageType can call it
     * directly.
     */
    CmsHomePageFragment mPageFragment;

    public CmsFormatFragment() {
        // Starts as an empty string so cateType is never null when cateType(int) is not called or
        // gets a type outside 1 to 6.
        cateType = "";
    }

    public static SupportFragment newInstance(String pageId) {
        CmsFormatFragment fragment = new CmsFormatFragment();
        Bundle bundle = new Bundle();
        // Read back in onLazyInitView, which is where pageId is first set.
        bundle.putString(EXTRA_PAGE_ID, pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes the badge each time this screen becomes visible again, e.g. after returning
        // from a cart change elsewhere.
        updateCartCount();
    }

    @Override
    public boolean onBackPressedSupport() {
        // With the tab bar bound, back is always consumed: on a non-home tab it clicks the home
        // tab view, which goes through the tab listener; on home it pops this fragment. Only an
        // unbound tab bar falls through to super.
        if (null != mTabLy) {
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
    protected int getLayoutId() {
        return R.layout.cms_format_fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so event handlers only run while the
        // view exists.
        EventBus.getDefault().register(this);

        pageId = getArguments().getString(EXTRA_PAGE_ID);

        // The footer request is asynchronous, so the child fragments below are created and loaded
        // before any tab data arrives; the tab select listener is attached only once the response
        // succeeds.
        getReleasePageFooter();

        // 创建fragments
        mFragments = getFragments();

        // 添加到framlelayout
        loadMultipleRootFragment(R.id.ly_shop_container, TAB_INDEX_HOME,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_CATEGORY),
                mFragments.get(TAB_INDEX_SHOPPING_BAG),
                mFragments.get(TAB_INDEX_ORDER)
        );
    }

    // 获取tabBar信息
    private void getReleasePageFooter() {
        // Mapped to the tab entry list, bound until DESTROY_VIEW so callbacks never touch mTabLy
        // after the view is gone, run on the io scheduler and delivered on the main thread.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getReleasePageFooter(pageId)
                .map(new ResultCodeTransformFunction<List<TabEntityBean>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entityBeans -> {
                    hideLoading();
                    // Tabs are built first, then the listener is attached, then the badge is
                    // updated so it is applied to the freshly built tabs.
                    mTabLy.setTabData(getTabEntities(entityBeans));
                    mTabLy.setOnTabSelectListener(getTabSelectListener());

                    updateCartCount();
                }, throwable -> {
                    // On failure the error is only logged; the tab bar keeps its current data and
                    // gets no select listener.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(CartNumberEvent updateTabBarEvent) {
        // The event's contents are ignored; it only triggers a fresh count request.
        updateCartCount();
    }
    //隐藏和显示返回顶部的点击事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent tabBarEvent) {

        // Only holder-type events from the home page count; others are ignored.
        if (tabBarEvent.getEventType() == TabBarEvent.EVENT_TYPE_HOLDER && tabBarEvent.getPageType() == TabBarEvent.PAGE_HOME) {
            isShowScrollTop = tabBarEvent.isHolderStatus();
            if (mTabLy.getCurrentTab() == TAB_INDEX_HOME) {
                updateTabViewHolder(isShowScrollTop, mTabLy.getCurrentTab());
            } else {
                // While another tab is current the home tab keeps its normal look; the stored
                // status is applied when home is selected again.
                updateTabViewHolder(false, mTabLy.getCurrentTab());
            }
        }
    }

    // 更新购物车数量
    private void updateCartCount() {
        // 获取购物车数量
        if (!AccountHelper.getInstance().isLogin()) {
            // Logged-out users get a hidden badge and no network request.
            updateTabViewBadge(0);
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("areaCode", ShareInfo.getInstance().getAreaCode());
        data.put("platformId", "3");
        data.put("companyId", "2100001");
        // The session id comes from preferences and defaults to an empty string when none is
        // stored.
        data.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(),
                "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance()
                .getNewApiService()
                .getCartCount(data)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> {
                    // The server value is an Integer; a null would fail to unbox when passed
                    // to the badge update.
                    AccountHelper.getInstance().getShopcart().setCount(datas.getData());

                    // The count is stored on the account's shop cart before the badge is updated.
                    updateTabViewBadge(datas.getData());
                }, throwable -> {
                    // Failures are logged at info level and leave the badge unchanged.
                    Timber.i(throwable, throwable.getMessage());
                });
    }

    private void updateTabViewBadge(int count) {
        if (null != mTabLy) {
            // Zero or a negative count hides the cart badge instead of showing a number.
            if (count > 0) {
                mTabLy.showMsg(TAB_INDEX_SHOPPING_BAG, count);
            } else {
                mTabLy.hideMsg(TAB_INDEX_SHOPPING_BAG);
            }
        }
    }

    // 获取fragment
    private Map<Integer, ISupportFragment> getFragments() {
        // Local map that shadows the field; onLazyInitView assigns the result to the field.
        Map<Integer, ISupportFragment> mFragments = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", false);
        // The home fragment is also kept in mPageFragment for back-to-top and getPageType.
        mFragments.put(TAB_INDEX_HOME, mPageFragment = (CmsHomePageFragment) CmsHomePageFragment.newInstance(pageId));
        // The category fragment starts with an empty page id; the real id is set each time its tab
        // is selected.
        mFragments.put(TAB_INDEX_CATEGORY, CmsHomePageFragment.newInstance("", true));
        mFragments.put(TAB_INDEX_SHOPPING_BAG, new CartFragment());
        mFragments.put(TAB_INDEX_ORDER, OrderFragment.newInstance(0, true));
        return mFragments;
    }

    // 获取底部导航栏数据
    private ArrayList<TabEntity> getTabEntities(List<TabEntityBean> mapStrToObject) {

        // icon资源
        int[] mIconSelectIds = {
                R.mipmap.ic_tab_supermarkets_active,
                R.mipmap.ic_tab_category_active,
                R.mipmap.ic_tab_shop_cart_action,
                R.mipmap.ic_tab_order_active
        };
        int[] mIconUnSelectIds = {
                R.mipmap.ic_tab_supermarkets_active_normal,
                R.mipmap.ic_tab_category_normal,
                R.mipmap.ic_tab_shop_cart_normal,
                R.mipmap.ic_tab_order_normal
        };

        // The string array sets the tab count; the icon arrays hold four entries, so the array
        // must not have more than four titles.
        String[] titles = getResources().getStringArray(R.array.tabs_shop_home);
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            int selectIcon = mIconSelectIds[i];
            int unSelectIcon = mIconUnSelectIds[i];
            TabEntity tabEntity = new TabEntity(title, selectIcon, unSelectIcon);
            if (null != mapStrToObject && mapStrToObject.size() > 0) {
                // Server entries override title and icons by position; if there are fewer entries
                // than titles, the last entry is reused, e.g. 2 entries with i = 3 gives min(3, 1)
                // = 1. A null or empty list keeps the local titles and icons.
                int index = Math.min(i, mapStrToObject.size() - 1);
                TabEntityBean tabEntityBean = mapStrToObject.get(index);
                tabEntity.setTitle(tabEntityBean.getText());
                tabEntity.setNormalIconUrl(tabEntityBean.getIcon());
                tabEntity.setSelectedIconUrl(tabEntityBean.getActiveIcon());
            }

            mTabEntities.add(tabEntity);
        }

        return mTabEntities;
    }


    // 点击切换底部导航栏
    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {

                // Cart and order set the current tab themselves and return false. Home and
                // category fall through to the shared show/hide and return super.onTabSelect's
                // result.
                if (position == TAB_INDEX_SHOPPING_BAG) {
                    mTabLy.setCurrentTab(TAB_INDEX_SHOPPING_BAG);
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                    return false;
                } else if (position == TAB_INDEX_CATEGORY) {
                    CmsHomePageFragment fragment = (CmsHomePageFragment) mFragments.get(position);
                    // Looked up again on every selection from cmsType; the result is an empty
                    // string when no category entry matches.
                    fragment.setPageId(getPageId(cmsType));
                } else if (position == TAB_INDEX_ORDER) {
                    mTabLy.setCurrentTab(TAB_INDEX_ORDER);
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                    return false;
                }


                showHideFragment(mFragments.get(position));
                updateTabViewHolder(false, position);
                return super.onTabSelect(position);
            }
        };
    }

    //更新点击事件
    private void updateTabViewHolder(boolean holderStatus, int position) {

        // For the home position the caller's flag is replaced by the stored status, so selecting
        // home brings back the back-to-top icon if the page reported it.
        if (position == TAB_INDEX_HOME && holderStatus != isShowScrollTop) {
            holderStatus = isShowScrollTop;
        }

        // Always works on the home tab's view whatever position is passed; INVISIBLE hides the
        // normal tab content but keeps its space.
        View itemView = mTabLy.getTabView(TAB_INDEX_HOME);
        itemView.findViewById(R.id.ll_tap).setVisibility(holderStatus ? View.INVISIBLE : View.VISIBLE);
        ImageView ivHolder = (ImageView) itemView.findViewById(R.id.iv_holder);
        // The icon is loaded only after setBackTopIcon has supplied a non-empty URL; otherwise the
        // image view keeps what it already shows.
        if (!StringUtil.isEmpty(backTopIcon)) {
            Glide.with(getContext())
                    .load(backTopIcon)
                    .into(ivHolder);
        }
        // The listener is reattached on every call; a click scrolls the home page back to the top.
        itemView.findViewById(R.id.iv_holder).setOnClickListener(v -> {
            if (null != mPageFragment) {
                mPageFragment.rollBackTop();
            }
        });
        ivHolder.setVisibility(holderStatus ? View.VISIBLE : View.GONE);
    }

    public void setBackTopIcon(String iconUrl) {
        backTopIcon = iconUrl;
    }

    public void hideTabLy(boolean isHide) {
        // GONE removes the tab bar from the layout rather than just hiding it.
        mTabLy.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    //创建类别
    public void cateType(int type) {
        // cmsType is stored for any type, but cateType changes only for types 1 to 6; e.g. 4 gives
        // "2", while 7 leaves the previous value.
        cmsType = type;
        switch (type) {
            case 1:
                cateType = "01";
                break;
            case 2:
                cateType = "02";
                break;
            case 3:
                cateType = "03";
                break;
            case 4:
                cateType = "2";
                break;
            case 5:
                cateType = "1";
                break;
            case 6:
                cateType = "099";
                break;
        }
    }

    public String getPageId(int type) {
        ShareInfo shareInfo = ShareInfo.getInstance();
        String pageId = "";
        // Returns the id of the first entry whose type matches, as a string; a null list, an empty
        // list or no match gives "".
        if (null != shareInfo.getCategoryIdBeanList() && !shareInfo.getCategoryIdBeanList().isEmpty()) {
            for (CategoryIdBean bean : shareInfo.getCategoryIdBeanList()) {
                if (bean.getType() == type) {
                    pageId = "" + bean.getId();
                    return pageId;
                }
            }
        }
        return pageId;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Guarded so that unregistering is skipped when the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getPageType() {
        if (mPageFragment != null) {
            return mPageFragment.getPageType();
        }
        // 1 is returned until onLazyInitView has created the home fragment.
        return 1;
    }
}
