/*
 * Runs the store's main screen: five bottom tabs, each backed by a child fragment kept in a map
 * keyed by tab index. Tab labels and icons come from local resources, and a server-provided tab
 * bar held by the account can override them. Selecting a tab swaps the visible child, except that
 * the member-code tab opens a separate page, and the cart or a login-flagged discover page first
 * passes the login check. EventBus events from child pages toggle the home tab's scroll-to-top
 * holder, click tabs and set the cart badge. Lazy init also checks for an app update, verifies the
 * login token and starts a shake listener, which runs only while this fragment is visible.
 */
package com.obvario.ecstore.features.home;

import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.features.bean.Version;
import com.obvario.ecstore.features.bean.vo.TabBarVO;
import com.obvario.ecstore.features.bean.vo.TabVO;
import com.obvario.ecstore.features.network.ApiService;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.exception.InvalidTokenException;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.me.fragment.PartnerCodeFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.LocationManager;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.ShakeHelper;
import com.obvario.ecstore.version.dialog.VersionDialog;
import com.obvario.ecstore.version.model.AppVersionInfo;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import timber.log.Timber;

public class MainFragment extends BaseFragment {


    /**
     * Tab positions used as keys in mFragments, as TabLayout indexes and as indexes into the
     * five-element icon arrays in getTabEntities, so their order must match those arrays and
     * R.array.tabs_home.
     */
    public static final Integer TAB_INDEX_HOME = 0;
    public static final Integer TAB_INDEX_DISCOVER = 1;
    public static final Integer TAB_INDEX_MEMBER_CODE = 2;
    public static final Integer TAB_INDEX_CART = 3;
    public static final Integer TAB_INDEX_MINE = 4;

    @BindView(R.id.ly_main_tabs)
    com.obvario.ecstore.widget.tabBar.TabLayout mTabLayout;

    @BindView(R.id.iv_tab_bg)
    ImageView mTabBgIV;

    /**
     * Filled once by getFragments during lazy init; it stays null before that, and tab selection
     * reads it.
     */
    Map<Integer, SupportFragment> mFragments;

    ShakeHelper mShakeHelper;

    /**
     * Set in getFragments from server nav entry 1 or the Constant default, and read on each
     * discover selection to decide whether login is required.
     */
    String discoverUrl;//发现URL

    /**
     * Last scroll-to-top state reported by the home page; whenever home is the current tab,
     * updateTabViewHolder uses this instead of its argument, so switching back to home restores
     * the holder.
     */
    boolean isShowScrollTop;

