/*
 * Shows a paged product search result list inside a parent SupportFragment, with a two-column
 * staggered grid and a single-column list that the user can swap between. A load starts in
 * getList, which builds the query from the keyword, category, store, sort code, drawer filters and
 * location. A non-empty page then passes through getPriceList and getDistanceList before setdata
 * replaces or appends the rows, while getStoreState runs alongside and marks open or closed stores
 * on the same product objects. The page counter, sort code, filter map and keyword are shared
 * fields that every reload reads. Cart count, sort popup, filter drawer and navigation to goods,
 * store and cart pages hang off the same fragment.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.fragment.CartContainerFragment;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.GoodsDistanceBean;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.adapter.LinearGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.event.RefreshSearchResultEvent;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.platform.usercenter.bean.CheckCaptainBean;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.YJGEmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Acts as refresh and load-more listener for the pull layout and as the goods callback for both
 * adapters, so row taps in either list come back to the navigation methods below.
 */
public class SearchAllFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, IGoodsCallback {


    /**
     * Filled from the arguments in onCreate; getList sends it only when it is non-empty.
     */
    private String navCategoryIds = "";
    private String mKeyword = "";
    /**
     * When true, getList sends operateType "2" and ignores isJinXuan, since the global branch is
     * checked first.
     */
    private boolean isGlobal;

    /**
     * The isGlobal key is also written by newInstanceStore, so a store search with isSingleShop
     * true is queried like a global search.
     */
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_ISGLOBAL = "isGlobal";

    private static final String EXTRA_ISJINXUAN = "isJinXuan";
    private static final String STOREID="storeId";
    private boolean isJinXuan;
    /**
     * Read from the arguments; getList adds it to the query only when non-empty, which limits
     * results to one store.
     */
    private String storeId;

    /**
     * Delegates with an empty category id. The boolean flags are never put, so Bundle.getBoolean
     * returns false for both in onCreate.
     */
    public static SearchAllFragment newInstance(String keyword) {
        return newInstance("", keyword);
    }

