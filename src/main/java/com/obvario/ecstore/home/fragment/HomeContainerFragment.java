/*
 * Loads the home tabs and the shop list at the same time, then builds a tab pager where shop tabs
 * get a native ShopHomeFragment and all other tabs get a web page. onReloadPage marks the page as
 * loading and starts both requests. When they finish, reloadTabLayout styles the tab strip, adds
 * tip bubbles and registers for events. mInfos is shared by getTitles, getFragments and the event
 * handler, so it must be filled before the tab layout is built. A HomeSwitchEvent stores a target
 * tab that onResume applies. Each page change updates ShareInfo.isShop, refreshes the cart count
 * and posts a TabBarEvent.
 */
package com.obvario.ecstore.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.PageFragment;
import com.obvario.ecstore.event.HomeSwitchEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.home.api.HomeTabTask;
import com.obvario.ecstore.home.api.ShopListTask;
import com.obvario.ecstore.home.model.HomeTabInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.MultiHttpAsyncTask;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页fragment,加载标签页，并切换到选中的标签页
 *
 */

public class HomeContainerFragment extends PageFragment {

    /**
     * Tab descriptors set by the HomeTabTask callback. They are null until that request completes,
     * and every reader runs only after loadInfo has seen a non-empty list.
     */
    private ArrayList<HomeTabInfo> mInfos;
    /**
     * Tab index waiting to be applied by onResume; -1 means none is waiting.
     */
    private int mPosition = -1;
    private boolean mLoadShop;

    @Override
    public String[] getTitles() {
        // The titles array is built in the same index order as getFragments, so title i labels
        // fragment i.
        String[] newTitles = new String[mInfos.size()];
        for (int i = 0; i < mInfos.size(); i++) {
            HomeTabInfo homeTabInfo = mInfos.get(i);
            newTitles[i] = homeTabInfo.title;
        }
        return newTitles;
    }

