/*
 * Shows the goods of one group-buying promotion: a header with title, countdown or start time and
 * delivery window, a category tab bar, sort controls and a paged product list with pull-to-refresh
 * and load-more. Each page runs a chain of requests: search list, then cart list, then price and
 * stock, then share amounts. Each step writes into the same product objects before bindData puts
 * them in the adapter, and a failure at any step stops both refresh spinners. Paging, sorting and
 * category filter live in the page, sortType and navCategoryIds fields, which getGoodsListInfo
 * reads to build each request. The header response also triggers a share-code request, and the
 * share flow later combines that code with the header bean and the first listed product.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.ShareInfoBean;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.group.adapter.GoodSearchAdapter;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.LabelHelper;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.refresh.DefaultRefreshFooter;
import com.obvario.ecstore.widget.tabBar.ScrollerTabLayout;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * View fields are filled through ButterKnife's BindView annotations; start, pop, showLoading and
 * hideLoading are inherited rather than defined here.
 */
public class PeriodAllGoodsFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onLazyInitView.
     */
    private static final String EXTRA_PROMOTION_ID = "promotionIds";
    private static final String EXTRA_STATUS = "status";

    /**
     * Requested page size; together with mTotalCount it decides in bindData whether load-more
     * stays enabled.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    /**
     * Order matters: indexes 0, 1 and 2 are the modes changeSortUI takes.
     */
    @BindViews({R.id.tv_merge, R.id.tv_sales_volume, R.id.tv_price})
    List<TextView> sortViewList;
    /**
     * Index 0 is the up arrow and 1 the down arrow, matching the mode changeFilterArrow takes.
     */
    @BindViews({R.id.iv_filter_up, R.id.iv_filter_down})
    List<ImageView> ivFilterArrow;
    @BindView(R.id.ly_tab_bar)
    ScrollerTabLayout lyTabBar;
    @BindView(R.id.v_line)
    View vLine;

    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    /**
     * Handles pull-to-refresh only; load-more is handled by refreshLayout2.
     */
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Handles load-more only; refresh is switched off on it.
     */
    @BindView(R.id.ly_pull_refresh_2)
    SmartRefreshLayout refreshLayout2;
    @BindView(R.id.ll_active_timer)
    LinearLayout llActiveTimer;
    @BindView(R.id.ly_active_timer)
    TimerWidget lyActiveTimer;
    @BindView(R.id.ll_start_group_time)
    LinearLayout llStartGroupTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_title)
    TagTextView tvTitle;
    @BindView(R.id.tv_delivery_pick_time)
    TextView tvDeliveryPickTime;
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;

    private GoodSearchAdapter mGoodsAdapter;
    private ShareNavPopup mShareNavPopup;

    /**
     * Last non-null header response, kept for the share flow; null until bindSearchHeaderData
     * receives a bean.
     */
    private GroupGoodsListBean mCurHeaderInfoBean;
    /**
     * Sent as the sortType parameter only when not empty; cleared whenever a category tab is
     * chosen.
     */
    private String sortType = "";
    /**
     * True after a price click that set sortType to "13"; the next price click flips it and picks
     * the other direction.
     */
    private boolean sortPrice = false;

    /**
     * Total hit count from the latest search response that had products.
     */
    private int mTotalCount = 0;

    private String mPromotionIds;
    /**
     * Value 1 selects the countdown header; any other value shows the start time instead.
     */
    private int mStatus;

    private String[] arrayTitle;
    private String navCategoryIds;
    /**
     * Set the first time bindCategoryData gets a non-null list, even an empty one, so the tabs are
     * built at most once.
     */
    private boolean isBindCategory = false;
    /**
     * One-based page of the request in flight or last finished; bindData and the empty-result
     * branch read it to choose between replacing and appending.
     */
    private int page = 1;

    /**
     * Filled asynchronously by getShareInfo, so it is null until that response arrives; used in
     * the share path and popup.
     */
    private String mShareCode;


    /**
     * Packs both values into the argument bundle so they survive fragment recreation; nothing is
     * read from it until onLazyInitView.
     */
    public static PeriodAllGoodsFragment newInstance(String promotionIds, int status) {
        PeriodAllGoodsFragment fragment = new PeriodAllGoodsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PROMOTION_ID, promotionIds);
        args.putInt(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.period_all_goods;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, not only once: white status bar,
        // automatic dark icons and a top margin on the title bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Arguments are read before anything else because both requests below send mPromotionIds
        // and initView reads mStatus.
        if (getArguments() != null) {
            mPromotionIds = getArguments().getString(EXTRA_PROMOTION_ID);
            mStatus = getArguments().getInt(EXTRA_STATUS);
        }
        // The header request and list request run independently; the adapter and refresh layouts
        // are set up in this same call, before either result is delivered on the main thread.
        getSearchHeaderInfo();
        initView();
        initRecyclerView();
        initListener();
        getGoodsListInfo(true, false);
        getCartCount();
    }

    private void initView() {
        if (mStatus == 1) {//进行中
            llActiveTimer.setVisibility(View.VISIBLE);
            llStartGroupTime.setVisibility(View.GONE);
        } else {
            llActiveTimer.setVisibility(View.GONE);
            llStartGroupTime.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        // A pull reloads page 1 without the loading dialog.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout ly) {
                getGoodsListInfo(false, false);
            }
        });
        // Each load-more trigger asks for the next page, again without the loading dialog.
        refreshLayout2.setEnableRefresh(false);
        refreshLayout2.setEnableLoadMore(true);
        refreshLayout2.setRefreshFooter(new DefaultRefreshFooter(getContext()));
        refreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout ly) {
                getGoodsListInfo(false, true);
            }
        });

        mContainerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mGoodsAdapter = new GoodSearchAdapter(getContext(), null, this);
        mGoodsAdapter.setLoadMoreView(new YJGLoadMoreView());
        // The adapter's own load-more is switched off so paging is driven only by refreshLayout2.
        mGoodsAdapter.setEnableLoadMore(false);
        mContainerRV.setAdapter(mGoodsAdapter);
        mContainerRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = llManager.findFirstVisibleItemPosition();
                    // The return-to-top button is shown once the first visible row is at index 3
                    // or further and hidden otherwise; the null check covers the view field being
                    // null.
                    if (ivReturnTop == null) return;
                    if (dy < 0) {//向上
                        ivReturnTop.setVisibility(firstVisibleItemPosition < 3 ? View.INVISIBLE : View.VISIBLE);
                    } else {//向下
                        ivReturnTop.setVisibility(firstVisibleItemPosition < 3 ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
        // Item taps open the detail page by mpId; a successful add-to-cart refreshes the badge and
        // re-reads the cart into rows already shown, without fetching prices again.
        mGoodsAdapter.setClickCallBackListener(new GoodSearchAdapter.ClickCallBackListener() {
            @Override
            public void onItemClick(GoodsSearchBean.ProductList data) {
                if (data != null) {
                    start(GoodsDetailFragment.newInstance(String.valueOf(data.getMpId())));
                }
            }

            @Override
            public void onAddCartSuccess(GoodsSearchBean.ProductList data) {
                if (data != null) {
                    getCartCount();
                    getShopCarInfo(null, data);
                }
            }
        });
    }

    /**
     * Sort clicks set sortType, restyle the sort bar and reload page 1 with the loading dialog;
     * the share click runs only after doLoginIfNeed has a logged-in user.
     */
    @OnClick({R.id.iv_goback, R.id.iv_cart, R.id.ll_merge, R.id.ll_sales_volume, R.id.ll_price, R.id.ll_share, R.id.iv_return_top})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_return_top:
                rollBackTop();
                break;
            case R.id.iv_cart:
                start(CartFragment.newInstance(true));
                break;
            case R.id.ll_merge://综合
                sortType = "10";
                changeSortUI(0);
                getGoodsListInfo(true, false);
                break;
            case R.id.ll_sales_volume:
                sortType = "15";
                changeSortUI(1);
                getGoodsListInfo(true, false);
                break;
            case R.id.ll_price:
                // First click: sortPrice is false, so sortType becomes "13", the up arrow is
                // highlighted and sortPrice turns true; the second click gives "14" with the down
                // arrow, and clicks alternate from there.
                if (sortPrice == true) {//正序
                    sortType = "14";//倒序
                    sortPrice = false;
                    changeFilterArrow(1);
                } else {//倒序
                    sortType = "13";//正序
                    sortPrice = true;
                    changeFilterArrow(0);
                }
                // changeSortUI(2) keeps the arrow just set because it greys the arrows only for
                // modes below 2.
                changeSortUI(2);
                getGoodsListInfo(true, false);
                break;
            case R.id.ll_share://分享
                AccountHelper.getInstance().doLoginIfNeed(this, IFinishActivityResult -> getGroupListShareImg(mCurHeaderInfoBean));
                break;
        }
    }

    /**
     * Builds the tab bar from the first non-null category tree only. Only children of each top
     * node become tabs, after an all-categories tab with id 0. Example: nodes with children [A, B]
     * and [C] give titles [all, A, B, C] and ids [0, idA, idB, idC]; a tree whose nodes have no
     * children gives only the all tab, and an empty tree gives no tabs and hides the bar.
     */
    public void bindCategoryData(List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult) {
        if (navCategoryTreeResult != null && !isBindCategory) {
            isBindCategory = true;
            final List<String> tabTitle = new ArrayList<>();
            final List<Long> tabId = new ArrayList<>();
            if (!navCategoryTreeResult.isEmpty()) {
                tabTitle.add("全部分类");
                tabId.add(0L);
                for (GoodsSearchBean.NavCategoryTreeResult navCategoryTree : navCategoryTreeResult) {
                    List<GoodsSearchBean.Children> children = navCategoryTree.getChildren();
                    if (children != null && children.size() > 0) {
                        for (int i = 0; i < children.size(); i++) {
                            tabTitle.add(children.get(i).getName());
                            tabId.add(children.get(i).getId());
                        }
                    }
                }
            }
            arrayTitle = new String[tabTitle.size()];
            if (tabTitle.size() > 0) {
                for (int i = 0; i < tabTitle.size(); i++) {
                    arrayTitle[i] = tabTitle.get(i);
                }
            }
            if (arrayTitle.length > 0) {
                lyTabBar.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                lyTabBar.setTitles(arrayTitle);
                lyTabBar.setCurrentTab(0);
            } else {
                lyTabBar.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            lyTabBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Choosing a tab clears the sort and reloads page 1; position 0 or one outside
                    // tabId clears navCategoryIds so no category filter is sent, otherwise the
                    // child id goes out as a string.
                    lyTabBar.notifyDataSetChanged();
                    changeSortUI(-1);
                    sortType = "";
                    if (position > 0 && position < tabId.size()) {
                        navCategoryIds = "" + tabId.get(position);
                    } else {
                        navCategoryIds = "";
                    }
                    getGoodsListInfo(true, false);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }


    private void initListener() {
        // The keyboard search action opens a separate result fragment with the trimmed text and
        // the same promotion ids instead of filtering this list; returning true consumes the
        // action.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    start(PeriodAllSearchResultFragment.newInstance(v.getText().toString().trim(), mPromotionIds));
                    return true;
                }
                return false;
            }
        });
    }

    private void getSearchHeaderInfo() {
        // Fetches the header for mPromotionIds; on success the share-code request is sent before
        // the header is bound, and binding ignores a null bean.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getGroupSearchHeaderInfo(mPromotionIds)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<GroupGoodsListBean>(_mActivity) {
                    @Override
                    public void onSuccess(GroupGoodsListBean bean) {
                        if (bean != null) {
                            getShareInfo(bean.getHermesId() + "");
                        }
                        bindSearchHeaderData(bean);
                    }
                });
    }

    private void getShareInfo(String shareId) {
        // Skips the request for an empty id; a null response body sets mShareCode to an empty
        // string.
        if (TextUtils.isEmpty(shareId)) return;
        String tuanzhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        RetrofitClient.getInstance().getNewApiService().getShareData("52", shareId, "3",tuanzhangId)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<ShareInfoBean>(_mActivity) {
                    @Override
                    public void onSuccess(ShareInfoBean bean) {
                        mShareCode = bean != null ? bean.getShareCode() : "";
                    }
                });
    }

    private void getGoodsListInfo(boolean isShowLoading, boolean isLoadMore) {
        if (isShowLoading) {
            // isShowLoading only controls the loading dialog; isLoadMore alone decides whether
            // page advances or resets to 1.
            showLoading();
        }
        if (isLoadMore) {
            // The page number is advanced before the request, and a failed load-more request rolls
            // it back, so the next load-more asks for the same page again.
            page++;
        } else {
            page = 1;
        }
        ShareInfo shareInfo = ShareInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        // Optional filters are added only when set, so an empty sortType or navCategoryIds is not
        // sent at all.
        if (!TextUtils.isEmpty(sortType)) {
            map.put("sortType", sortType);
        }
        map.put("pageNo", page);
        map.put("pageSize", PAGE_SIZE);
        map.put("platformId", 3);//商城id
        map.put("areaCode", shareInfo.getAreaCode());
        map.put("promotionIds", mPromotionIds);
        map.put("isAllChannel","1");
        if (!TextUtils.isEmpty(navCategoryIds)) {
            map.put("navCategoryIds", navCategoryIds);
        }
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        // The subscription is bound until the view is destroyed and delivers on the main thread,
        // so later callbacks can touch views.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getSearchList(map)
                .map(new ResultCodeTransformFunction<GoodsSearchBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // A response with an empty product list takes this branch too, so the category
                    // tabs are hidden if they were never built and the chain stops here; on page 1
                    // the list is cleared and the empty view is shown, and the spinners are stopped.
                    if (resultData != null && !resultData.getProductList().isEmpty()) {
                        // Categories are bound before the chain continues, so tabs can appear
                        // while cart and price requests are still running; mTotalCount is kept for
                        // bindData's load-more check.
                        bindCategoryData(resultData.getNavCategoryTreeResult());
                        mTotalCount = resultData.getTotalCount();
                        getShopCarInfo(resultData.getProductList(), null);
                    } else {
                        hideLoading();
                        if (!isBindCategory) {
                            lyTabBar.setVisibility(View.GONE);
                        }
                        if (page == 1) {
                            mGoodsAdapter.setNewData(null);
                            mGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                        }
                        checkFinishComplete();
                    }
                }, throwable -> {
                    // Errors log the throwable, show its message as a toast and stop both
                    // spinners.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                    if (isLoadMore) {
                        page--;
                    }
                    checkFinishComplete();
                });
    }


    /**
     * 求购物车列表中的商品信息
     *
     * @param productList
     */
    protected void getShopCarInfo(final List<GoodsSearchBean.ProductList> productList, GoodsSearchBean.ProductList cartProduct) {
        // Reads the cart and writes cart quantities into product rows. With cartProduct null it
        // fills productList, a fresh page, and then continues the chain to getPriceList; with
        // cartProduct set it rewrites the rows already in the adapter and stops there.
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        pramsMap.put("v", "1.2");
        pramsMap.put("platformId", "3");
        pramsMap.put("companyId", "2100001");
        pramsMap.put("receiverId", "");
        LatLng point = ShareInfo.getInstance().getLatLng();
        // Without a stored location both coordinates are sent as the string "0".
        if (point != null) {
            pramsMap.put("longitude", point.longitude);
            pramsMap.put("latitude", point.latitude);
        } else {
            pramsMap.put("longitude", "0");
            pramsMap.put("latitude", "0");
        }
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        // The session id is added only when one is stored.
        if (!TextUtils.isEmpty(sessionId)) {
            pramsMap.put("sessionId", sessionId);
        }
        RetrofitClient.getInstance()
                .getNewApiService()
                .cartList(pramsMap)
                .map(new ResultCodeTransformFunction<CartListBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    List<CartListBean.ProductList> productLists = new ArrayList<>();
                    if (t != null && t.getMerchantList() != null && !t.getMerchantList().isEmpty()) {
                        for (CartListBean.MerchantList merchant : t.getMerchantList()) {
                            // Cart items are taken only from merchants whose channel type is 5,
                            // and only from each such merchant's first product group.
                            if (merchant.getChannelType() == 5) {
                                productLists.addAll(merchant.getProductGroups().get(0).getProductList());
                            }
                        }
                    }

                    /*
                     * 若无cartProduct，则表示更改商品购物车数量列表
                     * 若有cartProduct，则表示改变列表单个商品购物车数量
                     */
                    if (cartProduct != null) {
                        // Each row's count is reset to zero and then summed over all cart entries
                        // whose seriesParentId equals its mpId. Example: entries for mpId 42 with
                        // nums 2 and 3 give that row 5, while a row absent from the cart ends at
                        // 0. Limit, item id and market price come from the last matching entry.
                        List<GoodsSearchBean.ProductList> mDatas = mGoodsAdapter.getData();
                        for (GoodsSearchBean.ProductList data : mDatas) {
                            data.setNum(0);
                        }
                        for (CartListBean.ProductList cartData : productLists) {
                            for (GoodsSearchBean.ProductList data : mDatas) {
                                if (data.getMpId() == cartData.getSeriesParentId()) {
                                    data.setLimitNum(cartData.getLimitNum());
                                    int oldNum = data.getNum();
                                    data.setNum(oldNum + cartData.getNum());
                                    data.setItemId(cartData.getItemId());
                                    data.setMarketPrice(cartData.getOriginalPrice());
                                }
                            }
                        }
                        mGoodsAdapter.notifyDataSetChanged();
                    } else {
                        // A fresh page is touched only when the filtered cart has entries, so with
                        // an empty cart its rows keep the counts from the search response.
                        if (productList != null && productLists.size() > 0) {
                            for (GoodsSearchBean.ProductList data : productList) {
                                data.setNum(0);
                            }
                            for (CartListBean.ProductList cartData : productLists) {
                                for (GoodsSearchBean.ProductList data : productList) {
                                    if (data.getMpId() == cartData.getSeriesParentId()) {
                                        data.setLimitNum(cartData.getLimitNum());
                                        int oldNum = data.getNum();
                                        data.setNum(oldNum + cartData.getNum());
                                        data.setItemId(cartData.getItemId());
                                        data.setMarketPrice(cartData.getOriginalPrice());
                                    }
                                }
                            }
                        }
                    }
                    // Only the fresh-page path continues to prices; the add-to-cart path ends
                    // here.
                    if (productList != null && cartProduct == null) {
                        getPriceList(productList);
                    }
                }, throwable -> {
                    // A cart failure ends the chain for this page, so its rows are never bound.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkFinishComplete();
                });


    }

    private void getPriceList(List<GoodsSearchBean.ProductList> productList) {
        // Asks for price and stock of every row in one request, with mpIds joined by commas; rows
        // 101, 102 and 103 give "101,102,103".
        List<String> list = new ArrayList<>();
        for (GoodsSearchBean.ProductList data : productList) {
            list.add("" + data.getMpId());
        }
        String mpIds = TextUtils.join(",", list);

        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(mpIds, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Every plist entry with the same mpId overwrites the row's prices and stock;
                    // rows with no entry keep the values they had.
                    for (GoodsSearchBean.ProductList data : productList) {
                        long mpId = data.getMpId();
                        for (DetailPriceNewBean.PlistBean pListBean : t.getPlist()) {
                            if (pListBean.getMpId() == mpId) {
                                data.setMarketPrice(pListBean.getMarketPrice());
                                data.setOriginalPrice(pListBean.getOriginalPrice());
                                data.setPrice(pListBean.getAvailablePrice());
                                data.setStockNum(pListBean.getStockNum());
                                if (pListBean.getPromotionIcon() != null) {
                                    for (PromotionIcon promotionIcon : pListBean.getPromotionIcon()) {
                                        // The flag is set when any icon has promotion type 2900
                                        // and is never cleared here; the icon list is copied only
                                        // when present.
                                        if (promotionIcon.getPromotionType() == 2900) {
                                            data.setLianSheng(true);
                                        }
                                    }
                                    data.setPromotionIcon(pListBean.getPromotionIcon());
                                }
                                if (pListBean.getTypeOfOperation() != null) {
                                    data.setNewTypeOfOperation(pListBean.getTypeOfOperation());
                                }
                            }
                        }
                    }
                    // Share amounts are the last step before binding.
                    getShareMoney(productList);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkFinishComplete();
                });
    }

    private void getShareMoney(List<GoodsSearchBean.ProductList> productList) {
        // Sends every row's code in one list, with mPromotionIds as the hermesId value.
        Map<String, Object> params = new HashMap<>();
        List<String> codes = new ArrayList<>();
        for (GoodsSearchBean.ProductList data : productList) {
            codes.add(data.getCode());
        }
        params.put("hermesId", mPromotionIds);
        params.put("codes", codes);
        RetrofitClient.getInstance()
                .getNewApiService()
                .getShareMoney(params)
                .map(new ResultCodeTransformFunction<List<ShareMoneyBean>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // hideLoading runs here, on the last success of the chain, so the dialog stays
                    // up through all earlier steps.
                    hideLoading();
                    for (GoodsSearchBean.ProductList data : productList) {
                        String mCurCode = data.getCode();
                        for (ShareMoneyBean shareMoneyBean : resultData) {
                            // Rows with an empty code are never matched; a row matching several
                            // entries keeps the last amount.
                            if (TextUtils.isEmpty(mCurCode)) continue;
                            if (mCurCode.equals(shareMoneyBean.getCode())) {
                                data.setAmount(shareMoneyBean.getAmount());
                            }
                        }
                    }
                    bindData(productList);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkFinishComplete();
                });
    }

    private void bindSearchHeaderData(GroupGoodsListBean bean) {
        // A null bean leaves the title, timer and times as they were.
        if (bean == null) return;
        mCurHeaderInfoBean = bean;
        if (tvTitle != null) {
            tvTitle.setContentAndTag(bean.getTitle(), bean.getGroupTypeStr(), LabelHelper.getRes(bean.getGroupTypeStr()));
        }

        if (mStatus == 1) {
            // The countdown gets the milliseconds left until the end time. Example: an end 30
            // hours away gives 108,000,000 ms, more than DAY_IN_MILLIS (86,400,000), so the day
            // field is shown; at 20 hours it is hidden.
            long timeout = bean.getEndTime() - System.currentTimeMillis();
            lyActiveTimer.start(timeout);
            lyActiveTimer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                    .setShowDay(timeout > DateUtils.DAY_IN_MILLIS)
                    .setShowHour(true)
                    .setShowSecond(true)
                    .setShowMinute(true)
                    .build());
            lyActiveTimer.setOnCountdownEndListener(new TimerWidget.OnCountdownEndListener() {
                @Override
                public void onEnd(TimerWidget timerView) {
                    Timber.i("活动结束了");
                }
            });
        } else {
            // Promotions not in status 1 show the formatted start time followed by a fixed suffix.
            tvStartTime.setText(String.format("%s%s", DateUtil.getTime(bean.getStartTime(), 2, true), "开团"));
        }
        // Status 5 and status 6 each open a prompt whose confirm button pops this fragment; other
        // statuses show no prompt.
        if (bean.status == 5) {
            PromptNewPopup view = new PromptNewPopup(getContext());
            view.setImg().setContent("此团期已结束").setRightText("确认").withRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop();
                }
            }).showPopupWindow();
        } else if (bean.status == 6) {
            PromptNewPopup view = new PromptNewPopup(getContext());
            view.setImg().setContent("此团期已关闭").setRightText("确认").withRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop();
                }
            }).showPopupWindow();
        }

        // Group type 0 shows a pickup window and type 1 a shipping window, each built from the
        // start and end times with a different DateUtil pattern; other types hide the line.
        if (bean.getGroupType() == 0) {
            String format = String.format("提货时间：%s-%s",
                    DateUtil.getTime(bean.getStartDeliveryOrPickUpTime(), 19),
                    DateUtil.getTime(bean.getEndDeliveryOrPickUpTime(), 19));
            tvDeliveryPickTime.setText(format);
            tvDeliveryPickTime.setVisibility(View.VISIBLE);
        } else if (bean.getGroupType() == 1) {
            String format = String.format("发货时间：%s-%s",
                    DateUtil.getTime(bean.getStartDeliveryOrPickUpTime(), 10),
                    DateUtil.getTime(bean.getEndDeliveryOrPickUpTime(), 10));
            tvDeliveryPickTime.setText(format);
            tvDeliveryPickTime.setVisibility(View.VISIBLE);
        } else {
            tvDeliveryPickTime.setVisibility(View.GONE);
        }
    }


    private void bindData(List<GoodsSearchBean.ProductList> list) {
        // Both spinners stop first, so they end whether or not rows are added.
        refreshLayout.finishRefresh();
        refreshLayout2.finishLoadMore();
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                mGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
            } else {
                refreshLayout2.setEnableLoadMore(false);
            }
            return;
        }

        // Page 1 replaces the adapter data and later pages append.
        if (page == 1) {
            mGoodsAdapter.setNewData(list);
        } else {
            mGoodsAdapter.addData(list);
        }
        // Load-more stays on while the adapter holds fewer rows than mTotalCount; with 23 hits,
        // pages of 10, 10 and 3 give 23 rows after page 3, so it is turned off.
        if (mGoodsAdapter.getData().size() < mTotalCount) {
            refreshLayout2.setEnableLoadMore(true);
        } else {
            refreshLayout2.setEnableLoadMore(false);
        }
    }


    private void checkFinishComplete() {
        // The null checks let error callbacks call this while view fields are null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout2 != null) {
            refreshLayout2.finishLoadMore();
        }
    }


    private void getCartCount() {
        // Skipped when not logged in, so the badge keeps its layout state; failures below are only
        // logged.
        boolean isLogin = AccountHelper.getInstance().isLogin();
        if (!isLogin) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("companyId", "2100001");
        params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance().getNewApiService()
                .getCartCount(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData != null && resultData.getData() > 0) {
                        tvCartCount.setVisibility(View.VISIBLE);
                        // A count above 99 shows "99+"; a count of zero or a null body hides the
                        // badge.
                        if (resultData.getData() > 99) {
                            tvCartCount.setText("99+");
                        } else {
                            tvCartCount.setText("" + resultData.getData());
                        }
                    } else {
                        tvCartCount.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    Timber.i(throwable, throwable.getMessage());
                });
    }


    /**
     * 改变排序状态
     * 0：综合
     * 1：销量
     * 2：价格
     *
     * @param mode
     */
    private void changeSortUI(int mode) {
        // Mode -1, used by the tab listener, highlights no entry; modes 0 and 1 also grey both
        // price arrows, while 2 leaves them to the caller. Any exception is caught and only
        // printed.
        try {
            for (int i = 0; i < sortViewList.size(); i++) {
                if (mode == i) {
                    sortViewList.get(i).setTextColor(Color.parseColor("#333333"));
                    sortViewList.get(i).getPaint().setFakeBoldText(true);
                } else {
                    sortViewList.get(i).setTextColor(Color.parseColor("#666666"));
                    sortViewList.get(i).getPaint().setFakeBoldText(false);
                }
                sortViewList.get(i).postInvalidate();
            }
            if (mode < 2) {
                changeFilterArrow(-1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 价格筛链接切换
     *
     * @param mode 0：向上 1：向下
     */
    private void changeFilterArrow(int mode) {

        // A mode outside 0 and 1, such as -1, greys both arrows.
        for (int i = 0; i < ivFilterArrow.size(); i++) {
            if (i == mode) {
                ivFilterArrow.get(i).setColorFilter(Color.parseColor("#333333"));
            } else {
                ivFilterArrow.get(i).setColorFilter(Color.parseColor("#b1b1b1"));
            }
        }
    }

    public void rollBackTop() {
        // Smooth-scrolls the list to the first row and sets the app bar offset back to 0 so the
        // collapsed header opens again; the offset is written only when it is not 0 and only for
        // an AppBarLayout.Behavior.
        if (mContainerRV != null) {
            mContainerRV.smoothScrollToPosition(0);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        CoordinatorLayout.Behavior layoutBehavior = params.getBehavior();
        if (layoutBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
            int offset = behavior.getTopAndBottomOffset();
            if (offset != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        }
    }


    private void getGroupListShareImg(GroupGoodsListBean headerInfoBean) {
        UserInfoBean.UserInfo userInfo = null;
        // Any exception along the user-info chain leaves userInfo null instead of aborting the
        // share.
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        Map<String, Object> params = new HashMap<>();
        String tuanzhang_name = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_name");
        // The poster name is the cached tuanzhang_name, or the user's mobile when that is empty;
        // with neither, no name is sent.
        if (!StringUtil.isEmpty(tuanzhang_name)) {
            params.put("name", tuanzhang_name);
        } else if (userInfo != null) {
            params.put("name", userInfo.getMobile());
        }
        params.put("page", "pages/lsTuan/pages/lstSearch/index");
        // Fields whose source is missing, no header or an empty adapter, are left out of the
        // request; image and prices come from the first row shown.
        if (headerInfoBean != null) {
            params.put("title", headerInfoBean.getTitle());
            params.put("activityText", headerInfoBean.getTitle());
            params.put("path", String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s", headerInfoBean.getHermesId(), mShareCode));
            params.put("commodityDesc", "活动时间:" + DateUtil.getTime(headerInfoBean.getStartTime(), 17) + "-" + DateUtil.getTime(headerInfoBean.getEndTime(), 17));
        }
        if (mGoodsAdapter != null && !mGoodsAdapter.getData().isEmpty()) {
            GoodsSearchBean.ProductList data = mGoodsAdapter.getData().get(0);
            if (data != null) {
                params.put("imageUrl", data.getPicUrl());
                params.put("commodityImageUrl", data.getPicUrl());
                params.put("goodsUrl", data.getPicUrl());
                params.put("oldPrice", data.getOriginalPrice());
                params.put("price", data.getPrice());
            }
        }
        // The scene is GroupHomeFragment's share code, with a comma and the hermesId appended when
        // the header has a positive hermesId.
        if (null != headerInfoBean && headerInfoBean.getHermesId() > 0) {
            params.put("scene", GroupHomeFragment.getShareCode() + "," + headerInfoBean.getHermesId());
        } else {
            params.put("scene", GroupHomeFragment.getShareCode());
        }
        //生成分享二维码图片
        RetrofitClient
                .getInstance()
                .getNewApiService()
                .getGroupServiceShareImg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // The data-URI prefix is stripped, the rest is Base64-decoded into a Bitmap
                    // and handed to the popup; other result codes show the server message.
                    hideLoading();
                    if (resultData == null || "0".equals(resultData.getCode())) {
                        String data = resultData.getData().replace("data:image/png;base64,", "");
                        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        showShareNavPopup(headerInfoBean, bitmap);
                    } else {
                        ToastUtil.alert(_mActivity, resultData.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void showShareNavPopup(GroupGoodsListBean headerInfoBean, Bitmap bitmap) {
        // The popup is created once and reused, so type, code, id, path and bitmap are set again
        // on each call; with no header, title, content and image keep whatever an earlier call
        // set.
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
        }
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_TUAN_ACTIVE);
        // With no header the id stays empty, so the shared path carries an empty hermesId.
        String hermesId = "";
        if (headerInfoBean != null) {
            hermesId = headerInfoBean.getHermesId() + "";
            mShareNavPopup.setSharedTitle(headerInfoBean.getTitle());
            List<GroupGoodsListBean.ViewProductsEntity> viewProducts = headerInfoBean.getViewProducts();
            if (viewProducts != null && !viewProducts.isEmpty()) {
                mShareNavPopup.setSharedContent(viewProducts.get(0).productName);
            }
            if (mGoodsAdapter != null && !mGoodsAdapter.getData().isEmpty()) {
                GoodsSearchBean.ProductList data = mGoodsAdapter.getData().get(0);
                mShareNavPopup.setSharedImageURL(data != null ? data.getPicUrl() : "");
            }
        }
        mShareNavPopup.setShareCode(mShareCode);
        mShareNavPopup.setShareId(hermesId);
        mShareNavPopup.setSharedURL(String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s", hermesId, mShareCode));
        mShareNavPopup.setPlaybillBitmap(bitmap);
        mShareNavPopup.showPopupWindow();
    }

}
