/*
 * Shows one store's goods in a two-column staggered grid or a one-column list, with sort and price
 * controls above it. onLazyInitView reads the store ID, builds both adapters and the sort popup,
 * then loads page 1. Each page is fetched by getGoodsListInfo and handed to getPriceList, which
 * requests prices and stock for those product IDs, merges them in, and only then calls
 * bindGoodsListInfo to fill whichever adapter is attached and advance page. Sort clicks change
 * sortType and call onRefresh, which cancels both in-flight requests and restarts from page 1.
 * Item taps open the detail screen through the parent fragment, or add to the cart after a login
 * check.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.adapter.LinearGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * 全球购首页商品页
 */
public class GlobalShopHomeSubGoodsFragment extends BaseFragment {

    @BindView(R.id.rv_container)
    RecyclerView rvContainer;                                               // 商品列表
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;                                       // 下拉刷新

    @BindView(R.id.iv_sort_all)
    ImageView ivSortAll;                                                    // 排序

    /**
     * Order matters: index 0 is the combined-sort label, 1 is sales volume and 2 is price, and
     * changeSortUI's type argument indexes this list directly.
     */
    @BindViews({R.id.tv_sort_all, R.id.tv_sales_volume, R.id.tv_price})
    List<TextView> sortViewList;

    /**
     * Index 0 is the up arrow and 1 the down arrow, matching the 0 and 1 passed to
     * changeFilterArrow by the price toggle.
     */
    @BindViews({R.id.iv_filter_up, R.id.iv_filter_down})
    List<ImageView> ivFilterArrow;

    @BindView(R.id.iv_switch_show)
    ImageView ivSwitchShow;
    @BindView(R.id.ll_sort_all)
    LinearLayout llSortAll;                                                 //点击排序

    private LinearLayoutManager linearLayoutManager;                        // 单行列表
    private LinearGoodsAdapter linearGoodsAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;                   // 多行列表
    private GridGoodsAdapter gridGoodsAdapter;
    /**
     * Every navigation to the goods detail screen goes through this fragment's start, so it must
     * be set before items are tapped.
     */
    private SupportFragment mParentFragment;                                // 上级 Fragment


    /**
     * Returns this so it can be chained after newInstance.
     */
    public GlobalShopHomeSubGoodsFragment setParentFragment(SupportFragment fragment) {
        mParentFragment = fragment;
        return this;
    }

    /**
     * Total count from the latest list response, compared against page * 10 in checkNoMoreData.
     */
    private int mTotalCount = 0;//商品数量

    private static final String EXTRA_KEY_STORE_ID = "extra_key_store_id";
    /**
     * Stays empty until onLazyInitView reads the argument, and is sent as the storeId request
     * parameter.
     */
    private String mStoreId = "";

    /**
     * Next page to request: starts at 1, rises by one after each successful bind, and is reset to
     * 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Sent as sortType; when empty the parameter is left out, as on the first load.
     */
    private String sortType = "";
    /**
     * Direction of the next price click: false makes the click set "13" and light the up arrow,
     * true makes it set "14" and light the down arrow.
     */
    private boolean sortPrice = false;

    /**
     * Kept so onRefresh can cancel a pending page; without that, a response for an old sort could
     * bind after the reset.
     */
    private Disposable mListDisposable;                                     // 列表请求
    private Disposable mPriceDisposable;                                    // 价格请求

    /**
     * The store ID travels in the arguments Bundle and is read back in onLazyInitView.
     */
    public static GlobalShopHomeSubGoodsFragment newInstance(String storeId) {
        GlobalShopHomeSubGoodsFragment goodsFragment = new GlobalShopHomeSubGoodsFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_STORE_ID, storeId);
        goodsFragment.setArguments(args);

        return goodsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_global_home_sub_goods;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 获取上一页面传输过来的门店ID
        if (getArguments() != null) {
            mStoreId = getArguments().getString(EXTRA_KEY_STORE_ID);
        }

