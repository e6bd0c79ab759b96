/*
 * Renders a server-configured page as a RecyclerView of template widgets inside a parent fragment,
 * and styles the header, status bar, cart badge and mall switcher from the same response. The page
 * is requested by getWidgetsInfo, converted by transformDataForProvider into typed items for
 * CmsHomeAdapter, and the "header" module is consumed by setStatusBarStyle instead of being
 * listed. The page id can change after load, through the mall popup, the nearest-mall query or a
 * location change, and each change triggers another page request. The module ids (itemIds), the
 * last module's type (lastCmsTypeNum) and the load-end flag are rebuilt on every response and read
 * later by scrolling and paging code. Setup runs in onLazyInitView; EventBus and location
 * listeners are released in onDestroy and onDestroyView.
 */
package com.obvario.ecstore.cmsformat.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.cmsformat.view.ShopWidgetsCartView;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.BackTopBean;
import com.obvario.ecstore.platform.home.bean.BackgroundBean;
import com.obvario.ecstore.platform.home.bean.BtnShowBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.popup.MallListPopup;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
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
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * Implements LocationManager.LocationHandler so that an address change reloads the page.
 * Navigation assumes the parent fragment is a SupportFragment and the adapter assumes it is a
 * BaseFragment.
 */
public class CmsHomePageFragment extends BaseFragment implements LocationManager.LocationHandler {

    /**
     * Argument key for the page id; it is read only when no id was set earlier through setPageId.
     */
    public static final String EXTRA_PAGE_ID = "pageId";
    public static final String EXTRA_HIDE_BACK = "hideBack";

