/*
 * Shows a paged list of goods tied to one coupon, with search, sorting, a filter drawer, a coupon
 * tip header and a cart summary bar. Each page load runs as a chain: getList fetches the search
 * page, getPriceList merges prices, stock and promotion icons, getDistanceList follows, and
 * setdata puts the rows into the adapter before getCartNum overlays the user's cart quantities.
 * The shared page counter decides whether rows are replaced or appended, and every getList call
 * reads sortType, keyword and filterMap. Row buttons call back into this fragment to add, change
 * or remove cart items, after which cart counts and the price summary are fetched again. Every
 * request runs on the RxJava io scheduler, delivers on the main thread and is bound to the
 * fragment until its view is destroyed.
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
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.bean.MyCouponListBean;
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
import com.obvario.ecstore.platform.search.helper.IPromotionGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.platform.usercenter.bean.CheckCaptainBean;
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
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Acts as the refresh and load-more listener for the pull layout and as the goods callback of the
 * adapter, so row taps and cart buttons land in the methods below.
 */
public class CouponGoodsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, IPromotionGoodsCallback {
    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same strings or
     * onCreate reads null.
     */
    private static final String PROMOTIONID = "promotionId";
    private static final String COUPONID = "couponId";
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_zonghe)
    ImageView iv_zonghe;
    @BindView(R.id.tv_go_cart)
    TextView tv_go_cart;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_huangou)
    TextView tv_huangou;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.ll_zonghe)
    LinearLayout ll_zonghe;
    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;
    /**
     * Sort popup created in onCreate; its item list is replaced from each search response in
     * getList.
     */
    private SortPop sortPop;
    /**
     * Id taken from the promotionId argument; getList sends it as couponThemeIdList and getCartExt
     * sends it as promotionId.
     */
    private String promotionIds;
    /**
     * Sent by getPromotionDetail to load this coupon's tip text.
     */
    private String couponId;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number shared by the load chain. Refresh, search, sort and filter reset it to
     * 1 and load-more increments it. getList and setdata read it when responses arrive to choose
     * between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Created in onCreate with no data, before the view exists, so onLazyInitViewExt can attach it
     * and onSupportVisible can read its data.
     */
    PromotionGoodsAdapter linearGoodsAdapter;
    @BindView(R.id.ll_sale_num)
    LinearLayout ll_sale_num;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;

    /**
     * Builds the fragment with both ids in its arguments, which onCreate reads back; a null id
     * ends up in the request maps as null.
     */
    public static CouponGoodsFragment newInstance(String promotionId,String couponId) {
        CouponGoodsFragment fragment = new CouponGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROMOTIONID, promotionId);
        bundle.putString(COUPONID, couponId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Right-side filter drawer. Its confirm callback replaces filterMap and reloads page 1, and
     * getFilterBean refreshes its content after each search.
     */
    private CustomDrawerPopupView drawerPopupView;

    /**
     * Runs once the view is ready. It attaches the adapter built in onCreate, registers this
     * fragment for pull-to-refresh and load-more, and sets up the filter drawer and the keyboard
     * search action before loading the first page.
     */
    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linearGoodsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        drawerPopupView = new CustomDrawerPopupView(getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> filterMap) {
                // The map from the drawer replaces the previous one instead of being merged into
                // it.
                CouponGoodsFragment.this.filterMap = filterMap;
                page = 1;
                getList();
            }
        });

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is consumed; any other action returns
                    // false so the default handling still runs.
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keyword = et_keyword.getText().toString();
                        Log.e("ffff", "keyword:" + keyword);
                        // The text is stored even when empty; getList then leaves out the keyword
                        // parameter, which drops an earlier search term.
                        CouponGoodsFragment.this.keyword = keyword;
                        page = 1;
                        getList();
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Initial load, with page 1 and the default sortType.
        getList();
    }

    /**
     * Runs before the view exists, so only non-view state is prepared here: the ids from the
     * arguments, the adapter with its empty view and callback, and the sort popup. Arguments must
     * be set, as newInstance does, or the getString calls throw on a null Bundle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotionIds = getArguments().getString(PROMOTIONID);
        couponId = getArguments().getString(COUPONID);
        linearGoodsAdapter = new PromotionGoodsAdapter(null);
        linearGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearGoodsAdapter.setGoodsCallback(this);
        initPop();
        initClassifyPop();
    }

    /**
     * Runs each time the fragment becomes visible again, for example after returning from the cart
     * or a goods detail page. The coupon tip, the per-row cart counts and the price summary are
     * therefore fetched afresh.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        getPromotionDetail();
        // Uses the rows already in the adapter; when no page has arrived yet the list is empty and
        // only a redraw happens.
        getCartNum(linearGoodsAdapter.getData());
        getCartExt();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jifen_action;
    }

    /**
     * Single ButterKnife click handler for the header, search and sort bar views.
     */
    @OnClick({R.id.iv_goback, R.id.iv_zonghe, R.id.ll_sale_num, R.id.ll_filter, R.id.tv_go_cart, R.id.tv_zonghe, R.id.tv_search})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_zonghe:
            case R.id.tv_zonghe:
                showPop();
                break;
            // The sale-number control forces code "15" and keeps the popup's selection in step. It
            // then restarts from page 1 through onRefresh, which ignores its argument, so null is
            // passed.
            case R.id.ll_sale_num:
                sortType = "15";
                sortPop.setCurType("15");
                onRefresh(null);
                changeSortUI(false);
                break;
            // Opens the drawer from the right edge; nothing reloads until its confirm callback
            // fires.
            case R.id.ll_filter:
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)
                        .hasStatusBarShadow(false)
                        .asCustom(drawerPopupView)
                        .show();
                break;
            case R.id.tv_go_cart:
                start(CartContainerFragment.newInstance());
                break;
            // Same effect as the keyboard search action: stores the text and reloads from page 1.
            case R.id.tv_search:
                keyword = et_keyword.getText().toString();
                page = 1;
                getList();
                break;
        }
    }

    /**
     * Rotates the arrow from 0 to 180 degrees over 400 ms while the popup opens; the dismiss
     * listener set in initPop turns it back.
     */
    private void showPop() {
        // The null check lets this run even if initPop has not yet created the popup.
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_zonghe);
        ObjectAnimator.ofFloat(iv_zonghe, "rotation", 0F, 180F).setDuration(400).start();
    }

    /**
     * Configures the sort popup and its two listeners. It is called from onCreate, where sortType
     * already holds its field default.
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
                    String sortTypeCode = ((GoodsSearchBean.SortByList) item).getSortTypeCode();
                    // An empty code, or the code already in use, leaves the list as it is; in both
                    // cases the popup still closes below.
                    if (!TextUtils.isEmpty(sortTypeCode) && !sortType.equals(sortTypeCode)) {
                        sortType = sortTypeCode;
                        // sortType is set first because onRefresh reloads with whatever value it
                        // holds. Example: current "10" and a tapped item with code "15" give
                        // sortType "15", page 1, and a getList request with sortType 15.
                        onRefresh(null);
                        sortPop.setCurType(sortType);
                        changeSortUI(true);
                    }
                }
                sortPop.dismiss();
            }
        });

        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_zonghe, "rotation", 180F, 0F).setDuration(400).start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void changeSortUI(boolean isPriceSort) {

    }

    /**
     * Fetches the cart price summary for this promotion and shows it in the bottom bar as ¥
     * followed by the total, plus the server message. Location is sent only when ShareInfo has
     * one. Errors are shown as a toast.
     */
    private void getCartExt() {
        Map<String, Object> params = new HashMap();
        params.put("companyId", "2100001");
        params.put("type", 2);
        params.put("platformId", 3);
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("promotionId", promotionIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }
        Log.e("szfdzf", params.toString());
        RetrofitClient.getInstance().getNewApiService().getCartExt(params)
                .map(new ResultCodeTransformFunction<CartExtBean>())
                .compose(this.<CartExtBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartExtBean -> {
                    Log.e("szfdzf", cartExtBean.toString());
                    tv_total_price.setText("¥" + cartExtBean.totalPrice);
                    tv_desc.setText(cartExtBean.message);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });

    }

    /**
     * Extra filter parameters chosen in the drawer; getList copies each entry that has a non-empty
     * value into the request.
     */
    private Map<String, String> filterMap = new HashMap<>();

    /**
     * 获取商品列表
     */
    private void getList() {
        // Builds the search request from the current page, sortType, keyword and filterMap, with
        // the page size fixed at 20.
        Map<String, Object> params = new HashMap();
        params.put("companyId", "2100001");
        params.put("sortType", sortType);
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("platformId", 3);
        params.put("isAllChannel", 1);//是否全渠道，1：是
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("couponThemeIdList", promotionIds);
        // Blank keywords are left out rather than sent as empty text.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        // Filter entries are put after the fixed parameters, so an entry with the same name as one
        // of them replaces it; entries with empty values are skipped.
        Set<String> strings = filterMap.keySet();
        for (String key : strings) {
            String value = filterMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }

        Log.e("szfdzf", params.toString());
        RetrofitClient.getInstance().getNewApiService().getSearchList(params)
                .map(new ResultCodeTransformFunction<GoodsSearchBean>())
                .compose(this.<GoodsSearchBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsSearchBean -> {

                    List<GoodsSearchBean.ProductList> productList = goodsSearchBean.getProductList();
                    sortPop.setData(goodsSearchBean.getSortByList());
                    // An empty page turns off load-more and ends both refresh states here, because
                    // the price chain that would do so in setdata is not started.
                    if (productList == null || productList.isEmpty()) {
                        // On page 1 the old rows are cleared, so a search with no hits shows the
                        // adapter's empty view.
                        if (page == 1) {
                            linearGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    } else {
                        // Old rows are cleared now, before the price and distance requests return;
                        // setdata later sets the new rows and ends the refresh.
                        if (page == 1) {
                            linearGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(true);
                        getPriceList(goodsSearchBean.getProductList());
                    }

                    // Runs for both outcomes, so the filter drawer and the cart summary follow the
                    // latest search.
                    getFilterBean(goodsSearchBean);
                    getCartExt();
                }, throwable -> {
                    // Ending both states keeps the pull layout from staying in its loading state
                    // after a failure.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Overlays cart quantities on the given rows. Every row's cartNum is first reset to 0. Then
     * each cart line whose seriesParentId equals a row's mpId adds its num and sets that row's
     * itemId. Example: two cart lines for mpId 42 with num 2 and 3 give cartNum 5 and the itemId
     * of the later line.
     */
    private void getCartNum(List<GoodsSearchBean.ProductList> productLists) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("v", "1.2");//版本号
        params.put("platformId", "3");
        params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }

        RetrofitClient.getInstance().getNewApiService().cartList(params)
                .map(new ResultCodeTransformFunction<CartListBean>())
                .compose(this.<CartListBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartListBean -> {
                    // Resetting first means goods no longer in the cart show 0 instead of keeping
                    // an old count.
                    for (GoodsSearchBean.ProductList productList : productLists) {
                        productList.setCartNum(0);
                    }

                    for (CartListBean.MerchantList merchantList : cartListBean.getMerchantList()) {
                        // Merchants without product groups are skipped.
                        if (merchantList.getProductGroups() == null) {
                            continue;
                        }
                        Log.e("szfzf", "merchantList:" + merchantList.getProductGroups().size());
                        for (CartListBean.ProductGroups productGroup : merchantList.getProductGroups()) {
                            Log.e("szfzf", "productGroup.getStoreId() :" + productGroup.getStoreId() + "  storeId:" + couponId);
                            for (CartListBean.ProductList productList1 : productGroup.getProductList()) {
                                for (GoodsSearchBean.ProductList productList : productLists) {
                                    if (productList1.getSeriesParentId() == productList.getMpId()) {
                                        productList.setItemId(productList1.getItemId());
                                        productList.setCartNum(productList.getCartNum() + productList1.getNum());
                                    }
                                }

                            }
                        }
                    }
                    // Every caller passes the adapter's own data, so a full redraw is enough to
                    // show the new counts.
                    linearGoodsAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // Failures are only logged, and the rows keep their previous counts.
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Loads the coupon by couponId and fills the tip header from the first usable coupon in the
     * response. If that list is null or empty, the header views are left as they are.
     */
    private void getPromotionDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("platformId", 3);
        params.put("myCouponType", 1);
        params.put("couponStatus", 1);
        params.put("companyId", "2100001");
        params.put("couponId", couponId);
        RetrofitClient.getInstance().getNewApiService().couponNew(params)
                .map(new ResultCodeTransformFunction<MyCouponListBean>())
                .compose(this.<MyCouponListBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(promotionCouponDetailBean -> {
                    hideLoading();
                    List<CouponItemBean> couponList = promotionCouponDetailBean.getCanUseCouponList();
                    if (couponList != null && couponList.size() > 0) {
                        CouponItemBean  item= couponList.get(0);
                        // Null or empty parts become "", so the concatenated title never contains
                        // the text null.
                        String couponThreshold = TextUtils.isEmpty(item.getCouponThreshold()) ? "" : item.getCouponThreshold();
                        String moneyRule = TextUtils.isEmpty(item.getMoneyRule()) ? "" : item.getMoneyRule();
                        String title = couponThreshold + moneyRule;
                        // When both parts are empty, the title line is hidden.
                        if (TextUtils.isEmpty(title)) {
                            tv_title.setVisibility(View.GONE);
                        } else {
                            tv_title.setVisibility(View.VISIBLE);
                            tv_title.setText("以下商品" + title);
                        }
                        // A start and end time of zero are both treated as no period and hide the
                        // date line; a nonzero value on either side shows both dates through
                        // DateUtil.
                        if (item.getStartTime() == 0 && item.getEndTime() == 0) {
                            tv_time.setVisibility(View.GONE);
                        } else {
                            tv_time.setVisibility(View.VISIBLE);
                            tv_time.setText("活动有效期：" + DateUtil.getTime(item.getStartTime(), 16, true) + " 至" + DateUtil.getTime(item.getEndTime(), 16, true));
                        }
                        // The whole tip block is hidden only when both of its lines are hidden.
                        if(tv_time.getVisibility()==View.GONE&&tv_title.getVisibility()==View.GONE)
                            ll_tip.setVisibility(View.GONE);
                        else
                            ll_tip.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    hideLoading();
                });
    }


    /**
     * Called by pull-to-refresh and directly by the sort handlers with a null layout; both cases
     * restart at page 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getList();
    }

    /**
     * Moves to the next page before loading, so setdata appends rather than replaces because page
     * is above 1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getList();
    }

    //列表itemclick
    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList item) {
        start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
    }


    /**
     * Passes the full search response to the drawer so its options follow the current results.
     */
    private void getFilterBean(GoodsSearchBean goodsSearchBean) {
        drawerPopupView.setData(goodsSearchBean, false);
    }

    /**
     * Requests price and stock for the page's goods as one comma-joined id string, so ids 101 and
     * 205 become "101,205". It merges the answer into the matching rows by mpId before continuing
     * with getDistanceList.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> list) {
        List<String> mpIds = new ArrayList();

        for (GoodsSearchBean.ProductList productList : list) {
            mpIds.add("" + productList.getMpId());
        }

        String join = TextUtils.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList2(join, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(this.<DetailPriceNewBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceNewBean -> {
                    // Rows are matched to price entries by mpId in a nested loop; a row with no
                    // matching entry keeps the values from the search response.
                    for (GoodsSearchBean.ProductList productList : list) {
                        long mpId = productList.getMpId();
                        for (DetailPriceNewBean.PlistBean plistBean : detailPriceNewBean.getPlist()) {
                            if (plistBean.getMpId() == mpId) {
                                productList.setMarketPrice(plistBean.getMarketPrice());
                                productList.setOriginalPrice(plistBean.getOriginalPrice());
                                productList.setPrice(plistBean.getAvailablePrice());
                                productList.setStockNum(plistBean.getStockNum());

                                // Icons of type 2900 mark the row with setLianSheng and start a
                                // separate captain check for each such icon. Type 1012 marks it
                                // with setMiaoSha and copies the icon's start and end time. The
                                // whole icon list is then stored on the row.
                                if (plistBean.getPromotionIcon() != null) {
                                    for (PromotionIcon promotionIcon : plistBean.getPromotionIcon()) {
                                        if (promotionIcon.getPromotionType() == 2900) {//连赢
                                            productList.setLianSheng(true);
                                            getCheckCaptain(promotionIcon.getPromotionId(), productList.getCode(), mpId, list);
                                        } else if (promotionIcon.getPromotionType() == 1012) {//秒杀
                                            productList.setMiaoSha(true);
                                            productList.setStartTime(promotionIcon.getStartTime());
                                            productList.setEndTime(promotionIcon.getEndTime());
                                        }
                                    }
                                    productList.setPromotionIcon(plistBean.getPromotionIcon());
                                }

                                // The operation type is replaced only when present; goToShopDetail
                                // reads it to choose a shop page.
                                if (plistBean.getTypeOfOperation() != null) {
                                    productList.setNewTypeOfOperation(plistBean.getTypeOfOperation());
                                }
                            }
                        }

                    }
                    getDistanceList(list);
                }, throwable -> {
                    hideLoading();
                    getDistanceList(list);
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Checks the current user through checkCaptain and caches the returned id under tuanzhang_id.
     * When that id is non-empty, it asks getShareMoney for the share amount of one product code.
     */
    private void getCheckCaptain(String hermesId, String code, long mpId, List<GoodsSearchBean.ProductList> list) {
        RetrofitClient.getInstance().getNewApiService().checkCaptain()
                .compose(this.<CheckCaptainBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((bean) -> {
            hideLoading();
            CacheUtil.saveObject(getContext(), "tuanzhang_id", bean.getData().getId());
            if (!TextUtils.isEmpty(bean.getData().getId())) {
                getShareMoney(hermesId, code, mpId, list);
            }
        }, throwable -> {
            hideLoading();
            Timber.e(throwable, throwable.getMessage());
        });
    }

    /**
     * Requests the share amount for one code under the given promotion id. Only when the first
     * result has an amount above 0 is it written onto every row in list with the same code.
     */
    private void getShareMoney(String hermesId, String code, long mpId, List<GoodsSearchBean.ProductList> list) {
        CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        Map<String, Object> params = new HashMap<>();
        List<String> codes = new ArrayList<>();
        codes.add(code);
        params.put("hermesId", hermesId);
        params.put("codes", codes);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().getShareMoney(params)
                .map(new ResultCodeTransformFunction<List<ShareMoneyBean>>())
                .compose(this.<List<ShareMoneyBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((bean) -> {
            // Only the first element is read, since a single code was sent.
            if (bean != null && !bean.isEmpty()) {
                ShareMoneyBean shareMoneyBean = bean.get(0);
                if (shareMoneyBean != null && shareMoneyBean.amount > 0) {
                    for (GoodsSearchBean.ProductList productList : list) {
                        if (productList.getCode().equals(shareMoneyBean.code)) {
                            productList.setSharePrice(shareMoneyBean.amount);
                        }
                    }
                    // The rows in list are the objects setdata hands to the adapter, so the price
                    // shows through this redraw or through their later insertion, whichever comes
                    // second.
                    linearGoodsAdapter.notifyDataSetChanged();
                }
            }
        }, throwable -> {
            Timber.e(throwable, throwable.getMessage());
        });
    }

    /**
     * Sends the page's mpIds and, when known, the customer location. The response text is not
     * read, and both success and failure hand the rows to setdata.
     */
    private void getDistanceList(List<GoodsSearchBean.ProductList> list) {
        List<String> mpIds = new ArrayList();

        for (GoodsSearchBean.ProductList productList : list) {
            mpIds.add(String.valueOf(productList.getMpId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpIds);
        params.put("companyId", "2100001");
        params.put("guid", "t1624675607801");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("customerLongitude", latLng.longitude);
            params.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getDistanceList(params)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> setdata(list), throwable -> {
                    hideLoading();
                    setdata(list);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Last step of the load chain. It ends both refresh states and enables load-more only for a
     * non-empty page. It then replaces the adapter data on page 1 or appends otherwise, and
     * finally overlays cart counts on all rows shown.
     */
    private void setdata(List<GoodsSearchBean.ProductList> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (list == null || list.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        if (page == 1) {
            linearGoodsAdapter.setNewData(list);
        } else {
            linearGoodsAdapter.addData(list);
        }

        getCartNum(linearGoodsAdapter.getData());
    }

    /**
     * Current sort code, starting at "10". The sort popup and the sale-number control change it,
     * and every getList sends it.
     */
    private String sortType = "10";
    /**
     * Search text last submitted; it is null until the first search and left out of requests while
     * empty.
     */
    private String keyword;

    /**
     * The row's add button asks for login first. Goods with typeOfProduct 0 are added to the cart
     * directly with quantity 1, and any other type opens the goods detail page instead.
     */
    @Override
    public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList item) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (item != null) {
                if (item.getTypeOfProduct() == 0) {//单品
                    addCart(this, String.valueOf(item.getMpId()));

                } else {
                    start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                }
            }
        });

    }

    /**
     * Removes the row's cart line using the itemId that getCartNum stored on it.
     */
    @Override
    public void removeAndGoToGoodsDetail(GoodsSearchBean.ProductList item) {
        deleteGoodsItem(item.getItemId());
    }

    /**
     * On success the cart counts and summary are reloaded. A thrown error shows its message
     * centered, and an unsuccessful result changes nothing.
     */
    public void deleteGoodsItem(String itemId) {
        Map<String, Object> params = new HashMap<>();

        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemIds", itemId);

        RetrofitClient.getInstance().getNewApiService().removeItemBatch(params)
                .compose(this.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result2 -> {
                    if (result2.isSuccessful()) {
                        getCartNum(linearGoodsAdapter.getData());
                        getCartExt();
                    }
                }, throwable -> {
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }


    /**
     * Opens the shop page chosen by the row's operation type: 0 opens HomeShopDetailsFragment and
     * 3 opens NewServiceShopDetailFragment. 1, 2 and 4 open GlobalShopFragment and 5 opens
     * GroupFragment. Other values show a toast, and a row without an operation type does nothing.
     */
    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList item) {
        if (item != null) {
            if (item.getNewTypeOfOperation() == null) {
                return;
            }
            int operateType = item.getNewTypeOfOperation().getOperateType();
            switch (operateType) {
                case 0:
                    start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                    break;
                case 3:

                    start(NewServiceShopDetailFragment.getInstance(String.valueOf(item.getStoreId())));
                    break;
                case 1:
                case 2:
                case 4:
                    start(GlobalShopFragment.newInstance(String.valueOf(item.getStoreId())));
                    break;
                case 5:
                    start(new GroupFragment());
                    break;
                default:
                    ToastUtil.alertCenter(getContext(), "未找到对应店铺类型");
                    break;
            }
        }

    }

    /**
     * The adapter reports a quantity change here, and it is passed on unchanged.
     */
    @Override
    public void updateCartNum(GoodsSearchBean.ProductList item, int num) {
        updateGoodsCount(item, num);
    }

    /**
     * Sets the quantity of the row's cart line, found by its itemId, to num. A non-zero result
     * code is shown as a message, but counts and the summary are reloaded either way so the rows
     * match the server.
     */
    private void updateGoodsCount(GoodsSearchBean.ProductList item, int num) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", item.getItemId());
        params.put("mpId", item.getMpId());
        params.put("num", num);

        RetrofitClient.getInstance().getNewApiService().editItemNum(params)
                .compose(this.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result2 -> {
                    hideLoading();
                    if (result2.getCode() != 0) {
                        ToastUtil.alertCenter(getContext(), result2.getMessage());
                    }
                    getCartNum(linearGoodsAdapter.getData());
                    getCartExt();
                }, throwable -> {
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });

    }

    /**
     * Adds one unit of mpId to the cart. The given fragment shows and hides the loading indicator
     * and bounds the request's lifetime, while toasts and list updates use this fragment. Only
     * result code 0 reloads the price summary. Cart counts are reloaded for any response, and a
     * thrown error is only logged.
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

        RetrofitClient.getInstance().getNewApiService().addCart(params)
                .compose(fragment.<Result2>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result2 -> {
                    fragment.hideLoading();

                    if (result2.getCode() == 0) {
                        ToastUtil.alertCenter(getContext(), "加入购物车成功");
                        getCartExt();
                    } else {
                        ToastUtil.alert(getContext(), result2.getMessage());
                    }
                    getCartNum(linearGoodsAdapter.getData());
                }, throwable -> {
                    fragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void initClassifyPop() {

    }

}