    /**
     * Leaves storeId and both flags out of the bundle, so onCreate reads null for storeId and
     * false for the flags.
     */
    public static SearchAllFragment newInstance(String navCategoryId, String keyword) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryId);
        args.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that can set isJinXuan; it takes effect only when isGlobal is false.
     */
    public static SearchAllFragment newInstance(String navCategoryId, String keyword, boolean isGlobal,boolean isJinXuan) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryId);
        args.putString(EXTRA_KEY_WORD, keyword);
        args.putBoolean(EXTRA_ISGLOBAL, isGlobal);
        args.putBoolean(EXTRA_ISJINXUAN, isJinXuan);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no category id, so navCategoryIds is null in onCreate and TextUtils.isEmpty keeps it
     * out of the query.
     */
    public static SearchAllFragment newInstanceStore(String storeId,String keyword,boolean isSingleShop) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putString(STOREID, storeId);
        args.putString(EXTRA_KEY_WORD, keyword);
        args.putBoolean(EXTRA_ISGLOBAL, isSingleShop);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    LinearGoodsAdapter linearGoodsAdapter;
    GridGoodsAdapter gridGoodsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * One-based page number sent as pageNo. Refresh, filter confirm and keyword events reset it to
     * 1, load-more adds one, and setdata uses page == 1 to choose between replacing and appending
     * rows.
     */
    private int page = 1;

    @BindView(R.id.iv_preview_type)
    ImageView iv_preview_type;
    @BindView(R.id.tv_sort_all)
    TextView tv_sort_all;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.iv_sort_all)
    ImageView iv_sort_all;
    @BindView(R.id.tv_cart_badge)
    BadgeValueTextView tv_cart_badge;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.screen_container)
    FrameLayout screen_container;

    /**
     * A single handler for the toolbar views; each branch acts on the fragment's shared sort and
     * view state.
     */
    @OnClick({R.id.iv_cart, R.id.tv_sale_num, R.id.tv_sort_all, R.id.iv_sort_all, R.id.iv_top, R.id.screen_container, R.id.iv_preview_type})
    void onClick(View view) {
        switch (view.getId()) {
            // Navigation goes through the parent fragment, which must be a SupportFragment for the
            // cast to hold.
            case R.id.iv_cart:
                ((SupportFragment) getParentFragment()).start(CartContainerFragment.newInstance());
                break;
            // The sales tab sets its own sort code, keeps the popup selection in step, and reloads
            // from page 1. setMergeUI is not called, so the merged tab keeps its previous label
            // and arrow.
            case R.id.tv_sale_num:
                sortType = "15";
                sortPop.setCurType(sortType);
                onRefresh(null);
                changeSortUI(false);
                break;
            case R.id.iv_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.iv_preview_type:
                // Moves the loaded rows to the other adapter rather than fetching them again.
                changePreView();

                break;
            case R.id.screen_container:
                // Opens the filter drawer from the right. Its confirm listener, set in
                // onLazyInitViewExt, stores the chosen filters and reloads.
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(false) //不显示状态栏阴影
                        .asCustom(drawerPopupView)
                        .show();
                break;
            case R.id.tv_sort_all:
            case R.id.iv_sort_all:
                // The label and its arrow open the same sort popup.
                showPop();
                break;
        }
    }

    /**
     * Refreshes the badge on every visit, so changes made on the cart or detail pages show up on
     * return.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateCartCount();
    }

    /**
     * A logged-in user gets the count from the server, which is written both to the shared cart
     * holder and to the badge. A logged-out user gets a cleared badge with no request. Binding to
     * DESTROY_VIEW drops the result once the view is gone.
     */
    private void updateCartCount() {
        if (AccountHelper.getInstance().isLogin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("areaCode", ShareInfo.getInstance().getAreaCode());
            params.put("platformId", "3");
            params.put("companyId", "2100001");
            params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .getCartCount(params)
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<ResultCode<Integer>>() {
                        @Override
                        public void accept(ResultCode<Integer> code) throws Exception {
                            AccountHelper.getInstance().getShopcart().setCount(code.getData());
                            tv_cart_badge.setText(String.valueOf(code.getData()));

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only logged, so the badge keeps its previous value.
                            Timber.i(throwable, throwable.getMessage());
                        }
                    });
        } else {
            tv_cart_badge.setText("");
        }
    }

    /**
     * Built in onCreate by initPop. showPop rebuilds it if it is still null.
     */
    private SortPop sortPop;

    /**
     * Anchors the popup under the merged sort label.
     */
    private void showPop() {
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_sort_all);
    }

    /**
     * Builds the sort popup and marks the current sort code as selected. Its option list comes
     * later from each search response through setData.
     */
    private void initPop() {
        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        sortPop.setCurType(sortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object o = adapter.getItem(position);
                // Only sort entries are handled. Any tap still dismisses the popup.
                if (o instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList item = (GoodsSearchBean.SortByList) o;
                    String itemCode = item.getSortTypeCode();
                    if (!TextUtils.isEmpty(itemCode)) {
                        // Choosing the code that is already active, or an entry without a code,
                        // does nothing but close the popup.
                        if (!sortType.equals(itemCode)) {
                            sortType = itemCode;
                            // Reloads from page 1 with the new code, then highlights the merged
                            // tab and relabels it for the chosen code.
                            onRefresh(null);
                            sortPop.setCurType(sortType);

                            changeSortUI(true);
                            setMergeUI();
                        }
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
     * Maps the sort code to the merged tab's label and turns its arrow. Only "13" rotates from 0
     * to 180 degrees; every other code, unknown ones included, rotates back from 180 to 0. For
     * example, "14" shows the same price label as "13" but with the arrow returned.
     */
    private void setMergeUI() {
        if ("10".equals(sortType)) {//综合
            tv_sort_all.setText("综合");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();
        } else if ("12".equals(sortType)) {//新品
            tv_sort_all.setText("新品");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();

        } else if ("13".equals(sortType)) {//价格
            tv_sort_all.setText("价格");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 0, 180).setDuration(400).start();

        } else if ("14".equals(sortType)) {//价格
            tv_sort_all.setText("价格");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();
        } else if ("15".equals(sortType)) {//销量
            tv_sort_all.setText("销量");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();
        } else if ("16".equals(sortType)) {//评分
            tv_sort_all.setText("评分");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();
        } else {
            tv_sort_all.setText("综合");
            ObjectAnimator.ofFloat(iv_sort_all, "rotation", 180, 0).setDuration(400).start();
        }
    }

    /**
     * Switches emphasis between the two tabs: true makes the merged sort label dark and bold with
     * the sales tab grey, and false does the opposite.
     */
    private void changeSortUI(boolean isliness) {
        if (isliness) {
            tv_sort_all.setTextColor(Color.parseColor("#333333"));
            tv_sort_all.getPaint().setFakeBoldText(true); // 加粗

            tv_sale_num.setTextColor(Color.parseColor("#666666"));
            tv_sale_num.getPaint().setFakeBoldText(false); //非加粗状态
        } else {
            tv_sort_all.setTextColor(Color.parseColor("#666666"));
            tv_sort_all.getPaint().setFakeBoldText(false); //非加粗状态

            tv_sale_num.setTextColor(Color.parseColor("#333333"));
            tv_sale_num.getPaint().setFakeBoldText(true); // 加粗
        }
    }

    /**
     * Copies the current rows into the inactive adapter, then swaps layout manager, adapter and
     * toggle icon together. A grid holding 40 loaded items gives a list with the same 40 rows, and
     * the page counter is left as it is.
     */
    private void changePreView() {
        if (recyclerView.getAdapter() == gridGoodsAdapter) {
            linearGoodsAdapter.setNewData(gridGoodsAdapter.getData());
            iv_preview_type.setImageResource(R.mipmap.grid_item_icon);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(linearGoodsAdapter);
        } else {
            gridGoodsAdapter.setNewData(linearGoodsAdapter.getData());
            iv_preview_type.setImageResource(R.mipmap.icon_linear);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridGoodsAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies the views bound above.
        return R.layout.fragment_search_all;
    }

    /**
     * Pull-to-refresh container; this fragment handles both refresh and load-more for it.
     */
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Filter drawer, created in onLazyInitViewExt. getFilterBean feeds it the filter data from
     * each search response.
     */
    private CustomDrawerPopupView drawerPopupView;

    /**
     * Registers for the keyword event and reads the arguments. Both adapters are built here so
     * their data is held by the fragment rather than by the view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        mKeyword = getArguments().getString(EXTRA_KEY_WORD);
        isGlobal = getArguments().getBoolean(EXTRA_ISGLOBAL);
        isJinXuan = getArguments().getBoolean(EXTRA_ISJINXUAN);
        storeId = getArguments().getString(STOREID);
        //当没有数据时显示
        linearGoodsAdapter = new LinearGoodsAdapter(null, false);
        linearGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearGoodsAdapter.setGoodsCallback(this);

        // Grid cell width is half the screen width minus the 8dp gap; with a 1080px-wide screen
        // and 24px for the gap, value = 540 - 24 = 516.
        int size = ScreenUtils.dp2px(8);
        int screenWidth = ScreenUtils.getScreenWidth();
        int value = ((screenWidth / 2)) - size;
        gridGoodsAdapter = new GridGoodsAdapter(null, value, true);
        gridGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        gridGoodsAdapter.setGoodsCallback(this);
        // Built here so the first search response can already pass its sort options to
        // sortPop.setData.
        initPop();
    }

    /**
     * Matches the registration in onCreate so the bus stops calling a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when the view is first lazily shown. It sets the grid as the starting mode, wires the
     * listeners, builds the drawer and the scroll tracker, and starts the first load.
     */
    @Override
    public void onLazyInitViewExt(@Nullable Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Two vertical spans, matching the half-screen cell width worked out in onCreate.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(gridGoodsAdapter);
        // Load-more is turned on or off later by each response, depending on whether rows came
        // back.
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        drawerPopupView = new CustomDrawerPopupView(getContext());
        // Confirming the drawer reloads page 1 with the new filter map.
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> map) {
                // The confirmed filter replaces the whole previous map and is kept for later
                // refreshes and pages, and the list restarts from the first page.
                filterMap = map;
                page = 1;
                getList();
            }
        });
        // Shows the back-to-top button once the first visible position reaches 2, and hides it
        // otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Keeps its last value if the layout manager is none of the handled kinds.
            private int firstVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // 得到recyclerView的 LayoutManager 用于下面的判断
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // 判断 LayoutManager 是哪一个 LayoutManager的子类
                    if (layoutManager instanceof LinearLayoutManager) {
                        // 如果是 LinearLayoutManager 的子类，将 layoutManager 向下转型回 LinearLayoutManager
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // 调用 linearLayoutManager 的实现方法，获取到当前第一个可见的 position
                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        // 以下同理
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one first-visible position per span, and the
                        // largest is used. Spans reporting [3, 4] give 4, which shows the button.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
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
        getList();
    }

    /*找到数组中的最大值*/
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /*
    10,
            12,
            13,
            14,
            15,
            16*/
    private String sortType = "10";
    /**
     * Replaced as a whole by each drawer confirm and kept for later pages and refreshes. Entries
     * with empty values are skipped when building the query.
     */
    private Map<String, String> filterMap = new HashMap<>();

    /**
     * Builds the search query from the shared state and fetches one page of 20. The flow depends
     * on the result: a non-empty page goes on to price and store-state enrichment, while an empty
     * page ends the load here.
     */
    private void getList() {
        showLoading();

        Map<String, Object> params = new HashMap<>();

        params.put("companyId", "2100001");
        params.put("sortType", sortType);
        // The page number is sent as the number itself, together with a fixed page size of 20.
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("platformId", 3);
        if(!TextUtils.isEmpty(storeId)){
            params.put("storeId", storeId);
        }
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("isAllChannel", 1);
        params.put("keyword", mKeyword);
        if (!TextUtils.isEmpty(navCategoryIds)) {
            params.put("navCategoryIds", navCategoryIds);
        }

        // At most one operateType is sent, and the global flag takes precedence over isJinXuan.
        if (isGlobal) {
            params.put("queryCustomFields[operateType]", "2");
        } else if (isJinXuan) {
            params.put("queryCustomFields[operateType]", "1");
        }
        // Filters are put after the fixed keys, so a filter whose key matches one of them, for
        // example "sortType", replaces the value set above.
        Set<String> keySet = filterMap.keySet();
        for (String s : keySet) {
            String string = filterMap.get(s);
            if (!TextUtils.isEmpty(string)) {
                params.put(s, string);
            }
        }


        // Coordinates are sent only when a location is known; otherwise the query has no position.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance()
                .getNewApiService()
                .getSearchList(params)
                .map(new ResultCodeTransformFunction<GoodsSearchBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<GoodsSearchBean>() {
                    @Override
                    public void accept(GoodsSearchBean bean) throws Exception {


                        List<GoodsSearchBean.ProductList> productList = bean.getProductList();
                        // Sort options are refreshed from every response, so the popup lists what
                        // the server returns for the current search.
                        sortPop.setData(bean.getSortByList());
                        // The loading indicator and refresh state stay active here;
                        // getDistanceList ends the chain through setdata.
                        if (productList != null && !productList.isEmpty()) {
                            refreshLayout.setEnableLoadMore(true);
                            getPriceList(bean.getProductList());
                            getStoreState(bean.getProductList());
                        } else {
                            hideLoading();
                            // Page 1 with no rows clears both adapters, so switching modes cannot
                            // bring back the previous rows. A later empty page keeps what is
                            // loaded and only stops further load-more.
                            if (page == 1) {
                                linearGoodsAdapter.replaceData(new ArrayList<>());
                                gridGoodsAdapter.replaceData(new ArrayList<>());
                            }
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();

                        }
                        // The drawer is refreshed from every response, empty ones included.
                        getFilterBean(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.e("szfdzf", throwable.toString());
                        Timber.e(throwable, throwable.getMessage());
                        showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * Collects one store id per product, duplicates included, and asks for open states. Each
     * product whose store id matches gets "1" or "0". This runs independently of the price and
     * distance chain, so it can finish before or after setdata and then redraws whichever adapter
     * is attached.
     */
    private void getStoreState(List<GoodsSearchBean.ProductList> day_product) {
        //查询店铺营业状态
        List<String> storeIds = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for (GoodsSearchBean.ProductList productList : day_product) {
            storeIds.add(String.valueOf(productList.getStoreId()));
        }
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance()
                .getNewApiService()
                .checkStoreTime(params)
                .map(new ResultCodeTransformFunction<List<ShopStateBean>>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (GoodsSearchBean.ProductList productList : day_product) {
                        for (ShopStateBean shopStateBean : shopStateBeans) {
                            if (shopStateBean.getStoreId() == productList.getStoreId()) {
                                productList.setStoreStatus(shopStateBean.getStoreState() ? "1" : "0");
                            }
                        }
                    }
                    // Products are updated in place, so only the attached adapter is told to
                    // redraw.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }, throwable -> {
                    // A failure leaves store status unset and only logs.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Passes the full response to the drawer with false as the second argument.
     */
    private void getFilterBean(GoodsSearchBean goodsSearchBean) {
        drawerPopupView.setData(goodsSearchBean, false);
    }

    /**
     * Joins the product ids with commas, so [101, 102] becomes "101,102", fetches prices and
     * stock, and copies them onto each product with a matching mpId. Success and failure both
     * continue to getDistanceList, so a price failure still shows the page, just without price
     * data.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> day_product) {
        List<String> mpids = new ArrayList<>();
        for (GoodsSearchBean.ProductList productList : day_product) {
            long mpId = productList.getMpId();
            mpids.add(mpId + "");
        }

        String mpIdList = TextUtils.join(",", mpids);
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(mpIdList, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceNewBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<DetailPriceNewBean>() {
                    @Override
                    public void accept(DetailPriceNewBean detailPriceNewBean) throws Exception {
                        for (GoodsSearchBean.ProductList productList : day_product) {
                            long mpId1 = productList.getMpId();
                            // The inner loop goes over the whole price list for each product, so
                            // the work grows with products times price entries.
                            List<DetailPriceNewBean.PlistBean> plist = detailPriceNewBean.getPlist();
                            for (DetailPriceNewBean.PlistBean plistBean : plist) {
                                if (plistBean.getMpId() == mpId1) {
                                    productList.setMarketPrice(plistBean.getMarketPrice());
                                    productList.setOriginalPrice(plistBean.getOriginalPrice());
                                    productList.setPrice(plistBean.getAvailablePrice());
                                    productList.setStockNum(plistBean.getStockNum());
                                    List<PromotionIcon> promotionIcon = plistBean.getPromotionIcon();
                                    // Icons are read and stored only when the entry has a list;
                                    // otherwise the product keeps whatever icon list it had.
                                    if (plistBean.getPromotionIcon() != null) {
                                        for (PromotionIcon icon : promotionIcon) {
                                            // Promotion type 2900 sets the LianSheng flag and the
                                            // captain commission, and starts a captain check for
                                            // this product. A page with several such products
                                            // starts one check each.
                                            if (icon.getPromotionType() == 2900) {
                                                productList.setLianSheng(true);
                                                //查询是否为团长
                                                getCheckCaptain(icon.getPromotionId(), productList.getCode(), mpId1, day_product);
                                                productList.setAmount(icon.getCaptainCommission());
                                            } else if (icon.getPromotionType() == 1012) {
                                                productList.setMiaoSha(true);
                                                productList.setStartTime(icon.getStartTime());
                                                productList.setEndTime(icon.getEndTime());
                                            }
                                        }
                                    productList.setPromotionIcon(plistBean.getPromotionIcon());}
                                    // The operation info copied here is what goToShopDetail,
                                    // addAndGoToGoodsDetail and addCart later use to choose the
                                    // store page.
                                    if (plistBean.getTypeOfOperation() != null) {
                                        productList.setNewTypeOfOperation(plistBean.getTypeOfOperation());

                                    }
                                }

                            }
                        }
                        getDistanceList(day_product);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        Log.e("szfdzf111", throwable.toString());
                        getDistanceList(day_product);
                        Timber.e(throwable, throwable.getMessage());

                    }
                });
    }

    /**
     * 查询是否为团长
     */
    private void getCheckCaptain(String icon, String mpCode, long mpId, List<GoodsSearchBean.ProductList> day_product) {
        // Saves the returned id under "tuanzhang_id", then fetches the share amount only when that
        // id is non-empty. Failures just hide loading and log.
        RetrofitClient.getInstance()
                .getNewApiService()
                .checkCaptain()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<CheckCaptainBean>() {
                    @Override
                    public void accept(CheckCaptainBean bean) throws Exception {
                        hideLoading();
                        CacheUtil.saveObject(getContext(), "tuanzhang_id", bean.getData().getId());
                        if (!TextUtils.isEmpty(bean.getData().getId())) {
                            getShareMoney(icon, mpCode, mpId, day_product);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    /**
     * 获取分享赚金额
     */
    private void getShareMoney(String icon, String mpCode, long mpId, List<GoodsSearchBean.ProductList> day_product) {
        CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        // The query names the promotion as hermesId and asks about a single product code.
        Map<String, Object> params = new HashMap<>();
        List<String> codes = new ArrayList<String>();

        codes.add(mpCode);
        params.put("hermesId", icon);
        params.put("codes", codes);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance()
                .getNewApiService()
                .getShareMoney(params)
                .map(new ResultCodeTransformFunction<List<ShareMoneyBean>>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareMoneyBeans -> {
                    // No list, an empty list, a null first entry or an amount of zero or less each
                    // leave the products unchanged. Only the first entry is used.
                    if (shareMoneyBeans == null || shareMoneyBeans.isEmpty()) {
                        return;
                    }
                    ShareMoneyBean bean = shareMoneyBeans.get(0);
                    if (bean == null) {
                        return;
                    }
                    double shareAmount = bean.amount;
                    if (shareAmount <= 0) {
                        return;
                    }
                    // Every product whose code equals the entry's code gets the amount. Both
                    // adapters are redrawn, since either one may be holding the rows.
                    for (GoodsSearchBean.ProductList productList : day_product) {
                        String code = productList.getCode();
                        if (code.equals(bean.code)) {
                            productList.setSharePrice(shareAmount);
                        }
                    }
                    gridGoodsAdapter.notifyDataSetChanged();
                    linearGoodsAdapter.notifyDataSetChanged();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Sends the product ids as a list, with the customer coordinates when known, and writes each
     * matched distance onto its product as a string. Success and failure both end in setdata,
     * which makes this the last step before rows appear.
     */
    private void getDistanceList(List<GoodsSearchBean.ProductList> day_product) {
        List<String> mpids = new ArrayList<>();
        for (GoodsSearchBean.ProductList productList : day_product) {
            long mpId = productList.getMpId();
            mpids.add(mpId + "");
        }
        TextUtils.join(",", mpids);
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpids);
        params.put("companyId", "2100001");
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("customerLongitude", latLng.longitude);
            params.put("customerLatitude", latLng.latitude);
        }
        // The request always carries this fixed guid value.
        params.put("guid", "t1624675607801");
        RetrofitClient.getInstance()
                .getNewApiService()
                .getCmsGoodsDistanceList(params)
                .map(new ResultCodeTransformFunction<List<GoodsDistanceBean>>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<GoodsDistanceBean>>() {
                    @Override
                    public void accept(List<GoodsDistanceBean> goodsDistanceBeans) throws Exception {
                        for (GoodsSearchBean.ProductList productList : day_product) {
                            for (GoodsDistanceBean bean : goodsDistanceBeans) {
                                if (productList.getMpId() == bean.getMpId()) {
                                    productList.setDistance(bean.getDistance() + "");
                                }
                            }
                        }
                        // Distances are set before setdata runs, so the new rows are drawn with
                        // them included.
                        hideLoading();
                        setdata(day_product);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        setdata(day_product);
                        Log.e("szfdzf222", throwable.toString());
                        Timber.e(throwable, throwable.getMessage());
                    }
                });

    }

    /**
     * Ends the pull indicators and allows more pages only when rows came back. Page 1 replaces the
     * attached adapter's data and later pages append. Only the attached adapter receives the rows;
     * the other one catches up when changePreView copies them across.
     */
    private void setdata(List<GoodsSearchBean.ProductList> day_product) {
        // Skipped when the bound view is null, while the adapter update below still runs.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (day_product == null || day_product.isEmpty()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        if (page == 1) {
            ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(day_product);
        } else {
            ((BaseQuickAdapter) recyclerView.getAdapter()).addData(day_product);
        }
    }

    /**
     * The argument is not used, which is why the tab and popup handlers can pass null.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getList();
    }

    /**
     * The counter moves forward before the request is sent.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getList();
    }

    /**
     * Opens the product page by mpId, reached through the adapters' goods callback.
     */
    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList itemData) {
        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(itemData.getMpId())));
    }

    /**
     * Requires login first, then chooses by product type. Type 0 adds the product to the cart.
     * Otherwise, operateType 0 opens the home or arrival store page, depending on the in-store
     * flag, and passes the item. Any other operateType, or missing operation info, opens the
     * product page.
     */
    @Override
    public void addAndGoToGoodsDetail(final GoodsSearchBean.ProductList itemData) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (itemData != null) {
                if(itemData.getTypeOfProduct()==0){
                    addCart(this, itemData.getMpId() + "", itemData);
                }else if(itemData != null&&itemData.getNewTypeOfOperation()!=null){
                    if (itemData.getNewTypeOfOperation().getOperateType()==0){
                    if (itemData.getInStoreFlag() == 0) {
                        ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(itemData.getStoreId()),itemData));
                    } else if (itemData.getInStoreFlag() == 1) {
                        ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(itemData.getMerchantId(),itemData.getStoreId(),itemData));
                    }
                   }else{
                        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(itemData.getMpId())));
                    }
                }else{
                    ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(itemData.getMpId())));

                }
            }

        });

    }

    /**
     * Opens a store page chosen by operateType. Products without operation info do nothing. Types
     * 1, 2 and 4 share the same store fragment, type 5 opens the group page, and unknown types
     * show a toast.
     */
    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList itemData) {
        if (itemData != null&&itemData.getNewTypeOfOperation()!=null) {
            int operateType = itemData.getNewTypeOfOperation().getOperateType();
            switch (operateType){
                case 0:
                    // Values of the in-store flag other than 0 or 1 open nothing.
                    if (itemData.getInStoreFlag() == 0) {
                        ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(itemData.getStoreId())));
                    } else if (itemData.getInStoreFlag() == 1) {
                        ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(itemData.getMerchantId(),itemData.getStoreId()));
                    }
                    break;
                //1精选 2全球购：跳精选/全球购店铺
                case 1:
                case 2:
                    ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(itemData.getStoreId())));
                    break;

                //服务店铺
                case 3:
                    ((SupportFragment) getParentFragment()).start(NewServiceShopDetailFragment.getInstance(String.valueOf(itemData.getStoreId())));
                    break;

                case 4:
                    ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(itemData.getStoreId())));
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

    /**
     * Adds one unit of the product to the cart, using the given fragment for the loading indicator
     * and lifecycle binding. Result code 0 confirms with a toast and, for operateType 0, opens the
     * matching store page before the badge is refreshed. Other codes show the server message, and
     * errors only log.
     */
    public void addCart(BaseFragment fragment, final String mpid, GoodsSearchBean.ProductList group) {
        fragment.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", mpid);
        RetrofitClient.getInstance()
                .getNewApiService()
                .addCart(params)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Result2>() {
                    @Override
                    public void accept(Result2 result) throws Exception {
                        fragment.hideLoading();
                        // Only code 0 counts as success; the badge is refreshed only in this
                        // branch.
                        if (result.getCode() == 0) {
                            ToastUtil.alertCenter(getContext(), "加入购物车成功");

                            if (group != null&&group.getNewTypeOfOperation()!=null ) {
                                if (group.getNewTypeOfOperation().getOperateType()==0) {//是否为真普通商品

                                    if (group.getInStoreFlag() == 0) {
                                        ((SupportFragment) getParentFragment()).start(HomeShopDetailsFragment.getInstance(String.valueOf(group.getStoreId())));
                                    } else if (group.getInStoreFlag() == 1) {
                                        ((SupportFragment) getParentFragment()).start(ArrivalShopCmsFragment.getInstance(group.getMerchantId(), group.getStoreId()));
                                    }

                                }
                            }
                            updateCartCount();
                        } else {
                            ToastUtil.alert(getContext(), result.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fragment.hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    /**
     * A new keyword reloads from the first page with the current filters, because the filters
     * are not reset here.
     */
    @Subscribe
    public void refreshSearchResultEvent(RefreshSearchResultEvent event) {
        // The category, sort code and store filter also stay as they are; only the keyword and
        // page change.
        mKeyword = event.key;
        page = 1;
        getList();
    }
}
