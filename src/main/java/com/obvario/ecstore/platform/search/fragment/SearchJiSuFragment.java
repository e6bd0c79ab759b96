/*
 * Shows search results for a category list and keyword in two switchable modes: a vertical list of
 * shops and a two-column staggered grid of goods. The attached adapter itself marks which mode is
 * active. Every new query resets page to 1 and goes through getShopList or getList, which read the
 * shared sort, filter, category and paging fields; load-more increments page and a failed request
 * rolls it back. A shop page is shown at once and then enriched in place by parallel price,
 * promotion-tag, coupon and store-state requests. A goods page is held until its price and
 * distance requests finish and setdata fills the grid. onCreate builds the adapters and the sort
 * popup that the later view setup and callbacks rely on, and location callbacks switch both modes
 * to distance sorting and reload.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.fragment.CartContainerFragment;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.adapter.LinearShopAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.event.RefreshSearchResultEvent;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.ShopDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.ShopFenLeiPop;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.platform.usercenter.bean.CheckCaptainBean;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.YJGEmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Serves as the goods callback for both adapters, the pull-to-refresh and load-more listener and
 * the location handler, so every reload path ends in getShopList or getList. The active mode is
 * not stored separately but read by comparing recyclerView.getAdapter() with linearShopAdapter.
 */
