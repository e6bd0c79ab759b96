/*
 * Shows one merchant's in-store shopping page. It loads the merchant's stores near the user, picks
 * one, then fetches that store's CMS page and turns its modules into typed rows for a RecyclerView
 * adapter. Start-up runs in onLazyInitView, which reads the factory arguments, requests the store
 * list and the delivery address, and wires up the list, the cart bar and a location listener. The
 * chosen store's id string (shopId) is then shared by the header, the cart view, the search
 * screen, the menu popups and the CMS page request. Switching store, a location change or
 * refreshWidgetsData reruns parts of that chain.
 */
package com.obvario.ecstore.arrivalshop.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressListBean;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.view.ShopWidgetsCartView;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.bean.ShopSearchBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.popup.ArrivalShopNavPopup;
import com.obvario.ecstore.popup.ShopListPopup;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * Implements the location callbacks so that a change of the user's address reloads the store list.
 */
public class ArrivalShopCmsFragment extends BaseFragment implements LocationManager.LocationHandler {
    @BindView(R.id.ly_title_bar)
    RelativeLayout ly_title_bar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_shops_more)
    ImageView iv_shops_more;
    @BindView(R.id.iv_location_icon)
    ImageView iv_location_icon;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    @BindView(R.id.get_more)
    ImageView get_more;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ly_title2)
    LinearLayout ly_title2;
    @BindView(R.id.ly_more)
    RelativeLayout ly_more;
    @BindView(R.id.ly_title_function)
    RelativeLayout ly_title_function;
    @BindView(R.id.ly_search_bar)
    LinearLayout ly_search_bar;
    @BindView(R.id.shop_name)
    TextView shop_name;

    /**
     * Looked up with findViewById in onLazyInitView instead of being bound, so it is null until
     * lazy init runs; the null checks in onSupportVisible and refreshCart rely on that.
     */
    ShopWidgetsCartView shop_widgets_card;

    /**
     * Created on the first tap of the store switcher and then reused, so it keeps the list and
     * selected index it was built with until onLocationManagerAddressChange clears it.
     */
    private ShopListPopup shopListPopup;
    private ArrivalShopNavPopup arrivalShopNavPopup;
    /**
     * A second nav popup, kept apart from arrivalShopNavPopup because it anchors to ly_more in the
     * collapsed bar instead of to get_more.
     */
    private ArrivalShopNavPopup arrivalShopNavPopup2;
    /**
     * Set only from a non-empty store-list response, and null until then.
     */
    private List<ShopBean> shopList;
    /**
     * The store shown in the header; initShopInfo reads its name, so it must be set before that
     * call.
     */
    private ShopBean shopInfo;
    CmsHomeAdapter mCmsHomeAdapter;
    /**
     * Index into shopList of the chosen store, worked out again on each store-list load.
     */
    private int checkItemNum;
    String lastCmsType;
    long belongMerchantId;//商家id
    long storeId;//门店id
    /**
     * Store id as a string, built from the chosen ShopBean's store id; while it is null or empty,
     * getWidgetsInfo skips its request.
     */
    String shopId;
    /**
     * View type of the last module when that module is one of the list widgets, else 0; the scroll
     * listener passes it to the adapter's load call.
     */
    int lastCmsTypeNum;
    /**
     * Optional product from the three-argument factory; it is handed to the cart view after every
     * successful page load.
     */
    public GoodsSearchBean.ProductList productList;

    /**
     * No storeId is stored, so getLong later yields 0 and the store-list callback keeps the first
     * store.
     */
    public static ArrivalShopCmsFragment getInstance(long belongMerchantId) {
        ArrivalShopCmsFragment fragment = new ArrivalShopCmsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("merchantId", belongMerchantId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks for a given store; if the loaded list has no store with this id, the first one is used.
     */
    public static ArrivalShopCmsFragment getInstance(long belongMerchantId, long storeId) {
        ArrivalShopCmsFragment fragment = new ArrivalShopCmsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("merchantId", belongMerchantId);
        bundle.putLong("storeId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also attaches a product, which is read back into productList and offered to the cart view
     * once the page loads.
     */
    public static ArrivalShopCmsFragment getInstance(long belongMerchantId, long storeId, GoodsSearchBean.ProductList productList) {
        ArrivalShopCmsFragment fragment = new ArrivalShopCmsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("merchantId", belongMerchantId);
        bundle.putLong("storeId", storeId);
        bundle.putParcelable("producteData", productList);//传递过来的商品
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A single handler for every toolbar tap: search, back, the address picker, the store switcher
     * and the two menu popups.
     */
    @OnClick({R.id.ly_title_function, R.id.iv_back_search, R.id.ly_shop_title, R.id.iv_search,
            R.id.get_more, R.id.iv_more, R.id.iv_back, R.id.ly_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_search:
            case R.id.iv_search:
                // Passes the current store id so that the search is scoped to it; the id is still
                // null if the store list has not arrived yet.
                start(PlatformSearchFragment.newInstance("ArrivalShopCmsFragment", shopId));
                break;
            case R.id.ly_shop_title:
                start(new ShopAddressSelectFragment());
                break;
            case R.id.ly_title_function:
                // A loaded list with fewer than two stores leaves nothing to switch to, so the tap
                // is ignored.
                if (shopList != null && shopList.size() < 2) {
                    return;
                }
                if (shopListPopup == null) {
                    shopListPopup = new ShopListPopup(getContext(), this, shopList, checkItemNum);
                }
                // The callback is assigned again on each tap, so the reused popup reports the
                // picked store into refreshShopInfo.
                shopListPopup.mCallBack = new ShopListPopup.CallBack() {
                    @Override
                    public void callBack(ShopBean bean) {
                        refreshShopInfo(bean);
                    }
                };
                shopListPopup.showPopupWindow(ly_title_function);
                break;
            case R.id.get_more:
                if (arrivalShopNavPopup == null) {
                    arrivalShopNavPopup = new ArrivalShopNavPopup(getContext(), this, shopId);
                }
                // Works as a toggle: a second tap on the same icon closes the popup that is open.
                if (arrivalShopNavPopup.isShowing()) {
                    arrivalShopNavPopup.dismiss();
                } else {
                    arrivalShopNavPopup.showPopupWindow(get_more);
                }

                break;
            case R.id.iv_more:
                if (arrivalShopNavPopup2 == null) {
                    arrivalShopNavPopup2 = new ArrivalShopNavPopup(getContext(), this, shopId);
                }
                if (arrivalShopNavPopup2.isShowing()) {
                    arrivalShopNavPopup2.dismiss();
                } else {
                    arrivalShopNavPopup2.showPopupWindow(ly_more);
                }
                break;
            case R.id.iv_back:
            case R.id.iv_back_search:
                pop();
                break;
        }
    }

    /**
     * Runs each time the fragment becomes visible again, so the status bar set-up is reapplied and
     * the cart count is fetched again after returning from another screen.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
        if (shop_widgets_card != null) {
            shop_widgets_card.getShopcarInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.arrival_shop_widgets;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        // getLong returns 0 for a missing key and getParcelable returns null, which is how the
        // shorter factories leave storeId and productList unset.
        belongMerchantId = getArguments().getLong("merchantId");
        storeId = getArguments().getLong("storeId");
        productList = getArguments().getParcelable("producteData");
        getShopList();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(mLinearLayoutManager);
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        mCmsHomeAdapter = new CmsHomeAdapter(this);
        mCmsHomeAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_NO_SHOP));
        mContainerRV.setAdapter(mCmsHomeAdapter);
        getDistributionAddress();
        shop_widgets_card = (ShopWidgetsCartView) findViewById(R.id.shop_widgets_card);
        shop_widgets_card.setFragment(this);
        // Removed again in onDestroyView.
        LocationManager.getInstance().addLocationHandler(this);
        appBar.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is expanded and falls to minus the total scroll
            // range when it is collapsed; the 2-pixel slack counts nearly collapsed as collapsed.
            // With a range of 300, an offset of -298 or below shows the compact search bar, while
            // -297 still shows the full title.
            if (Math.abs(verticalOffset) >= layout.getTotalScrollRange() - 2) {
                ly_title2.setVisibility(View.GONE);
                ly_search_bar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android 6.0新属性
                    //设置状态栏亮色模式
                    getActivity().getWindow().getDecorView().
                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                ly_title2.setVisibility(View.VISIBLE);
                ly_search_bar.setVisibility(View.GONE);
                // Reapplies the immersion bar set-up, replacing the light status bar mode that the
                // collapsed branch sets.
                ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
            }

        });
    }

    /**
     * Asks the server for the delivery address nearest to the current position, when that position
     * is known, and shows it in the location label.
     */
    private void getDistributionAddress() {
        Map<String, Object> params = new HashMap<>();
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getDistributionAddress(params)
                .compose(this.<AddressListBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    List<AddressListItem> list = bean.getData();
                    if (list != null && !list.isEmpty()) {
                        // Only the first returned address is used.
                        AddressListItem addItem = list.get(0);
                        String[] strings;
                        String address = "";
                        if (addItem.getDetailAddress() != null) {
                            // The detail address is split on single spaces and only the second and
                            // third parts are kept, joined with no space, so "a b c d" gives "bc".
                            // With fewer than three parts the label is left blank.
                            strings = addItem.getDetailAddress().split(" ");
                            if (strings != null && strings.length >= 3) {
                                address = strings[1] + strings[2];
                            }
                        }

                        ShareInfo shareInfo = ShareInfo.getInstance();
                        LocationAddressInfo locationAddressInfo = new LocationAddressInfo();
                        locationAddressInfo.address = address;
                        // The server address also replaces the shared location info, with latitude
                        // passed first as LatLng expects, so later code that reads ShareInfo sees
                        // it.
                        locationAddressInfo.latLng = new LatLng(addItem.getLatitude(), addItem.getLongitude());
                        locationAddressInfo.error = 0;
                        locationAddressInfo.areaCode = addItem.getRegionCode();
                        shareInfo.setLocationAddressInfo(locationAddressInfo);
                        tv_location.setText(address);
                    } else {
                        // Falls back to the address already held in ShareInfo.
                        tv_location.setText(ShareInfo.getInstance().getAddress());
                    }
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    //1.获取门店列表
    private void getShopList() {
        // The loading dialog opened here stays up through the widget request that follows; each
        // path of that chain dismisses it, including the empty-list and error branches below.
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Coordinates are sent only when a position is known; otherwise the request carries none.
        if (latLng != null) {
            params.put("latitude", latLng.latitude);
            params.put("longitude", latLng.longitude);
        }

        params.put("belongMerchantId", belongMerchantId);
        params.put("sortType", "interation");
        params.put("channelCode", "-1");
        params.put("platformId", "3");
        // Only page 1 with a page size of 20 is requested, and no later page is fetched here.
        params.put("pageNum", "1");  //分页参数
        params.put("pageSize", "20");//分页参数
        params.put("modeType", "1");
        params.put("showProduct", "1"); //显示商品信息（1:展示，0:不展示）

        //自定义字段
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,ignoreDelivery:0");
        RetrofitClient.getInstance().getNewApiService().getSearchShopList(params)
                .map(new ResultCodeTransformFunction<ShopSearchBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    List<ShopBean> list = bean.getDataList();
                    if (list != null && list.size() > 0) {
                        // The dropdown arrow is shown only when there is another store to switch
                        // to.
                        if (list.size() > 1) {
                            iv_shops_more.setVisibility(View.VISIBLE);
                        } else {
                            iv_shops_more.setVisibility(View.GONE);
                        }
                        shopList = list;
                        // A storeId of 0 means no store was asked for, because the argument is
                        // absent in the one-argument getInstance. Otherwise the loop picks the
                        // index whose store matches, and the last match wins if there are several.
                        // If nothing matches, checkItemNum is reset to 0 for the reloaded list.
                        checkItemNum = 0;
                        if (storeId != 0) {
                            for (int i = 0; i < shopList.size(); i++) {
                                if (storeId == shopList.get(i).getStoreId()) {
                                    checkItemNum = i;
                                }
                            }
                        }
                        // Once the index is settled, the header is filled and the CMS page for
                        // that store is requested; getWidgetsInfo then closes the loading dialog.
                        shopInfo = list.get(checkItemNum);
                        shopId = list.get(checkItemNum).getStoreId() + "";
                        ly_title_function.setVisibility(View.VISIBLE);
                        shop_widgets_card.setVisibility(View.VISIBLE);
                        initShopInfo();
                        getWidgetsInfo();
                    } else {
                        DialogUtil.dismissYJGLoadingDialog();
                        // When no store comes back, the bubble by the address label is shown, and
                        // the store bar, the cart and the page content are cleared.
                        showShopPopover();
                        ly_title_function.setVisibility(View.GONE);
                        shop_widgets_card.setVisibility(View.GONE);
                        mCmsHomeAdapter.setNewData(null);
                    }
                }, e -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    //选择门店界面选择时刷新切换门店
    private void refreshShopInfo(ShopBean shopBean) {
        // Called from the store switcher's callback; it updates the current store first because
        // both the header and the page request read shopId.
        shopInfo = shopBean;
        shopId = shopBean.getStoreId() + "";
        initShopInfo();
        getWidgetsInfo();
    }

    /**
     * shopInfo must be non-null here; both callers set it first.
     */
    private void initShopInfo() {
        shop_name.setText(shopInfo.getMerchantShopName());
        if (!TextUtils.isEmpty(shopId)) {
            // The cart view needs the store id before its three requests for the cart, the
            // promotion tags and the store details.
            shop_widgets_card.setShopId(shopId);
            shop_widgets_card.getShopcarInfo();
            shop_widgets_card.queryStorePromotionTags();
            shop_widgets_card.getShopInfo();
        }
    }

    //2.获取组件
    private void getWidgetsInfo() {
        // With no store there is nothing to load, but the dialog from getShopList is still closed.
        if (StringUtil.isEmpty(shopId)) {
            DialogUtil.dismissYJGLoadingDialog();
            return;
        }
        // Bound until DESTROY_VIEW, so a response that arrives after the view is gone is dropped
        // instead of reaching the adapter.
        RetrofitClient.getInstance().getNewApiService().getHomeDetailsReleasePage("zh_CN", "1", "0", "11", shopId, "3")
                .map(new ResultCodeTransformFunction<ReleasePageBean>())
                .compose(this.<ReleasePageBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    List<PlatformPageMultiItem> cmsDatalist = transformDataForProvider(bean);
                    mCmsHomeAdapter.setNewData(cmsDatalist);
                    // The whole page arrives in one response, so the adapter's own load-more is
                    // ended at once; further loading goes through the scroll listener's load call.
                    mCmsHomeAdapter.loadMoreEnd();
                    // Runs after every successful page load, so a product passed in at creation is
                    // offered to the cart again after a store switch or a refresh.
                    if (productList != null) {
                        //适配规格商品
                        setGuiProductList(productList);
                    }
                }, e -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // On failure the list is emptied, which brings up the no-shop empty view set
                    // in onLazyInitView.
                    mCmsHomeAdapter.setNewData(null);
                    Timber.e(e, e.getMessage());
                });
    }

    //组装数据,流程启动
    private List<PlatformPageMultiItem> transformDataForProvider(ReleasePageBean basebean) {
        String color = basebean.getBgColor();
        List<PlatformPageMultiItem> cmsDatalist = new ArrayList<>();
        // Reset on each build, so a page whose last module is not a list widget leaves it at 0.
        lastCmsTypeNum = 0;
        if (basebean != null && basebean.getModuleList().size() != 0) {
            // lastId marks the last module; the list-type widgets compare their own id with it to
            // choose their end-of-page variant.
            lastCmsType = basebean.getModuleList().get(basebean.getModuleList().size() - 1).getTemplateCode();
            long lastId = basebean.getModuleList().get(basebean.getModuleList().size() - 1).getId();
            for (ReleasePageBean.ModuleListBean module : basebean.getModuleList()) {
                if (!StringUtil.isEmpty(color)) {
                    module.setPageBgColor(color);
                }
                String widgetsType = module.getTemplateCode();
                Log.v("accv2", "widgets_type==" + widgetsType);
                if ("slider".equals(widgetsType)) {
                    // A slider is kept only if it has pictures and the first picture's src is not
                    // empty.
                    if (module.getTemplateVariable().getPictureList() != null && module.getTemplateVariable().getPictureList().size() != 0) {
                        if (!"".equals(module.getTemplateVariable().getPictureList().get(0).getSrc())) {
                            cmsDatalist.add(new PlatformPageMultiItem(1, module));
                        }
                    }
                } else if ("channel".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(2, module));
                } else if ("bulletin".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(3, module));
                } else if ("title".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(4, module));
                } else if ("video".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(5, module));
                } else if ("h5-multipic".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(6, module));
                } else if ("cube".equals(widgetsType)) {
                    int type = module.getTemplateVariable().getLayout();
                    Log.v("acc22", "type==" + type);
                    // The cube's layout number is added to the base type, so layout 0 gives 7 and
                    // layout 3 gives 10.
                    cmsDatalist.add(new PlatformPageMultiItem(7 + type, module));
                } else if ("slide-show".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(18, module));
                } else if ("img-map".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(19, module));
                }
                //替换商品推荐组件
                else if ("goods-r1c3".equals(widgetsType)) {
                    // Each list widget has two view types: at the end of the page it gets the
                    // lower number (20 here), is flagged as last and sets lastCmsTypeNum, while
                    // anywhere else it gets 42.
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(20, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 20;
                    } else {
                        multiItem = new PlatformPageMultiItem(42, module);
                        multiItem.setIsLastWidgets(false);
                    }

                    cmsDatalist.add(multiItem);
                } else if ("tabs".equals(widgetsType)) {
                    // Tabs keep type 21 in either position; only the last flag and lastCmsTypeNum
                    // depend on being last.
                    PlatformPageMultiItem multiItem = new PlatformPageMultiItem(21, module);
                    if (lastId == module.getId()) {
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 21;
                    }
                    cmsDatalist.add(multiItem);
                } else if ("shop-r1cn".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(22, module));
                } else if ("shop-r1c2".equals(widgetsType)) {
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(23, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 23;
                    } else {
                        multiItem = new PlatformPageMultiItem(45, module);
                        multiItem.setIsLastWidgets(false);
                    }
                    cmsDatalist.add(multiItem);
                } else if ("shop-r1c1s".equals(widgetsType)) {
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(24, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 24;
                    } else {
                        multiItem = new PlatformPageMultiItem(46, module);
                        multiItem.setIsLastWidgets(false);
                    }
                    cmsDatalist.add(multiItem);
                } else if ("count-down".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(25, module));
                } else if ("goods-r1cn".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(26, module));
                } else if ("goods-r1c1b".equals(widgetsType)) {//商品单排大图
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(27, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 27;
                    } else {
                        multiItem = new PlatformPageMultiItem(43, module);
                        multiItem.setIsLastWidgets(false);
                    }
                    cmsDatalist.add(multiItem);
                } else if ("goods-r1c1s".equals(widgetsType)) {//商品单排小图
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(28, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 28;
                    } else {
                        multiItem = new PlatformPageMultiItem(44, module);
                        multiItem.setIsLastWidgets(false);
                    }
                    cmsDatalist.add(multiItem);
                } else if ("multi-coupons".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(29, module));
                } else if ("groupon".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(30, module));
                } else if ("goods".equals(widgetsType)) {
                    // For example, a goods module that closes the page becomes type 31 with
                    // lastCmsTypeNum 31, while one followed by another module becomes 41.
                    PlatformPageMultiItem multiItem;
                    if (lastId == module.getId()) {
                        multiItem = new PlatformPageMultiItem(31, module);
                        multiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = 31;
                    } else {
                        multiItem = new PlatformPageMultiItem(41, module);
                        multiItem.setIsLastWidgets(false);
                    }
                    cmsDatalist.add(multiItem);
                } else if ("seckill".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(32, module));
                } else if ("shop-single-carousel".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(35, module));
                } else if ("spacing".equals(widgetsType)) {
                    cmsDatalist.add(new PlatformPageMultiItem(36, module));
                }
            }
            // the last widget types that load more by themselves get no load-more footer
            if (lastCmsTypeNum != 20 &&
                    lastCmsTypeNum != 21 &&
                    lastCmsTypeNum != 23 &&
                    lastCmsTypeNum != 24 &&
                    lastCmsTypeNum != 27 &&
                    lastCmsTypeNum != 28 &&
                    lastCmsTypeNum != 31
            ) {
                // Otherwise a load-more footer is installed with an empty listener.
                mCmsHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
                mCmsHomeAdapter.setOnLoadMoreListener(() -> {
                        }
                );
            }
        }
        return cmsDatalist;
    }

    /**
     * Detects when the list is scrolled to its very end and asks the adapter to load more for the
     * last widget type.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {

            int bannerHeight = ScreenUtil.dp2px(240);
            int screenHeight = ScreenUtil.getDisplayHeight();
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running scroll total, clamped so it never drops below 0.
                totalDy = Math.max(0, totalDy + dy);
                // The last attached child is the lowest row on screen.
                View childAt = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int bottom = childAt.getBottom();
                int rvHeight = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastitemposition = recyclerView.getLayoutManager().getPosition(childAt);
                // Both checks are needed: the row's bottom edge must equal
                // recyclerView.getBottom() minus the bottom padding, and that row must be the
                // adapter's last item, so a row that lines up in mid-list does not trigger
                // loading. The call repeats on each scroll event while both hold.
                if (bottom == rvHeight && (lastitemposition == recyclerView.getLayoutManager().getItemCount() - 1)) {
                    //保证最底部
                    mCmsHomeAdapter.load(lastCmsTypeNum);
                }
            }
        };
    }

    //刷新组件数据
    public void refreshWidgetsData() {
        // Reloads the page for the current store without fetching the store list again.
        getWidgetsInfo();
    }

    @Override
    public void onDestroy() {
        // Stops any playing video and unregisters from EventBus; the isRegistered check covers a
        // fragment destroyed before onLazyInitView registered it.
        super.onDestroy();
        if (mCmsHomeAdapter != null) {
            //视频停止
            mCmsHomeAdapter.stopVideo();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        // Video is stopped whenever the fragment leaves the foreground.
        super.onPause();
        if (mCmsHomeAdapter != null) {
            //视频停止
            mCmsHomeAdapter.stopVideo();
        }
    }

    /**
     * Performs the same stop as onPause for callers outside the lifecycle, and does nothing before
     * the adapter exists.
     */
    public void stopVideo() {
        if (mCmsHomeAdapter != null) {
            //视频停止
            mCmsHomeAdapter.stopVideo();
        }
    }

    private void showShopPopover() {
        // Shown at a y position of the location label's bottom plus the status bar height, so it
        // is placed relative to the address. The backdrop is transparent and an outside touch
        // dismisses it.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_arrival_shop_bubble)
                .config(new QuickPopupConfig()
                        .outSideTouchable(true)
                        .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                        .backgroundColor(getResources().getColor(R.color.color_transparent))
                        .withClick(R.id.ly_bubble, null, true)
                        .dismissOnOutSideTouch(true)
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))
                .build()
                .showPopupWindow(0,
                        tv_location.getBottom() + SizeUtil.getStatusBarHeight(getContext()));
    }

    @Subscribe
    public void refreshCart(RefreshCartInfo info) {
        if (shop_widgets_card != null) {
            shop_widgets_card.getShopcarInfo();
        }
    }

    /**
     * Null until a store has been chosen.
     */
    public String getShopId() {
        return shopId;
    }

    public void setGuiProductList(GoodsSearchBean.ProductList productList) {
        // Relies on the cart view found in onLazyInitView.
        shop_widgets_card.addCartGuiGe(productList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes addLocationHandler from onLazyInitView, so the location manager no longer calls
        // back into a fragment whose view is gone.
        LocationManager.getInstance().removeHandler(this);
    }

    /**
     * Start and finish need no handling here; only an address change triggers work.
     */
    @Override
    public void onLocationManagerStart() {

    }

    @Override
    public void onLocationManagerFinish() {

    }

    @Override
    public void onLocationManagerAddressChange() {
        // Reloads the stores for the new position and drops the switcher popup so that the next
        // tap rebuilds it from the new list and selection. tv_location is checked because the
        // address can change while no view is bound.
        getShopList();
        shopListPopup = null;
        if (tv_location != null)
            tv_location.setText(ShareInfo.getInstance().getAddress());
    }
}