    @Override
    public Fragment[] getFragments() {
        Fragment[] fragments = new Fragment[mInfos.size()];
        for (int i = 0; i < mInfos.size(); i++) {
            HomeTabInfo homeTabInfo = mInfos.get(i);
            // Only TYPE_SHOP gets a native fragment; oversea, chosen and service tabs all load
            // their httpURL in an AppWebFragment.
            if (homeTabInfo.type == HomeTabInfo.TYPE_SHOP) {
                fragments[i] = new ShopHomeFragment();
            } else {
                AppWebFragment webFragment = new AppWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("com.lhx.WEB_URL", homeTabInfo.httpURL);
                bundle.putBoolean("com.lhx.WEB_DISPLAY_INDICATOR", true);
                webFragment.setShouldOpenNewWindow(true);
                webFragment.setShouldAddBackButton(false);
                webFragment.setArguments(bundle);
                fragments[i] = webFragment;
            }
        }

        return fragments;
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        onReloadPage();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    protected void onReloadPage() {
        setPageLoading(true);
        loadInfo();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in reloadTabLayout, so the event subscription lasts only
        // while the fragment exists.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSwitchEvent(HomeSwitchEvent event) {
        // Other HomeSwitchEvent types are ignored here.
        if (event.getType() != HomeSwitchEvent.TYPE_SWITCH_TAB) {
            return;
        }
        // Picks the first tab whose type matches. For example, tabs [SHOP, SERVICE] with tabType
        // SERVICE give index 1. If no tab matches, index stays -1 and onResume leaves the current
        // tab alone.
        int index = -1;
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).type == event.getTabType()) {
                index = i;
                break;
            }
        }
        // The index is stored, not applied at once; the tab actually changes on the next onResume.
        mPosition = index;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any pending index switches tabs, the first tab (0) included; -1 leaves the current tab
        // unchanged. The pending value is cleared once it is used.
        if (mPosition >= 0) {
            mTabLayout.setCurrentTab(mPosition);
            mPosition = -1;
        }
    }

    @Override
    public void reloadTabLayout() {
        // Registration happens only here, after mInfos has been loaded, so onHomeSwitchEvent never
        // runs against a null list.
        EventBus.getDefault().register(this);
        setTabLayoutHeight(40);
        mTabLayout.setTabPadding(10);
        mTabLayout.setTextsize(15);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onScrollToPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the shop flag from the first tab before the superclass builds the pages, since tab
        // 0 is shown first.
        if (mInfos.size() > 0) {
            ShareInfo.getInstance().isShop = mInfos.get(0).type == HomeTabInfo.TYPE_SHOP;
        }
        // The superclass builds the tabs from getTitles and getFragments; the loop below needs the
        // tab views it creates.
        super.reloadTabLayout();

        for (int i = 0; i < mInfos.size(); i++) {
            HomeTabInfo info = mInfos.get(i);
            // Each tab's container is reached through the parent of its message view; the title
            // and the bubble are placed in that container.
            ViewGroup viewGroup = (ViewGroup) mTabLayout.getMsgView(i).getParent();
            TextView textView = viewGroup.findViewById(R.id.tv_tab_title);
            textView.setPadding(textView.getPaddingLeft(), pxFromDip(5), textView.getPaddingRight(), 0);
            // A red bubble with the tip text is added only when the tab's memo is non-empty.
            if (!StringUtil.isEmpty(info.tip)) {
                TextView bubble = (TextView) LayoutInflater.from(mContext).inflate(R.layout.shop_home_red_bubble, viewGroup, false);
                bubble.setText(info.tip);
                viewGroup.addView(bubble);
            }
        }

        ShopcartHelper.sharedInstance().loadCartCount();
        // ViewPager does not report the initially shown page through onPageSelected, so tab 0's
        // state is applied directly here.
        onScrollToPage(0);
    }

    /**
     * position indexes mInfos, so it must be below mInfos.size().
     */
    private void onScrollToPage(int position) {
        HomeTabInfo homeTabInfo = mInfos.get(position);
        ShareInfo.getInstance().isShop = homeTabInfo.type == HomeTabInfo.TYPE_SHOP;
        ShopcartHelper.sharedInstance().loadCartCount();
        // The event carries whether this tab hides the bottom tab bar, as decided by
        // HomeTabInfo.hideTabBar.
        EventBus.getDefault().post(new TabBarEvent(this, 1, homeTabInfo.hideTabBar()));
    }

    private void loadInfo() {
        // The page is shown only when both the tab request and the shop-list request succeed and
        // at least one tab came back; otherwise the whole page is marked as failed.
        MultiHttpAsyncTask multiHttpAsyncTask = new MultiHttpAsyncTask() {
            @Override
            public void onAllTaskComplete(boolean hasFail) {
                if (!hasFail && mInfos.size() > 0) {
                    setPageLoading(false);
                    reloadTabLayout();
                } else {
                    setPageLoadFail(true);
                }
            }
        };

        // The callback only stores the list; building the tabs waits for onAllTaskComplete, so
        // both requests are finished first.
        HomeTabTask homeTabTask = new HomeTabTask(mContext) {
            @Override
            public void onComplete(ArrayList<HomeTabInfo> homeTabInfos) {
                mInfos = homeTabInfos;
            }
        };

        ShopListTask shopListTask = new ShopListTask(mContext) {
            @Override
            public void onComplete(ArrayList<ShopInfo> shopInfos, ShopInfo localShopInfo) {
                // The shop list goes into the process-wide ShareInfo, where other screens look up
                // shops by id.
                ShareInfo.getInstance().shopInfos = shopInfos;
            }
        };

        multiHttpAsyncTask.addTask(homeTabTask.getTask());
        multiHttpAsyncTask.addTask(shopListTask.getTask());

        // Both tasks run in parallel; onAllTaskComplete fires once after both are done.
        multiHttpAsyncTask.startConcurrently();
    }
}