    /**
     * Builds the fragment with the back button left visible, since the hide flag then defaults to
     * false in onLazyInitView.
     */
    public static SupportFragment newInstance(String pageId) {
        CmsHomePageFragment fragment = new CmsHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAGE_ID, pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the single-argument factory, plus a flag that hides the marketing back arrow and the
     * cart icon and badge.
     */
    public static SupportFragment newInstance(String pageId, boolean hideBack) {
        CmsHomePageFragment fragment = new CmsHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAGE_ID, pageId);
        bundle.putBoolean(EXTRA_HIDE_BACK, hideBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    /**
     * Created on first use in showMallListPopup and reused afterwards, so its listeners are
     * attached only once.
     */
    MallListPopup mMallListPopup;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.dao_jia_title)
    TextView dao_jia_title;
    @BindView(R.id.other_title)
    TextView other_title;
    @BindView(R.id.marketing_back)
    ImageView marketing_back;

    @BindView(R.id.ly_search_bar)
    View mSearchBarLy;

    @BindView(R.id.tv_merge)
    TextView tv_merge;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.ly_near_cate)
    LinearLayout ly_near_cate;

    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_message_badge)
    BadgeValueTextView mMessageBadgeTV;

    /**
     * Looked up by id at the end of onLazyInitView rather than bound; it is shown and fed a shop
     * id only for cms type 9 pages.
     */
    ShopWidgetsCartView shop_widgets_card;

    /**
     * The cms type of the last loaded page; it is passed to the search screen and makes the
     * return-to-top button react to scrolling when it equals 7.
     */
    private int cmsType;
    String pageId;
    String searchTxt;
    /**
     * Holds the type passed to setStatusBarStyle; 1 to 3 select the app-style header, and 6
     * selects the mall header and enables the mall popup on the title.
     */
    int pageType;
    /**
     * Set by transformDataForProvider and passed to loadMoreEnd right after the new data is
     * applied.
     */
    boolean goneLoadEnd;
    LinearLayoutManager linearLayoutManager;
    boolean hideBack;
    boolean switchingMall;  //  记录是否切换商城
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    CmsHomeAdapter mCmsHomeAdapter;
    /**
     * lastCmsType is the template code of the last module, and lastCmsTypeNum the view type chosen
     * for it when that type pages (0 otherwise); both feed load-more decisions.
     */
    String lastCmsType;
    int lastCmsTypeNum;

    /**
     * Holds the id of every module in server order, header and skipped modules included, so
     * indexes here can differ from adapter positions; scrollToPosition corrects for the header.
     */
    List<Long> itemIds = new ArrayList<>();//获取widgets中各个的标识

    @Override
    protected int getLayoutId() {
        return R.layout.cms_home_page;
    }

    /**
     * One handler for every header control; screens are opened on the parent fragment's stack, so
     * the parent must be a SupportFragment.
     */
    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.ly_search, R.id.ly_message,
            R.id.iv_cart, R.id.other_title, R.id.ll_merge, R.id.tv_location,
            R.id.lv_fenlei, R.id.ly_distance, R.id.ll_filter, R.id.marketing_back,
            R.id.iv_return_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_top: {
                rollBackTop();
                break;
            }
            // Opens the address picker; the new address comes back through
            // onLocationManagerAddressChange, which reloads the page.
            case R.id.tv_location:
                ((SupportFragment) getParentFragment()).start(new ShopAddressSelectFragment());
                break;
            case R.id.lv_fenlei: {
                mCmsHomeAdapter.checkNSFenLei(tv_fenlei);
                break;
            }
            case R.id.ll_merge:
                mCmsHomeAdapter.checkNSMerge(tv_merge);
                break;
            // Highlights the distance label before asking the adapter to sort by distance;
            // setSortTypeDesc restores the merged-sort highlight.
            case R.id.ly_distance:
                changeSortUI(false);
                mCmsHomeAdapter.checkNSDistance();
                break;
            case R.id.ll_filter:
                mCmsHomeAdapter.checkNSFilter(tv_filter);
                break;
            case R.id.iv_scan:
                ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(0));
                break;
            case R.id.iv_back:
            case R.id.marketing_back:
                ((SupportFragment) getParentFragment()).pop();
                break;
            case R.id.ly_message:
                startMessageIfLogin();
                break;
            case R.id.iv_cart: {
                ((SupportFragment) getParentFragment()).start(CartFragment.newInstance(true));
                break;
            }
            case R.id.ly_search: {
                ((SupportFragment) getParentFragment())
                        .start(PlatformSearchFragment.newInstance("supermarketHome", cmsType, searchTxt, true));
                break;
            }
            // The title opens the mall list only on mall pages (type 6); on other page types the
            // tap does nothing.
            case R.id.other_title: {
                if (pageType == 6) {
                    showMallListPopup();
                }
                break;
            }

        }
    }


    /**
     * Lazily builds the mall picker; choosing a mall replaces pageId and reloads without the
     * loading dialog.
     */
    private void showMallListPopup() {
        if (mMallListPopup == null) {
            mMallListPopup = new MallListPopup(getContext(), this);
            mMallListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // statusBarColor is cleared so the previous mall's color is not reapplied in
            // onSupportVisible if the new header sets none.
            mMallListPopup.setOnChangedMallListener(mallVO -> {

                statusBarColor = "";
                // Marks a manual switch so that setStatusBarStyle skips getMallInfo, which would
                // otherwise replace the chosen page id with the nearest mall's.
                switchingMall = true;
                pageId = mallVO.getPageId() + "";
                getWidgetsInfo(false);
            });
        }
        // Offsets the popup by the status bar height so it opens below the bar.
        int statusBarHeight = SizeUtil.getStatusBarHeight(getContext());
        mMallListPopup.showPopupWindow(0, statusBarHeight);
    }

    /**
     * A showing full-screen player popup is dismissed first and the back press is consumed, so the
     * page is not popped.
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
     * Reapplies the stored header colors each time the fragment becomes visible, since the status
     * bar styling is set per fragment through ImmersionBar.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // statusBarColor must be a color string Color.parseColor accepts, or the call throws
        // IllegalArgumentException.
        if (!StringUtil.isEmpty(statusBarColor)) {
            BaseViewHolderExt ext = new BaseViewHolderExt(getRootView());
            ext.getView(R.id.ly_nav).setBackgroundColor(Color.parseColor(statusBarColor));
            ImmersionBar.with(this)
                    .titleBar(R.id.ly_nav)
                    .init();
        }
        // statusBarColorMarketing is set only by setMarketingStyle, so this branch runs only for
        // cms types 7, 8 and 9.
        if (!StringUtil.isEmpty(statusBarColorMarketing)) {
            ImmersionBar.with(this)
                    .titleBar(R.id.ly_title_marketing)
                    .autoDarkModeEnable(true)
                    .statusBarColor(statusBarColorMarketing)
                    .init();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Runs once on first visibility; it wires the list, refresh and location listeners, then
     * starts the address and page requests.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        // A page id given through setPageId before this point takes precedence over the argument.
        if (StringUtil.isEmpty(pageId)) {
            pageId = getArguments().getString(EXTRA_PAGE_ID);
        }
        hideBack = getArguments().getBoolean(EXTRA_HIDE_BACK, false);
        if (hideBack) {
            marketing_back.setVisibility(View.GONE);
        }
        linearLayoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(linearLayoutManager);
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        // The adapter must exist before getWidgetsInfo, because its response callback fills the
        // adapter.
        mCmsHomeAdapter = new CmsHomeAdapter((BaseFragment) getParentFragment(), this);
        mCmsHomeAdapter.openLoadAnimation(1);
        mCmsHomeAdapter.setEnableLoadMore(true);
        mCmsHomeAdapter.setHeaderFooterEmpty(false, false);
        mContainerRV.setAdapter(mCmsHomeAdapter);
        mRefreshLy.setOnMultiListener(getRefreshListener());
        // Removed in onDestroyView, so location changes reload the page only while the view
        // exists.
        LocationManager.getInstance().addLocationHandler(this);
        getDistributionAddress();
        getWidgetsInfo(true);
        // Assigned after the requests start, which is still in time: their results are delivered
        // later on the main thread, after this method returns.
        shop_widgets_card = (ShopWidgetsCartView) findViewById(R.id.shop_widgets_card);
        shop_widgets_card.setFragment(this);
    }

    /**
     * Only has an effect before onLazyInitView, or before the next reload, because pageId is read
     * when a request is built.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Fetches delivery addresses near the known position and stores the first one as the shared
     * location, without changing this page.
     */
    private void getDistributionAddress() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Without a known position the request is sent with no coordinates and the server picks
        // the addresses.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            paramsMap.put("longitude", latLng.longitude);
            paramsMap.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getDistributionAddress(paramsMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResultCode -> {
                    hideLoading();
                    List<AddressListItem> list = listResultCode.getData();

                    if (list != null && !list.isEmpty()) {

                        // The first entry is used as the default; the display address is segments
                        // two and three of the space-separated detail, so "A B C D" becomes "BC",
                        // and fewer than three segments leave it empty.
                        AddressListItem defaultAddress = list.get(0);
                        //  取详细地址中的第二、三段作为展示用的精简地址
                        String simpleAddress = "";
                        if (defaultAddress.getDetailAddress() != null) {

                            String[] addressArray = defaultAddress.getDetailAddress().split(" ");
                            if (addressArray != null && addressArray.length >= 3) {
                                simpleAddress = addressArray[1] + addressArray[2];
                            }

                        }
                        ShareInfo shareInfo = ShareInfo.getInstance();
                        LocationAddressInfo addressInfo = new LocationAddressInfo();
                        addressInfo.address = simpleAddress;
                        addressInfo.latLng = new LatLng(defaultAddress.getLatitude(), defaultAddress.getLongitude());
                        addressInfo.error = 0;
                        addressInfo.areaCode = defaultAddress.getRegionCode();
                        // The stored info has error 0 and the area code from the address;
                        // getCartCount later reads the area code from ShareInfo.
                        shareInfo.setLocationAddressInfo(addressInfo);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 获取widgets列表信息
     */
    private void getWidgetsInfo(boolean isShow) {
        // No request is made while pageId is empty, so a fragment created with a null id shows
        // nothing until an id is set.
        if (StringUtil.isEmpty(pageId)) {
            return;
        }
        if (isShow) {
            DialogUtil.showYJGLoadingDialog(_mActivity);
        }
        // The response is unwrapped by ResultCodeTransformFunction and dropped if the view is
        // destroyed first; both paths close the dialog and end a pull-to-refresh.
        RetrofitClient.getInstance().getNewApiService().getTypeReleasePage("2", "zh_CN", "0", "3", pageId, "3")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    if (mRefreshLy != null)
                        mRefreshLy.finishRefresh();
                    //以下是处理返回顶部
                    String backTopJson = bean.getBackTopJson();
                    // A parsed back-to-top icon is kept here and also passed to a
                    // CmsFormatFragment parent; invalid JSON that parses to null is ignored.
                    if (!StringUtil.isEmpty(backTopJson)) {
                        BackTopBean backTopBean = JsonHelper.parseJson2Obj(backTopJson, BackTopBean.class);
                        if (backTopBean != null) {
                            backTopIcon = backTopBean.getIcon();
                            Fragment parent = getParentFragment();
                            if (parent instanceof CmsFormatFragment) {
                                ((CmsFormatFragment) parent).setBackTopIcon(backTopIcon);
                            }
                        }
                    }
                    // Conversion also sets goneLoadEnd, pageType and header styling as side
                    // effects, so it must run before loadMoreEnd is called.
                    List<PlatformPageMultiItem> finalData = transformDataForProvider(bean);
                    // The empty view is attached only once a response arrives, so an empty page
                    // never shows it before the first load.
                    mCmsHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    mCmsHomeAdapter.setNewData(finalData);
                    mCmsHomeAdapter.loadMoreEnd(goneLoadEnd);
                    mSearchBarLy.setVisibility(View.VISIBLE);
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    if (mRefreshLy != null)
                        mRefreshLy.finishRefresh();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Reads a text file under assets through the class loader and joins its lines with no
     * separators; a null context, empty name or IOException yields null.
     */
    public static String geFileFromAssetsForAS(@Nullable final Context context, final String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) return null;
        StringBuilder s = new StringBuilder("");
        try {
            InputStreamReader in = new InputStreamReader(
                    context.getClass().getClassLoader().getResourceAsStream(
                            "assets/" + fileName));
            BufferedReader br = new BufferedReader(in);
            String line;
            while ((line = br.readLine()) != null) s.append(line);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return s.toString();
    }

    /**
     * statusBarColor and statusBarColorMarketing are reapplied in onSupportVisible; backTopIcon
     * comes from the page's back-top JSON.
     */
    String statusBarColor;
    String statusBarColorMarketing;
    String backTopIcon;

    /**
     * Maps each module's template code to an adapter view type, and derives from the last module
     * whether the list pages and which extra chrome the cms type needs.
     */
    private List<PlatformPageMultiItem> transformDataForProvider(ReleasePageBean releasePageBean) {
        String pageBgColor = releasePageBean.getBgColor();
        List<PlatformPageMultiItem> datas = new ArrayList<>();
        // State from the previous response is reset before the empty check, so an empty page
        // leaves no stale ids or paging type.
        itemIds.clear();
        lastCmsTypeNum = 0;
        if (null == releasePageBean || releasePageBean.getModuleList().size() == 0) {
            return datas;
        }
        // The id and code of the last module decide which paging variants get the "last" view
        // types below.
        lastCmsType = releasePageBean.getModuleList().get(releasePageBean.getModuleList().size() - 1).getTemplateCode();
        long lastItemtID = releasePageBean.getModuleList().get(releasePageBean.getModuleList().size() - 1).getId();
        cmsType = releasePageBean.getCmsType();
        // Items keep server order; codes not listed below add an id to itemIds but no list item.
        for (ReleasePageBean.ModuleListBean bean : releasePageBean.getModuleList()) {
            if (!StringUtil.isEmpty(pageBgColor)) {
                bean.setPageBgColor(pageBgColor);
            }
            itemIds.add(bean.getId());
            String widgets_type = bean.getTemplateCode();
            Log.v("accv2", "widgets_type==" + widgets_type);
            //首页轮播图
            if ("slider".equals(widgets_type)) {
                // 拿轮播图数据
                if (bean.getTemplateVariable().getPictureList() != null && bean.getTemplateVariable().getPictureList().size() != 0) {
                    // A slider is listed only if its first picture has a non-empty source.
                    String src = bean.getTemplateVariable().getPictureList().get(0).getSrc();
                    if (!"".equals(src)) {
                        PlatformPageMultiItem multiItem = new PlatformPageMultiItem(1, bean);
                        datas.add(multiItem);
                    }
                }
            } else if ("channel".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(2, bean);
                datas.add(multiItem);
            } else if ("bulletin".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(3, bean);
                datas.add(multiItem);
            } else if ("title".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(4, bean);
                datas.add(multiItem);
            } else if ("video".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(5, bean);
                datas.add(multiItem);
            } else if ("h5-multipic".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(6, bean);
                datas.add(multiItem);
            } else if ("cube".equals(widgets_type)) {
                int type = bean.getTemplateVariable().getLayout();
                Log.v("acc22", "type==" + type);
                // Cube layouts map to consecutive view types offset by 7, so layout 3 gives type
                // 10.
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(type + 7, bean);
                datas.add(multiItem);
            } else if ("slide-show".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(18, bean);
                datas.add(multiItem);
            } else if ("img-map".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(19, bean);
                datas.add(multiItem);
            } else if ("goods-r1c3".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                // Only the last module, matched by id, gets the paging view type (20) and sets
                // lastCmsTypeNum; earlier modules of the same code use the non-paging type 42. The
                // four other goods and shop paging codes below follow the same pattern.
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(20, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 20;
                } else {
                    multiItem = new PlatformPageMultiItem(42, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("tabs".equals(widgets_type)) {
                int type = releasePageBean.getCmsType();    //  cms类型
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(21, bean, type);
                // Tabs keep view type 21 wherever they appear, and only the flag and
                // lastCmsTypeNum mark the final module.
                if (lastItemtID == bean.getId()) {
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 21;
                }
                datas.add(multiItem);
            } else if ("shop-r1cn".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(22, bean);
                datas.add(multiItem);
            } else if ("shop-r1c2".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(23, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 23;
                } else {
                    multiItem = new PlatformPageMultiItem(45, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("shop-r1c1s".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(24, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 24;
                } else {
                    multiItem = new PlatformPageMultiItem(46, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("count-down".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(25, bean);
                datas.add(multiItem);
            } else if ("goods-r1cn".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(26, bean);
                datas.add(multiItem);
            } else if ("goods-r1c1b".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(27, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 27;
                } else {
                    multiItem = new PlatformPageMultiItem(43, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("goods-r1c1s".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(28, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 28;
                } else {
                    multiItem = new PlatformPageMultiItem(44, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("multi-coupons".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(29, bean);
                datas.add(multiItem);
            } else if ("groupon".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(30, bean);
                datas.add(multiItem);
            } else if ("goods".equals(widgets_type)) {
                PlatformPageMultiItem multiItem;
                if (lastItemtID == bean.getId()) {
                    multiItem = new PlatformPageMultiItem(31, bean);
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 31;
                } else {
                    multiItem = new PlatformPageMultiItem(41, bean);
                    multiItem.setIsLastWidgets(false);
                }
                datas.add(multiItem);
            } else if ("seckill".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(32, bean);
                datas.add(multiItem);
            } else if ("header".equals(widgets_type)) {
                // The header module adds no item; it styles the top bar and sets pageType. The
                // third argument is the display title, which is what the bar shows.
                setStatusBarStyle(releasePageBean.getCmsType(), releasePageBean.getCmsTitle(), releasePageBean.getDisplayTitle(), bean.getTemplateVariable(), bean.getTemplateVariable().getStyle());
            } else if ("shop-single-carousel".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(35, bean);
                datas.add(multiItem);
            } else if ("spacing".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(36, bean);
                datas.add(multiItem);
            } else if ("shop-recommend".equals(widgets_type)) {
                int type = releasePageBean.getCmsType();    //  cms类型
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(37, bean, type);
                // Matching is by template code, not id, so when the last module is shop-recommend
                // every shop-recommend module is flagged as last.
                if ("shop-recommend".equals(lastCmsType)) {
                    multiItem.setIsLastWidgets(true);
                    lastCmsTypeNum = 37;
                }
                datas.add(multiItem);
            } else if ("rich-text".equals(widgets_type)) {
                PlatformPageMultiItem multiItem = new PlatformPageMultiItem(38, bean);
                datas.add(multiItem);
            }
        }

        // These are exactly the paging types set above; if the last module is one of them the
        // adapter's own load-more end is hidden, otherwise the default load-more view is
        // installed.
        if (lastCmsTypeNum == 20
                || lastCmsTypeNum == 21
                || lastCmsTypeNum == 23
                || lastCmsTypeNum == 24
                || lastCmsTypeNum == 27
                || lastCmsTypeNum == 28
                || lastCmsTypeNum == 31
                || lastCmsTypeNum == 37) {
            goneLoadEnd = true;
        } else {
            //set加载更多样式
            mCmsHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
            // The listener is empty; more data is requested from the scroll listener through
            // mCmsHomeAdapter.load instead.
            mCmsHomeAdapter.setOnLoadMoreListener(() -> {
            });
            goneLoadEnd = false;
        }

        // Cms types 7, 8 and 9 replace the standard nav bar with the marketing title bar.
        if (releasePageBean.getCmsType() == 7 || releasePageBean.getCmsType() == 8 || releasePageBean.getCmsType() == 9) {
            setMarketingStyle(releasePageBean.getDisplayTitle());
        }

        int type = releasePageBean.getCmsType();
        // Type 7 pages have no pull-to-refresh and show the cart icon unless hideBack is set, then
        // load the cart count.
        if (type == 7) {
            mRefreshLy.setEnableRefresh(false);
            iv_cart.setVisibility(hideBack ? View.GONE : View.VISIBLE);
            getCartCount();
        }
        // Type 9 pages reserve 48dp at the bottom for the shop cart bar, which needs a shop id
        // before it can load.
        if (type == 9) {
            mRefreshLy.setEnableRefresh(false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLy.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 48);
            mRefreshLy.setLayoutParams(layoutParams);
            shop_widgets_card.setVisibility(View.VISIBLE);
            BaseFragment baseFragment = (BaseFragment) getParentFragment();
            // The shop id is taken from the fragment below the parent on the stack, and only when
            // that fragment is one of the two shop screens and has a non-empty id.
            ISupportFragment parentFragment = baseFragment.getPreFragment();
            if (parentFragment instanceof HomeShopDetailsFragment) {
                HomeShopDetailsFragment fragment = (HomeShopDetailsFragment) parentFragment;
                String shopId = fragment.getShopId();
                if (!TextUtils.isEmpty(shopId)) {
                    shop_widgets_card.setShopId(shopId);
                    shop_widgets_card.getShopcarInfo();
                    shop_widgets_card.queryStorePromotionTags();
                    shop_widgets_card.getShopInfo();
                }
            }
            if (parentFragment instanceof ArrivalShopCmsFragment) {
                ArrivalShopCmsFragment fragment = (ArrivalShopCmsFragment) parentFragment;
                String shopId = fragment.getShopId();
                if (!TextUtils.isEmpty(shopId)) {
                    shop_widgets_card.setShopId(shopId);
                    shop_widgets_card.getShopcarInfo();
                    shop_widgets_card.queryStorePromotionTags();
                    shop_widgets_card.getShopInfo();
                }
            }
        }
        return datas;
    }

    /**
     * Checked by onBackPressedSupport; it is assigned outside this class.
     */
    QuickPopup mFullScreenPlayerPopup;

    /**
     * Configures the standard nav bar from the header module: title mode, mall mode, background,
     * icons and which buttons show.
     */
    public void setStatusBarStyle(int type, String company, String cmsTitle, TemplateVariableBean templateVariableBean, int style) {
        pageType = type;
        boolean isAPP = false;
        // Page types 1 to 3 use the app title and location row; every other type uses the other
        // title.
        if (pageType == 1 || pageType == 2 || pageType == 3) {
            isAPP = true;
        }
        BaseViewHolderExt ext = new BaseViewHolderExt(getRootView());
        ext.setGone(R.id.dao_jia_title, isAPP)
                .setGone(R.id.other_title, !isAPP)
                .setGone(R.id.ly_shop_title, isAPP);
        // Both titles get the same text; which one shows depends on the setGone calls above.
        ext.setText(R.id.dao_jia_title, cmsTitle)
                .setText(R.id.other_title, cmsTitle);
        if (isAPP) {
            ext.setText(R.id.tv_location, ShareInfo.getInstance().getAddress());
        }
        boolean ifShowTab = false;
        if (pageType == 6) {
            ifShowTab = true;
        }
        // The parent's tab layout and category type follow the page type; on other parents nothing
        // is forwarded.
        Fragment fragment = getParentFragment();
        if (fragment instanceof CmsFormatFragment) {
            ((CmsFormatFragment) fragment).hideTabLy(ifShowTab);
            ((CmsFormatFragment) fragment).cateType(pageType);
        }
        if (ifShowTab) {
            // A manual mall switch skips the nearest-mall query so the chosen page stays;
            // otherwise getMallInfo may replace pageId and reload.
            if (!switchingMall) {
                getMallInfo();
            }
            Drawable locationDrawable;
            // Style 1 means a light header with black location, title and back icons; any other
            // value uses white ones.
            if (style == 1) {
                locationDrawable = getResources().getDrawable(R.mipmap.ic_location_black);
                ext.setTextColor(R.id.other_title, Color.parseColor("#000000"));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.back_icon_black);
                ((ImageView) ext.getView(R.id.iv_back)).setImageDrawable(drawable);

            } else {
                locationDrawable = getResources().getDrawable(R.mipmap.ic_location_white);
                ext.setTextColor(R.id.other_title, Color.parseColor("#ffffff"));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.back_icon);
                ((ImageView) ext.getView(R.id.iv_back)).setImageDrawable(drawable);

            }
            other_title.setCompoundDrawablesWithIntrinsicBounds(locationDrawable, null, null, null);
            other_title.setCompoundDrawablePadding(4);
            if (!StringUtil.isEmpty(cmsTitle)) {
                ext.setText(R.id.other_title, cmsTitle);
            }
            // The mall bubble is shown only while visible and until the user has tapped it once.
            showShopPopover();
        }

        LinearLayout ly_nav = (LinearLayout) ext.getView(R.id.ly_nav);

        // btnShow is dereferenced without a null check below, so the header template must supply
        // it.
        BackgroundBean bgBean = templateVariableBean.getBackground();
        String searchIcon = templateVariableBean.getSearchIcon();
        String scanIcon = templateVariableBean.getScanIcon();
        String locationIcon = templateVariableBean.getLocationIcon();
        String downIcon = templateVariableBean.getDownIcon();
        String newsIcon = templateVariableBean.getNewsIcon();
        // Stored for the search click, which passes it to the search screen as the hint.
        searchTxt = templateVariableBean.getSearchTxt();
        BtnShowBean showInfoBean = templateVariableBean.getBtnShow();
        boolean useImage = false;
        String headerBgImg = templateVariableBean.getBackgroundImg();
        //背景图
        if (!StringUtil.isEmpty(headerBgImg)) {
            // The image arrives asynchronously, so the status bar is set up right away and the
            // background changes later.
            Glide.with(this)
                    .asBitmap()
                    .load(headerBgImg)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Images taller than 248 pixels are cropped to their bottom 248 rows
                            // by zoomImg; shorter ones are used as they are.
                            if (height > 248) {
                                resource = zoomImg(resource, width, height);
                            }
                            Drawable drawable = new BitmapDrawable(resource);
                            ly_nav.setBackground(drawable);
                        }
                    });
            ImmersionBar.with(this)
                    .titleBar(R.id.ly_nav)
                    .init();
            // A background image wins, and the background color below is then ignored.
            useImage = true;
        }
        //背景颜色
        if (bgBean != null) {
            String color = bgBean.getColor();
            // The color is kept in statusBarColor so onSupportVisible can restore it when the
            // fragment shows again.
            if (!useImage && !StringUtil.isEmpty(color)) {
                if (ifShowTab && style == 1) {
                    statusBarColor = color;
                }
                statusBarColor = color;
                ly_nav.setBackgroundColor(Color.parseColor(color));
                ImmersionBar.with(this)
                        .titleBar(R.id.ly_nav)
                        .init();
            }
        }

        if (!StringUtil.isEmpty(searchIcon)) {
            ext.loadImage(R.id.iv_search_icon, getContext(), urlSwitch(searchIcon));
        }
        if (!StringUtil.isEmpty(locationIcon)) {
            ext.loadImage(R.id.iv_location_icon, getContext(), urlSwitch(locationIcon));
        }
        if (!StringUtil.isEmpty(downIcon)) {
            ext.loadImage(R.id.iv_shops_more, getContext(), urlSwitch(downIcon));
        }
        if (!StringUtil.isEmpty(newsIcon)) {
            ext.loadImage(R.id.iv_message, getContext(), urlSwitch(newsIcon));
        }
        if (!StringUtil.isEmpty(scanIcon)) {
            ext.loadImage(R.id.iv_scan, getContext(), urlSwitch(scanIcon));
        }
        ext.setText(R.id.search_tips, searchTxt);
        // The message entry follows displayNews alone, while the scan button also requires mall
        // mode.
        ext.setGone(R.id.ly_message, showInfoBean.getDisplayNews());
        ext.setGone(R.id.iv_scan, showInfoBean.getDisplayScan() && ifShowTab);

        if (isAPP) {
            // The location row's visibility is overridden only for app-style pages.
            ext.setGone(R.id.ly_shop_title, showInfoBean.getDisplayLocation());
        }
    }

    /**
     * Switches to the marketing title bar with a white status bar; the color is kept so
     * onSupportVisible can reapply it.
     */
    public void setMarketingStyle(String cmsTitle) {
        statusBarColorMarketing = "#FFFFFF";
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_marketing)
                .autoDarkModeEnable(true)
                .statusBarColor(statusBarColorMarketing)
                .init();
        BaseViewHolderExt ext = new BaseViewHolderExt(getRootView());
        //设置标题
        ext.setGone(R.id.ly_nav, false)
                .setGone(R.id.ly_title_marketing, true);
        ext.setText(R.id.marketing_title, cmsTitle);
    }

    //判断是否需要加https:
    public String urlSwitch(String url) {
        String newurl;
        if (!url.startsWith("https:")) {
            newurl = "https://" + url;
        } else {
            newurl = url;
        }
        return newurl;
    }

    /**
     * Used by the return-to-top button; does nothing before the list is bound.
     */
    public void rollBackTop() {
        if (mContainerRV != null) {
            mContainerRV.smoothScrollToPosition(0);
        }
    }


    /**
     * Scrolls so that the module with id topId sits at the top, and adjusts the index when the
     * header module with id headerID, which has no list item, comes before it.
     */
    public void scrollToPosition(long headerID, long topId) {
        int position = 0;
        int num = 0;
        // With itemIds [10, 11, 12, 13], headerID 10 and topId 13, num becomes 1 at index 0 and
        // position is 3 - 1 - 1 = 1; an id not in the list leaves position 0.
        for (int i = 0; i < itemIds.size(); i++) {
            if (itemIds.get(i) == headerID) {
                num = 1;
            }
            if (itemIds.get(i) == topId) {
                position = i - num - 1;
            }
        }
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Pull-to-refresh reloads the page without the loading dialog; getWidgetsInfo ends the refresh
     * on both success and error.
     */
    private SimpleMultiListener getRefreshListener() {
        return new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getWidgetsInfo(false);
            }
        };
    }

    /**
     * The message center opens only after login succeeds, or right away when already logged in.
     */
    private void startMessageIfLogin() {
        AccountHelper.getInstance().doLoginIfNeed(this,
                fragment -> ((SupportFragment) getParentFragment()).start(new MessageCenterFragment()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addLocationHandler in onLazyInitView, so the handler is not called for a
        // destroyed view.
        LocationManager.getInstance().removeHandler(this);
    }

    @Override
    public void onLocationManagerStart() {

    }

    @Override
    public void onLocationManagerFinish() {

    }

    /**
     * A new address can change the page content, so the whole page is reloaded with the dialog.
     */
    @Override
    public void onLocationManagerAddressChange() {
        getWidgetsInfo(true);
    }

    /**
     * Tracks total scroll to drive the tab bar and return-to-top state, asks the adapter for more
     * when the end is reached, and hides the nearby category bar.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {

        return new RecyclerView.OnScrollListener() {
            // The screen height is read once per listener and is the threshold for both the tab
            // bar event and the return-to-top button.
            final int screenHeight = ScreenUtil.getDisplayHeight();
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running offset is clamped at 0 so overscroll does not go negative; with a
                // 2000px screen it must exceed 2000 before the holder status turns true.
                totalDy += dy;
                totalDy = Math.max(0, totalDy);
                // An event is posted on every scroll callback, not only when the status changes.
                EventBus.getDefault().post(new TabBarEvent()
                        .setPageType(TabBarEvent.PAGE_HOME)
                        .setEventType(TabBarEvent.EVENT_TYPE_HOLDER)
                        .setHolderStatus(totalDy > screenHeight)
                );
                // Only type 7 pages drive the return-to-top button.
                if (cmsType == 7) {
                    if (ivReturnTop != null)
                        ivReturnTop.setVisibility(totalDy <= screenHeight ? View.INVISIBLE : View.VISIBLE);
                }
                // The bottom is reached when the last attached child ends exactly at the padded
                // bottom and is the adapter's final item.
                View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int itemViewBottom = lastVisibleItemView.getBottom();
                int recyclerViewRealHeight = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastVisibleItemView);
                // lastCmsTypeNum is 0 when the last module does not page, and the adapter decides
                // what to load for that type.
                if ((itemViewBottom == recyclerViewRealHeight) && (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1)) {
                    // 滑到底部时按最后一个模块类型交给适配器加载
                    mCmsHomeAdapter.load(lastCmsTypeNum);

                }
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The category bar stays as it is only when a single item fills the view and the
                // last module is shop-recommend (37); otherwise it is hidden.
                if ((firstPos != lastPosition) || lastCmsTypeNum != 37) {
                    ly_near_cate.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Called when a merged sort option is chosen; it highlights the merge label and shows the
     * option's text.
     */
    public void setSortTypeDesc(String desc) {
        changeSortUI(true);
        tv_merge.setText(desc);
    }

    //判断哪个显示为选中颜色状态
    private void changeSortUI(boolean isMergeSort) {
        // Exactly one of the two labels is dark and bold; the distance label's text is reset to
        // its default each time.
        if (isMergeSort) {
            tv_merge.setTextColor(Color.parseColor("#333333"));
            tv_merge.getPaint().setFakeBoldText(true);
            tv_distance.setText("距离");
            tv_distance.setTextColor(Color.parseColor("#666666"));
            tv_distance.getPaint().setFakeBoldText(false);
        } else {
            tv_merge.setTextColor(Color.parseColor("#666666"));
            tv_merge.getPaint().setFakeBoldText(false);
            tv_distance.setText("距离");
            tv_distance.setTextColor(Color.parseColor("#333333"));
            tv_distance.getPaint().setFakeBoldText(true);
        }
    }

    //判断商城类型时，显示提示框
    private void showShopPopover() {
        // Read before the checks so the click handler can mark the bubble as seen.
        ShareInfo shareInfo = ShareInfo.getInstance();
        // Skipped while hidden and after the user has tapped the bubble once.
        if(!isSupportVisible()){
            return;
        }
        if(shareInfo.isClickPopup){
            return;
        }
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_mall_bubble)
                .config(new QuickPopupConfig()
                        .outSideTouchable(true)
                        .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                        .backgroundColor(getResources().getColor(R.color.color_transparent))
                        .withClick(R.id.ly_bubble, v -> {
                            // Tapping the bubble sets the shared flag so it is not shown again.
                            shareInfo.setClickPopup(true);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))
                .build()
                .showPopupWindow(0, iv_message.getBottom() + SizeUtil.getStatusBarHeight(getContext()));
    }

    /**
     * Logged-out users get no request, so the badge keeps whatever state it had.
     */
    private void getCartCount() {
        if (!AccountHelper.getInstance().isLogin())
            return;
        // The request carries the shared area code, fixed platform and company ids, and the
        // session id saved in preferences, or "" when there is none.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        paramsMap.put("platformId", "3");
        paramsMap.put("companyId", "2100001");

        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        paramsMap.put("sessionId", sessionId);

        RetrofitClient.getInstance().getNewApiService().getCartCount(paramsMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    // A count above 99 shows "99+" (150 gives "99+"), 1 to 99 show the number, and
                    // zero or a missing result hides the badge; hideBack hides it in every case.
                    if (resultCode != null && resultCode.getData() > 0) {
                        tvCartCount.setVisibility(hideBack ? View.GONE : View.VISIBLE);
                        if (resultCode.getData() > 99) {
                            tvCartCount.setText("99+");
                        } else {
                            tvCartCount.setText(resultCode.getData() + "");
                        }
                    } else {
                        tvCartCount.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    Timber.i(throwable, throwable.getMessage());
                });
    }

    /**
     * EventBus subscriber; registration happens in onLazyInitView.
     */
    @Subscribe
    public void refreshCart(RefreshCartInfo cartInfo) {
        if (shop_widgets_card != null) {
            shop_widgets_card.getShopcarInfo();
        }
        // The header count is refreshed only while the cart icon shows, which only type 7 pages
        // without hideBack set up.
        if (iv_cart != null && iv_cart.getVisibility() == View.VISIBLE) {
            getCartCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCmsHomeAdapter != null) {
            mCmsHomeAdapter.stopVideo();
        }
        // The isRegistered check matters because registration happens only in onLazyInitView,
        // which may not have run.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Any playing video stops when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCmsHomeAdapter != null) {
            mCmsHomeAdapter.stopVideo();
        }
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Keeps the bottom 248 rows at full width; a 1080x400 bitmap yields rows 152 to 399. Callers
     * must pass a height of at least 248.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createBitmap(bm, 0, newHeight - 248, newWidth, 248);
    }

    /**
     * 查询商城数据
     */
    private void getMallInfo() {
        // Without a known position the query uses 0,0.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng == null) {
            latLng = new LatLng(0, 0);
        }
        RetrofitClient.getInstance().getNewApiService().getMallListByPosition(latLng.longitude, latLng.latitude)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mallVOS -> {
                    if (mallVOS != null && mallVOS.size() > 0) {
                        // A reload happens only when the first mall's page differs from the
                        // current one; the next header passes through here again and finds a
                        // match, so the requests stop.
                        if (!pageId.equals(mallVOS.get(0).getPageId() + "")) {
                            pageId = mallVOS.get(0).getPageId() + "";
                            getWidgetsInfo(false);
                        }
                    }
                }, throwable -> {
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

}
