/*
 * Shows a shop's home page inside a parent fragment. Once an address is known, it fetches nearby
 * shops, settles on a selected shop, then loads that shop's home sections and an optional ad into
 * a RecyclerView adapter. Control runs initialize or a location callback → onLocateFinish →
 * loadInfo → loadShopList when no shop is selected → loadHomeInfo → onLoadFinish, which creates
 * the adapter on its first run. The selected shop, address, location error and load flags live in
 * the ShareInfo singleton and are kept in step with other screens through EventBus ShopEvents. Two
 * boolean flags limit the shop-name bubble and the ad dialog to one showing per shop or location
 * change.
 */
package com.obvario.ecstore.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.RecyclerViewFragment;
import com.obvario.ecstore.event.GoodsEvent;
import com.obvario.ecstore.event.LaunchEvent;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.goods.fragment.GoodsSearchFragment;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.home.adapter.ShopHomeAdapter;
import com.obvario.ecstore.home.api.ShopHomeTask;
import com.obvario.ecstore.home.api.ShopListTask;
import com.obvario.ecstore.home.model.DialogAdInfo;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.home.widget.ShopHomeAdDialog;
import com.obvario.ecstore.home.widget.ShopListPopover;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.http.MultiHttpAsyncTask;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.dialog.SeaDialog;
import com.obvario.ecstore.widget.popover.PopoverContainer;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

public class ShopHomeFragment extends RecyclerViewFragment implements View.OnClickListener {
    ImageView mLogoIV;
    TextView mSearchGoodsTV;
    View mTitleBarLy;
    TextView mLocationTV;
    ImageView mShopsMoreIV;
    ImageView mContractServiceIV;
    ImageView mAdImageView;
    View mSearchLy;

    ShopInfo mSelectedShopInfo; //当前选中的门店
    /**
     * Shop list from the last successful ShopListTask; null or empty means no shops, which makes
     * the selection and status events and the shop list popover do nothing.
     */
    ArrayList<ShopInfo> mShopInfos;
    /**
     * Sections handed to the adapter; set to null before each reload and on failure, which the
     * adapter then shows as empty content.
     */
    ArrayList<HomeInfo> mHomeInfos;

    /**
     * Ad returned with the home sections; while null, neither the floating ad image nor the ad
     * dialog can be shown.
     */
    private DialogAdInfo mDialogAdInfo;
    QuickPopup mShopListPopup;

    /**
     * Non-null only while the shop list is open, so showShopListPopover can treat it as an
     * open/close toggle.
     */
    ShopListPopover mPopover;
    /**
     * Kept so onDestroy removes the same handler instance that initialize added.
     */
    LocationManager.LocationHandler mLocationHandler;
    ShopHomeAdapter mAdapter;
    /**
     * At most one batch is in flight; loadHomeInfo cancels the previous one before starting
     * another.
     */
    private MultiHttpAsyncTask mMultiHttpAsyncTask;
    ShopListTask mShopListTask;
    /**
     * Non-null while the ad dialog is open, which stops forceShowAdDialog from stacking a second
     * dialog.
     */
    private ShopHomeAdDialog mShopHomeAdDialog;

    /**
     * When true, the next showShopPopover call shows the bubble. Shop changes, location changes
     * and closing the shop list set it; showing the bubble or finishing with no content clears it.
     */
    boolean mShouldShowPopoverShop = true;
    /**
     * Stays true until the user closes the ad dialog or pulls to refresh while an ad is loaded;
     * while true, onResume reopens the dialog.
     */
    boolean mShouldShowAdDialog = true;
    /**
     * True while the location permission alert is on screen, so repeated location errors do not
     * stack alerts.
     */
    boolean mAlert = false;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();

