/*
 * Shows a store's in-shop product search: a paged list of goods with sort tabs, a category strip,
 * a hot-word strip and cart quantity buttons on each row. onLazyInitViewExt reads the factory
 * arguments, loads store info and promotion tags, wires the goods adapter and requests the first
 * page. Every reload goes through getSearchList, which builds its query from the shared page,
 * sort, keyword, category and hot-word fields. Its response builds the two strips and hands the
 * products to the base class, whose setShopListData callback fills the list. Cart lines arriving
 * through onGetCartData are merged into each row's displayed count.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.HotWorkRecommendAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopDataAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopSearchClassificationAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class HomeShopDetailsSearchFragment extends HomeShopBaseFragment {

    /**
     * Argument keys shared by the two newInstance factories and by the readers in
     * onLazyInitViewExt and onNewBundle.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_NAV_CATEGORY_ID = "navCategoryIds";
    private static final String CMS_TYPE = "cmsType";
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sort_all)
    TextView tv_sort_all;
    @BindView(R.id.tv_sort_price)
    TextView tv_sort_price;
    @BindView(R.id.tv_sort_sold)
    TextView tv_sort_sold;
    @BindView(R.id.iv_sort_price)
    ImageView ivSortPrice;
    @BindView(R.id.fl_sort_price)
    FrameLayout flSortPrice;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    @BindView(R.id.rv_classification)
    RecyclerView rv_classification;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.ly_title_bar)
    LinearLayout lyTitleBar;

    /**
     * Next page to request, 1-based; reset to 1 before a fresh query and advanced by setdata only
     * after a non-empty page arrives.
     */
    private int page = 1;
    private ShopDataAdapter linearGoodsAdapter;
    /**
     * Current sort: 0 default, 1 by sales, 2 price ascending, 3 price descending. Set only through
     * setTitleViewState and turned into a server code in getSearchList.
     */
    private int mSortType = 0;
    private String mKeyword = "";
    private ShopSearchClassificationAdapter shopSearchClassificationAdapter;
    private HotWorkRecommendAdapter mHotWorkRecommendAdapter;
    /**
     * Category filter sent as navCategoryIds; empty or "0" sends no filter, and a category tap
     * overwrites it with that category's id.
     */
    String navCategoryIds;
    /**
     * Selected hot word, sent as mCategoryIds; empty until a hot word is tapped.
     */
    private String sortId = "";
    /**
     * Chooses the operateType custom field of the query; 0, or any value outside 1 to 6, sends
     * none.
     */
    private int cmsType = 0;
    /**
     * Total hit count from the latest search response, compared with page*10 to decide whether
     * more pages remain.
     */
    private int mTotalCount = 0;
    /**
     * Cart lines for this store; null until onGetCartData runs, and while null, reduce taps do
     * nothing and no counts are merged.
     */
    private List<CartListBean.ProductList> cartListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home_shop_details;
    }

    /**
     * Factory for a keyword search; the keyword also prefills the search field and cmsType selects
     * the operateType filter.
     */
    public static HomeShopDetailsSearchFragment newInstance(String shopId, String keyWord, int cmsType) {
        HomeShopDetailsSearchFragment fragment = new HomeShopDetailsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        bundle.putString(EXTRA_KEY_WORD, keyWord);
        bundle.putInt(CMS_TYPE, cmsType);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Factory for a category search; no keyword or cmsType is stored, so they read back as "" and
     * 0.
     */
    public static HomeShopDetailsSearchFragment newInstance(String shopId, String navCategoryIds) {
        HomeShopDetailsSearchFragment fragment = new HomeShopDetailsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        bundle.putString(EXTRA_NAV_CATEGORY_ID, navCategoryIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses this fragment for a new keyword and restarts at page 1 with the current sort and
     * filters. An empty new keyword leaves the search field's text unchanged.
     */
    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        mKeyword = args.getString(EXTRA_KEY_WORD);
        page = 1;
        getSearchList();
        if (!TextUtils.isEmpty(mKeyword))
            etKeyword.setText(mKeyword);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplies the white status bar, anchored to the title bar, each time the fragment
        // becomes visible.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // Missing arguments fall back to "" or 0, so the bundle from either factory is accepted.
        mShopId = getArguments().getString(EXTRA_SHOP_ID, "");
        mKeyword = getArguments().getString(EXTRA_KEY_WORD, "");
        cmsType = getArguments().getInt(CMS_TYPE, 0);
        navCategoryIds = getArguments().getString(EXTRA_NAV_CATEGORY_ID, "");
        refreshLayout.setEnableRefresh(true);
        // Highlights the default tab to match the initial mSortType of 0 without calling
        // setTitleViewState.
        tv_sort_all.setTextColor(Color.parseColor("#FF4050"));
        getShopInfo();
        //查询门店优惠标签
        queryStorePromotionTags();

        // Load-more starts disabled; checkNoMoreData enables it once the first page shows that
        // more results remain.
        linearGoodsAdapter = new ShopDataAdapter(mShopId, null, false);
        linearGoodsAdapter.setLoadMoreView(new YJGLoadMoreView());
        linearGoodsAdapter.setEnableLoadMore(false);
        // Each load-more requests the page held in page, which setdata has already advanced past
        // the last loaded one.
        linearGoodsAdapter.setOnLoadMoreListener(() -> getSearchList());
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)//设置颜色资源
                .sizeResId(R.dimen.dp_8)//设置大小
                .build());
        recyclerView.setAdapter(linearGoodsAdapter);

        linearGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccountHelper.getInstance().doLoginIfNeed(HomeShopDetailsSearchFragment.this, fragment -> {
                    GoodsSearchBean.ProductList bean = linearGoodsAdapter.getData().get(position);
                    start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                });
            }
        });
        // A tap on a row opens the goods detail page for that row's mpId.
        linearGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                start(GoodsDetailFragment.newInstance(linearGoodsAdapter.getItem(position).getMpId() + ""));
            }
        });
        // Row buttons: plus and the spec button both go to addCart, while reduce looks up cart
        // lines with the same mpId and asks for their quantity minus one.
        linearGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsSearchBean.ProductList items = (GoodsSearchBean.ProductList) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_plus:
                    case R.id.tv_more_guige:
                        addCart(items);
                        break;
                    case R.id.iv_reduce:
                        // Without cart data there is no line to decrement, so the tap does
                        // nothing.
                        if (cartListBean == null) {
                            return;
                        }
                        for (CartListBean.ProductList productList : cartListBean
                        ) {
                            if (productList.getMpId() == items.getMpId()) {
                                CartListBean.ProductList smartProductList = productList;
                                // Every cart line whose mpId matches is sent its count minus one;
                                // for example, a line holding 3 is sent 2.
                                updateGoodsCount(smartProductList.getItemId(), smartProductList.getMpId(),
                                        smartProductList.getNum() - 1);
                            }
                        }
                        break;
                }
            }
        });
        // Only a non-empty keyword is written into the search field.
        if (!TextUtils.isEmpty(mKeyword))
            etKeyword.setText(mKeyword);
        // Requests the first page with the default sort of 0.
        getSearchList();
    }

    /**
     * Loads store details for the delivery info; the cart is fetched only when the store status is
     * "1". Success and failure both call hideLoading.
     */
    private void getShopInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", mShopId);
        RetrofitClient.getInstance().getNewApiService().getStoreHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopData -> {
                    hideLoading();
                    setPeiSongInfo(shopData.getData());
                    if ("1".equals(shopData.getData().getStoreStatus())) {
                        //获取购物车信息
                        getShopcarInfo();
                    }
                }, throwable -> hideLoading());

    }

    /**
     * Fetches the store's promotion tags and passes the description of each tag whose promType is
     * 9 to setPeiSongForPromotionTags. On failure it only hides the loading indicator.
     */
    private void queryStorePromotionTags() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", mShopId);
        map.put("companyId", "2100001");

        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTags(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    ArrayList<HomeShopCouponsTagsBean.DataBean> tagsBeans = response.getData();
                    if (tagsBeans != null && tagsBeans.size() > 0) {
                        for (HomeShopCouponsTagsBean.DataBean bean : tagsBeans) {
                            if (bean.getPromType() == 9) {
                                setPeiSongForPromotionTags(bean.getDescription());
                            }
                        }
                    }
                }, throwable -> {
                    hideLoading();
                });
    }

    /**
     * Tab and toolbar clicks; the search bar opens the platform search scoped to this store with
     * the current keyword.
     */
    @OnClick({R.id.tv_sort_all, R.id.tv_sort_price, R.id.tv_sort_sold, R.id.iv_goback, R.id.ly_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_search:
                start(PlatformSearchFragment.newInstance("ArrivalShopCmsFragment", mShopId, mKeyword, true));
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_sort_all:
                // The default tab reloads even when it is already selected, and it also redraws
                // the category strip.
                setTitleViewState(0);
                if (shopSearchClassificationAdapter != null) {
                    shopSearchClassificationAdapter.notifyDataSetChanged();
                }
                onRefresh();
                break;
            case R.id.tv_sort_price:
                // Price tab cycle: from default or sales it goes to ascending (2), then each tap
                // alternates between 2 and 3.
                if (mSortType < 2) {
                    setTitleViewState(2);
                } else if (mSortType == 2) {
                    setTitleViewState(3);
                } else if (mSortType == 3) {
                    setTitleViewState(2);
                }
                onRefresh();
                break;
            case R.id.tv_sort_sold:
                // A sales tap while already sorted by sales returns early, so no repeat request is
                // sent.
                if (mSortType == 1) {
                    return;
                }
                setTitleViewState(1);
                onRefresh();
                break;
        }
    }

    /**
     * Resets all three tabs to grey and non-bold and the price icon to neutral, then highlights
     * the chosen tab. mSortType is stored last, so the getSearchList call that follows uses the
     * new sort.
     */
    private void setTitleViewState(int sortType) {
        tv_sort_all.setTextColor(Color.parseColor("#666666"));
        tv_sort_all.getPaint().setFakeBoldText(false);
        tv_sort_price.setTextColor(Color.parseColor("#666666"));
        tv_sort_price.getPaint().setFakeBoldText(false);
        tv_sort_sold.setTextColor(Color.parseColor("#666666"));
        tv_sort_sold.getPaint().setFakeBoldText(false);
        ivSortPrice.setImageResource(R.mipmap.price_normal);
        switch (sortType) {
            case 0:// 默认：推荐
                tv_sort_all.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 1:// 销量
                tv_sort_sold.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 2:// 价格：从低到高
                ivSortPrice.setImageResource(R.mipmap.price_asc);
                tv_sort_price.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 3:// 价格：从高到低
                ivSortPrice.setImageResource(R.mipmap.price_desc);
                tv_sort_price.setTextColor(Color.parseColor("#FF4050"));
                break;
        }
        mSortType = sortType;
    }

    /**
     * 查询进店搜索
     */
    private void getSearchList() {
        // Builds the query from the shared fields and requests the page in page. The loading
        // dialog shown here is dismissed in setShopListData or in the error handler.
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        // A missing category, or the id "0", leaves navCategoryIds out of the request entirely.
        if (!StringUtil.isEmpty(navCategoryIds) && !"0".equals(navCategoryIds)) {
            map.put("navCategoryIds", navCategoryIds);
        }
        map.put("storeId", mShopId);
        map.put("companyId", "2100001");
        map.put("coverProvinceIds", "");
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("priceRange", "");
        map.put("filterType", "");
        // The page size of 10 must match the factor used in checkNoMoreData.
        map.put("pageSize", 10);
        // cmsType 1, 2 and 3 all send operateType "0"; 5 sends "1", 4 sends "2" and 6 sends "3".
        if (cmsType == 1) {
            map.put("queryCustomFields[operateType]", "0");
        } else if (cmsType == 2) {
            map.put("queryCustomFields[operateType]", "0");
        } else if (cmsType == 3) {
            map.put("queryCustomFields[operateType]", "0");
        } else if (cmsType == 5) {
            map.put("queryCustomFields[operateType]", "1");
        } else if (cmsType == 4) {
            map.put("queryCustomFields[operateType]", "2");
        } else if (cmsType == 6) {
            map.put("queryCustomFields[operateType]", "3");
        }
        map.put("platformId", 3);
        map.put("isAllChannel", 1);
        map.put("mCategoryIds", "" + sortId);
        map.put("pageNo", page);
        map.put("keyword", mKeyword);
        // Maps mSortType 0 to 3 onto the server sort codes "10", "15", "13" and "14" in that
        // order.
        switch (mSortType) {
            case 0:
                map.put("sortType", "10");
                break;
            case 1:
                map.put("sortType", "15");
                break;
            case 2:
                map.put("sortType", "13");
                break;
            case 3:
                map.put("sortType", "14");
                break;
        }
        RetrofitClient.getInstance().getNewApiService().getSearchList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mTotalCount = response.getTotalCount();
                    List<GoodsSearchBean.NavCategoryTreeResult> headData = response.getNavCategoryTreeResult();

                    // Each strip is built only while its adapter is still null, so later reloads
                    // do not rebuild it. A response with no data hides the strip and leaves the
                    // adapter null, so a later response can still build it.
                    if (shopSearchClassificationAdapter == null) {
                        if (headData != null && !headData.isEmpty()) {
                            setClassification(headData);
                        } else {
                            rv_classification.setVisibility(View.GONE);
                        }
                    }

                    ArrayList<String> headDataStrings = response.getHotwordsRecommended();
                    if (mHotWorkRecommendAdapter == null) {
                        if (headDataStrings != null && !headDataStrings.isEmpty()) {
                            setRecommendHotWord(headDataStrings);
                        } else {
                            rcKind.setVisibility(View.GONE);
                        }
                    }
                    // Products go to the base class's getShopPrice; the list itself is updated
                    // through the setShopListData callback.
                    getShopPrice(response.getProductList());
                }, throwable -> {
                    // Errors dismiss the loading dialog and show the message as a toast. page is
                    // left unchanged, so a retry requests the same page.
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * 门店商品列表回调
     *
     * @param productList
     */
    @Override
    protected void setShopListData(List<GoodsSearchBean.ProductList> productList) {
        // Base-class hook that receives the product list for the page just requested and closes
        // the loading dialog opened by getSearchList.
        DialogUtil.dismissYJGLoadingDialog();
        // An empty result on page 1 clears the list so the empty view shows, while an empty later
        // page keeps the rows already shown.
        if (productList == null || productList.isEmpty()) {
            if (page == 1) {
                linearGoodsAdapter.replaceData(new ArrayList<>());
            }
        } else {
            setdata(productList);
        }
        // Cart counts are reapplied to the new rows only when cart data is already known.
        if (cartListBean != null) {
            setGoodBuyNum();
        }
        bindEmptyView();
    }

    private void setRecommendHotWord(ArrayList<String> headDataStrings) {
        // Hot words are laid out in wrapping rows, and each word is wrapped in a DataBean so the
        // adapter can show it.
        rcKind.setVisibility(View.VISIBLE);
        rcKind.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        ArrayList<ChildCategoryBean.DataBean> headData = new ArrayList<>();
        for (String hotWord : headDataStrings) {
            headData.add(new ChildCategoryBean.DataBean(hotWord));
        }
        mHotWorkRecommendAdapter = new HotWorkRecommendAdapter(false, headData);
        rcKind.setAdapter(mHotWorkRecommendAdapter);
        mHotWorkRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected word does nothing; otherwise it becomes the selection and
                // its text is sent as mCategoryIds in the reload.
                if (mHotWorkRecommendAdapter.getKeyWorkPos() == position) {
                    return;
                }
                mHotWorkRecommendAdapter.setKeyWorkPos(position);
                mHotWorkRecommendAdapter.notifyDataSetChanged();
                sortId = headDataStrings.get(position);
                getSearchList();
            }
        });
    }

    private void setClassification(List<GoodsSearchBean.NavCategoryTreeResult> headData) {
        // With more than one category, an "All" entry (全部) is placed first, carrying
        // navCategoryIds as its id when one was given; a single category is shown alone. The entry
        // is inserted into the response's own list.
        rv_classification.setVisibility(View.VISIBLE);
        if (headData.size() > 1) {
            GoodsSearchBean.NavCategoryTreeResult shopCategory = new GoodsSearchBean.NavCategoryTreeResult();
            if (!StringUtil.isEmpty(navCategoryIds)) {
                shopCategory.setId(Long.parseLong(navCategoryIds));
            }
            shopCategory.setName("全部");
            headData.add(0, shopCategory);
        }
        shopSearchClassificationAdapter = new ShopSearchClassificationAdapter(headData);
        rv_classification.setAdapter(shopSearchClassificationAdapter);
        shopSearchClassificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected category does nothing. A new choice restarts at page 1 with
                // load-more re-enabled and filters by that category's id, so choosing the All
                // entry sends the id it was given above.
                if (shopSearchClassificationAdapter.getKeyWorkPos() == position) {
                    return;
                }
                page = 1;
                linearGoodsAdapter.setEnableLoadMore(true);
                shopSearchClassificationAdapter.setKeyWorkPos(position);
                shopSearchClassificationAdapter.notifyDataSetChanged();
                GoodsSearchBean.NavCategoryTreeResult shopClassification = (GoodsSearchBean.NavCategoryTreeResult) adapter.getItem(position);
                navCategoryIds = shopClassification.getId() + "";
                getSearchList();
            }
        });
    }

    private void bindEmptyView() {
        // The empty view is created once and then kept on the adapter.
        if (linearGoodsAdapter.getEmptyView() == null) {
            YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT);
            linearGoodsAdapter.setEmptyView(emptyView);
        }
    }

    private void setdata(List<GoodsSearchBean.ProductList> response) {
        // Page 1 replaces the list; later pages end the load-more spinner first and then append.
        if (page == 1) {
            linearGoodsAdapter.setNewData(response);
        } else {
            linearGoodsAdapter.loadMoreComplete();
            linearGoodsAdapter.addData(response);
        }
        // The out-of-distance flag is copied from the parent fragment, which is cast to
        // HomeShopBaseFragment.
        if (getParentFragment() != null) {
            linearGoodsAdapter.setOutDistance(((HomeShopBaseFragment) getParentFragment()).isOutDistance());
        }
        // checkNoMoreData runs before page++, so it sees the number of the page just loaded.
        checkNoMoreData();
        page++;
    }

    /**
     * 判断是否还有更多数据
     */
    private void checkNoMoreData() {
        // Example with 25 results: after page 1, 10 < 25 keeps load-more on; after page 2, 20 <
        // 25; after page 3, 30 >= 25 ends loading.
        if (page * 10 >= mTotalCount) {
            linearGoodsAdapter.loadMoreEnd();
        } else {
            linearGoodsAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onGetCartData(List<CartListBean.ProductList> productLists) {
        super.onGetCartData(productLists);
        cartListBean = productLists;
        setGoodBuyNum();
    }

    private void setGoodBuyNum() {
        // Called from both the cart callback and setShopListData, so it can run before the adapter
        // exists.
        if (linearGoodsAdapter == null) {
            return;
        }
        // Every row's count is cleared first, then each cart line adds its num to rows whose mpId
        // equals its seriesParentId. For example, two lines for parent 100 holding 2 and 3 give
        // that row 5.
        if (cartListBean == null) {
            for (GoodsSearchBean.ProductList productList : linearGoodsAdapter.getData()) {
                productList.setCartNum(0);
            }
        } else {
            int cartLength = cartListBean.size();
            List<GoodsSearchBean.ProductList> listData = linearGoodsAdapter.getData();
            for (GoodsSearchBean.ProductList bean : listData) {
                bean.setCartNum(0);
            }
            for (int i = 0; i < cartLength; i++) {
                CartListBean.ProductList cart = cartListBean.get(i);
                for (GoodsSearchBean.ProductList bean : listData) {
                    if (bean.getMpId() == cart.getSeriesParentId()) {
                        bean.setCartNum(bean.getCartNum() + cart.getNum());
                    }
                }
            }
        }
        linearGoodsAdapter.notifyDataSetChanged();
    }

    public void onRefresh() {
        // Public entry for a fresh query from page 1 with the current sort and filters; the sort
        // tabs call it after changing mSortType.
        page = 1;
        getSearchList();
    }
}
