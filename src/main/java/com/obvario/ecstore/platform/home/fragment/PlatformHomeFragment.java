/*
 * Drives the platform home screen: it gets the user's location, then loads a CMS release page and
 * shows its modules as typed rows in a RecyclerView. Location can come from permissions plus GPS,
 * or from a manually chosen address. Either way the result reaches getWidgetsInfo, which calls
 * transformDataForProvider and then hands the rows to CmsHomeAdapter. While building rows,
 * transformDataForProvider fills shared state (itemIds, lastCmsTypeNum, tabTVB, statusBarStyle,
 * statusBarColor). The scroll listener, the tab strip, scrollToPosition and onSupportVisible read
 * that state later. Around this sit the coupon popup, the app update check, pull-to-refresh and
 * EventBus login and logout reloads, registered in onLazyInitView and unregistered in onDestroy.
 */
package com.obvario.ecstore.platform.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.ActiveColorBean;
import com.obvario.ecstore.platform.home.bean.BackTopBean;
import com.obvario.ecstore.platform.home.bean.BackgroundBean;
import com.obvario.ecstore.platform.home.bean.BtnShowBean;
import com.obvario.ecstore.platform.home.bean.DefaultColorBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.SubActiveColorBean;
import com.obvario.ecstore.platform.home.bean.SubDefaultColorBean;
import com.obvario.ecstore.platform.home.bean.TabsBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.home.mode.ThreeColumnsTitle;
import com.obvario.ecstore.platform.home.selectcity.activities.SelectCityActivity;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.popup.ImagePopup;
import com.obvario.ecstore.popup.SelectAddressPopup;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.refresh.HomeRefreshHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * Views are bound by ButterKnife, and most toolbar controls exist twice: plain ids belong to
 * header style 2 and the _style_A ids to header style 1. setStatusBarStyle shows one bar and hides
 * the other, so each click case and each icon load handles both ids. Network calls use
 * bindUntilEvent from BaseFragment, so their results are dropped once the view is destroyed.
 */
