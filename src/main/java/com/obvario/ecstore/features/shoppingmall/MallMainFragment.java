/*
 * Hosts the mall's four tab pages (mall home, floor guide, shopping bag and user center) as root
 * fragments in one container and switches between them from a bottom TabLayout. The tab listener
 * and TabBarEvent messages from EventBus both drive tab selection, the scroll-to-top holder on the
 * home tab and the shopping bag badge. onLazyInitViewExt must run first: it registers for events
 * and builds mFragments and the tabs that the handlers use, and onDestroyView unregisters. Each
 * time the fragment becomes visible, it refreshes the cart badge for a logged-in user.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.features.home.YJGShopcartFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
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

public class MallMainFragment extends BaseFragment {

    @BindView(R.id.ly_shop_home_tabs)
    TabLayout mTabLy;

    /**
     * Indexed by the TAB_INDEX constants, so the order set in getFragments must match the tab
     * names and icons.
     */
    List<ISupportFragment> mFragments;

    MallHomeFragment mMallHomeFragment;

    public final static String EXTRA_TAB_INDEX_TYPE = "tabIndexType";

    /**
     * The tab indices are boxed Integers; the comparisons with int values below unbox them, so
     * they compare by value.
     */
    public final static Integer TAB_INDEX_HOME = 0;

    public final static Integer TAB_INDEX_FLOOR_GUIDE = 1;

    public final static Integer TAB_INDEX_SHOPPING_BAG = 2;

    public final static Integer TAB_INDEX_ORDER = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent event) {
        switch (event.getEventType()) {
            case TabBarEvent.EVENT_TYPE_CHANGED: // select a tab
                if (event.getPageType() == TabBarEvent.PAGE_HOME) {
                    // For events aimed at the home page, selects the tab by simulating a click on
                    // its view.
                    mTabLy.getTabView(event.getIndex()).performClick();
                }
                break;
            case TabBarEvent.EVENT_TYPE_HOLDER: // scroll-to-top holder state
                if (TabBarEvent.PAGE_MALL == event.getPageType()) {
                    // The reported state is stored even while another tab is showing, so selecting
                    // home later can restore it; on any other tab the holder is hidden.
                    isShowScrollTop = event.isHolderStatus();
                    if (mTabLy.getCurrentTab() == TAB_INDEX_HOME) {
                        updateTabViewHolder(isShowScrollTop, mTabLy.getCurrentTab());
                    } else {
                        updateTabViewHolder(false, mTabLy.getCurrentTab());
                    }
                }
                break;
            case TabBarEvent.EVENT_TYPE_BADGE: // badge count
                updateTabViewBadge(event.getBadgeNumber());
                break;
        }
    }

    /**
     * The last scroll-to-top holder state reported for the mall page; updateTabViewHolder uses it
     * whenever the home tab is the position passed.
     */
    boolean isShowScrollTop;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        updateCartCount();
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The caller must set the arguments; a missing tab index falls back to the home tab, and
        // the chosen index decides which root fragment is shown first.
        int tabIndex = getArguments().getInt(EXTRA_TAB_INDEX_TYPE, TAB_INDEX_HOME);

        ArrayList<TabEntity> tabEntities = getTabEntities();
        mTabLy.setTabData(tabEntities);
        mTabLy.setOnTabSelectListener(getTabSelectListener());
        mFragments = getFragments();
        loadMultipleRootFragment(R.id.ly_shop_container, tabIndex, mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_FLOOR_GUIDE), mFragments.get(TAB_INDEX_SHOPPING_BAG), mFragments.get(TAB_INDEX_ORDER));

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private List<ISupportFragment> getFragments() {
        // Kept in its own field so the home tab's scroll-to-top holder can call rollBackTop on it.
        mMallHomeFragment = new MallHomeFragment();
        return Arrays.asList(mMallHomeFragment,
                new FloorGuideFragment(),
                new YJGShopcartFragment(),
                new UserCenterFragment()
        );
    }

    private ArrayList<TabEntity> getTabEntities() {
        int[] TAB_ICONS_SELECTED = new int[]{R.drawable.ic_tab_home_active,
                R.drawable.ic_tab_floor_active,
                R.drawable.ic_tab_shop_cart_action,
                R.drawable.ic_tab_mine_active};

        int[] TAB_ICONS_UNSELECTED = new int[]{R.drawable.ic_tab_home_normal,
                R.drawable.ic_tab_floor_normal,
                R.drawable.ic_tab_shop_cart_normal,
                R.drawable.ic_tab_mine_normal};


        ArrayList<TabEntity> tabEntities = new ArrayList<>();

        String[] TAB_NAMES = getResources().getStringArray(R.array.tabs_shopping_mall);
        // One entry per name in the string resource; the icon arrays have four entries each, so a
        // longer name array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            String name = TAB_NAMES[i];
            int tabSelectedDrawable = TAB_ICONS_SELECTED[i];
            int tabUnselectedDrawable = TAB_ICONS_UNSELECTED[i];
            tabEntities.add(new TabEntity(name, tabSelectedDrawable, tabUnselectedDrawable));
        }
        return tabEntities;
    }

    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // The bag and order tabs go through the login helper. The listener returns the
                // negation of doLoginIfNeed's result, and the callback passed to it shows the
                // page, hides the holder and sets the current tab itself.
                if (position == TAB_INDEX_SHOPPING_BAG || position == TAB_INDEX_ORDER) {
                    return !AccountHelper.getInstance().doLoginIfNeed(loginResult -> {
                        showHideFragment(mFragments.get(position));
                        updateTabViewHolder(false, position);
                        mTabLy.setCurrentTab(position);
                    });
                } else {
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                }

                return super.onTabSelect(position);
            }
        };
    }

    private void updateTabViewHolder(boolean holderStatus, int position) {
        if (position == TAB_INDEX_HOME) {
            // On the home tab the result is always isShowScrollTop, whatever was passed. For
            // example, a call with false while isShowScrollTop is true sets holderStatus to true,
            // so switching back to home restores the holder.
            holderStatus = isShowScrollTop == holderStatus ? holderStatus : isShowScrollTop;
        }
        View tabView = mTabLy.getTabView(TAB_INDEX_HOME);
        // Only the home tab's view changes, whatever position was passed. While the holder shows,
        // the normal tab content is made invisible but keeps its space, and the holder image takes
        // its place; otherwise the holder is gone.
        tabView.findViewById(R.id.ll_tap).setVisibility(holderStatus ? View.INVISIBLE : View.VISIBLE);
        tabView.findViewById(R.id.iv_holder).setOnClickListener(v -> {
            if (mMallHomeFragment != null) {
                mMallHomeFragment.rollBackTop();
            }
        });
        tabView.findViewById(R.id.iv_holder).setVisibility(holderStatus ? View.VISIBLE : View.GONE);
    }

    private void updateCartCount() {
        // Logged-out users get no request, so the badge keeps its current state.
        if (AccountHelper.getInstance().isLogin()) {
            // The request runs on the io scheduler, delivers on the main thread and is disposed at
            // DESTROY_VIEW, so no result reaches a destroyed tab bar; failures are only logged.
            RetrofitClient.getInstance().getApiService().getCartGoodsCount(0)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> {
                        AccountHelper.getInstance().getShopcart().setCount(count);
                        updateTabViewBadge(count);
                    }, e -> Timber.i(e, e.getMessage()));
        }
    }

    private void updateTabViewBadge(int count) {
        // mTabLy can be null after the view is unbound, so it is checked before use.
        if (mTabLy != null) {
            // A count of zero or less hides the badge on the shopping bag tab instead of showing a
            // number.
            if (count > 0) {
                mTabLy.showMsg(TAB_INDEX_SHOPPING_BAG, count);
            } else {
                mTabLy.hideMsg(TAB_INDEX_SHOPPING_BAG);
            }
        }
    }

}
