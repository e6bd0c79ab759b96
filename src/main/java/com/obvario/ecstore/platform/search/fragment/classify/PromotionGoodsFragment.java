/*
 * Shows the goods of one promotion in one store as a searchable, sortable and filterable list,
 * with pull-to-refresh, paging and a cart summary bar. getList fetches one page of search results,
 * and that page then passes through getPriceList, getDistanceList and setdata. setdata puts the
 * rows into the adapter and calls getCartNum, which overlays the cart quantities on them. The
 * page, keyword, sortType and filterMap fields are shared by all reloads: page 1 replaces the
 * adapter data, and higher pages append to it. Row actions reach this fragment through the adapter
 * callback and end in cart requests, and each of these refreshes the row counts (getCartNum) and
 * the summary (getCartExt). onCreate must run before onLazyInitViewExt, because the adapter and
 * the sort popup are created there.
 */
package com.obvario.ecstore.platform.search.fragment.classify;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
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
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.fragment.CartContainerFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.adapter.PromotionGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.CartExtBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.PromotionDetailData;
import com.obvario.ecstore.platform.search.helper.IPromotionGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Acts as the pull layout's refresh and load-more listener and as the adapter's row callback, so
 * list gestures and row buttons both come back into this class.
 */
public class PromotionGoodsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, IPromotionGoodsCallback {
    /**
     * ButterKnife injects these views from the layout named by getLayoutId, so they can only be
     * touched once the fragment view exists.
     */
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_zonghe)
    LinearLayout ll_zonghe;
    @BindView(R.id.ll_sale_num)
    LinearLayout ll_sale_num;
    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;
    @BindView(R.id.iv_zonghe)
    ImageView iv_zonghe;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_huangou)
    TextView tv_huangou;
    @BindView(R.id.tv_go_cart)
    TextView tv_go_cart;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    private LinearLayoutManager linearLayoutManager;
    private CustomDrawerPopupView drawerPopupView;
    private SortPop sortPop;
    /**
     * Promotion id read from the arguments; it is sent as "promotionIds" in the search request and
     * as "promotionId" in the detail and cart-summary requests.
     */
    private String promotionIds;
    /**
     * Store id from the arguments; it is sent as merchantId in the promotion-detail and
     * cart-summary requests.
     */
    private String storeId;
    /**
     * One-based page of the search list. Search, sort, filter and refresh reset it to 1,
     * onLoadMore raises it, and a failed load above page 1 lowers it again.
     */
    private int page = 1;
    /**
     * Last submitted search text; when it is null or empty, getList sends no keyword parameter.
     */
    private String keyword;
    /**
     * Sort code sent with each search: it starts at "10", the sales button sets "15", and the sort
     * popup can set any non-empty code listed by the server.
     */
    private String sortType = "10";
    /**
     * Replaced as a whole when the filter drawer is confirmed; getList copies only the entries
     * with non-empty values.
     */
    private Map<String, String> filterMap = new HashMap<>();
    /**
     * Created in onCreate with no data; getCartNum and getShareMoney change its row objects in
     * place and then call notifyDataSetChanged.
     */
    PromotionGoodsAdapter linearGoodsAdapter;
    private static final String PROMOTIONID = "promotionId";
    private static final String STOREID = "storeId";

    /**
     * Either id may be null; both travel in the argument Bundle and are read back in onCreate,
     * which expects that Bundle to be present.
     */
    public static PromotionGoodsFragment newInstance(String promotionId, String storeId) {
        PromotionGoodsFragment fragment = new PromotionGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROMOTIONID, promotionId);
        bundle.putString(STOREID, storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jifen_action;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linearGoodsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The drawer is built before the first getList call below, so getFilterBean always finds
        // it when a search response arrives.
        drawerPopupView = new CustomDrawerPopupView(getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> map) {
                // A confirmed filter starts over from page 1, so new filter results never get
                // appended to pages loaded under the old filter.
                filterMap = map;
                page = 1;
                getList();
            }
        });

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_keyword.getText().toString();
                    Log.e("ffff", "keyword:" + keyword);
                    // The local keyword shadows the field, so the field is assigned through the
                    // outer class reference.
                    PromotionGoodsFragment.this.keyword = keyword;
                    page = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });
        // Initial load; page still holds its starting value of 1 here.
        getList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotionIds = getArguments().getString(PROMOTIONID);
        storeId = getArguments().getString(STOREID);
        linearGoodsAdapter = new PromotionGoodsAdapter(null);
        // The adapter shows this empty view whenever it holds no rows, for example after page 1
        // returns no products.
        linearGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearGoodsAdapter.setGoodsCallback(this);
        // The sort popup is created this early because every search response passes its sort
        // options to sortPop.setData.
        initPop();
        initClassifyPop();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
        getPromotionDetail();
        // If the adapter has no rows yet, the cart response is fetched but changes no row.
        getCartNum(linearGoodsAdapter.getData());
        getCartExt();
    }

    @OnClick({R.id.iv_goback, R.id.ll_zonghe, R.id.iv_zonghe, R.id.ll_sale_num, R.id.ll_filter, R.id.tv_search, R.id.tv_go_cart, R.id.tv_zonghe})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_search:
                keyword = et_keyword.getText().toString();
                page = 1;
                getList();
                break;
            case R.id.iv_zonghe:
            // The sort label and its arrow both open the same popup.
            case R.id.tv_zonghe:
                showPop();
                break;
            case R.id.ll_sale_num:
                // Sorting by sales uses the fixed code "15". The popup is told about it so that
                // its highlighted entry matches.
                sortType = "15";
                sortPop.setCurType(sortType);
                // onRefresh ignores its parameter, so passing null here only resets page to 1 and
                // reloads.
                onRefresh(null);
                changeSortUI(false);
                break;
            case R.id.ll_filter:
                // The drawer's confirm listener, set in onLazyInitViewExt, performs the reload
                // after the user chooses filters.
                new XPopup.Builder(getContext()).popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(false)
                        .asCustom(drawerPopupView)
                        .show();
                break;
            case R.id.tv_go_cart:
                start(CartContainerFragment.newInstance());
                break;
        }
    }

    /**
     * Recreates the popup if it is missing, opens it at the sort label, and turns the arrow from 0
     * to 180 degrees over 400 ms. The dismiss listener in initPop turns it back, so the arrow
     * follows the popup's visibility.
     */
    private void showPop() {
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_zonghe);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_zonghe, "rotation", 0f, 180f);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * 初始化弹出popup
     */
    private void initPop() {
        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        // Starting with the current sortType makes the popup highlight the active sort when it is
        // built.
        sortPop.setCurType(sortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                Object obj = adapter.getItem(pos);
                if (obj instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList sort = (GoodsSearchBean.SortByList) obj;
                    String sortTypeCode = sort.getSortTypeCode();
                    // Example: while the sort is "10", tapping an entry with code "15" reloads
                    // from page 1 sorted by "15". Tapping "10" again, or an entry with a blank
                    // code, only closes the popup.
                    if (!TextUtils.isEmpty(sortTypeCode) && !sortType.equals(sortTypeCode)) {
                        sortType = sortTypeCode;
                        onRefresh(null);
                        sortPop.setCurType(sortType);
                        changeSortUI(true);
                    }
                }
                // The popup is closed after every tap, whether or not the sort changed.
                sortPop.dismiss();
            }
        });
        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Mirrors the 0 to 180 degree turn in showPop, so the arrow returns to rest on any
                // dismissal, including a tap outside the popup.
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv_zonghe, "rotation", 180f, 0f);
                animator.setDuration(400);
                animator.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the cart summary for this store and promotion. The total price is shown with a "¥"
     * prefix and the server's message goes into tv_desc; on failure the error text is shown as a
     * toast.
     */
    private void getCartExt() {
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("companyId", "2100001");
        mapInit.put("merchantId", storeId);
        mapInit.put("platformId", 3);
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("promotionId", promotionIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // The location is known only once ShareInfo holds a LatLng; without it the request simply
        // carries no coordinates.
        if (latLng != null) {
            mapInit.put("longitude", latLng.longitude);
            mapInit.put("latitude", latLng.latitude);
        }
        Log.e("szfdzf", mapInit.toString());
        // Like the other requests here, it runs on the io scheduler, delivers on the main thread
        // so views may be touched, and is disposed when the view is destroyed, so a late response
        // never reaches unbound views.
        RetrofitClient.getInstance().getNewApiService()
                .getCartExt(mapInit)
                .map(new ResultCodeTransformFunction<CartExtBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.e("szfdzf", bean.toString());
                    tv_total_price.setText("¥" + bean.totalPrice);
                    tv_desc.setText(bean.message);
                }, e -> {
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Builds one search request from the shared state: the sort, the page (20 rows per page), the
     * promotion, an optional keyword and the non-empty filters. Each response also refreshes the
     * sort popup options, the drawer's filter data and the cart summary.
     */
    private void getList() {
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("companyId", "2100001");
        mapInit.put("sortType", sortType);
        mapInit.put("pageNo", page);
        mapInit.put("pageSize", 20);
        mapInit.put("platformId", 3);
        mapInit.put("isAllChannel", 1);
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("promotionIds", promotionIds);
        Log.e("ffff----", "keyword:" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            mapInit.put("keyword", keyword);
        }
        // Asks the search service to return these extra product fields with each row.
        mapInit.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        // The filters are put after the fixed keys, so a filter whose key equals a fixed key such
        // as sortType replaces that value in the request.
        for (String key : filterMap.keySet()) {
            String value = filterMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                mapInit.put(key, value);
            }
        }
        Log.e("szfdzf", mapInit.toString());
        RetrofitClient.getInstance().getNewApiService()
                .getSearchList(mapInit)
                .map(new ResultCodeTransformFunction<GoodsSearchBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<GoodsSearchBean.ProductList> productList = bean.getProductList();
                    sortPop.setData(bean.getSortByList());
                    // Example: if page 3 comes back empty, the loaded rows stay and load-more is
                    // switched off; if page 1 comes back empty, the list is cleared and the empty
                    // view appears.
                    if (productList == null || productList.isEmpty()) {
                        if (page == 1) {
                            linearGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    } else {
                        // Page 1 is cleared at once, so the list stays blank while the price,
                        // distance and cart requests run; setdata then fills it.
                        if (page == 1) {
                            linearGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(true);
                        // The spinners are stopped later, by setdata at the end of this request
                        // chain, not here.
                        getPriceList(bean.getProductList());
                    }
                    getFilterBean(bean);
                    getCartExt();
                }, e -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Page 1 is never lowered, so the page number cannot drop below 1.
                    if (page > 1) {
                        page--;
                    }
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Loads the whole cart and writes each row's quantity and cart item id. Errors are only
     * logged, and the rows keep their current counts.
     */
    private void getCartNum(List<GoodsSearchBean.ProductList> list) {
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("v", "1.2");
        mapInit.put("platformId", "3");
        mapInit.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            mapInit.put("longitude", latLng.longitude);
            mapInit.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .cartList(mapInit)
                .map(new ResultCodeTransformFunction<CartListBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Every row is first set to 0, so a product no longer in the cart shows zero
                    // instead of its old count.
                    for (GoodsSearchBean.ProductList product : list) {
                        product.setCartNum(0);
                    }

                    // Only merchants whose product groups are non-null are scanned.
                    for (CartListBean.MerchantList merchantList : bean.getMerchantList()) {
                        if (merchantList.getProductGroups() != null) {
                            Log.e("szfzf", "merchantList:" + merchantList.getProductGroups().size());
                            for (CartListBean.ProductGroups productGroup : merchantList.getProductGroups()) {
                                Log.e("szfzf", "productGroup.getStoreId() :" + productGroup.getStoreId() + "  storeId:" + storeId);
                                for (CartListBean.ProductList productListX : productGroup.getProductList()) {
                                    for (GoodsSearchBean.ProductList product : list) {
                                        // A cart line matches a row when its series parent id
                                        // equals the row's mpId. Example: two lines for one
                                        // product with num 2 and 3 give cartNum 5, and the row
                                        // keeps the itemId of the last line matched.
                                        if (productListX.getSeriesParentId() == product.getMpId()) {
                                            product.setItemId(productListX.getItemId());
                                            product.setCartNum(product.getCartNum() + productListX.getNum());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The rows are changed in place, so one full redraw shows every new count.
                    linearGoodsAdapter.notifyDataSetChanged();
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Loads the promotion header. The title is hidden when the description is empty, and the
     * period is hidden when both times are 0. The tip block hides only when both are hidden.
     */
    private void getPromotionDetail() {
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("companyId", "2100001");
        mapInit.put("merchantId", storeId);
        mapInit.put("platformId", 3);
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("promotionId", promotionIds);
        Log.e("szfdzf", mapInit.toString());
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .getPromotionDetail(mapInit)
                .map(new ResultCodeTransformFunction<PromotionDetailData>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The loading indicator shown before the request is hidden on both success and
                    // failure.
                    hideLoading();
                    if (TextUtils.isEmpty(data.description)) {
                        tv_title.setVisibility(View.GONE);
                    } else {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(data.description);
                    }
                    if (data.startTime == 0 && data.endTime == 0) {
                        tv_time.setVisibility(View.GONE);
                    } else {
                        tv_time.setVisibility(View.VISIBLE);
                        // Both timestamps go through DateUtil.getTime with the same arguments,
                        // after a fixed label prefix.
                        tv_time.setText("活动有效期：" + DateUtil.getTime(data.startTime, 16, true) + " 至" + DateUtil.getTime(data.endTime, 16, true));
                    }
                    if (tv_time.getVisibility() == View.GONE && tv_title.getVisibility() == View.GONE) {
                        ll_tip.setVisibility(View.GONE);
                    } else {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    private void getFilterBean(GoodsSearchBean bean) {
        // Hands the whole search response to the filter drawer, so its options follow the latest
        // search.
        drawerPopupView.setData(bean, false);
    }

    /**
     * Fetches the prices and stock of all rows on a page in one call, using their mpIds joined
     * with commas; for example, ids 101 and 205 become "101,205".
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> list) {
        List<String> mpIds = new ArrayList<>();
        for (GoodsSearchBean.ProductList product : list) {
            mpIds.add(product.getMpId() + "");
        }
        String mpId = TextUtils.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList2(mpId, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(PromotionGoodsFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    for (GoodsSearchBean.ProductList product : list) {
                        long mmId = product.getMpId();
                        // Each row is compared with every entry in plist; the 20-row page size
                        // keeps this nested loop small.
                        for (DetailPriceNewBean.PlistBean plistBean : bean.getPlist()) {
                            if (plistBean.getMpId() == mmId) {
                                product.setMarketPrice(plistBean.getMarketPrice());
                                product.setOriginalPrice(plistBean.getOriginalPrice());
                                // The row's displayed price is taken from the available price,
                                // while the market and original prices are kept separately.
                                product.setPrice(plistBean.getAvailablePrice());
                                product.setStockNum(plistBean.getStockNum());
                                if (plistBean.getPromotionIcon() != null) {
                                    for (PromotionIcon icon : plistBean.getPromotionIcon()) {
                                        // Icon type 2900 sets the row's setLianSheng flag and
                                        // starts a captain check; type 1012 sets setMiaoSha and
                                        // copies the icon's start and end times. Any other type is
                                        // only stored with the icon list.
                                        if (icon.getPromotionType() == 2900) {
                                            product.setLianSheng(true);
                                            // Each matching row starts its own check, so a page
                                            // with three such rows sends three checkCaptain calls.
                                            getCheckCaptain(icon.getPromotionId(), product.getCode(), mmId, list);
                                        } else if (icon.getPromotionType() == 1012) {
                                            product.setMiaoSha(true);
                                            product.setStartTime(icon.getStartTime());
                                            product.setEndTime(icon.getEndTime());
                                        }
                                    }
                                    product.setPromotionIcon(plistBean.getPromotionIcon());
                                }
                                if (plistBean.getTypeOfOperation() != null) {
                                    product.setNewTypeOfOperation(plistBean.getTypeOfOperation());
                                }
                            }
                        }
                    }
                    // Called from both branches, so a failed price request still shows the page,
                    // just without the fetched prices.
                    PromotionGoodsFragment.this.getDistanceList(list);
                }, e -> {
                    hideLoading();
                    PromotionGoodsFragment.this.getDistanceList(list);
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Stores the returned id under "tuanzhang_id" whatever its value; only a non-empty id goes on
     * to fetch the share amount.
     */
    private void getCheckCaptain(String promotionId, String code, long mpId, List<GoodsSearchBean.ProductList> list) {
        RetrofitClient.getInstance().getNewApiService().checkCaptain()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // This response is not passed through ResultCodeTransformFunction, so
                    // getData() is read straight from the wrapper.
                    CacheUtil.saveObject(getContext(), "tuanzhang_id", bean.getData().getId());
                    if (!TextUtils.isEmpty(bean.getData().getId())) {
                        getShareMoney(promotionId, code, mpId, list);
                    }
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Requests the share amount for one product code, with the promotion id sent as "hermesId".
     * Only the first returned entry is used, and only when its amount is above 0.
     */
    private void getShareMoney(String promotionId, String code, long mpId, List<GoodsSearchBean.ProductList> products) {
        String captainId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        Map<String, Object> map = new HashMap<>();
        List<String> codes = new ArrayList<>();
        codes.add(code);
        map.put("hermesId", promotionId);
        map.put("codes", codes);
        map.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().getShareMoney(map)
                .map(new ResultCodeTransformFunction<List<ShareMoneyBean>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && !list.isEmpty()) {
                        ShareMoneyBean shareMoneyBean = list.get(0);
                        if (shareMoneyBean != null && shareMoneyBean.amount > 0) {
                            for (GoodsSearchBean.ProductList product : products) {
                                // Every row with that code gets the amount. These are the same
                                // objects that setdata places in the adapter, so the value appears
                                // after notifyDataSetChanged.
                                if (product.getCode().equals(shareMoneyBean.code)) {
                                    product.setSharePrice(shareMoneyBean.amount);
                                }
                            }
                            linearGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Sends the row ids and, when known, the customer's location. Either outcome passes the same
     * list on to setdata, so this step never stops the page from showing.
     */
    private void getDistanceList(List<GoodsSearchBean.ProductList> list) {
        List<String> productIds = new ArrayList<>();
        for (GoodsSearchBean.ProductList product : list) {
            productIds.add(String.valueOf(product.getMpId()));
        }
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("mpIds", productIds);
        mapInit.put("companyId", "2100001");
        mapInit.put("guid", "t1624675607801");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            mapInit.put("customerLongitude", latLng.longitude);
            mapInit.put("customerLatitude", latLng.latitude);
        }

        RetrofitClient.getInstance().getNewApiService()
                .getDistanceList(mapInit)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    setdata(list);
                }, e -> {
                    hideLoading();
                    setdata(list);
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Final step of the load chain: it stops both spinners, switches load-more by whether rows
     * came back, places the rows, and then overlays cart counts on all loaded rows.
     */
    private void setdata(List<GoodsSearchBean.ProductList> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list == null || list.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // Page 1 replaces the adapter data, while any later page is appended after the rows
        // already shown.
        if (page == 1) {
            linearGoodsAdapter.setNewData(list);
        } else {
            linearGoodsAdapter.addData(list);
        }
        // getCartNum receives the adapter's full list, so the counts also cover the rows from
        // earlier pages.
        getCartNum(linearGoodsAdapter.getData());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request; a failed load rolls it back, so the
        // next load asks for the same page again.
        page++;
        getList();
    }

    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList productListX) {
        start(GoodsDetailFragment.newInstance(String.valueOf(productListX.getMpId())));
    }

    @Override
    public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList productList) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (productList != null) {
                if (productList.getTypeOfProduct() == 0) {
                    addCart(PromotionGoodsFragment.this, String.valueOf(productList.getMpId()));
                } else {
                    start(GoodsDetailFragment.newInstance(String.valueOf(productList.getMpId())));
                }
            }
        });
    }

    @Override
    public void removeAndGoToGoodsDetail(GoodsSearchBean.ProductList productList) {
        deleteGoodsItem(productList.getItemId());
    }

    /**
     * After a successful removal it reloads the row counts and the summary; an unsuccessful result
     * changes nothing, and a request error is shown as a centered toast.
     */
    public void deleteGoodsItem(String itemIds) {
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("platformId", "3");
        mapInit.put("itemIds", itemIds);
        RetrofitClient.getInstance().getNewApiService()
                .removeItemBatch(mapInit)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        getCartNum(linearGoodsAdapter.getData());
                        getCartExt();
                    }
                }, e -> ToastUtil.alertCenter(getContext(), e.getMessage()));
    }

    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList productList) {
        if (productList == null || productList.getNewTypeOfOperation() == null)
            return;
        // the operate type decides which shop page is opened
        switch (productList.getNewTypeOfOperation().getOperateType()) {
            case 0:
                start(HomeShopDetailsFragment.getInstance(String.valueOf(productList.getStoreId())));
                break;
            case 1:
            case 2:
            case 4:
                start(GlobalShopFragment.newInstance(String.valueOf(productList.getStoreId())));
                break;
            case 3:
                start(NewServiceShopDetailFragment.getInstance(String.valueOf(productList.getStoreId())));
                break;
            case 5:
                start(new GroupFragment());
                break;
            default:
                ToastUtil.alertCenter(getContext(), "未找到对应店铺类型");
        }
    }

    @Override
    public void updateCartNum(GoodsSearchBean.ProductList product, int cartNum) {
        updateGoodsCount(product, cartNum);
    }

    /**
     * Sends the new absolute quantity for the row's cart item. The counts and summary are reloaded
     * even when the server returns a non-zero code, so the row goes back to the server's value; a
     * request error only shows a toast.
     */
    private void updateGoodsCount(GoodsSearchBean.ProductList product, int num) {
        showLoading();
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("platformId", "3");
        mapInit.put("itemId", product.getItemId());
        mapInit.put("mpId", product.getMpId());
        mapInit.put("num", num);
        RetrofitClient.getInstance().getNewApiService()
                .editItemNum(mapInit)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() != 0) {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                    }
                    getCartNum(linearGoodsAdapter.getData());
                    getCartExt();
                }, e -> {
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), e.getMessage());
                });
    }

    /**
     * The given fragment controls the loading indicator and the request's lifetime, while the
     * toasts use this fragment's context. The value under mpId is one product id with quantity
     * "1".
     */
    public void addCart(BaseFragment fragment, String skuIds) {
        fragment.showLoading();
        Map<String, Object> mapInit = new HashMap<>();
        mapInit.put("areaCode", ShareInfo.getInstance().getAreaCode());
        mapInit.put("num", "1");
        mapInit.put("lang", "zh_CN");
        mapInit.put("platformId", "3");
        mapInit.put("describeType", "0");
        mapInit.put("mpId", skuIds);
        RetrofitClient.getInstance().getNewApiService().addCart(mapInit)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    fragment.hideLoading();
                    // Code 0 means the item was added, so the summary is refreshed; in both cases
                    // the row counts are reloaded afterwards.
                    if (result.getCode() == 0) {
                        ToastUtil.alertCenter(getContext(), "加入购物车成功");
                        getCartExt();
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                    getCartNum(linearGoodsAdapter.getData());
                }, e -> {
                    fragment.hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    private void changeSortUI(boolean anim) {

    }

    private void initClassifyPop() {
    }
}