        //如有必要在显示
        showShopPopover();
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        // Registration happens before any load starts, so ShopEvents posted by the first load
        // already reach this fragment's subscribers.
        EventBus.getDefault().register(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_location).setOnClickListener(this);
        findViewById(R.id.ly_shop_title).setOnClickListener(this);
        mLogoIV = findViewById(R.id.iv_logo);
        mSearchGoodsTV = findViewById(R.id.tv_search_goods);
        mSearchGoodsTV.setOnClickListener(this);
        mTitleBarLy = findViewById(R.id.ly_title_bar);
        mLocationTV = findViewById(R.id.tv_location);
        mShopsMoreIV = findViewById(R.id.iv_shops_more);
        mContractServiceIV = findViewById(R.id.iv_contract_service);
        mContractServiceIV.setOnClickListener(this);
        mSearchLy = findViewById(R.id.ly_search_bar);

        mAdImageView = findViewById(R.id.ad_image);
        mAdImageView.setOnClickListener(this);

        // The listener only toggles the search bar. Pull-to-refresh stays disabled until
        // onLoadFinish turns it on once a shop is selected.
        mRefreshLayout.setOnMultiListener(getRefreshListener());
        setRefreshEnable(false);

        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f7f7f7));
        getContainer().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f7f7f7));


        // The handler is stored in the same expression that registers it, so onDestroy can remove
        // it.
        LocationManager.getInstance().addLocationHandler(mLocationHandler = getLocationHandlerListener());

        // With no cached address, the fetch runs asynchronously and onLocationManagerAddressChange
        // later calls onLocateFinish. With a cached address, the text is shown and loading starts
        // right away.
        if (!ShareInfo.getInstance().hasAddress()) {
            LocationManager.getInstance().fetchAddress(() -> this);
        } else {
            mLocationTV.setText(ShareInfo.getInstance().getAddress());
            onLocateFinish();
        }
    }

    @NonNull
    private SimpleMultiListener getRefreshListener() {
        return new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                switch (newState) {
                    case PullDownToRefresh:
                        mSearchLy.setVisibility(View.GONE);
                        break;
                    case RefreshFinish:
                    case PullDownCanceled:
                        mSearchLy.setVisibility(View.VISIBLE);
                        break;
                }
            }

        };
    }

    @NonNull
    private LocationManager.LocationHandler getLocationHandlerListener() {
        return new LocationManager.LocationHandler() {
            @Override
            public void onLocationManagerStart() {
                // Only when the manager reports that an address change is coming: the locating
                // text is shown and the adapter's empty view is turned off, so a stale empty state
                // is not shown while locating.
                if (LocationManager.getInstance().shouldCallAddressChange()) {
                    mLocationTV.setText(R.string.str_locating);
                    if (mAdapter != null) {
                        mAdapter.setShouldDisplayEmptyView(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onLocationManagerAddressChange() {
                // A location error of 0 shows the new address. Error 1 also raises a one-time
                // alert whose second button opens the app settings. Any other error only shows the
                // failure text. In every case onLocateFinish resets the page afterwards.
                mLocationTV.setText(R.string.str_locating);
                ShareInfo shareInfo = ShareInfo.getInstance();
                if (shareInfo.getLocationError() == 0) {
                    mLocationTV.setText(shareInfo.getAddress());
                } else {
                    mLocationTV.setText(R.string.str_locate_fail);
                    if (shareInfo.getLocationError() == 1 && !mAlert) {
                        mAlert = true;
                        AlertController alertController = AlertController.buildAlert(mContext, LocationManager.getInstance().permissionTips(), "否", "去开启");
                        // Position 1 is the second button, the one that opens the settings.
                        alertController.setDestructivePosition(1);
                        alertController.setOnItemClickListener(new AlertController.OnItemClickListener() {
                            @Override
                            public void onItemClick(AlertController dialog, int position) {
                                if (position == 1) { //去开启
                                    LocationManager.getInstance().openAppSettings();
                                }
                                // Cleared after either button, so a later error of the same kind
                                // can raise the alert again.
                                mAlert = false;
                            }
                        });
                        alertController.show();
                    }
                }

                onLocateFinish();
            }

            @Override
            public void onLocationManagerFinish() {
            }
        };
    }

    @Override
    public boolean hasRefresh() {
        return true;
    }

    @Override
    public int getContentRes() {
        return R.layout.shop_home_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both removals are needed; otherwise the singletons keep calling into this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance().removeHandler(mLocationHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Posted only after a first load has built the adapter. Using this fragment as sender
            // makes its own onShopEvent ignore the event.
            EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_LOAD_STATUS));
        }

        if (mShouldShowAdDialog) {
            // forceShowAdDialog is a no-op when no ad is loaded or a dialog is already open, so
            // resuming cannot open a second dialog.
            forceShowAdDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchEvent(LaunchEvent e) {
        int type = e.getType();
        // The ad is offered again once the splash screen reports it has closed.
        if (type == LaunchEvent.TYPE_SPLASH_CLOSED) {
            showAdDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent e) {
        // Skips events this fragment posted itself, such as the TYPE_SHOP_CHANGE sent at the end
        // of loadShopList, so it does not reload in response to its own broadcast.
        if (e.getSender() == this) return;
        String shopId;

        switch (e.getType()) {
            case ShopEvent.TYPE_SHOP_CHANGE:
                // Compared by reference, so only a different ShopInfo object triggers work. A new
                // non-null shop is loaded; a null shop clears the content and finishes with an
                // empty page.
                if (mSelectedShopInfo != ShareInfo.getInstance().shopInfo) {
                    mSelectedShopInfo = ShareInfo.getInstance().shopInfo;
                    mShouldShowPopoverShop = true;
                    if (mSelectedShopInfo != null) {
                        loadInfo();
                    } else {
                        mHomeInfos = null;
                        mShopsMoreIV.setVisibility(View.GONE);
                        mDialogAdInfo = null;
                        onLoadFinish();
                    }
                }
                break;

            case ShopEvent.TYPE_SHOP_RELOAD:
                loadInfo();
                break;

            case ShopEvent.TYPE_SHOP_SELECT:
                // Returns early when the id is empty, the shop is already selected, or no list is
                // loaded. When the id matches a listed shop, that shop becomes the shared one and
                // TYPE_SHOP_CHANGE is posted with a null sender, so this fragment's own handler
                // also runs the TYPE_SHOP_CHANGE branch and loads it. An unknown id changes
                // nothing.
                shopId = e.getShopId();
                if (StringUtil.isEmpty(shopId)) return;
                if (mSelectedShopInfo != null && mSelectedShopInfo.id.equals(shopId)) return;
                if (mShopInfos == null || mShopInfos.size() <= 0) return;

                for (ShopInfo shopInfo : mShopInfos) {
                    if (shopInfo.id.equals(shopId)) {
                        ShareInfo.getInstance().shopInfo = shopInfo;
                        EventBus.getDefault().post(new ShopEvent(null, ShopEvent.TYPE_SHOP_CHANGE));
                        break;
                    }
                }
                break;

            case ShopEvent.TYPE_SHOP_STATUS_CHANGE:
                // Updates the status on the matching shop object in the cached list, then redraws
                // the list.
                if (mShopInfos == null || mShopInfos.size() <= 0) return;
                shopId = e.getShopId();
                if (!StringUtil.isEmpty(shopId)) {
                    for (ShopInfo shopInfo : mShopInfos) {
                        if (shopId.equals(shopInfo.id)) {
                            shopInfo.status = e.getShopStatus();
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsEvent(GoodsEvent e) {
        // A goods id can appear in both the recommend and the select sections, so the inner loop
        // does not stop at the first match; the list is redrawn once after every match is updated.
        if (e.getType() == GoodsEvent.TYPE_STORE) {
            if (mAdapter == null) return;
            if (mHomeInfos == null || mHomeInfos.size() <= 0) return;
            for (HomeInfo info : mHomeInfos) {
                if (info.type != HomeInfo.TYPE_RECOMMEND_GOODS && info.type != HomeInfo.TYPE_SELECT_GOODS)
                    continue;
                if (info.infos == null || info.infos.size() <= 0)
                    continue;

                // The cast assumes that sections of these two types hold GoodsInfo items.
                for (GoodsInfo goodsInfo : (ArrayList<GoodsInfo>) info.infos) {
                    if (goodsInfo.goodsId.equals(e.getGoodsId())) {
                        goodsInfo.store = e.getStore();
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private void onLocateFinish() {
        // A new location invalidates the old selection. Clearing mSelectedShopInfo makes loadInfo
        // fetch the shop list again, and the bubble is re-armed for whichever shop comes back.
        // With a location error, the page finishes with empty content instead of loading.
        mShouldShowPopoverShop = true;
        mSelectedShopInfo = null;
        mHomeInfos = null;
        mShopsMoreIV.setVisibility(View.GONE);
        mDialogAdInfo = null;
        dismissAdDialog();

        if (ShareInfo.getInstance().getLocationError() != 0) {
            onLoadFinish();
        } else loadInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to EasyPermissions, with LocationManager receiving the
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }

    public void rollBackTop() {
        if (mRecyclerView != null) {
            // Does nothing if called before the base class has created the list.
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public boolean shouldDisplayBackToTop() {
        return false;
    }

    @Override
    protected void onReloadPage() {
        // Retry from the page-failure state reruns the full load, including the shop list when no
        // shop is selected.
        loadInfo();
    }

    @Override
    public void onRefresh() {
        // A refresh with an ad already loaded stops the dialog from opening automatically;
        // showAdDialog then only shows the small ad image. Only the home sections are reloaded,
        // not the shop list.
        if (mDialogAdInfo != null) { //首页刷新时不再弹出广告
            mShouldShowAdDialog = false;
        }

        loadHomeInfo();
    }

    private void loadInfo() {
        //清空数据
        if (mAdapter != null) {
            mHomeInfos = null;
            mDialogAdInfo = null;
            dismissAdDialog();

            if (isRefreshing()) {
                stopRefresh();
            }

            mAdapter.setHomeInfos(null, false);
        }

        // The loading dialog stays up until onLoadFinish dismisses it.
        DialogUtil.showLoadingDialog(getContext());

        if (mSelectedShopInfo != null) {
            loadHomeInfo();
        } else loadShopList();
    }

    private void loadShopList() {
        // Only the newest request may report back; an older one is cancelled before it can
        // overwrite the selection.
        if (mShopListTask != null) {
            mShopListTask.cancel();
        }

        mShopListTask = new ShopListTask(mContext) {
            @Override
            public void onComplete(ArrayList<ShopInfo> shopInfos, ShopInfo selectedShopInfo) {
                // On every path the shop the server marks as selected becomes the current shop.
                if (isRefreshing() && mSelectedShopInfo != null) {
                    boolean exists = false;
                    if (shopInfos != null && shopInfos.size() > 0) {
                        for (ShopInfo shopInfo : shopInfos) {
                            if (TextUtils.equals(shopInfo.id, mSelectedShopInfo.id)) {
                                mSelectedShopInfo = selectedShopInfo;
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (!exists) {
                        mSelectedShopInfo = selectedShopInfo;
                    }
                } else {
                    mSelectedShopInfo = selectedShopInfo;
                }

                // The shared shop is replaced when it was null or when a non-empty list came back;
                // with an existing shared shop and an empty list, it is kept.
                if (ShareInfo.getInstance().shopInfo != null) {
                    if (shopInfos != null && !shopInfos.isEmpty()) {
                        for (ShopInfo shopInfo : shopInfos) {
                            shopInfo.id.equals(ShareInfo.getInstance().shopInfo.id);
                        }
                        ShareInfo.getInstance().shopInfo = mSelectedShopInfo;
                    }
                } else {
                    ShareInfo.getInstance().shopInfo = mSelectedShopInfo;
                }

                ShareInfo.getInstance().shopLoadFail = false;
                // Other screens read these flags: success clears the failure flag, and noShop is
                // true for a null or empty list.
                ShareInfo.getInstance().noShop = shopInfos == null || shopInfos.size() == 0;

                mShopInfos = shopInfos;

                // With shops, loading continues in loadHomeInfo and the loading dialog stays up;
                // without shops, the page finishes empty at once.
                boolean hasShops = shopInfos != null && shopInfos.size() > 0;
                if (hasShops) {
                    loadHomeInfo();
                } else {
                    mHomeInfos = null;
                    mDialogAdInfo = null;
                    onLoadFinish();
                }

                mShopsMoreIV.setVisibility(hasShops ? View.VISIBLE : View.GONE);
                // Other subscribers learn about the new selection; this fragment skips the event
                // because it is the sender.
                EventBus.getDefault().post(new ShopEvent(ShopHomeFragment.this, ShopEvent.TYPE_SHOP_CHANGE));
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);

                //非刷新模式
                if (!isRefreshing()) {
                    setPageLoadFail(true);
                    ShareInfo.getInstance().shopLoadFail = true;
                    ShareInfo.getInstance().noShop = false;
                    EventBus.getDefault().post(new ShopEvent(ShopHomeFragment.this, ShopEvent.TYPE_SHOP_FAIL_LOAD));
                }
            }

            @Override
            public void onComplete(HttpJsonAsyncTask task) {
                super.onComplete(task);
                // Cleared so a later loadShopList does not cancel a task that has already ended.
                mShopListTask = null;
            }
        };
        mShopListTask.setLatLng(ShareInfo.getInstance().getLatLng());
        mShopListTask.start();
    }

    private void loadHomeInfo() {
        if (mMultiHttpAsyncTask != null) {
            // Cancels any earlier batch so stale sections cannot overwrite newer ones.
            mMultiHttpAsyncTask.cancelAllTask();
        }

        TimeUtils.getInstance().updateTime();

        mMultiHttpAsyncTask = new MultiHttpAsyncTask() {
            @Override
            public void onAllTaskComplete(boolean hasFail) {
                // If any task failed during a refresh, the old sections stay and only the
                // indicator stops; otherwise the content is cleared and the failure page is shown.
                // On success the order matters: onLoadFinish builds the adapter and may clear the
                // bubble flag before the bubble and the ad are considered.
                if (hasFail) {
                    if (isRefreshing()) {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mHomeInfos = null;
                        mDialogAdInfo = null;
                        setPageLoadFail(true);
                    }
                } else {
                    onLoadFinish();
                    showShopPopover();
                    showAdDialog();
                }
            }
        };

        ShopHomeTask homeTask = new ShopHomeTask(mContext) {
            @Override
            public void onComplete(ArrayList<HomeInfo> homeInfos, DialogAdInfo dialogAdInfo) {
                // Only stores the results; rendering waits for onAllTaskComplete. The contact icon
                // is shown when sections exist and is never hidden here.
                mHomeInfos = homeInfos;
                mDialogAdInfo = dialogAdInfo;

                if (mHomeInfos != null && !mHomeInfos.isEmpty()) {
                    mContractServiceIV.setVisibility(View.VISIBLE);
                }
            }
        };
        // The id comes from the shared shop, not mSelectedShopInfo; loadShopList sets both before
        // it calls this method.
        homeTask.setShopId(ShareInfo.getInstance().shopInfo.id);
        mMultiHttpAsyncTask.addTask(homeTask.getTask());

        mMultiHttpAsyncTask.startConcurrently();

    }

    private void onLoadFinish() {
        // Every load path ends here, whether with content or empty, so this is where the loading
        // dialog goes away.
        DialogUtil.dismissLoadingDialog();

        // The adapter and scroll listener are created once, on the first finish; later calls only
        // swap the sections. The parent fragment must be a SupportFragment.
        if (mAdapter == null) {
            mAdapter = new ShopHomeAdapter(mRecyclerView);
            mAdapter.setFragment((SupportFragment) getParentFragment());
            mRecyclerView.addOnScrollListener(getOnScrollListener());
            mAdapter.setHomeInfos(mHomeInfos, true);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setHomeInfos(mHomeInfos, true);
        }

        // During a refresh, the refresh listener restores the search bar. Otherwise the bar is
        // made INVISIBLE, which keeps its space, when there are no sections.
        if (isRefreshing()) {
            stopRefresh();
        } else {
            mSearchLy.setVisibility(mHomeInfos != null && mHomeInfos.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        // Pull-to-refresh only makes sense with a selected shop. With no shop or no sections, the
        // bubble is suppressed until the next change re-arms it.
        setRefreshEnable(mSelectedShopInfo != null);
        if (mSelectedShopInfo == null || mHomeInfos == null || mHomeInfos.size() == 0) {
            mShouldShowPopoverShop = false;
        }
    }

    private RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            // totalDy adds up the scroll offset since the adapter was attached. Both heights are
            // read once, when the listener is created.
            int totalDy = 0;
            int halfScreenHeight = ScreenUtil.getDisplayHeight() / 2;
            int screenHeight = ScreenUtil.getDisplayHeight();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;

                // The search bar fades from transparent to white over the first half screen. For a
                // 2000 px display, half is 1000, so after 250 px the rate is 0.25 and the
                // background is 25% white.
                if (totalDy <= halfScreenHeight) {
                    // Clamped so overscroll past the top cannot give a negative blend rate.
                    totalDy = Math.max(0, totalDy);
                    float rate = (float) totalDy / halfScreenHeight;
                    mSearchLy.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.color_white), rate));
                } else {
                    mSearchLy.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.color_white), 1));
                    // Past one full screen, scrolling down hides the bar and any upward scroll
                    // shows it again.
                    mSearchLy.setVisibility(dy > 0 && totalDy > screenHeight ? View.INVISIBLE : View.VISIBLE);
                }

                // Sent on every scroll event; the holder status is true once the list has scrolled
                // more than one screen.
                EventBus.getDefault().post(new TabBarEvent()
                        .setPageType(TabBarEvent.PAGE_MARKETS)
                        .setEventType(TabBarEvent.EVENT_TYPE_HOLDER)
                        .setHolderStatus(totalDy > screenHeight));
            }
        };
    }

    @Override
    public void onScroll(boolean isStart, float distance, int scrollY) {
        // Called by the base class; the search bar is shown only when the content is at the very
        // top.
        mSearchLy.setVisibility(scrollY <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showShopPopover() {
        if (!isSupportVisible()) return;
        if (mSelectedShopInfo == null) return;
        if (!mShouldShowPopoverShop) return;

        // The flag is cleared before showing, so the bubble appears once per re-arm. It is
        // anchored below the logo, and a tap on the bubble or outside it dismisses it.
        mShouldShowPopoverShop = false;
        String shopName = mSelectedShopInfo.name;
        ((TextView) QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_markets_bubble)
                .config(new QuickPopupConfig()
                        .outSideTouchable(true)
                        .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                        .backgroundColor(getResources().getColor(R.color.color_transparent))
                        .withClick(R.id.ly_bubble, null, true)
                        .dismissOnOutSideTouch(true)
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))
                .show(mLogoIV).findViewById(R.id.tv_shop_name)).setText(String.format("%s为您服务，点击可切换服务门店!", shopName));
    }

    private void showShopListPopover() {
        // Toggle: when the list is open, it is closed; when closed, it opens only if shops are
        // loaded.
        if (mPopover != null) {
            mPopover.dismiss(true);
        } else if (mShopInfos != null && mShopInfos.size() > 0) {
            mShopListPopup = QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.popup_container)
                    .config(new QuickPopupConfig()
                            .outSideTouchable(true)
                            .outSideDismiss(true)
                            .backgroundColor(getResources().getColor(R.color.color_transparent))
                            .gravity(Gravity.BOTTOM)
                            .dismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Closing the list clears the toggle state and re-arms the
                                    // bubble, so the current shop's name is shown again.
                                    mPopover = null;
                                    mShouldShowPopoverShop = true;
                                    showShopPopover();
                                }
                            }))
                    .show(mTitleBarLy);

            mPopover = new ShopListPopover(getContext(), mShopInfos, mSelectedShopInfo);
            mPopover.setPopoverHandler(new PopoverContainer.PopoverHandler() {
                @Override
                public void onPopoverShow() {

                }

                @Override
                public void onPopoverDismiss() {
                    // Closing the popover also closes the popup that contains it, keeping the two
                    // in step.
                    mShopListPopup.dismiss();
                }
            });
            mPopover.show(mShopsMoreIV, true);
            ((FrameLayout) mShopListPopup.findViewById(R.id.ly_container)).addView(mPopover);
        }
    }

    private void showAdDialog() {
        // The floating ad image is placed at the bottom edge of a vertically centred block whose
        // height is the dialog height plus 25 dp plus the image height, then moved 49 dp down.
        // With a 1920 px window and a 1000 px block, topY is 460 + 1000 = 1460, and the bottom
        // margin is 460 px minus 49 dp in pixels. Without an ad, or with ads disabled, the image
        // is made invisible.
        if (mDialogAdInfo != null && ShareInfo.getInstance().shopAdDisplayEnable) {
            FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) mAdImageView.getLayoutParams());
            int windowHeight = SizeUtil.getWindowHeight(mContext);
            int fitHeight = pxFromDip(mDialogAdInfo.height + 25 + mDialogAdInfo.otherHeight);
            int topY = (windowHeight - fitHeight) / 2 + fitHeight;
            lp.bottomMargin = windowHeight - topY - pxFromDip(49);
            lp.width = pxFromDip(mDialogAdInfo.otherWidth);
            lp.height = pxFromDip(mDialogAdInfo.otherHeight);

            ImageLoaderUtil.displayImage(mAdImageView, mDialogAdInfo.otherImageURL);
            // The dialog opens while it is still allowed; otherwise only the image is shown, and
            // tapping it opens the dialog.
            if (mShouldShowAdDialog) {
                forceShowAdDialog();
            } else {
                mAdImageView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void forceShowAdDialog() {
        // A second call while a dialog is open does nothing.
        if (mDialogAdInfo != null && mShopHomeAdDialog == null) {
            mAdImageView.setVisibility(View.VISIBLE);
            mShopHomeAdDialog = new ShopHomeAdDialog(mContext, mDialogAdInfo);
            mShopHomeAdDialog.addOnDismissHandler(new SeaDialog.OnDismissHandler() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog counts as the user having seen it, so onResume stops
                    // reopening it; the field is cleared so a tap on the ad image can open a new
                    // one.
                    mShouldShowAdDialog = false;
                    mShopHomeAdDialog = null;
                }
            });
            mShopHomeAdDialog.show();
            mShopHomeAdDialog.setFragment((SupportFragment) getParentFragment());
        }
    }

    private void dismissAdDialog() {
        // The image uses GONE here, whereas showAdDialog uses INVISIBLE when there is no ad.
        if (mShopHomeAdDialog != null && mShopHomeAdDialog.isShowing()) {
            mShopHomeAdDialog.dismiss();
        }
        mAdImageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Actions that leave or replace the view first close the shop list popup so it does not
        // stay attached to the window.
        switch (view.getId()) {
            case R.id.iv_back:
                if (mShopListPopup != null) {
                    mShopListPopup.dismiss();
                }
                ((SupportFragment) getParentFragment()).pop();
                break;

            case R.id.ly_shop_title:
                if (mShopListPopup != null) {
                    mShopListPopup.dismiss();
                }
                showShopListPopover();
                break;

            case R.id.tv_location:
                if (mShopListPopup != null) {
                    mShopListPopup.dismiss();
                }
                startActivity(AppBaseActivity.getIntentWithFragment(getContext(), ShopAddressSelectFragment.class));
                break;

            case R.id.tv_search_goods:
                ((SupermarketsFragment) getParentFragment()).start(new GoodsSearchFragment());
                break;

            case R.id.iv_contract_service:
                contactService();
                break;

            case R.id.ad_image:
                forceShowAdDialog();
        }
    }

    private void contactService() {
        // Without a shared shop there is nothing to call. CALL_PHONE is requested through Dexter;
        // if it is denied, a snackbar with a button to open the settings is shown.
        if (ShareInfo.getInstance().shopInfo == null) return;

        SnackbarOnDeniedPermissionListener snackListener = SnackbarOnDeniedPermissionListener.Builder.with(getContentView(), "权限被拒绝，请授权后使用")
                .withOpenSettingsButton(R.string.str_opening)
                .build();

        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new CompositePermissionListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        // The phone list is read from the shared shop at the moment permission is
                        // granted, so a shop change during the request affects which numbers are
                        // offered.
                        AppUtil.makePhoneCall(getContext(), ShareInfo.getInstance().shopInfo.customerServicePhones.toArray(new String[0]));
                    }
                }, snackListener))
                .check();
    }
}