        // The popup is built before the first request so the response can fill in its sort
        // options.
        initRecycleView();
        initPop();
        getGoodsListInfo();
    }

    /**
     * Both layouts and adapters are built up front, but only the grid is attached here; the list
     * pair is used once changePreView switches to it.
     */
    private void initRecycleView() {
        //是否支持下拉刷新
        refreshLayout.setEnableRefresh(true);

        /**单行商品的布局*/
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearGoodsAdapter = new LinearGoodsAdapter(null, false);
        linearGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        linearGoodsAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Loads the value of page, which bindGoodsListInfo has already advanced past the last page
        // shown.
        linearGoodsAdapter.setOnLoadMoreListener(() -> {
            getGoodsListInfo();
        });

        linearGoodsAdapter.setGoodsCallback(new IGoodsCallback() {
            @Override
            public void goToShopDetail(GoodsSearchBean.ProductList bean) {

            }

            @Override
            public void goToGoodsDetail(GoodsSearchBean.ProductList bean) {
                if (bean != null && mParentFragment != null) {
                    mParentFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                }
            }

            @Override
            public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList bean) {
                // After login, a product with typeOfProduct 0 goes straight into the cart, and any
                // other value opens its detail screen instead.
                AccountHelper.getInstance().doLoginIfNeed(GlobalShopHomeSubGoodsFragment.this, this1 -> {
                    if (bean != null) {
                        if (bean.getTypeOfProduct() == 0) {
                            addCart(String.valueOf(bean.getMpId()));
                        } else {
                            mParentFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                        }
                    }
                });
            }
        });


        /**多行商品的布局*/
        int itemViewWidth = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(8);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Each grid cell is half the screen width minus 8dp; for example, with a 1080px screen and
        // 8dp = 24px, 540 − 24 = 516px.
        gridGoodsAdapter = new GridGoodsAdapter(null, itemViewWidth, true);
        gridGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        gridGoodsAdapter.setLoadMoreView(new YJGLoadMoreView());
        gridGoodsAdapter.setOnLoadMoreListener(() -> {
            getGoodsListInfo();
        });

        //设置适配器
        rvContainer.setLayoutManager(gridLayoutManager);
        // The grid is attached first, so the first tap on the switch icon moves to the list.
        rvContainer.setAdapter(gridGoodsAdapter);
        gridGoodsAdapter.setGoodsCallback(new IGoodsCallback() {
            @Override
            public void goToShopDetail(GoodsSearchBean.ProductList bean) {

            }

            @Override
            public void goToGoodsDetail(GoodsSearchBean.ProductList bean) {
                if (bean != null && mParentFragment != null) {
                    mParentFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                }
            }

            @Override
            public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList bean) {
                AccountHelper.getInstance().doLoginIfNeed(GlobalShopHomeSubGoodsFragment.this, this1 -> {
                    if (bean != null) {
                        if (bean.getTypeOfProduct() == 0) {
                            addCart(String.valueOf(bean.getMpId()));
                        } else {

                            mParentFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                        }

                    }
                });
            }
        });
    }


    /**
     * Sales volume always sets "15". Price alternates between "13" and "14". Both reset to page 1
     * through onRefresh.
     */
    @OnClick({R.id.ll_sort_all, R.id.iv_switch_show, R.id.ll_sales_volume, R.id.ll_price})
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_sort_all) {
            showPop();
        } else if (i == R.id.iv_switch_show) {
            changePreView();
        } else if (i == R.id.ll_sales_volume) {
            sortType = "15";
            sortPop.setCurType(sortType);
            onRefresh();
            changeSortUI(1, "");
        } else if (i == R.id.ll_price) {
            // Trace: the first price click sees false, sets "13" and lights arrow 0; the second
            // click sees true, sets "14" and lights arrow 1.
            if (sortPrice) {
                sortType = "14";
                sortPrice = false;
                changeFilterArrow(1);
            } else {
                sortType = "13";
                sortPrice = true;
                changeFilterArrow(0);
            }
            // With type 2, changeSortUI leaves the arrows alone, so the arrow just lit stays
            // highlighted.
            changeSortUI(2, "");
            onRefresh();
        }
    }


    private SortPop sortPop;

    /**
     * Builds the popup lazily if needed, then turns the sort icon from 0° to 180° over 400ms; the
     * dismiss listener turns it back.
     */
    private void showPop() {
        if (sortPop == null)
            initPop();
        sortPop.showPopupWindow(llSortAll);
        ObjectAnimator.ofFloat(ivSortAll, "rotation", 0.0F, 180.0F).setDuration(400).start();
    }

    private void initPop() {

        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        sortPop.setCurType(sortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                if (object instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList bean = (GoodsSearchBean.SortByList) object;
                    String curSortType = bean.getSortTypeCode();
                    if (!TextUtils.isEmpty(curSortType)) {
                        // A blank code, or the code already in use, changes nothing; the popup is
                        // dismissed in every case.
                        if (!sortType.equals(curSortType)) {
                            sortType = curSortType;
                            onRefresh();
                            sortPop.setCurType(sortType);
                            // Shows the chosen option's description in the first label, replacing
                            // "综合".
                            changeSortUI(0, bean.getSortTypeDesc());
                        }
                    }

                }
                sortPop.dismiss();
            }
        });

        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(ivSortAll, "rotation", 180.0F, 0.0F).setDuration(400).start();
            }
        });
    }

    /**
     * Makes the label at index type dark and bold and the others grey and normal. The first label
     * shows name only when type is 0. Both arrows are greyed for types 0 and 1.
     */
    private void changeSortUI(int type, String name) {
        for (int i = 0; i < sortViewList.size(); i++) {
            if (type == i) {
                sortViewList.get(i).setTextColor(Color.parseColor("#333333"));
                sortViewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                sortViewList.get(i).setTextColor(Color.parseColor("#666666"));
                sortViewList.get(i).getPaint().setFakeBoldText(false);
            }
            if (type == 0) {
                sortViewList.get(0).setText(name);
            } else {
                sortViewList.get(0).setText("综合");
            }
        }
        if (type < 2)
            changeFilterArrow(-1);
    }

    /**
     * Lights the arrow at index type and greys the rest; -1 matches no index, so it greys both.
     */
    private void changeFilterArrow(int type) {
        for (int i = 0; i < ivFilterArrow.size(); i++) {
            if (i == type) {
                ivFilterArrow.get(i).setColorFilter(Color.parseColor("#333333"));
            } else {
                ivFilterArrow.get(i).setColorFilter(Color.parseColor("#b1b1b1"));
            }
        }

    }

    /**
     * 改变商品显示样式
     */
    private void changePreView() {

        // Finds the current mode from the attached adapter and passes its data to the other
        // adapter, so switching views keeps the loaded items without a new request.
        if (rvContainer.getAdapter() == gridGoodsAdapter) {
            ivSwitchShow.setImageResource(R.mipmap.icon_linear);
            rvContainer.setLayoutManager(linearLayoutManager);
            rvContainer.setAdapter(linearGoodsAdapter);
            linearGoodsAdapter.setNewData(gridGoodsAdapter.getData());
        } else {
            ivSwitchShow.setImageResource(R.mipmap.grid_item_icon);
            rvContainer.setLayoutManager(gridLayoutManager);
            rvContainer.setAdapter(gridGoodsAdapter);
            gridGoodsAdapter.setNewData(linearGoodsAdapter.getData());
        }


    }

    /**
     * 请求接口数据
     */
    private void getGoodsListInfo() {

        // 参数
        Map<String, Object> map = new HashMap<>();
        // The page size of 10 is also assumed by checkNoMoreData's page * 10 test.
        map.put("storeId", mStoreId);
        map.put("pageNo", page);
        map.put("pageSize", 10);
        map.put("platformId", "3");                     // 平台 ID
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("isAllChannel", 1);
        if (!android.text.TextUtils.isEmpty(sortType)) {
            map.put("sortType", sortType);
        }

        // Results are bound until DESTROY_VIEW, fetched on the io scheduler and delivered on the
        // main thread. Success binds nothing yet: it hands the products to getPriceList.
        // mTotalCount is set after that call but before the price response can arrive, because
        // that response is also delivered on the main thread.
        mListDisposable = RetrofitClient.getInstance()
                .getNewApiService()
                .getSearchList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity != null) {
                        if (sortPop != null)
                            sortPop.setData(getMyList(entity.getSortByList()));
                        getPriceList(entity.getProductList());
                        mTotalCount = entity.getTotalCount();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Picks the entries with codes "10", "12" and "16", relabels them, and returns them in that
     * fixed order. A code that is missing leaves null in its slot, and a later duplicate replaces
     * an earlier one.
     */
    private List<GoodsSearchBean.SortByList> getMyList(List<GoodsSearchBean.SortByList> sortByLists) {

        List<GoodsSearchBean.SortByList> newList = new ArrayList<>();
        GoodsSearchBean.SortByList comprehensiveSort = null, newArrivalsSort = null, topRatedSort = null;
        for (int i = 0; i < sortByLists.size(); i++) {
            if (sortByLists.get(i).getSortTypeCode().equals("10")) {
                comprehensiveSort = sortByLists.get(i);
                comprehensiveSort.setSortTypeDesc("综合排序");
            }
            if (sortByLists.get(i).getSortTypeCode().equals("12")) {
                newArrivalsSort = sortByLists.get(i);
                newArrivalsSort.setSortTypeDesc("新品上架");
            }
            if (sortByLists.get(i).getSortTypeCode().equals("16")) {
                topRatedSort = sortByLists.get(i);
                topRatedSort.setSortTypeDesc("评价从高到低");
            }
        }
        newList.add(comprehensiveSort);
        newList.add(newArrivalsSort);
        newList.add(topRatedSort);

        return newList;
    }

    /**
     * Joins the product IDs with commas (e.g. 101,102). For each product it scans plist for the
     * same mpId and copies prices, stock, promotion icons and operation type onto it. On failure
     * it only hides loading and logs, so nothing is bound and page does not advance.
     */
    private void getPriceList(List<GoodsSearchBean.ProductList> productLists) {

        List<String> stringList = new ArrayList<>();
        for (GoodsSearchBean.ProductList list : productLists) {
            stringList.add(list.getMpId() + "");
        }
        String all = TextUtils.join(",", stringList);

        mPriceDisposable = RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(all, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {

                    for (GoodsSearchBean.ProductList list : productLists) {
                        long mpId = list.getMpId();
                        for (DetailPriceNewBean.PlistBean bean : entity.getPlist()) {
                            if (bean.getMpId() == mpId) {
                                list.setMarketPrice(bean.getMarketPrice());
                                list.setOriginalPrice(bean.getOriginalPrice());
                                list.setPrice(bean.getAvailablePrice());
                                list.setStockNum(bean.getStockNum());

                                if (bean.getPromotionIcon() != null) {
                                    for (PromotionIcon icon : bean.getPromotionIcon()) {
                                        // A promotion icon of type 2900 sets the lianSheng flag
                                        // and copies captainCommission into amount.
                                        if (icon.getPromotionType() == 2900) {
                                            list.setLianSheng(true);
                                            list.setAmount(icon.getCaptainCommission());
                                        }
                                    }
                                    list.setPromotionIcon(bean.getPromotionIcon());
                                }
                                if (bean.getTypeOfOperation() != null) {
                                    list.setNewTypeOfOperation(bean.getTypeOfOperation());
                                }
                            }

                        }
                    }

                    // Products with no matching plist entry are still bound, keeping their
                    // search-result values.
                    bindGoodsListInfo(productLists);

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 绑定商品数据
     *
     * @param productLists 商品列表
     */
    private void bindGoodsListInfo(List<GoodsSearchBean.ProductList> productLists) {

        // 获取界面数据
        if (page == 1) {
            // Page 1 replaces the data; later pages finish the load-more state and append. Only
            // the attached adapter is updated. The end check runs before page += 1.
            if (rvContainer.getAdapter() == gridGoodsAdapter) {
                gridGoodsAdapter.setNewData(productLists);
            } else {
                linearGoodsAdapter.setNewData(productLists);
            }
        } else {
            if (rvContainer.getAdapter() == gridGoodsAdapter) {
                gridGoodsAdapter.loadMoreComplete();
                gridGoodsAdapter.addData(productLists);
            } else {
                linearGoodsAdapter.loadMoreComplete();
                linearGoodsAdapter.addData(productLists);
            }
        }

        //是否可以加载更多
        checkNoMoreData();

        //偏移量
        page += 1;

        //绑定 Empty View
        bindEmptyView();
    }

    /**
     * 检查是否还有更多数据可以加载
     */
    private void checkNoMoreData() {
        //到底了
        if (page * 10 >= mTotalCount) {
            // Uses the page just bound: with a total of 25, page 1 gives 10 < 25 and load-more
            // stays enabled, while page 3 gives 30 ≥ 25 and the list is marked ended.
            if (rvContainer.getAdapter() == gridGoodsAdapter) {
                gridGoodsAdapter.loadMoreEnd();
            } else {
                linearGoodsAdapter.loadMoreEnd();
            }
        } else {
            if (rvContainer.getAdapter() == gridGoodsAdapter) {
                gridGoodsAdapter.setEnableLoadMore(true);
            } else {
                linearGoodsAdapter.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 添加进入购物车
     */
    public void addCart(String mpId) {
        // Adds a quantity of 1 of mpId. Because the response skips ResultCodeTransformFunction,
        // the code is checked here: 0 shows the success toast, and anything else shows the server
        // message. Loading is hidden on both success and error.
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("num", "1");
        map.put("lang", "zh_CN");
        map.put("platformId", "3");
        map.put("describeType", "0");
        map.put("mpId", mpId);
        RetrofitClient.getInstance()
                .getNewApiService()
                .addCart(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alert(getContext(), "添加成功");
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Disposing both requests before resetting page keeps a slower earlier response from binding
     * over the new first page.
     */
    public void onRefresh() {
        if (mListDisposable != null) {
            mListDisposable.dispose();
        }
        if (mPriceDisposable != null) {
            mPriceDisposable.dispose();
        }
        page = 1;
        getGoodsListInfo();
    }


    //绑定空数据视图
    private void bindEmptyView() {
    }


}
