/*
 * Shows one store activity zone as a paged two-column product grid with a banner header and a cart
 * summary bar. newInstance passes a title and a category id as arguments. onLazyInitViewExt reads
 * them, wires the refresh layout, grid and adapter callbacks, then loads the first page through
 * getListData. The shared page counter drives paging: pull-to-refresh resets it to 1, load-more
 * raises it, and each response either replaces or appends adapter data. Adding a product to the
 * cart goes through AccountHelper's login check, then getCartData refreshes the cart bar.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * @Description: 门店专区--活动专区
 */
public class HomeShopProjectActivitiesFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onLazyInitViewExt, which
     * reads them back.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_ID = "extra_id";

    /**
     * Banner image inside the list header. initHeaderView assigns it, so setHeaderData works only
     * after the header has been inflated.
     */
    private ImageView iv_topic;

    /**
     * These views are filled in by the binding class and set to null on unbind, which is why every
     * network callback below is bound to DESTROY_VIEW.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.shopcard)
    ImageView shopcard;
    @BindView(R.id.count)
    BadgeValueTextView count;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.tip)
    TextView tip;

    private GridGoodsAdapter gridGoodsAdapter;

    /**
     * Page number to request next, starting at 1. onRefresh resets it and onLoadMore raises it.
     * The error path of getListData lowers it again for pages above 1. getCartData also sends its
     * current value.
     */
    private int page = 1;

    /**
     * Category id taken from the arguments and sent as navCategoryIds; 0 when no id was supplied.
     */
    private long mId = 0;

    /**
     * Title and topicId travel in the argument bundle so they survive the fragment being
     * re-created.
     */
    public static HomeShopProjectActivitiesFragment newInstance(String title, long topicId) {
        HomeShopProjectActivitiesFragment fragment = new HomeShopProjectActivitiesFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putLong(EXTRA_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home_shop_project_activities;
    }

    /**
     * Runs every time the fragment becomes visible. This re-applies the white status bar with
     * auto-dark icons and the title-bar offset after returning from another fragment.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // An absent title shows as empty text and an absent id becomes 0.
        String title = getArguments().getString(EXTRA_TITLE, "");
        mId = getArguments().getLong(EXTRA_ID, 0);

        tvTitle.setText(title);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // A decoration is added only when none exists. This keeps the 8dp grid spacing from being
        // applied twice if this setup runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration.Builder(getContext())
                    .horSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp_8))
                    .verSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp_8))
                    .showLastDivider(false)
                    .build());
        }
        // The adapter starts with no items. The header is added before the adapter is attached,
        // and iv_topic is assigned during that call.
        gridGoodsAdapter = new GridGoodsAdapter(null, 0);
        //增加头部
        gridGoodsAdapter.addHeaderView(initHeaderView());

        gridGoodsAdapter.setGoodsCallback(new IGoodsCallback() {
            @Override
            public void goToShopDetail(GoodsSearchBean.ProductList productList) {

            }

            // Runs inside AccountHelper's login check. Products of type 0 go straight into the
            // cart, any other type opens the detail page, and a null product does nothing.
            @Override
            public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList productList) {
                AccountHelper.getInstance().doLoginIfNeed(HomeShopProjectActivitiesFragment.this, fragment -> {
                    if (productList != null) {
                        if (productList.getTypeOfProduct() == 0) {
                            addCart(String.valueOf(productList.getMpId()));
                        } else {
                            ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(productList.getMpId())));
                        }
                    }
                });            }

            // Both detail paths cast the parent fragment to SupportFragment, so this fragment must
            // be hosted as a child of one.
            @Override
            public void goToGoodsDetail(GoodsSearchBean.ProductList productList) {
                ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(productList.getMpId())));
            }
        });
        // Two vertical staggered columns for the product cards.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gridGoodsAdapter);

        // The first load uses page 1 from the field initialiser.
        getListData();
    }

    private View initHeaderView() {
        View headView = View.inflate(getContext(), R.layout.header_search_home_shop_project_activities, null);
        iv_topic = headView.findViewById(R.id.iv_topic);
        return headView;
    }

    /**
     * Shows the banner only for a non-empty address; otherwise the image is set to GONE so the
     * header takes no space.
     */
    private void setHeaderData(String topic_avatar) {
        if (!TextUtils.isEmpty(topic_avatar)) {
            iv_topic.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(topic_avatar)
                    .into(iv_topic);
        } else {
            iv_topic.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_goback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the page held in page, 20 items at a time, for category mId. The company, platform,
     * channel, sort and keyword values are the same on every call.
     */
    private void getListData() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("pageSize", 20);
        params.put("platformId", 3);
        params.put("isAllChannel", 1);
        params.put("pageNo", page);
        params.put("sortType", "10");
        params.put("keyword", "");
        params.put("navCategoryIds", mId);

        // The request runs on the io scheduler and its callbacks run on the main thread. It is
        // dropped when the view is destroyed, so the callbacks never touch released views.
        RetrofitClient.getInstance().getNewApiService().getSearchList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsSearchBean -> {
                    // Every successful response sets the header banner from a fixed image address,
                    // not from the response data.
                    setHeaderData("https://img0.baidu.com/it/u=384029267,1578774283&fm=26&fmt=auto&gp=0.jpg");
                    List<GoodsSearchBean.ProductList> data = goodsSearchBean.getProductList();
                    // An empty batch means there is nothing more to load. On page 1 the grid is
                    // cleared; on later pages the shown items stay, e.g. an empty page 3 leaves
                    // pages 1 and 2 in place. Load-more is turned off, and both indicators are
                    // finished here because setData is skipped.
                    if (data == null || data.isEmpty()) {
                        if (page == 1){
                            gridGoodsAdapter.replaceData(new ArrayList<>());
                        }
                        refreshLayout.setEnableLoadMore(false);
                        //没有数据了
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        // setData finishes the indicators and replaces or appends depending on
                        // page.
                        setData(data);
                    }

                    // Installs the empty view on the adapter the first time a response arrives;
                    // later calls leave it as is.
                    bindEmptyView();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are finished so a failed request does not leave a spinner
                    // running.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                });
    }

    private void bindEmptyView() {
        if (gridGoodsAdapter.getEmptyView() == null) {
            YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT);
            gridGoodsAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Page 1 replaces all items with this batch and any later page appends it. For example, page 2
     * with 20 items grows a 20-item grid to 40.
     */
    private void setData(List<GoodsSearchBean.ProductList> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || data.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        if (page == 1) {
            gridGoodsAdapter.setNewData(data);
        } else {
            gridGoodsAdapter.addData(data);
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1;
        getListData();
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request; on failure getListData steps it back so the
        // same page is asked for again.
        page++;
        getListData();
    }

    /**
     * Adds one unit of the given product. The loading dialog shown here is hidden in both the
     * success and the error callback.
     */
    public void addCart(String mpId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", mpId);
        RetrofitClient.getInstance().getNewApiService().addCart(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // Code 0 means success: the user sees a toast and the cart bar is reloaded.
                    // Any other code shows the server's message.
                    if (result.getCode() == 0) {
                        ToastUtil.alert(getContext(), "添加成功");
                        getCartData();
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    // Failures here are only logged, with no toast to the user.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Runs after a successful add. On a successful search response it fills the cart bar texts and
     * attaches click listeners to the confirm and cart views.
     */
    private void getCartData(){
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("pageSize", 20);
        params.put("platformId", 3);
        params.put("isAllChannel", 1);
        params.put("pageNo", page);
        params.put("sortType", "10");
        params.put("keyword", "");
        params.put("navCategoryIds", "2106240000024754");

        RetrofitClient.getInstance().getNewApiService().getSearchList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsSearchBean -> {

                    confirm.setText("￥20起送");
                    count.setVisibility(View.VISIBLE);
                    count.setText("20");
                    fee.setText("满￥39免配送费");
                    price.setText("123");
                    tip.setText("456");

                    confirm.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    shopcard.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
}
