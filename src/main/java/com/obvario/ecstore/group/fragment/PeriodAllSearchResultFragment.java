/*
 * Shows product search results for a keyword, optionally limited to promotion ids, in a paged list
 * with pull-to-refresh, load-more and three sort tabs. Each page load runs as a chain of requests:
 * getSearchGoodsList fetches the products, getShopCarInfo copies cart quantities onto them,
 * getPriceList fills in prices and stock, getShareMoney adds share amounts, and bindData puts the
 * list into the adapter. The fields page, sortType, sortPrice and mKeyword are shared by every
 * step of the chain. page is changed before a request is sent and stepped back when a later
 * load-more step fails. After an item is added to the cart, getShopCarInfo runs again for that one
 * product and updates only its cart fields, with no price request.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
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
import com.obvario.ecstore.group.adapter.GoodSearchAdapter;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.refresh.DefaultRefreshFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PeriodAllSearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument keys written by newInstance and read back in onLazyInitView.
     */
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_PROMOTION_IDS = "promotionIds";

    @BindView(R.id.et_keyword_2)
    EditText etKeyword2;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    /**
     * The order matters: changeSortUI treats index 0 as the merge tab, 1 as sales volume and 2 as
     * price.
     */
    @BindViews({R.id.tv_merge, R.id.tv_sales_volume, R.id.tv_price})
    List<TextView> sortViewList;
    /**
     * Index 0 is the up arrow and index 1 the down arrow, matching the positions passed to
     * changeFilterArrow.
     */
    @BindViews({R.id.iv_filter_up, R.id.iv_filter_down})
    List<ImageView> ivFilterDown;
    @BindView(R.id.ll_merge)
    LinearLayout llMerge;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;

    /**
     * One-based page number of the last request sent. The chain's success and failure handlers
     * read it to decide between replacing and appending data.
     */
    private int page = 1;
    /**
     * An empty value means no sortType parameter is sent. Once a tab sets it, it stays in effect
     * for refresh, load-more and new keyword searches.
     */
    private String sortType = "";
    /**
     * Alternates on each price tab click. It is true after a "13" request, so the next price click
     * sends "14".
     */
    private boolean sortPrice = false;
    private String mKeyword;
    private String mPromotionIds;
    private GoodSearchAdapter mGoodsAdapter;

    /**
     * Both values go into the fragment arguments so they are still there when the fragment is
     * recreated. A null keyword means no search is made until the user types one.
     */
    public static PeriodAllSearchResultFragment newInstance(String keyword, String promotionIds) {
        PeriodAllSearchResultFragment fragment = new PeriodAllSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORD, keyword);
        bundle.putString(EXTRA_PROMOTION_IDS, promotionIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initRecyclerView must run before the first search, because the search callbacks write to
     * mGoodsAdapter and refreshLayout. The cart count request is sent at the same time, separately
     * from the search.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            mKeyword = getArguments().getString(EXTRA_KEY_WORD);
            mPromotionIds = getArguments().getString(EXTRA_PROMOTION_IDS);
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            etKeyword2.setText(mKeyword);
        }
        initRecyclerView();
        etKeyword2.setOnEditorActionListener(actionListener);
        getSearchGoodsList(true, false);
        getCartCount();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new DefaultRefreshFooter(getContext()));

        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7).sizeResId(R.dimen.dp_8).showLastDivider().build();
        rvContainer.addItemDecoration(decoration);
        // The adapter starts with no data and is given this fragment. Rows are filled later by
        // bindData.
        mGoodsAdapter = new GoodSearchAdapter(getContext(), null, this);
        mGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mGoodsAdapter.setLoadMoreView(new YJGLoadMoreView());
        mGoodsAdapter.setEnableLoadMore(true);
        rvContainer.setAdapter(mGoodsAdapter);
        // The return-to-top button shows once the first visible row is at position 3 or later, in
        // either scroll direction. For example, first visible 2 hides it and first visible 5 shows
        // it.
        rvContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (dy < 0) {
                        ivReturnTop.setVisibility(firstPosition < 3 ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        ivReturnTop.setVisibility(firstPosition < 3 ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
        // A row tap opens the goods detail for that mpId. A successful add-to-cart refreshes the
        // badge and calls getShopCarInfo with a null list, so only that product's cart fields are
        // updated.
        mGoodsAdapter.setClickCallBackListener(new GoodSearchAdapter.ClickCallBackListener() {
            @Override
            public void onItemClick(GoodsSearchBean.ProductList bean) {
                if (bean != null) {
                    start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                }
            }

            @Override
            public void onAddCartSuccess(GoodsSearchBean.ProductList model) {
                if (model != null) {
                    getCartCount();
                    getShopCarInfo(null, model);
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied each time the fragment becomes visible, so the status bar style is set again
        // after returning from detail or cart screens.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_search_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.period_all_search_result;
    }

    /**
     * 搜索键监听
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                mKeyword = v.getText().toString().trim();
                getSearchGoodsList(true, false);
                return true;
            }
            return false;
        }
    };

    @OnClick({R.id.iv_cart, R.id.iv_goback_2, R.id.ll_merge, R.id.ll_sales_volume, R.id.ll_price, R.id.iv_return_top})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback_2:
                pop();
                break;
            // Selecting merge or sales volume also greys both price arrows, because changeSortUI
            // does that for positions below 2.
            case R.id.ll_merge:
                changeSortUI(0);
                sortType = "10";
                getSearchGoodsList(true, false);
                break;
            case R.id.ll_sales_volume:
                changeSortUI(1);
                sortType = "15";
                getSearchGoodsList(true, false);
                break;
            // The first price click sends "13" and highlights the up arrow. The next sends "14"
            // and highlights the down arrow, and clicks keep alternating. Every sort change
            // reloads from page 1 with the loading dialog.
            case R.id.ll_price:
                changeSortUI(2);
                if (sortPrice) {
                    sortType = "14";
                    sortPrice = false;
                    changeFilterArrow(1);
                } else {
                    sortType = "13";
                    sortPrice = true;
                    changeFilterArrow(0);
                }
                getSearchGoodsList(true, false);
                break;
            case R.id.iv_cart:
                start(CartFragment.newInstance(true));
                break;
            case R.id.iv_return_top:
                rollBackTop();
                break;
        }
    }

    /**
     * Nothing is requested while the keyword is empty, and only the refresh and load-more spinners
     * are stopped. That covers the first load with no keyword argument and an empty search from
     * the keyboard.
     */
    private void getSearchGoodsList(boolean showPrg, boolean loadMore) {
        if (TextUtils.isEmpty(mKeyword)) {
            checkFinishComplete();
            return;
        }
        if (showPrg) {
            showLoading();
        }
        // The page number changes before the request is sent. A failed load-more rolls it back, so
        // the next load-more asks for the same page again.
        if (loadMore) {
            page += 1;
        } else {
            page = 1;
        }
        // Area code comes from the shared ShareInfo cache. Page size is fixed at 20 per request.
        ShareInfo sharedDataCache = ShareInfo.getInstance();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortType)) {
            params.put("sortType", sortType);
        }
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("platformId", "3");
        params.put("areaCode", sharedDataCache.getAreaCode());
        params.put("keyword", mKeyword);
        params.put("promotionIds", mPromotionIds);
        params.put("isAllChannel", "1");
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        // ResultCodeTransformFunction unwraps the response before the callbacks see it.
        // bindUntilEvent stops delivery once the view is destroyed, and the callbacks run on the
        // main thread.
        RetrofitClient.getInstance().getNewApiService().getSearchList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // An empty result on the first page clears the list and shows the empty view.
                    // On later pages the data already shown stays. Either way the refresh and
                    // load-more spinners are stopped.
                    if (bean == null || bean.getProductList().isEmpty()) {
                        hideLoading();
                        if (page == 1) {
                            mGoodsAdapter.setNewData(null);
                            mGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                        }
                        checkFinishComplete();
                        return;
                    }
                    // A non-empty page goes on to the cart step. The loading dialog stays up until
                    // getShareMoney or a failing step hides it.
                    getShopCarInfo(bean.getProductList(), null);
                }, throwable -> {
                    hideLoading();
                    checkFinishComplete();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                    // A first-page failure sets the empty view but does not clear rows already in
                    // the adapter.
                    if (page == 1) {
                        mGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                    } else {
                        page -= 1;
                    }
                });
    }


    /**
     * This works in two modes. With a list and no product, it copies cart data onto a new search
     * page and continues to getPriceList. With a product, it updates that one row in the adapter
     * and stops. The session id is sent only when one is stored.
     */
    protected void getShopCarInfo(final List<GoodsSearchBean.ProductList> list, GoodsSearchBean.ProductList product) {
        Map<String, Object> map = new HashMap();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("v", "1.2");
        map.put("platformId", "3");
        map.put("companyId", "2100001");
        map.put("receiverId", "");
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RetrofitClient.getInstance().getNewApiService()
                .cartList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // Only products from merchant entries whose channel type is 5 are collected.
                    // Products from other channels never match a search row.
                    List<CartListBean.ProductList> cartList = new ArrayList<>();
                    if (result != null) {
                        List<CartListBean.MerchantList> cartProductList = result.getMerchantList();
                        if (cartProductList != null && !cartProductList.isEmpty()) {
                            if (cartList.size() > 0) {
                                cartList.clear();
                            }

                            for (CartListBean.MerchantList cartProduct : cartProductList) {
                                if (cartProduct.getChannelType() == 5) {
                                    List<CartListBean.ProductList> productList = cartProduct.getProductList();
                                    cartList.addAll(productList);
                                }
                            }
                        }
                    }

                    //处理单个商品点击添加，检查购物车中是否有
                    if (product != null) {
                        // The zero and empty defaults stand for a product not found in the cart.
                        // In that case the row keeps its previous limitNum and num, while itemId
                        // is set to an empty string.
                        int limitNum = 0, num = 0;
                        String itemId = "";
                        for (CartListBean.ProductList cart : cartList) {
                            if (cart.getMpId() == product.getMpId()) {
                                limitNum = cart.getLimitNum();
                                num = cart.getNum();
                                itemId = cart.getItemId();
                                break;
                            }
                        }
                        for (GoodsSearchBean.ProductList item : mGoodsAdapter.getData()) {
                            if (item.getMpId() == product.getMpId()) {
                                if (limitNum > 0) {
                                    item.setLimitNum(limitNum);
                                }
                                if (num > 0) {
                                    item.setNum(num);
                                }
                                item.setItemId(itemId);
                                break;
                            }
                        }
                        // The whole list is redrawn because the row position of the product is not
                        // tracked.
                        mGoodsAdapter.notifyDataSetChanged();

                    } else if (list != null && cartList.size() > 0) {
                        for (CartListBean.ProductList cart : cartList) {
                            for (GoodsSearchBean.ProductList item : list) {
                                if (item.getMpId() == cart.getMpId()) {
                                    item.setLimitNum(cart.getLimitNum());
                                    item.setNum(cart.getNum());
                                    item.setItemId(cart.getItemId());
                                }
                            }
                        }
                    }

                    // Only the search-page mode continues the chain. The single-product refresh
                    // ends after updating its row.
                    if (list != null && product == null) {
                        getPriceList(list);
                    }

                }, e -> {
                    hideLoading();
                    checkFinishComplete();
                    // The page is stepped back only in search-page mode, because a single-product
                    // refresh never advanced it.
                    if (list != null && page > 1) {
                        page -= 1;
                    }
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Sends the page's mpIds joined by commas. For example, ids 101 and 205 become "101,205". The
     * area code here comes from SysGlobal rather than ShareInfo.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> list) {
        List<String> mpIds = new ArrayList<>();
        for (GoodsSearchBean.ProductList bean : list) {
            mpIds.add(bean.getMpId() + "");
        }
        String mpIdStr = TextUtils.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList2(mpIdStr, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Each row takes the prices and stock from the entry with the same mpId, with
                    // the available price stored as price.
                    for (GoodsSearchBean.ProductList data : list) {
                        long mpId = data.getMpId();
                        for (DetailPriceNewBean.PlistBean price : bean.getPlist()) {
                            if (price.getMpId() == mpId) {
                                data.setMarketPrice(price.getMarketPrice());
                                data.setOriginalPrice(price.getOriginalPrice());
                                data.setPrice(price.getAvailablePrice());
                                data.setStockNum(price.getStockNum());
                                if (price.getPromotionIcon() != null) {
                                    for (PromotionIcon proIcon : price.getPromotionIcon()) {
                                        // Any icon with promotion type 2900 sets the LianSheng
                                        // flag. This code only ever sets the flag to true.
                                        if (proIcon.getPromotionType() == 2900) {
                                            data.setLianSheng(true);
                                        }
                                    }
                                    data.setPromotionIcon(price.getPromotionIcon());
                                }
                                // A null typeOfOperation leaves the value from the search response
                                // in place.
                                if(price.getTypeOfOperation() != null) {
                                    data.setNewTypeOfOperation(price.getTypeOfOperation());
                                }
                            }
                        }
                    }


                    // The same list objects are passed on, so the values written here reach the
                    // adapter through bindData.
                    getShareMoney(list);
                }, e -> {
                    hideLoading();
                    checkFinishComplete();
                    if (page > 1) {
                        page -= 1;
                    }
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * 获取分享赚商品的金额
     */
    private void getShareMoney(List<GoodsSearchBean.ProductList> list) {
        Map<String, Object> params = new HashMap<>();
        List<String> codes = new ArrayList<>();
        for (GoodsSearchBean.ProductList data : list) {
            codes.add(data.getCode());
        }
        params.put("hermesId", mPromotionIds);
        params.put("codes", codes);
        RetrofitClient.getInstance().getNewApiService().getShareMoney(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The loading dialog is hidden before binding, which ends the chain started by
                    // getSearchGoodsList.
                    hideLoading();
                    for (GoodsSearchBean.ProductList data : list) {
                        String skuCode = data.getCode();
                        for (ShareMoneyBean sb : bean) {
                            if (!TextUtils.isEmpty(skuCode) && skuCode.equals(sb.getCode())) {
                                data.setAmount(sb.getAmount());
                            }
                        }
                    }
                    bindData(list);
                }, e -> {
                    hideLoading();
                    checkFinishComplete();
                    if (page > 1) {
                        page -= 1;
                    }
                    Timber.e(e, e.getMessage());
                });

    }

    /**
     * 列表item dataset
     */
    private void bindData(List<GoodsSearchBean.ProductList> result) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result != null && !result.isEmpty()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (page == 1) {
                mGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
            }
        }

        if (result == null) return;
        if (page == 1) {
            mGoodsAdapter.setNewData(result);
        } else {
            mGoodsAdapter.addData(result);
        }
    }

    /**
     * Pull-to-refresh reloads page 1 without the loading dialog, keeping the keyword and sort.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getSearchGoodsList(false, false);
    }

    /**
     * Asks for page + 1 and relies on the rollback in the failure handlers to retry the same page
     * next time.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getSearchGoodsList(false, true);
    }

    /**
     * 结束刷新和加载更多
     */
    private void checkFinishComplete() {
        // Guards calls that arrive while the views are not bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Runs only for a logged-in user. The badge is hidden when the count is zero or there is no
     * result. Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7". A failed request
     * is only logged and leaves the badge unchanged.
     */
    private void getCartCount() {
        if (!AccountHelper.getInstance().isLogin()) return;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        paramMap.put("platformId", "3");
        paramMap.put("companyId", "2100001");
        paramMap.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));


        RetrofitClient.getInstance().getNewApiService()
                .getCartCount(paramMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getData() > 0) {
                        tvCartCount.setVisibility(View.VISIBLE);
                        if (result.getData() > 99) {
                            tvCartCount.setText("99+");
                        } else {
                            tvCartCount.setText("" + String.valueOf(result.getData()));
                        }
                    } else {
                        tvCartCount.setVisibility(View.GONE);
                    }
                }, e -> {
                    Timber.i(e, e.getMessage());
                });

    }

    /**
     * The selected tab gets dark bold text and the others get lighter plain text. For price
     * (position 2) the arrows are left to the caller. Any exception is printed and the UI change
     * is dropped.
     */
    private void changeSortUI(int position) {
        try {
            for (int i = 0; i < sortViewList.size(); i++) {
                if (position == i) {
                    sortViewList.get(position).setTextColor(Color.parseColor("#333333"));
                    sortViewList.get(position).getPaint().setFakeBoldText(true);
                } else {
                    sortViewList.get(i).setTextColor(Color.parseColor("#666666"));
                    sortViewList.get(i).getPaint().setFakeBoldText(false);
                }
                sortViewList.get(i).postInvalidate();
            }
            if (position < 2) {
                changeFilterArrow(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the arrow at the given index and greys the other. Passing -1 matches no index, so
     * both are greyed.
     */
    private void changeFilterArrow(int position) {
        for (int i = 0; i < ivFilterDown.size(); i++) {
            if (i == position) {
                ivFilterDown.get(i).setColorFilter(Color.parseColor("#333333"));
            } else {
                ivFilterDown.get(i).setColorFilter(Color.parseColor("#b1b1b1"));
            }
        }
    }

    /**
     * 加入购物车
     */
    public void addCart(String mpId) {
        showLoading();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        paramMap.put("num", "1");
        paramMap.put("lang", "zh_CN");
        paramMap.put("platformId", "3");
        paramMap.put("describeType", "0");
        paramMap.put("mpId", mpId);

        RetrofitClient.getInstance().getNewApiService().addCart(paramMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Result2 result) -> {
                    hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alert(getContext(), "添加成功");
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, (Throwable throwable) -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Scrolls smoothly back to the first row and does nothing if the list view is not bound.
     */
    public void rollBackTop() {
        if (rvContainer != null) {
            rvContainer.smoothScrollToPosition(0);
        }
    }
}
