/*
 * Hosts the app's five-tab main screen. On lazy init it registers itself with EventBus, checks the
 * stored token and requests tab labels and icons. It then loads all five root fragments with home
 * shown and sets up shake detection. Selecting a tab shows the matching child fragment, except the
 * member-code tab, which opens a separate page after a login check. The cart badge is refreshed on
 * every visibility change, on CartNumberEvent and on logout. Other screens drive tab switches, the
 * back-to-top icon and the badge through EventBus events, and the subscription ends in
 * onDestroyView.
 */
package com.obvario.ecstore.platform;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.event.CartNumberEvent;
import com.obvario.ecstore.event.MainTabSelectEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cate.bena.CategoryIdBean;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.membercode.fragment.MemberCodeFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.ShakeHelper;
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

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainFragment extends BaseFragment {
    /**
     * These indices key mFragments and also index the icon arrays in getTabEntities, so reordering
     * tabs means changing all of them together.
     */
    public static final Integer TAB_INDEX_HOME = 0;
    public static final Integer TAB_INDEX_DISCOVER = 1;
    public static final Integer TAB_INDEX_MEMBER_CODE = 2;
    public static final Integer TAB_INDEX_CART = 3;
    public static final Integer TAB_INDEX_MINE = 4;

    @BindView(R.id.ly_main_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.iv_tab_bg)
    ImageView mTabBgIV;

    /**
     * Null until onLazyInitViewExt runs, which is why the MainTabSelectEvent handler checks it
     * first.
     */
    Map<Integer, SupportFragment> mFragments;
    /**
     * Kept so that the back-to-top icon can call rollBackTop on the home fragment.
     */
    PlatformHomeFragment mHomeFragment;
    String backTopIcon;//回到顶端图标
    /**
     * Last scroll-top state reported by the home page through TabBarEvent; updateTabViewHolder
     * uses it whenever the home tab is the target.
     */
    boolean isShowScrollTop;//是否显示回到顶端

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // Publishes this instance through SysGlobal.
        SysGlobal.setMainFragment(this);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        verifyToken();
        // Asynchronous: tab data and the tab select listener are set only when this request
        // succeeds, so on failure the tabs get neither.
        getReleasePageFooter();//选项卡数据

        // Must run before loadMultipleRootFragment, which needs all five instances.
        mFragments = getFragments();
        // Loads all five children into the container and shows only the home one; the rest stay
        // hidden until showHideFragment switches them.
        loadMultipleRootFragment(R.id.ly_container, TAB_INDEX_HOME,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_DISCOVER),
                mFragments.get(TAB_INDEX_MEMBER_CODE),
                mFragments.get(TAB_INDEX_CART),
                mFragments.get(TAB_INDEX_MINE)
        );

        // A shake opens the member-code page with a sound. Detection runs only while this fragment
        // is visible (see onSupportVisible and onSupportInvisible).
        mShakeHelper = new ShakeHelper(getContext());
        mShakeHelper.setShakeHandler(() -> {
            startPartnerCodePage(true);
        });
        // The category list ends up in ShareInfo, where the discover tab selection reads it.
        getPageFooterConfig();
    }

    private void getReleasePageFooter() {
        // Bound to DESTROY_VIEW so the result cannot touch the tab layout after its view is gone.
        RetrofitClient.getInstance().getNewApiService()
                .getReleasePageFooter("2", "zh_CN", "0", "1", "3")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabTextLinkList -> {
                    hideLoading();
                    mTabLayout.setTabData(getTabEntities(tabTextLinkList));
                    mTabLayout.setOnTabSelectListener(getTabSelectListener());
                    // Enlarges only the member-code tab icon to 32dp square.
                    ImageView imageView = mTabLayout.getIconView(TAB_INDEX_MEMBER_CODE);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = ScreenUtil.dp2px(32);
                    layoutParams.height = ScreenUtil.dp2px(32);
                    imageView.setLayoutParams(layoutParams);
                    // Runs after setTabData because the cart badge needs the tab views to exist.
                    updateCartCount();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Null until onLazyInitViewExt creates it, so the visibility callbacks check it before use.
     */
    ShakeHelper mShakeHelper;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mShakeHelper != null) {
            mShakeHelper.start();
        }
        // The badge is re-fetched each time this screen becomes visible.
        updateCartCount();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mShakeHelper != null) {
            mShakeHelper.stop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        PromptNewPopup promptPopup = new PromptNewPopup(getContext());
        promptPopup.setImg()
                .setContent("是否退出联盛生活")
                .setLeftText("取消")
                .setRightText("确认")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the whole task to the background instead of finishing the
                        // activity.
                        getActivity().moveTaskToBack(true);
                    }
                })
                .showPopupWindow();
        // Back is always consumed here, whether or not the user confirms.
        return true;
    }

    /** 获取tab fragments*/
    private Map<Integer, SupportFragment> getFragments() {
        // LinkedHashMap keeps the tabs in insertion order. The home fragment is also stored in
        // mHomeFragment by the assignment inside put.
        LinkedHashMap<Integer, SupportFragment> fragments = new LinkedHashMap<>();
        fragments.put(TAB_INDEX_HOME, mHomeFragment = new PlatformHomeFragment());
        // Created with an empty page id; the real id is set when the discover tab is selected.
        fragments.put(TAB_INDEX_DISCOVER, CmsHomePageFragment.newInstance("", true));
        fragments.put(TAB_INDEX_MEMBER_CODE, new MemberCodeFragment());
        fragments.put(TAB_INDEX_CART, new CartFragment());
        fragments.put(TAB_INDEX_MINE, new UserCenterFragment());
        return fragments;
    }

    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // The member-code tab opens a separate page and does not switch the visible child
                // fragment.
                if (position == TAB_INDEX_MEMBER_CODE) {
                    startPartnerCodePage(false);
                    return true;
                }
                if (position == TAB_INDEX_DISCOVER) {
                    // Takes the id of the first category with type 0. If the list is null or
                    // empty, no type-0 entry exists, or the id is 0, the page id is left as it
                    // was. Example: [{type 1, id 5}, {type 0, id 9}] sets "9".
                    CmsHomePageFragment fragment = (CmsHomePageFragment) mFragments.get(position);
                    ShareInfo shareInfo = ShareInfo.getInstance();
                    long pageId = 0;
                    if (shareInfo.getCategoryIdBeanList() != null && !shareInfo.getCategoryIdBeanList().isEmpty()) {
                        for (CategoryIdBean categoryIdBean : shareInfo.getCategoryIdBeanList()) {
                            if (categoryIdBean.getType() == 0) {
                                pageId = categoryIdBean.getId();
                                break;
                            }
                        }
                        if (pageId != 0) {
                            fragment.setPageId(pageId + "");
                        }
                    }
                } else if (position == TAB_INDEX_CART) {
                    // The cart tab sets the current tab itself and returns false, instead of the
                    // super result that the other tabs use.
                    mTabLayout.setCurrentTab(TAB_INDEX_CART);
                    showHideFragment(mFragments.get(position));
                    updateTabViewHolder(false, position);
                    return false;
                }
                showHideFragment(mFragments.get(position));
                updateTabViewHolder(false, position);
                return super.onTabSelect(position);
            }

            @Override
            public boolean onTabReselect(int position) {
                return super.onTabReselect(position);
            }
        };
    }

    /** 启动会员码页面 */
    private void startPartnerCodePage(boolean isShake) {
        // Asks the user to log in first if needed; the callback, and so the page and the sound,
        // run only after that.
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (isShake) {
                // The MediaPlayer is released when the sound finishes.
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.yao);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            // Opens a new MemberCodeFragment each time; it is not the instance held in mFragments.
            start(new MemberCodeFragment());
        });
    }

    /** 获取tab数据 */
    private ArrayList<TabEntity> getTabEntities(List<TabEntityBean> tabTextLinkList) {
        // The icon arrays are indexed by tab position and hold five entries, so a titles array
        // longer than five throws ArrayIndexOutOfBoundsException.
        int[] mIconSelectIds = {
                R.mipmap.ic_tab_home_active,
                R.mipmap.ic_tab_category_active,
                R.mipmap.ic_tab_membership,
                R.mipmap.ic_tab_shop_cart_action,
                R.mipmap.ic_tab_mine_active};

        int[] mIconUnSelectIds = {
                R.mipmap.ic_tab_home_normal,
                R.mipmap.ic_tab_category_normal,
                R.mipmap.ic_tab_membership,
                R.mipmap.ic_tab_shop_cart_normal,
                R.mipmap.ic_tab_mine_normal};

        //tab名称
        String[] mTitles = getResources().getStringArray(R.array.tabs_home);

        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            TabEntity entity = new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]);
            if (tabTextLinkList != null && tabTextLinkList.size() > 0) {
                // The index is clamped to the last server entry: with three entries, tabs 3 and 4
                // both use entry 2. A null or empty list keeps the resource titles and the local
                // icons.
                TabEntityBean tabTextLink = tabTextLinkList.get(Math.min(i, tabTextLinkList.size() - 1));
                entity.setTitle(tabTextLink.getText());
                entity.setNormalIconUrl(tabTextLink.getIcon());
                entity.setSelectedIconUrl(tabTextLink.getActiveIcon());
            }
            mTabEntities.add(entity);
        }
        return mTabEntities;
    }

    private void updateTabViewHolder(boolean show, int position) {
        // For the home tab the passed flag is replaced by isShowScrollTop; for other tabs the
        // caller's value is used as given.
        if (position == TAB_INDEX_HOME) {
            if (show != isShowScrollTop) {
                show = isShowScrollTop;
            }
        }
        //回到顶部效果只在首页生效
        View view = mTabLayout.getTabView(TAB_INDEX_HOME);
        // When show is true the label group is hidden but keeps its space (INVISIBLE) and the
        // holder icon appears; when false it is the other way round.
        view.findViewById(R.id.ll_tap).setVisibility(show? View.INVISIBLE: View.VISIBLE);

        ImageView iv_holder = view.findViewById(R.id.iv_holder);
        if (!StringUtil.isEmpty(backTopIcon)) {
            // The image loads only when a URL has been set; otherwise the holder keeps its current
            // image.
            Glide.with(getContext()).load(backTopIcon).into(iv_holder);
        }
        // The click listener is set again on every call, replacing the previous one.
        view.findViewById(R.id.iv_holder).setOnClickListener(v -> {
            if (mHomeFragment != null) {
                mHomeFragment.rollBackTop();
            }
        });
        iv_holder.setVisibility(show? View.VISIBLE: View.GONE);
    }

    public void setBackTopIcon(String url) {
        // Takes effect on the next updateTabViewHolder call.
        backTopIcon = url;
    }

    /**
     * 更新购物车数量 tab 未读数显示.
     * @param unreadCount
     */
    private void updateTabViewBadge(int unreadCount) {
        // Skipped while the tab layout is not bound; a count of zero or less hides the badge.
        if (mTabLayout != null) {
            if (unreadCount > 0) {
                mTabLayout.showMsg(TAB_INDEX_CART, unreadCount);
            } else {
                mTabLayout.hideMsg(TAB_INDEX_CART);
            }
        }
    }

    /**
     * 验证 token  是否有效.
     */
    private void verifyToken() {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("companyId", "2100001");
        // A code of "770012" logs the user out; any other response stores the user info and the
        // user id pref. Errors are ignored.
        RetrofitClient.getInstance().getNewApiService().getUserInfo(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoBean -> {
                    // code == 770012,token 失效,去登出
                    if ("770012".equals(userInfoBean.getCode())) {
                        AccountHelper.getInstance().logout();
                    } else {
                        // token 有效
                        AccountHelper.getInstance().setUserInfo(userInfoBean);
                        CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.id", userInfoBean.getData().getUserInfo().getUserId());
                    }
                }, throwable -> {

                });
    }

    private void getPageFooterConfig() {
        RetrofitClient.getInstance().getNewApiService()
                .getPageFooterConfig()
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryIdBeenList -> {
                    // Read later when the discover tab is selected, so it has no effect until that
                    // tab is chosen.
                    ShareInfo.getInstance().setCategoryIdBeanList(categoryIdBeenList);
                }, throwable -> {

                });
    }

    /**
     * 只需要在平台购物车数量有变化的时候进行网络请求更新，
     * 或者进入首页等平台的时候更新
     */
    private void updateCartCount() {

        // With no user logged in, the badge is cleared and no request is sent.
        if (!AccountHelper.getInstance().isLogin()) {
            updateTabViewBadge(0);
            return;
        }

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        bodyMap.put("platformId", "3");
        bodyMap.put("companyId", "2100001");
        // The session id comes from prefs and defaults to an empty string.
        bodyMap.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance().getNewApiService().getCartCount(bodyMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integerCode -> {
                    // The count is stored on the shop cart as well as shown on the badge.
                    AccountHelper.getInstance().getShopcart().setCount(integerCode.getData());
                    updateTabViewBadge(integerCode.getData());
                }, throwable -> Timber.i(throwable, throwable.getMessage()));
    }

    /**
     * 收到购物车刷新.
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(CartNumberEvent event) {
        // Any cart change triggers a fresh count request.
        updateCartCount();
    }

    /**
     * 收到登出刷新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccess(UserEvent event) {
        // Reacts only to logout events; updateCartCount then clears the badge if no user is logged
        // in.
        if (event.getType() == UserEvent.TYPE_LOGOUT) {
            updateCartCount();
        }
    }

    /**
     * 跳转Tab
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(MainTabSelectEvent event) {
        if (mFragments != null && mFragments.size() > 0) {
            // Positions outside 0 to the number of tabs minus one are ignored.
            if (event.getPosition() >= 0 && event.getPosition() < mFragments.size()) {
                mTabLayout.setCurrentTab(event.getPosition());
                showHideFragment(mFragments.get(event.getPosition()));
                updateTabViewHolder(false, event.getPosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent event) {
        switch (event.getEventType()) {
            case TabBarEvent.EVENT_TYPE_CHANGED:
                if (event.getPageType() == TabBarEvent.PAGE_HOME) {
                    // Only events from the home page switch tabs, and they do it by simulating a
                    // click on the tab view at the given index.
                    mTabLayout.getTabView(event.getIndex()).performClick();
                }
                break;
            case TabBarEvent.EVENT_TYPE_HOLDER:
                if (event.getPageType() == TabBarEvent.PAGE_HOME)  { //首页
                    isShowScrollTop = event.isHolderStatus();
                    // The holder shows only while the home tab is current; otherwise it is hidden
                    // even if the home page asked for it.
                    if (mTabLayout.getCurrentTab()== TAB_INDEX_HOME) {
                        updateTabViewHolder(isShowScrollTop, mTabLayout.getCurrentTab());
                    } else {
                        updateTabViewHolder(false, mTabLayout.getCurrentTab());
                    }
                }
                break;
            case TabBarEvent.EVENT_TYPE_BADGE:
                // Sets the badge straight from the event, without a network request.
                updateTabViewBadge(event.getBadgeNumber());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because registration happens in lazy init, which may not have run before the
        // view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void checkUpdate() {
    }
}