public class PlatformHomeFragment extends BaseFragment {

    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.iv_scan_style_A)
    ImageView iv_scan_style_A;

    @BindView(R.id.iv_location_icon)
    ImageView iv_location_icon;
    @BindView(R.id.iv_location_icon_style_A)
    ImageView iv_location_icon_style_A;

    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_message_style_A)
    ImageView iv_message_style_A;

    @BindView(R.id.iv_down_icon)
    ImageView iv_down_icon;
    @BindView(R.id.iv_down_icon_style_A)
    ImageView iv_down_icon_style_A;

    @BindView(R.id.tv_search_icon)
    ImageView tv_search_icon;
    @BindView(R.id.tv_search_icon_style_A)
    ImageView tv_search_icon_style_A;

    @BindView(R.id.search_tips)
    TextView search_tips;
    @BindView(R.id.search_tips_style_A)
    TextView search_tips_style_A;


    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.city_name_style_A)
    TextView city_name_style_A;
    /**
     * Root background that takes the page bgColor after each successful page load.
     */
    @BindView(R.id.rl_home_bg)
    RelativeLayout rl_home_bg;

    /**
     * Refresh is disabled when location is unavailable at start, and getWidgetsInfo enables it
     * again for every load.
     */
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;

    @BindView(R.id.tv_message_badge)
    BadgeValueTextView mMessageBadgeTV;

    //style2 -二级模版
    @BindView(R.id.rv_category_filter)
    RecyclerView rv_category_filter;

    /**
     * Entry image for the coupon package; promotionQueryPromotionPackageInfo loads the small
     * picture into it, and clicking it hides it and reopens the big-image popup.
     */
    @BindView(R.id.iv_active_small_picture)
    ImageView mActiveSmallIV;

    @BindView(R.id.ly_message)
    RelativeLayout ly_message;
    @BindView(R.id.ly_message_style_A)
    RelativeLayout ly_message_style_A;


    @BindView(R.id.ly_location)
    LinearLayout ly_location;
    @BindView(R.id.ly_location_style_A)
    LinearLayout ly_location_style_A;

    @BindView(R.id.ly_search_bar)
    View mSearchBarLy;
    @BindView(R.id.ly_search_bar_style_A)
    View mSearchBarLy_style_A;

    /**
     * Created in onLazyInitView; every other use assumes that has already run.
     */
    CmsHomeAdapter mCmsHomeAdapter;
    /**
     * Shared by scrollToPosition and scrollToTab, which check it for null because it only exists
     * after onLazyInitView.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * This class only reads this popup: when it is set and showing, the back press dismisses it
     * instead of leaving.
     */
    QuickPopup mFullScreenPlayerPopup;
    /**
     * Built fresh by showTab and notified by refreshThreeColumns after a tab's check state
     * changes.
     */
    TabAdapterStyle2 mTabAdapter;

    /**
     * Holds the handler registered by the latest homePageLocation call, so onDestroy can remove
     * that same instance from the LocationManager singleton.
     */
    LocationManager.LocationHandler mLocationHandler;

    /**
     * Icon from the page's back-top JSON, forwarded to MainFragment when that is the parent.
     */
    String backTopIcon;
    //这个是通过二级跳转到首页的下标
    int defaultTab;
    /**
     * Request code for the system location-settings screen; onActivityResult uses it to retry
     * locating.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 2;
    /**
     * Request code for SelectCityActivity; the chosen city is read back from ShareInfo, not from
     * the result Intent.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 1;
    //最后一个布局
    String lastCmsType;
    /**
     * Adapter item type of the final module when that module is one of the paging types (goods or
     * shop lists, tabs), otherwise 0. The scroll listener passes it to mCmsHomeAdapter.load when
     * the list bottom is reached.
     */
    int lastCmsTypeNum;
    /**
     * Panel shown when location is off; it holds the open-positioning and select-location buttons.
     */
    @BindView(R.id.positioning_failed)
    LinearLayout positioning_failed;


    /**
     * Ids of every module in server order, including modules that produce no row (header, unknown
     * codes, a slider without a picture). Indices here can therefore differ from adapter
     * positions.
     */
    List<Long> itemIds = new ArrayList<>();
    /**
     * Set only when the header uses a background color; onSupportVisible re-applies it.
     */
    String statusBarColor;
    /**
     * 1 or 2 once the header uses a background image, 0 before that; onSupportVisible uses it to
     * choose which bar ImmersionBar pads.
     */
    int statusBarStyle;
    /**
     * Template variables of the most recent tabs module; TabAdapterStyle2 and showTab read it and
     * need it non-null.
     */
    TemplateVariableBean tabTVB;
    /**
     * Big coupon image popup, created in onLazyInitView before any promotion query can run.
     */
    ImagePopup imagePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_home;
    }

    /**
     * The plain and _style_A ids share each case, so both header styles behave the same.
     */
    @OnClick({R.id.city_name, R.id.iv_scan, R.id.ly_message, R.id.ly_search, R.id.city_name_style_A, R.id.iv_scan_style_A, R.id.ly_message_style_A, R.id.ly_search_style_A, R.id.tv_select_location,R.id.tv_open_positioning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_name:
            case R.id.city_name_style_A:
                checkCity();
                break;
            // Casting the parent to SupportFragment means this fragment must be hosted inside a
            // Fragmentation SupportFragment. The new screen is pushed on the parent's stack, not
            // this fragment's.
            case R.id.iv_scan:
            case R.id.iv_scan_style_A:
                ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(QRCodeScanFragment.TYPE_UNKNOWN));

                break;
            case R.id.ly_message:
            case R.id.ly_message_style_A:
                startMessageIfLogin();
                break;
            case R.id.ly_search:
            case R.id.ly_search_style_A:
                ((SupportFragment) getParentFragment()).start(PlatformSearchFragment.newInstance("platformHome"));
                break;
            // Handled in three steps: request permissions if missing; otherwise locate if GPS is
            // on, or open system location settings, whose result onActivityResult handles.
            case R.id.tv_open_positioning:
                if (!locationEnable()) {
                    doApplyPermissions();
                } else {
                    if (isGpsOPen(getContext())) {
                        homePageLocation();
                    } else {
                        Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsIntent, REQUEST_CODE_OPEN_GPS);
                    }
                }
                // Nothing follows the switch, so returning here acts the same as break.
                return;
            case R.id.tv_select_location:
                // Login is forced first; the address popup opens only after a successful login.
                AccountHelper.getInstance().doLoginIfNeed(this, u -> {
                    showAddressSelectPop();
                });
                break;
        }
    }

    /**
     * The city picker writes its choice to ShareInfo, which onActivityResult reads on RESULT_OK.
     */
    public void checkCity() {
        Intent i = new Intent(getContext(), SelectCityActivity.class);
        startActivityForResult(i, REQUEST_CODE_SELECT_CITY);
    }



    /**
     * The location-settings screen can come back without RESULT_OK, so for that request the else
     * branch re-checks the GPS provider itself before locating.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CITY:
                    ShareInfo s = ShareInfo.getInstance();
                    city_name.setText(s.getCity());
                    city_name_style_A.setText(s.getCity());
                    break;
                case REQUEST_CODE_OPEN_GPS:
                    // On RESULT_OK the panel is hidden and locating starts without re-checking
                    // GPS.
                    positioning_failed.setVisibility(View.GONE);
                    homePageLocation();
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_OPEN_GPS:
                    if (isGpsOPen(getContext())) {
                        homePageLocation();
                        positioning_failed.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Back first closes the full-screen player popup if it is showing, and reports the press as
     * consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mFullScreenPlayerPopup != null && mFullScreenPlayerPopup.isShowing()) {
            mFullScreenPlayerPopup.dismiss();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Status bar styling is re-applied every time this fragment becomes visible. The stored color
     * goes in first, then the style-specific titleBar call; with statusBarStyle 0 only the color
     * call can run.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!StringUtil.isEmpty(statusBarColor)) {
            ImmersionBar.with(this).titleBar(R.id.ly_search_bar_style_A).statusBarColor(statusBarColor).init();

        }
        if (statusBarStyle == 1) {
            ImmersionBar.with(this).titleBar(R.id.ly_search_bar_style_A).init();
        } else if (statusBarStyle == 2) {
            ImmersionBar.with(this).titleBar(R.id.ly_search_bar).init();
        }

        //显示优惠卷
        if (!ShareInfo.getInstance().isClickCouponPopup) {
            // The coupon query repeats on every visible event until the popup has been dismissed
            // once, since the dismiss listener sets isClickCouponPopup on the ShareInfo singleton.
            promotionQueryPromotionPackageInfo();
        }

        // Views are checked for null because a visible event can arrive when they are not bound.
        if (!StringUtil.isEmpty(ShareInfo.getInstance().getCity()) && city_name != null && city_name_style_A != null) {
            city_name.setText(ShareInfo.getInstance().getCity());
            city_name_style_A.setText(ShareInfo.getInstance().getCity());
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Fragmentation calls this once, on first visibility. The adapter and listeners are set up
     * before locating starts because the location callback feeds the adapter.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        imagePopup = new ImagePopup(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(linearLayoutManager);
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        // The adapter gets both the parent fragment and this one; it calls back into this
        // fragment, for example to scroll or show tabs.
        mCmsHomeAdapter = new CmsHomeAdapter((BaseFragment) getParentFragment(), this);
        mCmsHomeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mCmsHomeAdapter.setEnableLoadMore(true);
        // With both flags false the empty view is shown without header or footer.
        mCmsHomeAdapter.setHeaderFooterEmpty(false, false);

        mContainerRV.setAdapter(mCmsHomeAdapter);
        mRefreshLy.setOnMultiListener(getRefreshListener());

        // Both location permissions and the GPS provider are needed to locate automatically.
        // Otherwise pull-to-refresh stays disabled and a placeholder city text is shown. A
        // logged-in user also gets the address popup, and a chosen address loads the page through
        // getWidgetsInfo.
        if (locationEnable() && isGpsOPen(getContext())) {
            this.homePageLocation();
        } else {
            mRefreshLy.setEnableRefresh(false);
            city_name.setText("定位未开启");
            city_name_style_A.setText("定位未开启");
            positioning_failed.setVisibility(View.VISIBLE);
            if (AccountHelper.getInstance().isLogin()) {
                showAddressSelectPop();
            }
        }
        /** 升级APP */
        updataAPKData();
        // Registered here and unregistered in onDestroy, not onDestroyView, so reload events can
        // arrive while the view is gone.
        EventBus.getDefault().register(this);
    }
    //检查团长
    private void getCheckCaptain() {
        // Both cached values must be present to skip the network call; if either is empty, the
        // captain info is fetched and all three keys are saved.
        String tuanzhang = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        String tuanzhang_name = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_name");
        if (StringUtil.isEmpty(tuanzhang) || StringUtil.isEmpty(tuanzhang_name)) {
            RetrofitClient.getInstance().getNewApiService()
                    .checkCaptain()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // Runs on every response, including one with no data.
                        hideLoading();
                        if (data.getData() != null) {
                            CacheUtil.saveObject(getContext(), "tuanzhang_id", data.getData().getId());
                            CacheUtil.saveObject(getContext(), "tuanzhang_name", data.getData().getCaptainName());
                            CacheUtil.saveObject(getContext(), "ziti_id", data.getData().getSelfStationId());

                        }

                    }, e -> Timber.e(e, e.getMessage()));
        }
    }

    //升级APP
    private void updataAPKData() {
        // The update check has no bindUntilEvent, so its callback can run after the view is
        // destroyed. A non-zero updateFlag enables the check. If the server value starts with v,
        // it is compared with v plus the local version name; otherwise it is compared with the raw
        // name. For local 1.2.3, server v1.2.3 matches, while 1.2.4 does not and starts updateAPK.
        // Any string difference triggers the download, and updateType 2 makes it forced.
        RetrofitClient.getInstance().getNewApiService().getUpgrade(0, "yjg.app.android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.isSuccessful()) {
                        String appVersionName = "v"+AppUtil.getAppVersionName(getContext());
                        if (data.getData().updateFlag != 0) {
                            if (data.getData().versionCode.startsWith("v")) {
                                if (!appVersionName.equals(data.getData().versionCode)) {
                                    updateAPK(data.getData().obtainUrl, data.getData().describe, data.getData().updateType == 2, data.getData().versionCode);
                                }
                            } else {
                                if (!AppUtil.getAppVersionName(getContext()).equals(data.getData().versionCode)) {
                                    updateAPK(data.getData().obtainUrl, data.getData().describe, data.getData().updateType == 2, data.getData().versionCode);
                                }
                            }
                        }
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }
    private void updateAPK(String url, String describe, boolean updateType, String versionCode) {
        // Dots are removed before parsing, so 1.2.3 becomes 123. A server value like v1.2.3
        // reaches parseInt as v123.
        int versionCodeNumber = StringUtil.parseInt(versionCode.replace(".", ""));
        // A forced upgrade is set from the updateType flag computed by the caller; the other
        // options turn on logging, the install page and a notification during download.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(updateType);
        // The download manager is taken as a singleton for this context and configured through a
        // builder chain that ends by starting the download.
        DownloadManager manager = DownloadManager.getInstance(getContext());
        manager.setApkName("yijiagou.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.app_icon)
                .setConfiguration(configuration)
                .setApkVersionCode(versionCodeNumber)
                .setApkVersionName("100.0.0")
                .setApkDescription(describe)
                .download();
    }


    /**
     * Only the GPS provider is checked; the network provider alone does not count as location on.
     */
    public boolean isGpsOPen(Context context) {
        android.location.LocationManager locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Picking an address reloads the whole page with the loading flag set.
     */
    public void showAddressSelectPop() {
        SelectAddressPopup addressPopup = new SelectAddressPopup(getContext());
        addressPopup.setOnSelectAddressListener(() -> {
            getWidgetsInfo(true);
        });
        addressPopup.showPopupWindow();
    }

    /**
     * Shows the loading dialog, which getWidgetsInfo dismisses. If location fails, getWidgetsInfo
     * is not called from the handler, which then dismisses the dialog itself.
     */
    public void homePageLocation() {
        DialogUtil.showYJGLoadingDialog(getContext());
        // The field always holds the newest handler, and that is the one onDestroy removes.
        mLocationHandler = getLocationHandlerListener();
        LocationManager.getInstance().addLocationHandler(mLocationHandler);
        // The supplier hands this fragment to the LocationManager, which needs a fragment to run
        // its location request.
        LocationManager.getInstance().fetchAddress(() -> {
            return PlatformHomeFragment.this;
        });
    }

    /**
     * Dexter asks for both location permissions. Only when all are granted does it go on to
     * locate, or to open location settings when GPS is off. A denial leaves the failure panel
     * visible.
     */
    private void doApplyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        if (report.areAllPermissionsGranted()) {
                            if (isGpsOPen(getContext())) {
                                homePageLocation();
                                positioning_failed.setVisibility(View.GONE);
                            } else {
                                Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(gpsIntent, REQUEST_CODE_OPEN_GPS);
                            }
                        }
                    }
                }).check();
    }

    /**
     * True only when both permissions from necessaryPermissions are held.
     */
    public boolean locationEnable() {
        return EasyPermissions.hasPermissions(getContext(), necessaryPermissions());
    }

    public String[] necessaryPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    /**
     * The start callback asks the manager to report an address change, and the address change
     * callback decides success or failure from ShareInfo.
     */
    private LocationManager.LocationHandler getLocationHandlerListener() {
        return new LocationManager.LocationHandler() {

            @Override
            public void onLocationManagerAddressChange() {
                //定位成功及定位失败都会走到这里,通过返回错误码,判断是否定位成功
                city_name.setText(R.string.str_locating);
                city_name_style_A.setText(R.string.str_locating);
                ShareInfo info = ShareInfo.getInstance();
                // A locationError of 0 means success: the city is shown and the page loads, and
                // getWidgetsInfo later dismisses the loading dialog.
                if (info.getLocationError() == 0) {
                    city_name.setText(info.getCity());
                    city_name_style_A.setText(info.getCity());
                    PlatformHomeFragment.this.getWidgetsInfo(true);
                } else {
                    city_name.setText(R.string.str_locate_fail);
                    city_name_style_A.setText(R.string.str_locate_fail);
                    DialogUtil.dismissYJGLoadingDialog();
                }
            }

            @Override
            public void onLocationManagerStart() {
                // Asks the manager to call back through onLocationManagerAddressChange once
                // locating finishes.
                LocationManager.getInstance().shouldCallAddressChange();
            }

            @Override
            public void onLocationManagerFinish() {

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handler stored in mLocationHandler, the one registered by the latest
        // homePageLocation call.
        LocationManager.getInstance().removeHandler(mLocationHandler);
        EventBus.getDefault().unregister(this);
    }

    //优惠卷
    private void promotionQueryPromotionPackageInfo() {
        // The same fixed company id is sent here and in PromotionPackageInfoForLogin.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().promotionQueryPromotionPackageInfo(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A null result or a missing small or big image URL hides the entry image and
                    // shows no popup.
                    if (data == null || TextUtils.isEmpty(data.getSmallImageUrl()) || TextUtils.isEmpty(data.getBigImageUrl()))
                        mActiveSmallIV.setVisibility(View.GONE);
                    else {
                        mActiveSmallIV.setVisibility(View.GONE);
                        // Tapping the big image forces login when needed, then queries the package
                        // again to receive it; a logged-in user receives the already known package
                        // id directly.
                        imagePopup.setImg(data.getBigImageUrl(), view -> {
                            switch (view.getId()) {
                                case R.id.iv_image:
                                    if (!AccountHelper.getInstance().isLogin()) {/**跳登陆*/
                                        AccountHelper.getInstance().doLoginIfNeed(PlatformHomeFragment.this, user -> {
                                            PromotionPackageInfoForLogin();
                                        });
                                    } else {
                                        promotionReceiveCouponPackage(data.getId());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                        if (!imagePopup.isShowing())
                            imagePopup.showPopupWindow();
                        // Any dismissal, including the one after receiving, sets the ShareInfo
                        // flag, so onSupportVisible stops querying for the rest of the process.
                        imagePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ShareInfo.getInstance().isClickCouponPopup = true;

                            }
                        });


                        Glide.with(getContext()).load(data.getSmallImageUrl()).into(mActiveSmallIV);
                        // Clicking the small image hides it and brings the big popup back if it is
                        // not already showing.
                        mActiveSmallIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActiveSmallIV.setVisibility(View.GONE);
                                if (!imagePopup.isShowing())
                                    imagePopup.showPopupWindow();
                            }
                        });
                    }
                }, e -> {
                    mActiveSmallIV.setVisibility(View.GONE);
                    Timber.e(e, e.getMessage());
                });
    }

    //查询优惠卷
    private void PromotionPackageInfoForLogin() {
        // Runs after the login callback and receives the coupon package only when the fresh query
        // returns a non-zero id; id 0 is treated as no package.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().promotionQueryPromotionPackageInfo(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getId() != 0) {
                        promotionReceiveCouponPackage(data.getId());
                    }

                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    //领取优惠卷
    private void promotionReceiveCouponPackage(long id) {
        Map<String, Long> map = new HashMap<>();
        map.put("couponPackageId", id);
        // The request is sent with the id itself, and the popup is closed on any response before
        // the result is shown.
        RetrofitClient.getInstance().getNewApiService().promotionReceiveCouponPackage(id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (imagePopup != null)
                        imagePopup.dismiss();
                    if (data.isSuccessful()) {
                        ToastUtil.alertCenter(getContext(), "领取成功，请至券包查看");
                        if (mActiveSmallIV != null) {
                            mActiveSmallIV.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.alertCenter(getContext(), "领取失败，请稍后重试");
                    }
                }, e -> Timber.e(e, e.getMessage()));


    }


    /**
     * @param showLoading 请求数据
     */
    private void getWidgetsInfo(boolean showLoading) {

        // Refresh is enabled here because a page load means a location or address is now
        // available.
        mRefreshLy.setEnableRefresh(true);
        if (!showLoading) {
            mRefreshLy.setVisibility(View.GONE);
        }
        // The captain check runs with every page load but only hits the network when its cache is
        // incomplete.
        getCheckCaptain();
        RetrofitClient.getInstance().getNewApiService().getReleasePage("2", "zh_CN", "0", "1", "3")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    // Only the loading path closes the dialog opened by homePageLocation and swaps
                    // the failure panel for the refresh layout.
                    if (showLoading) {
                        DialogUtil.dismissYJGLoadingDialog();
                        mRefreshLy.setVisibility(View.VISIBLE);
                        positioning_failed.setVisibility(View.GONE);
                    }
                    // Ends a pull-to-refresh animation whether or not the load started from a
                    // pull.
                    mRefreshLy.finishRefresh();


                    // The server color goes to Color.parseColor, which accepts forms such as
                    // #RRGGBB or #AARRGGBB. The cast requires the layout's refresh header to be a
                    // HomeRefreshHeader.
                    String bgColor = data.getBgColor();
                    if (!StringUtil.isEmpty(bgColor)) {
                        rl_home_bg.setBackgroundColor(Color.parseColor(bgColor));
                        ((HomeRefreshHeader) mRefreshLy.getRefreshHeader()).setBgColor(bgColor);
                        mRefreshLy.setBackgroundColor(Color.parseColor(bgColor));
                    }


                    // The back-top icon is stored and passed on only when the parent is
                    // MainFragment.
                    final BackTopBean backTop = JsonHelper.parseJson2Obj(data.getBackTopJson(), BackTopBean.class);
                    backTopIcon = backTop.getIcon();
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof MainFragment) {
                        ((MainFragment) parentFragment).setBackTopIcon(backTopIcon);
                    }
                    // Rows replace the whole list. loadMoreEnd stops the adapter's own load-more,
                    // so further loading is driven by the scroll listener and lastCmsTypeNum
                    // instead.
                    List<PlatformPageMultiItem> mMultiItemList = transformDataForProvider(data);
                    mCmsHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    mCmsHomeAdapter.setNewData(mMultiItemList);
                    mCmsHomeAdapter.loadMoreEnd();

                }, e -> {
                    // On failure the dialog is dismissed and the refresh animation ended, but the
                    // failure panel and refresh layout visibility stay as they were.
                    DialogUtil.dismissYJGLoadingDialog();
                    mRefreshLy.finishRefresh();
                    Timber.e(e, e.getMessage());
                });

    }

    /**
     * @param data 每次循环都要给每个item的bgcolor赋值
     */
    private List<PlatformPageMultiItem> transformDataForProvider(ReleasePageBean data) {
        String bgColor = data.getBgColor();
        List<PlatformPageMultiItem> mFirstMultiDataList = new ArrayList<>();
        // itemIds is cleared so its indices describe only this page; scrollToPosition and the tab
        // click depend on that.
        itemIds.clear();
        lastCmsTypeNum = 0;
        // data is dereferenced on the line before this check, so a null data never reaches it. An
        // empty module list returns an empty list, with itemIds and lastCmsTypeNum already reset.
        if (data == null || data.getModuleList().size() == 0) {
            return mFirstMultiDataList;
        } else {
            // The last module's id is compared with each module's id to decide which module gets
            // the paging row type. With modules [slider id 5, goods id 9], only goods 9 matches,
            // so it becomes ITEM_GOODS_R1C2 marked last and sets lastCmsTypeNum. A goods module
            // with another id gets ITEM_GOODS_R1C2_FIX_NUM. Two modules sharing the last id would
            // both be marked last.
            lastCmsType = data.getModuleList().get(data.getModuleList().size() - 1).getTemplateCode();
            long lastId = data.getModuleList().get(data.getModuleList().size() - 1).getId();
            for (ReleasePageBean.ModuleListBean muduleList : data.getModuleList()) {
                // Each module carries the page background color so its row can paint itself.
                if (!StringUtil.isEmpty(bgColor)) {
                    muduleList.setPageBgColor(bgColor);
                }
                // Every module id is recorded before the type checks, even for modules that add no
                // row.
                itemIds.add(muduleList.getId());
                String widgets_type = muduleList.getTemplateCode();
                Log.v("accv2", "widgets_type==" + widgets_type);
                // Template codes with no matching branch add no row and are skipped.
                if ("slider".equals(widgets_type)) {
                    TemplateVariableBean templateVariable = muduleList.getTemplateVariable();
                    // A slider is kept only when it has a first picture whose src is not the empty
                    // string; a null src still passes.
                    if (templateVariable.getPictureList() != null && templateVariable.getPictureList().size() != 0 && !"".equals(templateVariable.getPictureList().get(0).getSrc())) {
                        mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_BANNER, muduleList));

                    }
                } else if ("channel".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_FUNC_BANNER, muduleList));
                } else if ("bulletin".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_BULLETIN, muduleList));
                } else if ("title".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_TITLE, muduleList));
                } else if ("video".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_VIDEO, muduleList));
                } else if ("h5-multipic".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_MULTI_PIC, muduleList));
                } else if ("cube".equals(widgets_type)) {
                    TemplateVariableBean bean = muduleList.getTemplateVariable();
                    int type = bean.getLayout();
                    Log.v("acc22", "type==" + type);
                    // The row type is offset by the cube layout number: layout 2 gives
                    // ITEM_CDATA_0 + 2. The adapter needs a view type for each layout value the
                    // server can send.
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_CDATA_0 + type, muduleList));
                } else if ("slide-show".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_SLIDE_SHOW, muduleList));
                } else if ("img-map".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_HEAT_MAP, muduleList));
                } else if ("goods-r1c3".equals(widgets_type)) {
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C3, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.ITEM_GOODS_R1C3;
                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C3_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }

                } else if ("tabs".equals(widgets_type)) {
                    // A tabs row is always ITEM_TABS. tabTVB is overwritten each time, so with
                    // several tabs modules the last one drives the tab strip.
                    PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_TABS, muduleList);
                    if (lastId == muduleList.getId()) {
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.ITEM_TABS;
                    }
                    mFirstMultiDataList.add(item);
                    tabTVB = muduleList.getTemplateVariable();

                } else if ("shop-r1cn".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_ROLLING_SHOP, muduleList));
                } else if ("shop-r1c2".equals(widgets_type)) {//二列双图
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.RECTANGLE_SHOP, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.RECTANGLE_SHOP;
                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.RECTANGLE_SHOP_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }
                } else if ("shop-r1c1s".equals(widgets_type)) {//一列双图
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SHOP_LIST, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.SHOP_LIST;
                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SHOP_LIST_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }
                } else if ("count-down".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.COUNT_DOWN, muduleList));

                } else if ("goods-r1cn".equals(widgets_type)) {
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_ROLLING_GOODS, muduleList));

                } else if ("goods-r1c1b".equals(widgets_type)) {
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_LARGE, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.SINGLE_LARGE;

                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_LARGE_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }
                } else if ("goods-r1c1s".equals(widgets_type)) {
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_SMALL, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.SINGLE_SMALL;
                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_SMALL_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }
                } else if ("multi-coupons".equals(widgets_type)) {//优惠券
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.ITEM_COUPON, muduleList));

                } else if ("groupon".equals(widgets_type)) {//拼团
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.LIAN_SHENG_GROUP, muduleList));

                } else if ("goods".equals(widgets_type)) {//单列
                    if (lastId == muduleList.getId()) {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C2, muduleList);
                        item.setIsLastWidgets(true);
                        lastCmsTypeNum = CmsHomeAdapter.ITEM_GOODS_R1C2;
                        mFirstMultiDataList.add(item);
                    } else {
                        PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C2_FIX_NUM, muduleList);
                        item.setIsLastWidgets(false);
                        mFirstMultiDataList.add(item);
                    }
                } else if ("seckill".equals(widgets_type)) {//秒杀
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.SEC_KILL, muduleList));

                } else if ("header".equals(widgets_type)) {
                    setStatusBarStyle(muduleList.getTemplateVariable().getManner(), muduleList.getTemplateVariable());
                } else if ("shop-single-carousel".equals(widgets_type)) {//单列轮播
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.SHOP_BANNER, muduleList));
                } else if ("spacing".equals(widgets_type)) {//空白色
                    mFirstMultiDataList.add(new PlatformPageMultiItem(CmsHomeAdapter.BLANK_SPACE, muduleList));
                }
            }

            // lastCmsTypeNum is reset per load, so a value from an earlier page does not survive.
            // When none of the paging types is last, a load-more view is set with an empty
            // listener.
            if (lastCmsTypeNum != CmsHomeAdapter.ITEM_GOODS_R1C3 && lastCmsTypeNum != CmsHomeAdapter.ITEM_TABS && lastCmsTypeNum != CmsHomeAdapter.RECTANGLE_SHOP && lastCmsTypeNum != CmsHomeAdapter.SHOP_LIST
                    && lastCmsTypeNum != CmsHomeAdapter.SINGLE_LARGE && lastCmsTypeNum != CmsHomeAdapter.SINGLE_SMALL && lastCmsTypeNum != CmsHomeAdapter.ITEM_GOODS_R1C2) {
                mCmsHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
                mCmsHomeAdapter.setOnLoadMoreListener(() -> {
                });
            }
            return mFirstMultiDataList;
        }
    }

    /**
     * Style 1 shows the _style_A bar and style 2 the plain bar; any other value changes nothing. A
     * background image takes priority over the background color. statusBarStyle is recorded only
     * on the image path and statusBarColor only on the color path, for onSupportVisible to
     * re-apply. btnShow is read without a null check, so the header must include it.
     */
    public void setStatusBarStyle(int statueStyle, TemplateVariableBean bean) {
        BackgroundBean background = bean.getBackground();
        String searchIcon = bean.getSearchIcon();
        String scanIcon = bean.getScanIcon();
        String locationIcon = bean.getLocationIcon();
        String downIcon = bean.getDownIcon();
        String newsIcon = bean.getNewsIcon();
        String searchTxt = bean.getSearchTxt();
        BtnShowBean btnShow = bean.getBtnShow();
        if (statueStyle == 1) {
            mSearchBarLy_style_A.setVisibility(View.VISIBLE);
            mSearchBarLy.setVisibility(View.GONE);
            boolean isSetImg = false;
            String backgroundImg = bean.getBackgroundImg();
            if (!StringUtil.isEmpty(backgroundImg)) {
                isSetImg = true;
                Glide.with(this)
                        .asBitmap()
                        .load(backgroundImg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int w = resource.getWidth(); // 得到图片的宽，高
                                int h = resource.getHeight();
                                Bitmap bmp;
                                // Images taller than 248 px are cropped to their bottom 248 rows
                                // at full width; a 750x400 image is cut from y 152 to 400.
                                if (h > 248) {
                                    bmp = zoomImg(resource, w, h);
                                } else {
                                    bmp = resource;
                                }
                                // The cropped or original bitmap becomes the bar background; the
                                // load finishes after this method returns.
                                BitmapDrawable drawable = new BitmapDrawable(bmp);
                                mSearchBarLy_style_A.setBackground(drawable);
                            }
                        });
                // ImmersionBar pads the style 1 bar below the status bar, so the image sits behind
                // it.
                statusBarStyle = statueStyle;
                ImmersionBar.with(this).titleBar(R.id.ly_search_bar_style_A).init();
            }
            if (background != null) {
                if (!isSetImg) {
                    String color = background.getColor();
                    if (!StringUtil.isEmpty(color)) {
                        statusBarColor = color;
                        ImmersionBar.with(this).titleBar(R.id.ly_search_bar_style_A).statusBarColor(color).init();
                        mSearchBarLy_style_A.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }
            // Icon URLs go through urlSwitch; the background image URL is used as given.
            if (!StringUtil.isEmpty(searchIcon))
                Glide.with(getContext()).load(urlSwitch(searchIcon)).into(tv_search_icon_style_A);
            if (!StringUtil.isEmpty(scanIcon))
                Glide.with(getContext()).load(urlSwitch(scanIcon)).into(iv_scan_style_A);
            if (!StringUtil.isEmpty(locationIcon))
                Glide.with(getContext()).load(urlSwitch(locationIcon)).into(iv_location_icon_style_A);
            if (!StringUtil.isEmpty(downIcon))
                Glide.with(getContext()).load(urlSwitch(downIcon)).into(iv_down_icon_style_A);
            if (!StringUtil.isEmpty(newsIcon))
                Glide.with(getContext()).load(urlSwitch(newsIcon)).into(iv_message_style_A);
            if (!StringUtil.isEmpty(searchTxt))
                search_tips_style_A.setText(searchTxt);

            // Server flags decide whether the message, scan and location controls show in style 1.
            ly_message_style_A.setVisibility(btnShow.getDisplayNews() ? View.VISIBLE : View.GONE);
            iv_scan_style_A.setVisibility(btnShow.getDisplayScan() ? View.VISIBLE : View.GONE);
            ly_location_style_A.setVisibility(btnShow.getDisplayLocation() ? View.VISIBLE : View.GONE);
        } else if (statueStyle == 2) {
            mSearchBarLy.setVisibility(View.VISIBLE);
            mSearchBarLy_style_A.setVisibility(View.GONE);
            boolean isSetImg = false;
            String backgroundImg = bean.getBackgroundImg();
            if (!StringUtil.isEmpty(backgroundImg)) {
                isSetImg = true;
                Glide.with(this)
                        .asBitmap()
                        .load(backgroundImg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Unlike style 1, the bitmap is not cut to 248 px here.
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                mSearchBarLy.setBackground(drawable);
                            }
                        });
                statusBarStyle = statueStyle;
                ImmersionBar.with(this).titleBar(R.id.ly_search_bar).init();
            }
            if (background != null) {
                if (!isSetImg) {
                    String color = background.getColor();
                    if (!StringUtil.isEmpty(color)) {
                        statusBarColor = color;
                        ImmersionBar.with(this).titleBar(R.id.ly_search_bar).statusBarColor(color).init();
                        mSearchBarLy.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }
            if (!StringUtil.isEmpty(searchIcon))
                Glide.with(getContext()).load(urlSwitch(searchIcon)).into(tv_search_icon);
            if (!StringUtil.isEmpty(scanIcon))
                Glide.with(getContext()).load(urlSwitch(scanIcon)).into(iv_scan);
            if (!StringUtil.isEmpty(locationIcon))
                Glide.with(getContext()).load(urlSwitch(locationIcon)).into(iv_location_icon);
            if (!StringUtil.isEmpty(downIcon))
                Glide.with(getContext()).load(urlSwitch(downIcon)).into(iv_down_icon);
            if (!StringUtil.isEmpty(newsIcon))
                Glide.with(getContext()).load(urlSwitch(newsIcon)).into(iv_message);
            if (!StringUtil.isEmpty(searchTxt))
                search_tips.setText(searchTxt);

            ly_message.setVisibility(btnShow.getDisplayNews() ? View.VISIBLE : View.GONE);


            iv_scan.setVisibility(btnShow.getDisplayScan() ? View.VISIBLE : View.GONE);
            ly_location.setVisibility(btnShow.getDisplayLocation() ? View.VISIBLE : View.GONE);

        }
    }

    public String urlSwitch(String url) {
        //如果不是以https开头则加上https
        if (!url.startsWith("https:")) {
            return "https://" + url;
        }
        return url;
    }

    /**
     * Checks for null because the list view may not be bound yet.
     */
    public void rollBackTop() {
        if (mContainerRV != null) {
            mContainerRV.smoothScrollToPosition(0);
        }
    }

    /**
     * Both arguments are module ids looked up in itemIds, and the result is an index into itemIds.
     * With itemIds [10, 20, 30, 40], item 20 and top 40: index 1 sets top_ to 1, then index 3
     * gives pos 3 - 1 - 1 = 1. If item is not found, pos is top's index minus 1. If top is not
     * found, pos stays 0.
     */
    public void scrollToPosition(long item, long top) {
        int pos = 0;
        int top_ = 0;
        for (int i = 0; i < itemIds.size(); i++) {
            if (itemIds.get(i) == item) {
                top_ = 1;
            }
            if (itemIds.get(i) == top) {
                pos = i - top_ - 1;
            }
        }
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * A pull reloads the whole page with the loading flag set, so the refresh layout and failure
     * panel are reset as well.
     */
    private SimpleMultiListener getRefreshListener() {
        return new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                PlatformHomeFragment.this.getWidgetsInfo(true);

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                switch (newState) {
                    case None:
                        break;
                }
            }
        };
    }

    /**
     * Heights are read once when the listener is created; totalDy holds the scroll offset this
     * listener has accumulated.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {
            final int bannerHeight = ScreenUtil.dp2px(240);
            final int screenHeight = ScreenUtil.getDisplayHeight();
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView calls onScrolled with dy 0 after a layout pass, for example after
                // new data, so the running offset is reset there. Otherwise it is kept from going
                // below 0.
                if(dy == 0) {
                    totalDy = 0;
                } else {
                    totalDy = Math.max(0, totalDy + dy);
                }
                Math.max(0f, Math.min(1f, ((float)totalDy / (float)bannerHeight)));
                Timber.d("Dy: %d - ScrollY：%d", dy, totalDy);
                // Tells the tab bar whether the list has scrolled past one screen height; the
                // event is posted on every scroll callback.
                EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_HOLDER).setHolderStatus(totalDy > screenHeight));
                // Bottom reached means the last laid-out child touches the padded bottom edge and
                // is the adapter's last item. The adapter then loads more for lastCmsTypeNum,
                // which is 0 when no paging module is last.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    mCmsHomeAdapter.load(lastCmsTypeNum);
                }
                // The category strip is hidden unless the last module is tabs and the first
                // visible position equals the last one; this listener never shows the strip.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != lastPosition
                        || lastCmsTypeNum != CmsHomeAdapter.ITEM_TABS) {
                    rv_category_filter.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Inner class that reads the fragment's tabTVB, itemIds and mCmsHomeAdapter. allCate is the
     * same list given to the base adapter, so check flags set by refreshThreeColumns show after
     * notify.
     */
    public class TabAdapterStyle2 extends BaseQuickAdapter<ThreeColumnsTitle, BaseViewHolderExt> {
        List<ThreeColumnsTitle> allCate = new ArrayList<>();

        public TabAdapterStyle2(List<ThreeColumnsTitle> data) {
            super(R.layout.fragment_new_home_goods_two_columns_item, data);
            allCate = data;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ThreeColumnsTitle item) {
            // Colors and the background come from tabTVB on every bind, so it must be set before
            // rows bind.
            List<TabsBean> tabsBeans = tabTVB.getTabs();
            DefaultColorBean defaultColor = tabTVB.getDefaultColor();
            ActiveColorBean activeColor = tabTVB.getActiveColor();
            SubDefaultColorBean subDefaultColor = tabTVB.getSubDefaultColor();
            SubActiveColorBean subActiveColor = tabTVB.getSubActiveColor();
            String backgroundImg = tabTVB.getBackgroundImg();

            // Missing color beans or color strings that cannot be parsed throw here. The exception
            // is caught and printed, and the row is left partly styled.
            try {
                helper.setText(R.id.tv_category_title, item.getTitle())
                        .setText(R.id.tv_category_name, item.getName())
                        .setChecked(R.id.tv_category_name, item.getCheck())
                        .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.parseColor(subActiveColor.getActiveSubFontColor()) : Color.parseColor(subDefaultColor.getSubFontColor()))
                        .setTextColor(R.id.tv_category_title, item.getCheck() ? Color.parseColor(activeColor.getActiveFontColor()) : Color.parseColor(defaultColor.getFontColor()))
                        .setOnClickListener(R.id.ly_cate, v -> {
                            // The tapped tab is marked checked by title, the CMS adapter is told,
                            // and the list scrolls to itemIds index size minus 2: with 6 modules,
                            // position 4.
                            refreshThreeColumns(item, allCate);
                            mCmsHomeAdapter.checkItem(item);
                            scrollToTab(itemIds.size() - 2);
                        });

                TextView selectview = (TextView) helper.getView(R.id.tv_category_name);
                LinearLayout ly_cate = (LinearLayout) helper.getView(R.id.ly_cate);
                // A checked tab gets the active rounded background and, if given, an active row
                // color; an unchecked one gets the default rounded background and a transparent
                // row.
                if (item.getCheck() == true) {
                    CornerBorderDrawable.setDrawable(selectview, SizeUtil.pxFormDip(10, mContext), Color.parseColor(subActiveColor.getActiveSubBgColor()));
                    if (!StringUtil.isEmpty(activeColor.getActiveBgColor()))
                        ly_cate.setBackgroundColor(Color.parseColor(activeColor.getActiveBgColor()));
                } else {
                    CornerBorderDrawable.setDrawable(selectview, SizeUtil.pxFormDip(10, mContext), Color.parseColor(subDefaultColor.getSubBgColor()));
                    ly_cate.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The strip background is set again on every bind: the image when present, otherwise
            // the default background color.
            if (!StringUtil.isEmpty(backgroundImg)) {
                Glide.with(PlatformHomeFragment.this.getContext())
                        .asBitmap()
                        .load(backgroundImg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                rv_category_filter.setBackground(drawable);
                            }
                        });
            } else {
                if (!StringUtil.isEmpty(defaultColor.getBgColor())) {
                    rv_category_filter.setBackgroundColor(Color.parseColor(defaultColor.getBgColor()));
                }
            }

        }
    }

    /**
     * A defaultTab of 0 counts as unset and falls back to the template default. So defaultTab 0
     * with template default 2 checks the tab at index 2, and tab 0 cannot be forced from here.
     */
    public void showTab() {
        List<TabsBean> tabsBeans = tabTVB.getTabs();

        int defaultTab_ = defaultTab;
        if (defaultTab_ == 0) {
            defaultTab_ = tabTVB.getDefaultTab();
        }

        List<ThreeColumnsTitle> tabStyle = new ArrayList<>();
        for (int i = 0; i < tabsBeans.size(); i++) {
            ThreeColumnsTitle selected = new ThreeColumnsTitle(tabsBeans.get(i).getTitle(), tabsBeans.get(i).getSubtitle(), i == defaultTab_);
            tabStyle.add(selected);
        }

        // A new adapter is built on each call; the divider is added only when none exists, so
        // repeated calls do not stack spacing.
        mTabAdapter = new TabAdapterStyle2(tabStyle);
        if (rv_category_filter.getItemDecorationCount() == 0) {
            rv_category_filter.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                    .showFirstDivider().colorResId(R.color.color_transparent).sizeResId(R.dimen.dp_8)
                    .showLastDivider()
                    .build());
        }
        rv_category_filter.setAdapter(mTabAdapter);
    }


    /**
     * Matching is by title, so tabs with equal titles are checked together. A null or empty list
     * does nothing. The notify goes to mTabAdapter, the adapter showTab last created.
     */
    public void refreshThreeColumns(ThreeColumnsTitle mThreeColumnsTitle, List<ThreeColumnsTitle> allCate) {
        if (allCate != null && allCate.size() > 0) {
            for (int i = 0; i < allCate.size(); i++) {
                ThreeColumnsTitle title = allCate.get(i);
                String titleName = title.getTitle();
                if (mThreeColumnsTitle.getTitle().equals(titleName)) {
                    title.setCheck(true);
                } else {
                    title.setCheck(false);
                }
            }
            mTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept until changed and read only when showTab builds the strip.
     */
    public void setDefaultTab(int i) {
        defaultTab = i;
    }

    /**
     * i is used directly as an adapter position with zero offset.
     */
    public void scrollToTab(int i) {
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }

    private void startMessageIfLogin() {
        // The message center opens only after a successful login, pushed on the parent's stack.
        AccountHelper.getInstance().doLoginIfNeed(this, u -> {
            ((SupportFragment) getParentFragment()).start(new MessageCenterFragment());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // A login event reloads the page with the loading flag.
        getWidgetsInfo(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccess(UserEvent event) {
        // Any UserEvent reloads the page the same way as a login.
        getWidgetsInfo(true);
    }

    /**
     * 切取图片底部高为248的区域
     *
     * @param bitmap 源图片
     * @param width  源图片的宽度
     * @param height 源图片的高度
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width,
                                 int height) {
        //createBitmap()方法中定义的参数x+width要小于或等于bitmap.getWidth()，y+height要小于或等于bitmap.getHeight()
        return Bitmap.createBitmap(bitmap, 0, height - 248,
                width, 248);
    }
}