    NewHomeFragment mHomeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }


    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        EventBus.getDefault().register(this);
        checkUpdate();
        verifyToken();
        LocationManager.getInstance().fetchAddress(() -> this);
        mTabLayout.setTabData(getTabEntities());
        mTabLayout.setOnTabSelectListener(getTabSelectListener());
        // The member-code icon is enlarged to 36dp square; this runs after setTabData, which
        // builds the tab views it is taken from.
        ImageView imageView = mTabLayout.getIconView(TAB_INDEX_MEMBER_CODE);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenUtil.dp2px(36);
        params.height=ScreenUtil.dp2px(36);
        imageView.setLayoutParams(params);
        mFragments = getFragments();
        // All five children are loaded into ly_container at once, with home shown; later tab
        // switches use showHideFragment on these same instances instead of creating new ones.
        loadMultipleRootFragment(R.id.ly_container, TAB_INDEX_HOME,
                mFragments.get(TAB_INDEX_HOME),
                mFragments.get(TAB_INDEX_DISCOVER),
                mFragments.get(TAB_INDEX_MEMBER_CODE),
                mFragments.get(TAB_INDEX_CART),
                mFragments.get(TAB_INDEX_MINE));
        mShakeHelper = new ShakeHelper(getContext());
        // A shake opens the partner code page with a sound; the member-code tab opens it silently.
        mShakeHelper.setShakeHandler(() -> startPartnerCodePage(true));
    }




    /**
     * Runs on the main thread, so it can touch the tab views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabBar(TabBarEvent event) {
        switch (event.getEventType()) {
            case TabBarEvent.EVENT_TYPE_HOLDER://更新首页回顶部按钮
                // Holder and tab-change events are acted on only when they come from the home
                // page; badge events are taken from any page.
                if (event.getPageType() == TabBarEvent.PAGE_HOME) {
                    isShowScrollTop = event.isHolderStatus();
                    if(mTabLayout.getCurrentTab() == TAB_INDEX_HOME)  {
                        updateTabViewHolder(isShowScrollTop , mTabLayout.getCurrentTab());
                    }else {
                        // With another tab current, false is passed and is not overridden, so the
                        // holder stays hidden while the stored state is kept for later.
                        updateTabViewHolder(false , mTabLayout.getCurrentTab());
                    }
                }
                break;
            case TabBarEvent.EVENT_TYPE_CHANGED://点击tab
                if (event.getPageType() == TabBarEvent.PAGE_HOME) {
                    // Clicks the tab view rather than setting the index, so the click handling
                    // runs as it would for a user tap.
                    mTabLayout.getTabView(event.getIndex()).performClick();
                }
                break;
            case TabBarEvent.EVENT_TYPE_BADGE://更新购物车角标
                updateTabViewBadge(event.getBadgeNumber());
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mShakeHelper != null) {
            mShakeHelper.start();
        }
        // The cart count is refetched every time this fragment becomes visible again, for example
        // on returning from another page.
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
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否退出示例商城");
        popup.withConfirmClick(view -> getActivity().moveTaskToBack(true), true);//退出app
        popup.showPopupWindow();
        return true;
    }

    private Map<Integer, SupportFragment> getFragments() {
        Map<Integer, SupportFragment> fragments = new LinkedHashMap<>();
        fragments.put(TAB_INDEX_HOME, mHomeFragment = new NewHomeFragment());
        discoverUrl = Constant.web.URL_HOME_DISCOVER;
        TabBarVO tabBarVO = AccountHelper.getInstance().getTabBar();
        // Nav entry 1 lines up with TAB_INDEX_DISCOVER. Example: with only one nav entry, or with
        // entry 1 holding an empty link, the Constant default stays.
        if (tabBarVO!=null && tabBarVO.getNav()!=null && tabBarVO.getNav().size() > 1) {
            String url = tabBarVO.getNav().get(1).getLink();
            if (!TextUtils.isEmpty(url)) {
                discoverUrl = url;
            }
        }
        fragments.put(TAB_INDEX_DISCOVER, new YJGWebFragment.Builder()
                .setTab(true)
                .setUrl(discoverUrl)
                .build()
        );
        fragments.put(TAB_INDEX_MEMBER_CODE, new MemberCodeFragment());
        fragments.put(TAB_INDEX_CART,  new YJGShopcartFragment());
        fragments.put(TAB_INDEX_MINE, new UserCenterFragment());
        return fragments;
    }

    private TabLayout.OnSimpleTabSelectListener getTabSelectListener() {
        return new TabLayout.OnSimpleTabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // The member-code branch opens the partner code page and returns without switching
                // the shown fragment.
                if (position == TAB_INDEX_MEMBER_CODE) {
                    startPartnerCodePage(false);
                    return true;
                } else if (position == TAB_INDEX_CART) {
                    // The cart branch always returns here and never reaches the shared switch
                    // below; the login callback selects the cart tab, shows its fragment and hides
                    // the holder itself.
                    return !AccountHelper.getInstance().doLoginIfNeed(isLogin -> {
                        mTabLayout.setCurrentTab(TAB_INDEX_CART);
                        showHideFragment(mFragments.get(position));
                        updateTabViewHolder(false, position);
                    });
                } else if (position == TAB_INDEX_DISCOVER) {
                    // Discover is login-gated only when its URL carries needlogin=1; otherwise it
                    // falls through to the plain switch below, like home and mine.
                    if (discoverUrl != null && discoverUrl.contains("needlogin=1")) {
                        return !AccountHelper.getInstance().doLoginIfNeed(isLogin -> {
                            mTabLayout.setCurrentTab(TAB_INDEX_DISCOVER);
                            showHideFragment(mFragments.get(position));
                            updateTabViewHolder(false, position);
                        });
                    }
                }
                showHideFragment(mFragments.get(position));
                updateTabViewHolder(false, position);
                return super.onTabSelect(position);
            }

            @Override
            public boolean onTabReselect(int position) {
                // Reselecting a tab reloads it only when its child is a web page, which is the
                // discover tab here.
                SupportFragment fragment = mFragments.get(position);
                if (fragment instanceof YJGWebFragment) {
                    ((YJGWebFragment) fragment).onReload();
                }
                return super.onTabReselect(position);
            }
        };
    }

    private void startPartnerCodePage(boolean isPlaySound) {
        // Both the shake and the member-code tab go through the login check before anything plays
        // or opens.
        AccountHelper.getInstance().doLoginIfNeed(isLogin -> {
            if (isPlaySound) {
                // A new MediaPlayer is created for each shake and released when the sound finishes.
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.yao);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            start(new PartnerCodeFragment());
        });
    }

    private ArrayList<TabEntity> getTabEntities() {
        int[] tabSelectedIcons = {
                R.drawable.ic_tab_home_active,
                R.drawable.ic_tab_discover_action,
                R.drawable.ic_tab_membership,
                R.drawable.ic_tab_shop_cart_action,
                R.drawable.ic_tab_mine_active
        };
        int[] tabUnSelectedIcons = {
                R.drawable.ic_tab_home_normal,
                R.drawable.ic_tab_discover_normal,
                R.drawable.ic_tab_membership,
                R.drawable.ic_tab_shop_cart_normal,
                R.drawable.ic_tab_mine_normal
        };

        // The label count drives the loop, and each index also reads both icon arrays, so
        // tabs_home must have at most five entries.
        String[] tabLabels = getResources().getStringArray(R.array.tabs_home);
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        TabBarVO tabBarVO = AccountHelper.getInstance().getTabBar();
        for (int i = 0; i < tabLabels.length; i++) {
            String tabLabel = tabLabels[i];
            int tabSelectedIcon = tabSelectedIcons[i];
            int tabUnSelectedIcon = tabUnSelectedIcons[i];
            TabEntity tabEntity = new TabEntity(tabLabel, tabSelectedIcon, tabUnSelectedIcon);
            // Server entries replace the title and both icon URLs: icon2 for the normal state and
            // icon for the selected state. The local drawables passed to the constructor remain
            // set.
            if (tabBarVO != null && tabBarVO.getNav() != null && !tabBarVO.getNav().isEmpty()) {
                List<TabVO> mList = tabBarVO.getNav();
                // When the server sends fewer nav entries than there are tabs, the last entry is
                // reused. For example, with 3 entries, tabs 3 and 4 both use entry 2. An empty
                // list keeps the local labels and icons.
                TabVO mobile = mList.get(Math.min(i, mList.size() - 1));
                tabEntity.setTitle(mobile.getText());
                tabEntity.setNormalIconUrl(mobile.getIcon2());
                tabEntity.setSelectedIconUrl(mobile.getIcon());
            }
            tabEntities.add(tabEntity);
        }
        // The background is loaded whenever a tab bar object exists, even when its nav list is
        // empty.
        if (tabBarVO!=null) {
            Glide.with(getContext())
                    .load(tabBarVO.getBackground())
                    .into(mTabBgIV);
        }
        return tabEntities;
    }

    /**
     * Example: called with (false, 0) while isShowScrollTop is true, the holder is shown; called
     * with (false, 3), it stays hidden.
     */
    private void updateTabViewHolder(boolean showHolder, int currentTab) {
        if (currentTab == TAB_INDEX_HOME) {
            if(showHolder != isShowScrollTop) {
               showHolder = isShowScrollTop;
            }
        }
        View mHomeTab = mTabLayout.getTabView(TAB_INDEX_HOME);

        // ll_tap becomes INVISIBLE rather than GONE, so it keeps its space and the home tab keeps
        // its size while the holder replaces it.
        mHomeTab.findViewById(R.id.ll_tap).setVisibility(showHolder ? View.INVISIBLE : View.VISIBLE);
        // The click listener is set again on every call; it scrolls the home page to the top.
        mHomeTab.findViewById(R.id.iv_holder).setOnClickListener(view -> {
            if (mHomeFragment != null) {
                mHomeFragment.rollBackTop();
            }
        });

        mHomeTab.findViewById(R.id.iv_holder).setVisibility(showHolder ? View.VISIBLE : View.GONE);
    }


    private void updateTabViewBadge(int badgeNumber) {
        if (mTabLayout != null) {
            // Counts above zero show a number on the cart tab; zero or a negative count hides the
            // badge.
            if (badgeNumber > 0) {
                mTabLayout.showMsg(TAB_INDEX_CART, badgeNumber);
            } else {
                mTabLayout.hideMsg(TAB_INDEX_CART);
            }
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The request waits one second before the result goes on; errors are only logged, so a
        // failed check shows nothing.
        RetrofitClient.getInstance().getApiService(ApiService.class).checkUpdate()
                .delay(1, TimeUnit.SECONDS)
                .map(new ResultTransformFunction<>()) //返回装换
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Version version) -> {
                    // Versions are compared segment by segment as numbers, so 1.3.0 is newer
                    // than 1.2.10 whatever the digit counts of the segments.
                    if (AppUtil.compareVersion(AppUtil.getAppVersionName(getContext()), version.getVersion()) < 0) {
                        // The info object starts from an empty JSON object, and its fields are
                        // then filled from the response.
                        AppVersionInfo info = new AppVersionInfo(new JSONObject());
                        info.downloadURL = version.getDown();
                        info.msg = version.getExplian();
                        info.version = version.getVersion();
                        info.is_must = version.getIs_must();
                        new VersionDialog(getContext(), info).show();
                    }

                }, e-> Timber.e(e, e.getMessage()));
    }

    /**
     * Shows a centered popup from version_dialog that outside touches do not dismiss. The text is
     * set after show, because the content view is taken from the shown popup.
     */
    private void showUpdateDialog(Version version) {
        BasePopupWindow popupWindow = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.version_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, null, true)
                        .withClick(R.id.update, view -> {

                        }, true)
                        .backgroundColor(getContext().getResources().getColor(R.color.color_translucence))
                        .withShowAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_sheet_enter))
                        .withDismissAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_sheet_exit))
                        .dismissOnOutSideTouch(false)
                ).show();
        TextView tv = popupWindow.getContentView().findViewById(R.id.content);
        tv.setText(version.getTerminalexplian());

    }

    /**
     * The download is handed to the system DownloadManager as an APK saved in the public Downloads
     * folder as myApp.apk; enqueue returns at once without waiting for the file.
     */
    private void downloadAppAndUpdate(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "myApp.apk");

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * 校验令牌是否有效
     */
    private void verifyToken() {
        // Only runs for a logged-in user and is cut off after five seconds. Only an invalid-token
        // error logs the user out and prompts a new login; a timeout or network error is just
        // logged and the session is kept.
        if (AccountHelper.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService()
                    .getAccountInfo()
                    .map(new ResultTransformFunction<>()) //返回装换
                    .timeout(5, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Account account) -> {
                        // On success, the stored account is replaced with the fresh data from the
                        // server.
                        AccountHelper.getInstance().setAccount(account);
                    }, e-> {
                        Timber.i(e, e.getMessage());
                        if (e instanceof InvalidTokenException) {
                            showToast(e.getMessage());
                            AccountHelper.getInstance().logout();
                            showLoginPrompt();
                        }
                    });
        }
    }

    /**
     * 获取购物车商品数量
     */
    private void updateCartCount() {
        // Only runs when logged in, so a logged-out user's badge is not changed here. Each result
        // is stored on the account's cart object and shown as the badge.
        if (AccountHelper.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService()
                    .getCartGoodsCount(0)
                    .map(new ResultTransformFunction<>()) //返回装换
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> {
                        AccountHelper.getInstance().getShopcart().setCount(count);
                        updateTabViewBadge(count);
                    }, e-> Timber.i(e, e.getMessage()));
        }
    }

    private void showLoginPrompt() {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("登录状态已失效，请重新登录");
        popup.setConfirmText("去登录");
        // Confirming starts the login flow with an empty callback, so nothing else happens after
        // login.
        popup.withConfirmClick(view -> AccountHelper.getInstance().doLoginIfNeed(isLogin -> {}), true);
        popup.showPopupWindow();
    }
}