public class SearchJiSuFragment extends BaseFragment implements IGoodsCallback, OnRefreshListener, OnLoadMoreListener, LocationManager.LocationHandler {
    /**
     * Argument keys written by newInstance and read back in onCreate; a fragment created without
     * these arguments fails there because getArguments() returns null.
     */
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_KEY_WORD = "keyword";
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_merge)
    TextView tv_merge;
    @BindView(R.id.iv_merge)
    ImageView iv_merge;
    @BindView(R.id.tv_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.tv_cart_badge)
    BadgeValueTextView tv_cart_badge;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.iv_shop)
    ImageView iv_shop;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    /**
     * Both managers are created once in onLazyInitViewExt and swapped by changePreView; despite
     * its name gridLayoutManager is a two-span vertical StaggeredGridLayoutManager, which is why
     * the scroll listener needs its staggered branch.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Goods sort code sent by getList; "10" is the starting code, which sortMap maps to
     * "interation" and setMergeUI labels the same as its default case.
     */
    private String sortType = "10";
    /**
     * Shop sort value sent by getShopList; it follows sortType through sortMap when a sort is
     * picked, becomes "distance" after a location callback, and can be overridden by the shop
     * filter drawer.
     */
    private String shopSortType = "interation";
    /**
     * One-based page index shared by both modes. New queries set it to 1, onLoadMore increments it
     * before requesting, and both list requests decrement it on failure when above 1: a failed
     * load from page 2 to 3 puts it back to 2, so the next load-more asks for page 3 again.
     */
    private int page = 1;

    /**
     * Goods-only filter pairs from the goods drawer; confirming replaces the whole map, and
     * getList copies only the non-empty values into its request.
     */
    private Map<String, String> filterMap = new HashMap<>();
    private String navCategoryIds = "";
    /**
     * Search keyword from the arguments, replaced whenever a RefreshSearchResultEvent arrives;
     * both list requests send it as it is.
     */
    private String mKeyword = "";
    /**
     * Set from ShareInfo by the location callbacks and cleared when a new sort is picked; the
     * requests themselves read coordinates straight from ShareInfo.
     */
    private LatLng latLng;

    private SortPop sortPop;
    LinearShopAdapter linearShopAdapter;
    GridGoodsAdapter gridGoodsAdapter;
    private CustomDrawerPopupView drawerPopupView;
    private ShopFenLeiPop shopFenLeiPop;
    /**
     * Category picked in the category popup. Only a positive value is added to a request, so 0
     * means none; it is appended to navCategoryIds, e.g. "3,8" with 12 becomes "3,8,12".
     */
    private long classifyId;
    /**
     * Category tree from the latest goods response, handed to the category popup each time it
     * opens.
     */
    private List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult;
    private ShopDrawerPopupView shopDrawerPopupView;
    /**
     * Shop-only filters set by the shop drawer's confirm callback; getShopList adds each only when
     * it is non-empty.
     */
    private String distributionCodes;
    private String customFieldCompares;

    /**
     * Click dispatch for the sort bar and floating buttons; the filter and category buttons act on
     * whichever mode is active.
     */
    @OnClick({R.id.tv_distance, R.id.ll_merge, R.id.tv_fenlei, R.id.ll_filter, R.id.iv_top, R.id.ll_shop, R.id.iv_cart})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fenlei:
                showFenLeiPop();
                break;
            case R.id.ll_filter:

                // The drawer is picked per click from the active adapter, so shop mode opens the
                // shop drawer and goods mode the goods drawer, each built once in
                // onLazyInitViewExt.
                new XPopup.Builder(getContext()).popupPosition(PopupPosition.Right)
                        .hasStatusBarShadow(false)
                        .asCustom(recyclerView.getAdapter() == linearShopAdapter ? shopDrawerPopupView : drawerPopupView)
                        .show();

                break;
            case R.id.tv_distance:
                // The handler only gives LocationManager this fragment; permission results for
                // this fragment are forwarded to LocationManager by onRequestPermissionsResult,
                // and the class reacts to location changes in its LocationHandler methods.
                LocationManager.getInstance().fetchAddress(new LocationManager.LocationPermissionHandler() {
                    @Override
                    public Fragment getFragment() {
                        return SearchJiSuFragment.this;
                    }
                });
                break;
            case R.id.ll_merge:
                showPop();
                break;
            case R.id.iv_top:
                // Only jumps the list; the button's visibility is left to the scroll listener.
                recyclerView.scrollToPosition(0);
                break;
            case R.id.ll_shop:
                changePreView();
                break;
            // The parent fragment must be a SupportFragment, since the cast throws
            // ClassCastException otherwise; the same holds for every navigation call in this
            // class.
            case R.id.iv_cart:
                ((SupportFragment) getParentFragment()).start(CartContainerFragment.newInstance());
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateCartCount();
    }

    /**
     * A logged-in user gets a cart-count request whose result is stored on the shared shop cart
     * and shown on the badge; a logged-out user gets an empty badge without any request. Failures
     * are only logged, so the badge keeps its previous text.
     */
    private void updateCartCount() {
        if (AccountHelper.getInstance().isLogin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("areaCode", ShareInfo.getInstance().getAreaCode());
            // Fixed platform and company values, the same ones the other requests in this class
            // send.
            params.put("platformId", "3");
            params.put("companyId", "2100001");
            // The session id comes from preferences with an empty-string fallback.
            params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
            // Binding to DESTROY_VIEW disposes the request when the view is destroyed, so the
            // callback does not write to a released badge view; every request here binds the same
            // way.
            RetrofitClient.getInstance().getNewApiService().getCartCount(params)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        AccountHelper.getInstance().getShopcart().setCount(result.getData());
                        tv_cart_badge.setText(String.valueOf(result.getData()));
                    }, throwable -> {
                        Timber.i(throwable, throwable.getMessage());
                    });
        } else {
            tv_cart_badge.setText("");

        }
    }

    /**
     * Shows the category popup anchored under the category tab.
     */
    private void showFenLeiPop() {
        // The popup is built once, and its category tree is set on every open from whatever
        // navCategoryTreeResult holds then, which is null until a goods search has
        // returned.
        if (shopFenLeiPop == null) {
            shopFenLeiPop = new ShopFenLeiPop(getContext());

            shopFenLeiPop.setAlignBackground(true);

            shopFenLeiPop.setListener(new ShopFenLeiPop.OnSelectListener() {
                @Override
                public void onSelect(GoodsSearchBean.Children item) {
                    // A category pick restarts paging and reloads whichever mode is showing.
                    page = 1;
                    classifyId = item.getId();
                    // The reload follows the active adapter, and the picked classifyId stays set,
                    // so it is also applied after a later mode switch.
                    if (recyclerView.getAdapter() == linearShopAdapter) {
                        getShopList();
                    } else {
                        getList();
                    }
                }
            });
        }
        shopFenLeiPop.setData(navCategoryTreeResult);
        shopFenLeiPop.showPopupWindow(tv_fenlei);
    }

    /**
     * Convenience factory that passes an empty keyword.
     */
    public static SearchJiSuFragment newInstance(String navCategoryIds) {
        return newInstance(navCategoryIds, "");
    }

    /**
     * Fragments must be created here, since onCreate reads both values from the arguments.
     */
    public static SearchJiSuFragment newInstance(String navCategoryIds, String keyword) {
        SearchJiSuFragment fragment = new SearchJiSuFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        args.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions with LocationManager as the receiver, completing the
        // permission request started by the distance tab.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so keyword events are received for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        // getArguments() is null unless newInstance was used, which would throw here.
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        mKeyword = getArguments().getString(EXTRA_KEY_WORD);

        // Adapters are created before the view so onLazyInitViewExt can attach them directly; they
        // start with null data and an empty-state view, and both report clicks back through this
        // fragment as the goods callback.
        linearShopAdapter = new LinearShopAdapter(null);
        linearShopAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearShopAdapter.setGoodsCallback(this);

        // Column width is half the screen minus 8dp; on a 1080px screen where dp2px(8) gives 24,
        // each card is 540 - 24 = 516px wide.
        int width = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(8);
        gridGoodsAdapter = new GridGoodsAdapter(null, width);
        gridGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        gridGoodsAdapter.setGoodsCallback(this);

        // The sort popup is built here so sortPop exists before any location callback or goods
        // response calls setCurType or setData on it.
        initPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // The view starts in shop mode, linear manager plus shop adapter, which is why the first
        // request below is getShopList.
        linearLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linearShopAdapter);
        // Pull-to-refresh and load-more both call back into this fragment, which decides per call
        // which list to reload.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Registered here and matched by the removal in onDestroyView, so the handler does not
        // outlive the view.
        LocationManager.getInstance().addLocationHandler(this);
        drawerPopupView = new CustomDrawerPopupView(getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> map) {
                // Goods drawer confirm replaces the filters and reloads goods from page 1; this
                // drawer is only opened from goods mode.
                filterMap = map;
                page = 1;
                getList();
            }
        });
        shopDrawerPopupView = new ShopDrawerPopupView(getContext());
        shopDrawerPopupView.setOnConfirmListener(new ShopDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(boolean isDaoJia, boolean isZiTi, boolean isXiaoLiang, boolean is4Star, String start, String end) {
                // Both delivery switches on give "23,24", only the first gives "23", and only the
                // second gives ",24" since the comma is prepended to whatever came before; both
                // off leave an empty string.
                distributionCodes = isDaoJia ? "23" : "";
                distributionCodes = isZiTi ? distributionCodes + ",24" : distributionCodes;
                // The sales switch only sets the sales sort; turning it off leaves whatever shop
                // sort was already chosen.
                shopSortType = isXiaoLiang ? "volume4sale_desc" : shopSortType;
                // The fourth switch sets or clears this. Like the other
                // values, it is only sent by the next getShopList, because confirming does not
                // reload.
                customFieldCompares = is4Star ? "{\"fieldName\": \"merchantRate\",\"minValue\":4}" : "";


            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the last computed first visible position between scroll callbacks.
            private int firstVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Handles each kind of manager so it keeps working whichever one the mode
                    // switch attached.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //StaggeredGridLayoutManager每列各有一个首个可见item，取其中position最大的那个
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // With two spans whose first visible items are 4 and 5, the array fills as
                        // [4, 5] and findMax picks 5.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                        firstVisibleItemPosition = findMax(lastPositions);
                    }
                    Log.e("cccc", "firstVisibleItemPosition:" + firstVisibleItemPosition);
                    // The back-to-top button shows once the item at position 2, the third one, or
                    // a later one is the first visible, and hides again above that.
                    if (firstVisibleItemPosition >= 2) {
                        iv_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_top.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // First load of the shop list after the view is set up.
        getShopList();
    }

    /**
     * 找到数组中的最大值
     *
     * @param lastPositions 每列第一个可见item的position
     */
    private int findMax(int[] lastPositions) {
        // Starts from the first element, so the array must not be empty; here its length is the
        // span count, 2.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void changePreView() {

        // The label names the mode the next tap switches to. Switching restarts paging from
        // page 1.
        page = 1;
        // The current adapter decides the direction; the newly attached adapter still shows its
        // previous results until the response replaces them as page 1.
        if (recyclerView.getAdapter() == gridGoodsAdapter) {
            tv_shop.setText("商品");
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(linearShopAdapter);
            getShopList();
        } else {
            tv_shop.setText("店铺");
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridGoodsAdapter);
            getList();
        }

    }

    private void showPop() {
        // Rebuilds the popup if it is missing; onCreate normally creates it already.
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_merge);
    }


    /**
     * Builds the shop search for the current page and, on success, fills the shop list and then
     * starts the in-place detail lookups for the returned shops.
     */
    private void getShopList() {
        Map<String, Object> map = new HashMap<>();
        String guid = "";
        try {
            // A missing user object anywhere along this chain throws NullPointerException, which
            // is caught so a guest searches with an empty guid.
            guid = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
        map.put("companyId", "2100001");
        map.put("sortType", shopSortType);
        map.put("modeType", "1");
        // Shop paging uses the key pageNum with 20 per page, while getList uses pageNo.
        map.put("pageNum", page);
        map.put("pageSize", 20);
        map.put("platformId", 3);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        //返回商户基本包含字段
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        map.put("channelCode", "-1");
        map.put("showProduct", "1");
        map.put("keyword", mKeyword);
        //用户GUID
        map.put("guid", guid);

        //要查询的店铺字段
        map.put("queryCustomFields[operateType]", "0");
        if (!TextUtils.isEmpty(navCategoryIds)) {
            map.put("navCategoryIds", navCategoryIds);
        }
        //经纬度
        LatLng plcae = ShareInfo.getInstance().getLatLng();
        // Coordinates are sent only when ShareInfo has a location.
        if (plcae != null) {
            map.put("longitude", plcae.longitude);
            map.put("latitude", plcae.latitude);
        }

        //配送方式
        if (!TextUtils.isEmpty(distributionCodes)) {
            map.put("distributionCodes", distributionCodes);
        }
        //自定义字段过滤条件
        //{"fieldName": "merchantRate", "minValue": 4}
        if (!TextUtils.isEmpty(customFieldCompares)) {
            map.put("customFieldCompares", customFieldCompares);
        }

        // A positive classifyId extends the category filter: "3,8" becomes "3,8,12" for 12; with
        // no navCategoryIds key the id is put on its own as a long.
        if (classifyId > 0) {
            if (map.containsKey("navCategoryIds")) {
                String oldId = (String) map.get("navCategoryIds");
                if (TextUtils.isEmpty(oldId)) {
                    map.put("navCategoryIds", String.valueOf(classifyId));
                } else {
                    oldId = oldId + "," + classifyId;
                    map.put("navCategoryIds", oldId);
                }
            } else {
                map.put("navCategoryIds", classifyId);
            }
        }
        RetrofitClient.getInstance().getNewApiService().getSearchShopList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both indicators are finished because this callback serves refresh and
                    // load-more alike.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    List<ShopBean> productList = result.getDataList();
                    // An empty or missing page turns off load-more and, on page 1, also clears the
                    // old list; a non-empty page turns load-more back on.
                    if (productList == null || productList.isEmpty()) {
                        if (page == 1) {
                            linearShopAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }

                    // Page 1 replaces the adapter contents, later pages append.
                    if (page == 1) {
                        linearShopAdapter.setNewData(productList);
                    } else {
                        linearShopAdapter.addData(productList);
                    }

                    // Each shop's product list gets its own price request, so a page of 20 shops
                    // starts 20 price requests.
                    for (ShopBean item : productList) {
                        List<GoodsSearchBean.ProductList> productList1 = item.getProductList();
                        getShopItemPriceList(productList1);
                    }
                    // The three lookups below each send all store ids of this page at once and
                    // patch different fields of the same ShopBean objects, so they may finish in
                    // any order.
                    queryStorePromotionTagsMap(productList);
                    couponThemeListMap(productList);
                    getStoreState1(productList);
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Rolls back the increment done by onLoadMore so the failed page is requested
                    // again next time; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Asks for the open state of every store on the current page and copies it onto the matching
     * ShopBean by store id, 1 when getStoreState() is true and 0 otherwise; stores missing from
     * the reply keep their previous status.
     */
    private void getStoreState1(List<ShopBean> productList) {
        List<String> storeIds = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for (ShopBean shop : productList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<List<ShopStateBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linearShopBrandBeans -> {
                    for (ShopBean ship : productList) {

                        for (ShopStateBean item : linearShopBrandBeans) {
                            if (item.getStoreId() == ship.getStoreId()) {
                                ship.setStoreStatus(item.getStoreState() ? 1 : 0);
                            }
                        }

                    }
                    // The whole list is redrawn because the beans were changed in place.
                    linearShopAdapter.notifyDataSetChanged();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Fetches coupon lists for all stores of the page; the raw reply's data object is keyed by
     * store id as text, and each value is parsed into a coupon list for the shop whose id matches,
     * e.g. key "1001" goes to the shop with store id 1001.
     */
    public void couponThemeListMap(List<ShopBean> productList) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shop : productList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);

        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(params)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hashMapResultCode -> {
                    // The reply is parsed by hand without the result-code mapping; if data is
                    // missing, getJSONObject throws JSONException, which RxJava passes to the
                    // error consumer, where it is only logged.
                    JSONObject rootObject = new JSONObject(hashMapResultCode);
                    JSONObject dataJsonObject = rootObject.getJSONObject("data");
                    Iterator<String> iterator = dataJsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        List<CouponItemBean> itemBeans = JsonHelper.parseJson2List(dataJsonObject.getString(key), CouponItemBean.class);
                        for (ShopBean shopItem : productList) {
                            if (("" + shopItem.getStoreId()).equals(key)) {
                                shopItem.setCouponItemList(itemBeans);
                            }
                        }

                    }
                    linearShopAdapter.notifyDataSetChanged();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Same pattern as couponThemeListMap but under the request key storeList; each data value is
     * parsed as a StorePromotionBean and only its tag list is kept on the matching shop.
     */
    public void queryStorePromotionTagsMap(List<ShopBean> productList) {
        List<String> storeIds = new ArrayList<>();
        Log.v("dsdfas", "storeList==" + productList.size());
        for (ShopBean shop : productList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Log.v("dsdfas", "storeList==" + storeIds);
        Map<String, Object> params = new HashMap<>();
        params.put("storeList", storeIds);

        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(params)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hashMapResultCode -> {
                    JSONObject rootObject = new JSONObject(hashMapResultCode);
                    JSONObject dataJsonObject = rootObject.getJSONObject("data");
                    Iterator<String> iterator = dataJsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        List<PromotionIcon> promotionIcons = JsonHelper.parseJson2Obj(dataJsonObject.getString(key), StorePromotionBean.class).getTagList();
                        for (ShopBean shopItem : productList) {

                            if (("" + shopItem.getStoreId()).equals(key)) {
                                shopItem.setPromotionIconList(promotionIcons);
                            }
                        }

                    }
                    linearShopAdapter.notifyDataSetChanged();

                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    /**
     * Builds the goods search for the current page; unlike getShopList, the response is not shown
     * directly but passed through getPriceList and getDistanceList before setdata fills the grid.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("sortType", sortType);
        map.put("pageNo", page);
        map.put("pageSize", 20);
        map.put("platformId", 3);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        if (!TextUtils.isEmpty(navCategoryIds)) {
            map.put("navCategoryIds", navCategoryIds);
        }
        map.put("isAllChannel", "1");
        map.put("keyword", mKeyword);
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");

        map.put("queryCustomFields[operateType]", "0");
        LatLng plcae = ShareInfo.getInstance().getLatLng();
        if (plcae != null) {
            map.put("longitude", plcae.longitude);
            map.put("latitude", plcae.latitude);
        }
        // Drawer filters are added after the base parameters, so a drawer key equal to a base key
        // such as keyword replaces it; empty values are skipped.
        for (String key : filterMap.keySet()) {
            String value = filterMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        // Same category merge as in getShopList.
        if (classifyId > 0) {
            if (map.containsKey("navCategoryIds")) {
                String oldId = (String) map.get("navCategoryIds");
                if (TextUtils.isEmpty(oldId)) {
                    map.put("navCategoryIds", String.valueOf(classifyId));
                } else {
                    oldId = oldId + "," + classifyId;
                    map.put("navCategoryIds", oldId);
                }
            } else {
                map.put("navCategoryIds", classifyId);
            }
        }

        RetrofitClient.getInstance().getNewApiService().getSearchList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Refresh and load-more are finished here only for an empty page; otherwise
                    // setdata finishes them after the follow-up requests.
                    List<GoodsSearchBean.ProductList> productList = result.getProductList();
                    if (productList == null || productList.isEmpty()) {
                        if (page == 1) {
                            gridGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(false);

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Every goods response refreshes the category tree, the sort options and the
                    // filter drawer, so they reflect the latest query.
                    navCategoryTreeResult = result.getNavCategoryTreeResult();
                    sortPop.setData(result.getSortByList());
                    // The product list enters the chain price, then distance, then setdata, while
                    // store state is patched in parallel.
                    getPriceList(productList);
                    getStoreState(productList);
                    drawerPopupView.setData(result, false);
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Same store-state lookup as getStoreState1 for goods; status is stored as the strings "1" or
     * "0", and the currently attached adapter is redrawn.
     */
    private void getStoreState(List<GoodsSearchBean.ProductList> productList) {
        List<String> storeIds = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for (GoodsSearchBean.ProductList item : productList) {
            storeIds.add(String.valueOf(item.getStoreId()));
        }
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<List<ShopStateBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (GoodsSearchBean.ProductList ship : productList) {

                        for (ShopStateBean item : shopStateBeans) {
                            if (item.getStoreId() == ship.getStoreId()) {
                                ship.setStoreStatus(item.getStoreState() ? "1" : "0");
                            }
                        }

                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    /**
     * Price lookup for the products inside one shop card: the mp ids are joined into one comma
     * list, e.g. 11 and 22 give "11,22", and each product takes the market, original and available
     * price, plus operation type when present, from the entry with the same mp id.
     */
    private void getShopItemPriceList(List<GoodsSearchBean.ProductList> productList) {

        List<String> mpIds = new ArrayList<>();
        for (GoodsSearchBean.ProductList brandBean : productList) {
            mpIds.add("" + brandBean.getMpId());
        }
        String mpIdstr = TextUtils.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList2(mpIdstr, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<DetailPriceNewBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceNewBean -> {
                    for (GoodsSearchBean.ProductList ship : productList) {

                        long mpId = ship.getMpId();
                        for (DetailPriceNewBean.PlistBean item : detailPriceNewBean.getPlist()) {
                            if (item.getMpId() == mpId) {
                                ship.setMarketPrice(item.getMarketPrice());
                                ship.setOriginalPrice(item.getOriginalPrice());
                                ship.setPrice(item.getAvailablePrice());


                                if (item.getTypeOfOperation() != null) {
                                    ship.setNewTypeOfOperation(item.getTypeOfOperation());
                                }
                            }
                        }

                    }
                    linearShopAdapter.notifyDataSetChanged();

                }, throwable -> {
                    // Failure hides the loading indicator and logs; the products keep the prices
                    // they came with.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Price lookup for a goods page. Besides prices it copies stock, promotion icons and operation
     * type, then hands the list on to getDistanceList on both success and failure, so the page
     * reaches the grid either way.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> productList) {
        List<String> mpIds = new ArrayList<>();
        for (GoodsSearchBean.ProductList brandBean : productList) {
            mpIds.add("" + brandBean.getMpId());
        }
        String mpIdstr = TextUtils.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList2(mpIdstr, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<DetailPriceNewBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceNewBean -> {
                    for (GoodsSearchBean.ProductList ship : productList) {

                        long mpId = ship.getMpId();
                        for (DetailPriceNewBean.PlistBean item : detailPriceNewBean.getPlist()) {
                            if (item.getMpId() == mpId) {
                                ship.setMarketPrice(item.getMarketPrice());
                                ship.setOriginalPrice(item.getOriginalPrice());
                                ship.setPrice(item.getAvailablePrice());
                                ship.setStockNum(item.getStockNum());
                                if (item.getPromotionIcon() != null) {

                                    for (PromotionIcon icon : item.getPromotionIcon()) {

                                        // Each icon of promotion type 2900 flags the product and
                                        // starts its own captain check, so several such products
                                        // start several parallel checks.
                                        if (icon.getPromotionType() == 2900) {
                                            ship.setLianSheng(true);
                                            getCheckCaptain(icon.getPromotionId(), ship.getCode(), mpId, productList);

                                        }
                                    }


                                    // The full icon list is stored whether or not any icon
                                    // matched.
                                    ship.setPromotionIcon(item.getPromotionIcon());
                                }

                                if (item.getTypeOfOperation() != null) {
                                    ship.setNewTypeOfOperation(item.getTypeOfOperation());
                                }
                            }
                        }

                    }
                    getDistanceList(productList);
                }, throwable -> {
                    hideLoading();
                    getDistanceList(productList);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Checks the current user's captain record, caches its id under tuanzhang_id, and continues to
     * getShareMoney only when that id is non-empty.
     */
    private void getCheckCaptain(String partineId, String goodCode, long goodId, List<GoodsSearchBean.ProductList> productList) {
        RetrofitClient.getInstance().getNewApiService().checkCaptain()
                .compose(this.<CheckCaptainBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkCaptainBean -> {
                    hideLoading();
                    // The id is cached before it is checked, so an empty id is stored as well.
                    CacheUtil.saveObject(getContext(), "tuanzhang_id", checkCaptainBean.getData().getId());
                    if (!(TextUtils.isEmpty(checkCaptainBean.getData().getId()))) {

                        getShareMoney(partineId, goodCode, goodId, productList);
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Requests the share amount for a single product code and uses only the first returned entry;
     * a positive amount is set as share price on every product of the page with that code, then
     * the grid is redrawn.
     */
    private void getShareMoney(String hermesId, String code, long mpId, List<GoodsSearchBean.ProductList> productList) {
        CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");

        Map<String, Object> params = new HashMap<>();
        List<String> codes = new ArrayList<>();
        codes.add(code);
        // The promotion id passed in is sent as hermesId, and the single code as a one-element
        // list.
        params.put("hermesId", hermesId);
        params.put("codes", codes);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().getShareMoney(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<List<ShareMoneyBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareMoneyBeans -> {
                    if (shareMoneyBeans != null && !shareMoneyBeans.isEmpty()) {
                        ShareMoneyBean bean = shareMoneyBeans.get(0);
                        // An amount of 0 or less leaves the share prices unchanged.
                        if (bean != null && bean.amount > 0) {

                            for (GoodsSearchBean.ProductList ship : productList) {

                                if (ship.getCode() != null && ship.getCode().equals(bean.code)) {
                                    ship.setSharePrice(bean.amount);
                                }
                            }
                            gridGoodsAdapter.notifyDataSetChanged();
                        }
                    }

                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    /**
     * Sends the page's mp ids, the company and the customer coordinates when known; the reply is
     * not read, and success and failure both continue to setdata, the failure path also hiding the
     * loading indicator.
     */
    private void getDistanceList(List<GoodsSearchBean.ProductList> productList) {
        List<String> mpStrs = new ArrayList<>();
        for (GoodsSearchBean.ProductList product : productList) {
            mpStrs.add(String.valueOf(product.getMpId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpStrs);
        params.put("companyId", "2100001");
        LatLng locationLatLng = ShareInfo.getInstance().getLatLng();
        if (locationLatLng != null) {
            params.put("customerLongitude", locationLatLng.longitude);
            params.put("customerLatitude", locationLatLng.latitude);
        }
        params.put("guid", "t1624675607801");
        RetrofitClient.getInstance().getNewApiService().getDistanceList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    setdata(productList);
                }, throwable -> {
                    hideLoading();
                    setdata(productList);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Final step of the goods chain: ends the refresh indicators and puts the page into the grid,
     * replacing on page 1 and appending otherwise.
     */
    private void setdata(List<GoodsSearchBean.ProductList> productList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == 1) {
            gridGoodsAdapter.setNewData(productList);
        } else {
            gridGoodsAdapter.addData(productList);
        }
    }

    /**
     * Builds the sort popup and its selection handler; picking a new code changes both modes' sort
     * and reloads, while picking the current or an empty code only closes the popup.
     */
    private void initPop() {
        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        sortPop.setCurType(sortType);

        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Object item = adapter.getItem(position);
                if (item instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList sortItem = ((GoodsSearchBean.SortByList) item);
                    String tempType = sortItem.getSortTypeCode();
                    if (!TextUtils.isEmpty(tempType) && !sortType.equals(tempType)) {
                        sortType = tempType;
                        // Goods codes without a shop entry fall back to "interation", e.g. "13".
                        if (sortMap.containsKey(sortType)) {
                            shopSortType = sortMap.get(sortType);
                        } else {
                            shopSortType = "interation";
                        }
                        // Picking a sort clears the location-derived latLng and makes the sort tab
                        // the active one again through changeSortUI(true).
                        latLng = null;
                        // The refresh listener argument is unused, so null is passed; this reloads
                        // page 1 of the active mode.
                        onRefresh(null);
                        sortPop.setCurType(sortType);
                        changeSortUI(true);
                        setMergeUI();
                    }

                }


                sortPop.dismiss();
            }
        });
        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Maps goods sort codes to the shop search's sort values, e.g. "15" gives "volume4sale_desc";
     * it is consulted only when a sort is picked in the popup.
     */
    public static Map<String, String> sortMap = new HashMap<>();

    static {
        sortMap.put("10", "interation");//综合
        sortMap.put("12", "interation");//最新--综合
        sortMap.put("15", "volume4sale_desc");//销量
        sortMap.put("16", "positive_rate_desc");//评分
        sortMap.put("14", "per_consume_desc");//价格---最高排序
        sortMap.put("23", "per_consume_asc");//价格---最低排序
    }

    /**
     * Sets the sort tab's label from sortType and animates the arrow: only "13" rotates it from 0
     * to 180 degrees, every other code from 180 back to 0. Codes with no branch, such as "20" or
     * "23", get the default label.
     */
    private void setMergeUI() {
        if ("10".equals(sortType)) {
            tv_merge.setText("综合");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        } else if ("12".equals(sortType)) {
            tv_merge.setText("最新");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        } else if ("13".equals(sortType)) {
            tv_merge.setText("价格");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 0.0F, 180.0F)
                    .setDuration(400)
                    .start();
        } else if ("14".equals(sortType)) {
            tv_merge.setText("价格");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        } else if ("15".equals(sortType)) {
            tv_merge.setText("销量");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        } else if ("16".equals(sortType)) {
            tv_merge.setText("评分");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        } else {
            tv_merge.setText("综合");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180.0F, 0.0F)
                    .setDuration(400)
                    .start();
        }
    }

    /**
     * true marks the sort tab active in dark bold and the distance tab inactive; false does the
     * reverse. The distance label is reset in both cases.
     */
    private void changeSortUI(boolean isTaste) {

        if (isTaste) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_speed;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (recyclerView.getAdapter() == linearShopAdapter) {
            getShopList();
        } else {
            getList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before the request; the failure handlers undo it.
        page++;

        if (recyclerView.getAdapter() == linearShopAdapter) {
            getShopList();
        } else {
            getList();
        }
    }

    @Override
    public void onLocationManagerStart() {

    }

    @Override
    public void onLocationManagerFinish() {
        // Any location result forces the distance sorts (code "20" for goods, "distance" for
        // shops), marks the distance tab as active and reloads page 1. The sort popup must
        // already exist, which onCreate ensures through initPop.
        latLng = ShareInfo.getInstance().getLatLng();
        sortType = "20";
        shopSortType = "distance";
        sortPop.setCurType(sortType);
        changeSortUI(false);
        onRefresh(null);
    }

    @Override
    public void onLocationManagerAddressChange() {
        latLng = ShareInfo.getInstance().getLatLng();
        sortType = "20";
        shopSortType = "distance";
        sortPop.setCurType(sortType);
        changeSortUI(false);
        onRefresh(null);
    }


    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList rowsBean) {
        // Shows a toast and opens the goods detail for this product's mp id.
        ToastUtil.alert(getContext(), "进入详情页");
        String mpId = String.valueOf(rowsBean.getMpId());
        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(mpId));
    }

    /**
     * The body runs in the callback given to doLoginIfNeed. A product with typeOfProduct 0 is
     * added to the cart, which may then navigate; other products navigate directly: operate type 0
     * opens a store screen chosen by inStoreFlag 0 or 1, passing the product along, and any other
     * or missing operation type opens the goods detail.
     */
    @Override
    public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList rowsBean) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (rowsBean != null) {
                if (rowsBean.getTypeOfProduct() == 0) {
                    if (rowsBean != null) {
                        String mpId = String.valueOf(rowsBean.getMpId());
                        // The cart call uses this fragment for its loading indicator and lifecycle
                        // binding.
                        addCart((BaseFragment) this, mpId, rowsBean);
                    }
                } else {
                    if (rowsBean != null) {
                        if (rowsBean.getNewTypeOfOperation() != null) {
                            switch (rowsBean.getNewTypeOfOperation().getOperateType()) {
                                case 0:
                                    // With operate type 0 and an inStoreFlag other than 0 or 1,
                                    // nothing is opened.
                                    if (rowsBean.getInStoreFlag() == 0) {
                                        ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(rowsBean.getStoreId()), rowsBean));
                                    } else if (rowsBean.getInStoreFlag() == 1) {
                                        ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(rowsBean.getMerchantId(), rowsBean.getStoreId(), rowsBean));
                                    }

                                    break;
                                default:
                                    ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(rowsBean.getMpId())));
                                    break;
                            }
                        } else {
                            ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(rowsBean.getMpId())));
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps the product's operate type to a store screen: 0 picks by inStoreFlag, while 3, then 1,
     * 2 and 4 together, and 5 each open their own screen, and other values show a toast. A null
     * product or a missing operation type does nothing.
     */
    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList rowsBean) {
        if (rowsBean != null) {
            if (rowsBean.getNewTypeOfOperation() != null) {
                switch (rowsBean.getNewTypeOfOperation().getOperateType()) {
                    case 0:
                        if (rowsBean.getInStoreFlag() == 0) {
                            ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(rowsBean.getStoreId())));
                        } else if (rowsBean.getInStoreFlag() == 1) {
                            ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(rowsBean.getMerchantId(), rowsBean.getStoreId()));
                        }
                        break;
                    case 3:
                        ((SupportFragment) getParentFragment()).start(NewServiceShopDetailFragment.getInstance(String.valueOf(rowsBean.getStoreId())));
                        break;
                    case 1:
                    case 4:
                    case 2:
                        ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(rowsBean.getStoreId())));
                        break;
                    case 5:
                        ((SupportFragment) getParentFragment()).start(new GroupFragment());
                        break;
                    default:
                        ToastUtil.alertCenter(getContext(), "未找到对应店铺类型");
                        break;
                }
            }
        }
    }

    /**
     * Adds one unit of the product, tying loading state and lifecycle to the given fragment. Code
     * 0 shows success, opens the store screen for operate type 0 products and refreshes the badge;
     * other codes show the server message, and request failures only hide loading and log.
     */
    public void addCart(BaseFragment fragment, String mpId, GoodsSearchBean.ProductList rowsBean) {
        fragment.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", mpId);
        RetrofitClient.getInstance().getNewApiService().addCart(params)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fragment.hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alertCenter(getContext(), "加入购物车成功");

                        if (rowsBean != null) {
                            if (rowsBean.getNewTypeOfOperation() != null) {
                                switch (rowsBean.getNewTypeOfOperation().getOperateType()) {
                                    case 0:

                                        if (rowsBean.getInStoreFlag() == 0) {
                                            ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(rowsBean.getStoreId())));
                                        } else if (rowsBean.getInStoreFlag() == 1) {
                                            ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(rowsBean.getMerchantId(), rowsBean.getStoreId()));
                                        }

                                        break;
                                }
                            }
                        }
                        updateCartCount();
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    fragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onLazyInitViewExt, so this handler is not kept past its
        // view.
        LocationManager.getInstance().removeHandler(this);
    }

    @Subscribe
    public void refreshSearchResultEvent(RefreshSearchResultEvent resultEvent) {
        this.mKeyword = resultEvent.key;
        page = 1;
        if (recyclerView.getAdapter() == linearShopAdapter) {
            getShopList();
        } else {
            getList();
        }
    }
}
