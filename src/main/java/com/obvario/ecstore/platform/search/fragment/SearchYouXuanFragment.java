/*
 * Shows a paged list of stores that match a search keyword, with sort, category and district
 * filters, a cart badge and a back-to-top button. getShopList builds its query from fields that
 * are set first by the popups, the refresh and load-more callbacks, and RefreshSearchResultEvent
 * (sortType, page, mKeyword, areaRange, districtId, classifyId). Each page reply fills the adapter
 * and stores the category and district trees for the filter popups. It then sends separate
 * requests for product prices, promotion tags, coupons and store state, and each of these writes
 * into the same ShopBean objects and redraws the list. Taps from the adapter come back through the
 * IGoodsCallback methods, which open pages on the parent fragment or add goods to the cart.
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
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.fragment.CartContainerFragment;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.search.adapter.LinearShopAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.event.RefreshSearchResultEvent;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.ShopFenLeiPop;
import com.obvario.ecstore.platform.search.widget.ShopLocationPop;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.platform.search.widget.YouXuanDrawerPopupView;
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

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * 优选频道
 */
public class SearchYouXuanFragment extends BaseFragment implements IGoodsCallback, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.tv_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.tv_merge)
    TextView tv_merge;
    @BindView(R.id.tv_cart_badge)
    BadgeValueTextView tv_cart_badge;
    @BindView(R.id.tv_near)
    TextView tv_near;
    @BindView(R.id.iv_merge)
    ImageView iv_merge;

    /**
     * Each navigation case calls start on getParentFragment cast to SupportFragment, so this
     * fragment must be hosted inside a SupportFragment. The filter drawer used by ll_filter is
     * created in onLazyInitViewExt, so that tap depends on the view having been lazily
     * initialised.
     */
    @OnClick({R.id.iv_cart, R.id.iv_top, R.id.ll_filter, R.id.ll_merge, R.id.ll_shop, R.id.tv_fenlei})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cart:
                ((SupportFragment) getParentFragment()).start(CartContainerFragment.newInstance());
                break;
            case R.id.tv_fenlei:
                showFenLeiPop();
                break;
            case R.id.iv_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.ll_filter:
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(false)
                        .asCustom(drawerPopupView)
                        .show();
                break;
            case R.id.ll_merge:
                showPop();
                break;
            case R.id.ll_shop:
                showLocationPop();
                break;
        }
    }

    /**
     * Query state read by getShopList; sortType starts as "interation", the code of the first
     * entry built in initPop. page is 1-based: 1 replaces the list and anything higher appends to
     * it.
     */
    private String sortType = "interation";
    private int page = 1;
    private Map<String, String> filterMap = new HashMap<>();
    private SortPop sortPop;
    private String navCategoryIds = "";
    private String mKeyword = "";
    LinearShopAdapter linearGoodsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private YouXuanDrawerPopupView drawerPopupView;
    /**
     * areaRange and districtId are set together by the location popup, and only one of them holds
     * a usable value at a time; classifyId is set by the category popup, and 0 means no category
     * filter.
     */
    private String areaRange;
    private long districtId;
    private long classifyId;
    private List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult;

    /**
     * Runs each time this fragment becomes visible in the fragmentation stack, so the cart badge
     * is refreshed after the user comes back from another page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateCartCount();
    }

    /**
     * When logged in, it asks the server for the cart count, stores it on AccountHelper's shop
     * cart and shows it on the badge. When logged out, it clears the badge text without making a
     * request.
     */
    private void updateCartCount() {
        if(AccountHelper.getInstance().isLogin()) {


            Map<String, Object> query = new HashMap<>();
            query.put("areaCode", ShareInfo.getInstance().getAreaCode());
            query.put("platformId", "3");
            query.put("companyId", "2100001");
            query.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));

            RetrofitClient.getInstance().getNewApiService()
                    .getCartCount(query)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(code ->
                            {
                                AccountHelper.getInstance().getShopcart().setCount(code.getData());
                                tv_cart_badge.setText(String.valueOf(code.getData()));
                            }
                            , e -> {
                                // A failed count request only logs, so the badge keeps its
                                // previous value.
                                Timber.i(e, e.getMessage());
                            });
        }else {
            tv_cart_badge.setText("");
        }
    }

    /**
     * District tree taken from the first page-1 reply that holds a non-empty one; showLocationPop
     * uses it as the popup data.
     */
    private List<GoodsSearchBean.NavCategoryTreeResult> districTreeResule;
    /**
     * The popup is built lazily and only once, and it receives districTreeResule only at that
     * moment. A tree that arrives after the first opening does not reach it.
     */
    private void showLocationPop() {
        if(shopLocationPop==null) {
            shopLocationPop = new ShopLocationPop(getContext());
            shopLocationPop.setAlignBackground(true);
            shopLocationPop.setListener(new ShopLocationPop.OnSelectListener() {
                @Override
                public void onSelect(GoodsSearchBean.Children item) {
                    page=1;
                    // An item with id 0 is sent by name as areaRange and clears districtId. Any
                    // other item is sent by id and clears areaRange, so getShopList never sends
                    // both filters from one selection.
                    if (item.getId() == 0) {
                        areaRange = item.getName();
                        districtId = 0;
                    } else {
                        areaRange = "";
                        districtId = item.getId();
                    }
                    // page was reset to 1 above, so this reload replaces the list instead of
                    // appending a page under the new filter.
                    getShopList();
                }
            });
            shopLocationPop.setData(districTreeResule);
        }
        shopLocationPop.showPopupWindow(ll_shop);
    }

    private ShopFenLeiPop shopFenLeiPop;
    private ShopLocationPop shopLocationPop;
    /**
     * Built lazily like the location popup, with navCategoryTreeResult passed only when it is
     * first created. Choosing an item restarts paging at page 1 with classifyId set to the item's
     * id.
     */
    private void showFenLeiPop() {
        if(shopFenLeiPop==null) {
            shopFenLeiPop = new ShopFenLeiPop(getContext());
            shopFenLeiPop.setAlignBackground(true);
            shopFenLeiPop.setListener(new ShopFenLeiPop.OnSelectListener() {
                @Override
                public void onSelect(GoodsSearchBean.Children item) {
                    page=1;
                    classifyId = item.getId();
                    getShopList();
                }
            });
            shopFenLeiPop.setData(navCategoryTreeResult);
        }
        shopFenLeiPop.showPopupWindow(tv_fenlei);
    }

    /**
     * Delegates with an empty category string, which getShopList then leaves out of the query.
     */
    public static SearchYouXuanFragment newInstance(String keyword) {
        return newInstance("",keyword);
    }

    /**
     * Puts both values into the arguments bundle so that onCreate can read them back after the
     * fragment is recreated.
     */
    public static SearchYouXuanFragment newInstance(String navCategoryIds,String keyword) {
        SearchYouXuanFragment fragment = new SearchYouXuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        bundle.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so keyword refresh events are
     * received for the whole fragment lifetime. The adapter and the sort popup are created before
     * any view exists, and onLazyInitViewExt attaches the adapter to the RecyclerView later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        mKeyword = getArguments().getString(EXTRA_KEY_WORD);
        linearGoodsAdapter = new LinearShopAdapter(null);
        linearGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearGoodsAdapter.setGoodsCallback(this);
        initPop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youxuan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_KEY_WORD = "keyword";

    /**
     * Sets up the list, the pull-to-refresh listeners, the filter drawer and the scroll listener,
     * then loads page 1 as its last step, after all listeners are in place.
     */
    @Override
    public void onLazyInitViewExt(@Nullable Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linearGoodsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        drawerPopupView = new YouXuanDrawerPopupView(getContext());
        drawerPopupView.setOnConfirmListener(new YouXuanDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(String startPrice, String endPrice) {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // Reads the first visible adapter position from whichever layout manager is attached.
            // The back-to-top button is shown once that position is 2 or more. For example,
            // position 1 hides it and position 2 shows it.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {// 控制显示底部回到顶部按钮
                super.onScrolled(recyclerView, dx, dy);
                try {

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one first-visible position per span, so findMax
                        // picks the largest. With spans reporting [3, 5], the value used is 5.
                        int[] lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                        mStaggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                        firstVisibleItemPosition = findMax(lastPositions);
                    }

                    Log.e("cccc", "firstVisibleItemPosition:" + firstVisibleItemPosition);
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
        // First load of the list; the current sort, keyword and category from the arguments apply.
        getShopList();
    }

    /**
     * 找到数组中的最大值
     *
     * @param lastPositions
     * @return
     */
    private int findMax(int[] lastPositions) {
        // Starts from the first element, so the array must hold at least one value.
        // StaggeredGridLayoutManager gives an array sized by its span count.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * The popup is normally built in onCreate; the null check rebuilds it if it is missing.
     */
    private void showPop() {
        if (sortPop == null)
            initPop();
        sortPop.showPopupWindow(tv_merge);
    }

    /**
     * Builds the store search query from the fragment's current state and requests one page of 20
     * stores. If any step of the user-id lookup is null, the NullPointerException is caught and
     * guid is sent as an empty string.
     */
    private void getShopList() {
        String text = "";
        try {
            text = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("sortType", sortType);
        params.put("modeType", "1");//门店列表
        params.put("pageNum", page);//分页页码
        params.put("pageSize", 20);//分页记录数
        params.put("platformId", 3);
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        params.put("channelCode", "-1");
        params.put("showProduct", "1");
        params.put("queryCustomFields[operateType]", "3");
        params.put("keyword", mKeyword);
        params.put("guid", text);
        // When classifyId is above 0, the later put on the same "navCategoryIds" key replaces this
        // value. For example, arguments "12" and a chosen category 7 send 7.
        if (!TextUtils.isEmpty(navCategoryIds)) {
            params.put("navCategoryIds", navCategoryIds);
        }

        // Coordinates are sent only once a location is known; without them the query carries no
        // longitude or latitude keys.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if(latLng != null){
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }

        if(!TextUtils.isEmpty(areaRange)){
            params.put("areaRange", areaRange);

        }

        if(districtId>0){
            params.put("districtId", districtId);

        }
        if(classifyId>0){
            params.put("navCategoryIds", classifyId);

        }
        RetrofitClient.getInstance().getNewApiService()
                .getSearchShopList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queueQueryBean -> {
                    // Both spinners are stopped whether the request came from pull-to-refresh,
                    // load-more or a filter change. finishing one that is not running has no
                    // visible effect.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    List<ShopBean> shops = queueQueryBean.getDataList();
                    // Load-more stays enabled only while a page returns stores, so an empty page
                    // stops further paging until a refresh re-enables it.
                    if (shops != null && !shops.isEmpty()) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Page 1 replaces the adapter data and stores each filter tree only while the
                    // stored copy is null or empty, so the first non-empty tree is kept. Higher
                    // pages append their stores.
                    if (page == 1) {
                      if(navCategoryTreeResult==null||navCategoryTreeResult.isEmpty()){
                          navCategoryTreeResult=queueQueryBean.getNavCategoryTreeResult();
                      }
                      if(districTreeResule==null||districTreeResule.isEmpty()){
                          districTreeResule=queueQueryBean.getDistricTreeResule();
                      }
                        linearGoodsAdapter.setNewData(shops);
                    } else {
                        linearGoodsAdapter.addData(shops);
                    }

                    // Each shop gets its own price request for its product list, and the three
                    // later calls each send one request for the whole page. Every reply fills
                    // fields on these ShopBean objects and calls notifyDataSetChanged, so the list
                    // redraws once per reply in whatever order they arrive.
                    for(ShopBean shop:shops){
                        getPriceList(shop.getProductList());
                    }
                    queryStorePromotionTagsMap(shops);
                    couponThemeListMap(shops);
                    getStoreState1(shops);

                }, e -> {
                    Timber.e(e, e.getMessage());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // onLoadMore increments page before calling here, so a failure rolls it back.
                    // For example, loading from page 2 asks for page 3; on failure page returns to
                    // 2 and the next load-more asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    showToast(e.getMessage());
                });
    }

    /**
     * Sends the store ids of one page and copies each returned boolean state onto the matching
     * shop as storeStatus 1 for true and 0 for false. Matching is by storeId over every pair, so a
     * shop without a returned entry keeps its previous status.
     */
    private void getStoreState1(List<ShopBean> shops) {
        List<String> storeIds = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        for (ShopBean shop : shops) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        params.put("storeIds", storeIds);

        RetrofitClient.getInstance().getNewApiService().checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (ShopBean b : shops) {
                        for (ShopStateBean s : shopStateBeans) {
                            if (s.getStoreId() == b.getStoreId()) {
                                b.setStoreStatus(s.getStoreState() ? 1 : 0);
                            }
                        }
                    }

                    linearGoodsAdapter.notifyDataSetChanged();
                }, e -> {
                    Timber.e(e, e.getMessage());
                });



    }

    /**
     * Joins the product ids with commas, so ids 101 and 102 are sent as "101,102". The reply's
     * price list is then matched back by mpId.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> list) {
        List<String> arrayList = new ArrayList<>();
        for (GoodsSearchBean.ProductList jsonObject : list) {
            arrayList.add(jsonObject.getMpId() + "");
        }


        String mPids = TextUtils.join(",", arrayList);

        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList2(mPids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceNewBean -> {


                    for(GoodsSearchBean.ProductList jsonObject:list){
                        long mpId = jsonObject.getMpId();

                        for(DetailPriceNewBean.PlistBean priceBean: detailPriceNewBean.getPlist()){
                            // For a matching id, the market, original and available prices are
                            // copied in, and the available price becomes the shown price.
                            // typeOfOperation is replaced only when the reply has one, which keeps
                            // any value already on the product.
                            if( priceBean.getMpId()==mpId){
                                jsonObject.setMarketPrice(priceBean.getMarketPrice());
                                jsonObject.setOriginalPrice(priceBean.getOriginalPrice());
                                jsonObject.setPrice(priceBean.getAvailablePrice());
                                if(priceBean.getTypeOfOperation()!=null){
                                    jsonObject.setNewTypeOfOperation(priceBean.getTypeOfOperation());

                                }
                            }
                        }

                    }
                    linearGoodsAdapter.notifyDataSetChanged();

                }, e -> {
                    // The error path hides any loading indicator and logs.
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });


    }

    /***
     * 优惠券标题显示
     *
     */
    public void couponThemeListMap(List<ShopBean> storeList) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shop : storeList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");

                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String dataString = data.getString(key);
                        List<CouponItemBean> couponThemeList = JsonHelper.parseJson2List(dataString, CouponItemBean.class);

                        for (ShopBean shop : storeList) {
                            if (("" + shop.getStoreId()).equals(key)) {
                                shop.setCouponItemList(couponThemeList);
                            }
                        }
                    }
                    linearGoodsAdapter.notifyDataSetChanged();
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Same key matching as couponThemeListMap, but the ids are sent under "storeList". Each key's
     * value is parsed as one StorePromotionBean, and only its tag list is kept on the matching
     * shop.
     */
    public void queryStorePromotionTagsMap(List<ShopBean> storeList) {

        List<String> storeIds = new ArrayList<>();
        Log.v("dsdfas", "storeList==" + storeList.size());
        for (ShopBean shop : storeList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Log.v("dsdfas", "storeList==" + storeIds);

        Map<String, Object> params = new HashMap<>();
        params.put("storeList", storeIds);
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");

                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String dataString = data.getString(key);
                        StorePromotionBean promotionBean = JsonHelper.parseJson2Obj(dataString, StorePromotionBean.class);
                        List<PromotionIcon> tagList = promotionBean.getTagList();


                        for (ShopBean shop : storeList) {
                            if (("" + shop.getStoreId()).equals(key)) {
                                shop.setPromotionIconList(tagList);
                            }
                        }
                    }
                    linearGoodsAdapter.notifyDataSetChanged();
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Builds the sort popup with six sort codes paired with their display labels and marks the
     * current sortType as selected.
     */
    private void initPop() {
        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        sortPop.setCurType(sortType);

        List<GoodsSearchBean.SortByList> list = new ArrayList<>();
        list.add(new GoodsSearchBean.SortByList("interation", "综合排序"));
        list.add(new GoodsSearchBean.SortByList("distance", "附近优先"));
        list.add(new GoodsSearchBean.SortByList("per_consume_asc", "价格从低到高"));
        list.add(new GoodsSearchBean.SortByList("per_consume_desc", "价格从高到低"));
        list.add(new GoodsSearchBean.SortByList("positive_rate_desc", "评价从高到低"));
        list.add(new GoodsSearchBean.SortByList("volume4sale_desc", "销量从高到低"));
        sortPop.setData(list);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object position1 = adapter.getItem(position);
                if (position1 instanceof GoodsSearchBean.SortByList) {
                    String typeCode = ((GoodsSearchBean.SortByList) position1).getSortTypeCode();
                    // Only a non-empty code that differs from the current one triggers work.
                    // Picking the current sort again just closes the popup without reloading.
                    if (!TextUtils.isEmpty(typeCode) && !sortType.equals(typeCode)) {
                        sortType = typeCode;
                        // onRefresh does not use its argument, so passing null works: it resets
                        // page to 1 and reloads with the new sortType before the header is
                        // updated.
                        onRefresh(null);//刷新
                        sortPop.setCurType(sortType);
                        changeSortUI(true);
                        setMergeUI();


                    }
                }
                // Runs for every tap, so the popup closes whether or not the sort changed.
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
     * Sets the header label for the current sort code and turns the arrow. Ascending price,
     * positive_rate_desc and distribution_price_asc turn it from 0 to 180 degrees, and the other
     * codes turn it from 180 to 0. A code not listed leaves both label and arrow unchanged.
     */
    private void setMergeUI() {
        if ("interation".equals(sortType)) {
            tv_merge.setText("综合");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180, 0).setDuration(400).start();
        } else if ("volume4sale_desc".equals(sortType)) {
            tv_merge.setText("销量");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180, 0).setDuration(400).start();
        } else if ("positive_rate_desc".equals(sortType)) {
            tv_merge.setText("评价");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 0, 180).setDuration(400).start();
        } else if ("distance".equals(sortType)) {
            tv_merge.setText("距离");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180, 0).setDuration(400).start();
        } else if ("per_consume_desc".equals(sortType)) {
            tv_merge.setText("价格");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 180, 0).setDuration(400).start();
        } else if ("per_consume_asc".equals(sortType)) {
            tv_merge.setText("价格");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 0, 180).setDuration(400).start();
        } else if ("distribution_price_asc".equals(sortType)) {
            tv_merge.setText("配送");
            ObjectAnimator.ofFloat(iv_merge, "rotation", 0, 180).setDuration(400).start();
        }
    }

    /**
     * true shows the sort label as active (dark, bold) and the category label as inactive. false
     * does the reverse. Both branches reset the category text to "分类".
     */
    private void changeSortUI(boolean isChecked) {
        if (isChecked) {
            tv_merge.setTextColor(Color.parseColor("#333333"));
            tv_merge.getPaint().setFakeBoldText(true);

            tv_fenlei.setText("分类");
            tv_fenlei.setTextColor(Color.parseColor("#666666"));
            tv_fenlei.getPaint().setFakeBoldText(false);

        } else {
            tv_merge.setTextColor(Color.parseColor("#666666"));
            tv_merge.getPaint().setFakeBoldText(false);

            tv_fenlei.setText("分类");
            tv_fenlei.setTextColor(Color.parseColor("#333333"));
            tv_fenlei.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Entry point for pull-to-refresh and sort changes: paging restarts at page 1, so the reply
     * replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getShopList();
    }


    /**
     * page is incremented before the request; getShopList's error path decrements it again if the
     * request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getShopList();
    }

    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList goods) {
        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(goods.getMpId())));
    }

    /**
     * Asks for login first if needed and acts only once logged in. typeOfProduct 0 is added to the
     * cart directly with quantity 1; any other type opens the goods detail page instead.
     */
    @Override
    public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList goods) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment1 -> {
            if (goods != null) {
                if (goods.getTypeOfProduct() == 0) {
                    addCart(this, String.valueOf(goods.getMpId()));
                } else {
                    ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(goods.getMpId())));

                }

            }
        });
    }

    /**
     * Chooses the shop page from the product's operateType. Types 1, 2 and 4 share the global shop
     * page, type 5 opens the group page without a store id, and any other number shows a toast. A
     * product without an operation type does nothing.
     */
    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList goods) {
        if (goods != null) {
            if (goods.getNewTypeOfOperation() != null) {
                int operateType = goods.getNewTypeOfOperation().getOperateType();
                switch (operateType) {
                    case 0:
                        ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(goods.getStoreId())));
                        break;
                    case 1:
                        ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(goods.getStoreId())));
                        break;
                    case 2:
                        ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(goods.getStoreId())));
                        break;
                    case 3:
                        ((SupportFragment) getParentFragment()).start(NewServiceShopDetailFragment.getInstance(String.valueOf(goods.getStoreId())));
                        break;
                    case 4:
                        ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(goods.getStoreId())));
                        break;
                    case 5:
                        ((SupportFragment) getParentFragment()).start(new GroupFragment());
                        break;
                    default://其它
                        ToastUtil.alertCenter(getContext(), "未找到对应店铺类型");
                        break;
                }

            }
        }
    }


    /**
     * The given fragment supplies the loading indicator and the lifecycle binding, so the request
     * is dropped when that fragment's view is destroyed. Reply code 0 counts as success and
     * refreshes the cart badge; any other code shows the server's message.
     */
    public void addCart(BaseFragment fragment, String mpId) {
        fragment.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", mpId);

        RetrofitClient.getInstance().getNewApiService()
                .addCart(params)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fragment.hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alertCenter(getContext(), "加入购物车成功");
                        updateCartCount();
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, e -> {
                    fragment.hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }


    /**
     * A new keyword from another screen replaces mKeyword and reloads from page 1, keeping the
     * current sort and filters.
     */
    @Subscribe
    public void refreshSearchResultEvent(RefreshSearchResultEvent event) {
        mKeyword = event.key;
        page = 1;
        getShopList();
    }
}
