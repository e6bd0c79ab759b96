/*
 * Lists a store's products for one coupon promotion, split into a left category list and a paged,
 * sortable right product list. On first lazy init it reads the shop id, phone and coupon from the
 * arguments, then starts two separate chains: store info, which may fetch the cart, and root
 * category, then second-level categories, then products of the first category. Products pass
 * through the inherited price lookup before setShopListData shows them. mCurPage, mSortType and
 * mCurSortId are shared state: category clicks, sort clicks and load-more all reset or read them
 * before calling getShopDataList. Cart data arriving through onGetCartData overlays per-product
 * cart counts on the visible list.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.CategoryAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopDataAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.popup.QuickNavPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

//优惠券商品
public class HomeShopDetailCouponsFragment extends HomeShopBaseFragment {
    /**
     * Caller tag handed to the search page; its value comes from HomeShopDetailsFragment's class
     * name, not this class.
     */
    public static final String TAG = HomeShopDetailsFragment.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_youhui_msg)
    TextView tvYouhuiMsg;
    @BindView(R.id.rc_left)
    RecyclerView rcLeft;
    @BindView(R.id.rc_right)
    RecyclerView rcRight;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.ll_person_service)
    LinearLayout llPersonService;
    @BindView(R.id.ly_message)
    RelativeLayout lyMessage;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.ly_search_bar)
    LinearLayout lySearchBar;
    @BindView(R.id.ly_title_bar)
    LinearLayout lyTitleBar;
    @BindView(R.id.iv_sort_price)
    ImageView ivSortPrice;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.ll_sort_holder)
    LinearLayout llSortHolder;
    @BindView(R.id.tv_sort_all)
    TextView tvSortAll;
    @BindView(R.id.tv_sort_sold)
    TextView tvSortSold;
    /**
     * One-based page to request next; it goes back to 1 on each category or sort change and only
     * grows after a non-empty page is shown.
     */
    private int mCurPage = 1;
    private int mPageNum = 10;
    private String mPhoneNum;
    /**
     * Total product count from the last search reply, used by checkNoMoreData to stop paging.
     */
    private int mTotalCount = 0;
    /**
     * Category of the current list, kept so load-more and sort clicks can request again without
     * knowing the clicked item.
     */
    private long mCurSortId;
    /**
     * Sort mode: 0 all, 1 sold, 2 price ascending, 3 price descending; written only by
     * setTitleViewState and read by getShopDataList.
     */
    private int mSortType;
    private ShopDataAdapter shopDataAdapter;
    private int mLeftTagSelectPos;
    private CouponItemBean couponsInfo;
    /**
     * Cart lines from the latest cart reply; null until one arrives, which disables the reduce
     * button and leaves counts at zero.
     */
    private List<CartListBean.ProductList> cartListBean;

    /**
     * Shop id goes under "data", the contact phone under "phone" and the coupon as a Parcelable
     * under "coupon".
     */
    public static HomeShopDetailCouponsFragment getInstance(String shopId, String phone, CouponItemBean couponsInfo) {
        HomeShopDetailCouponsFragment fragment = new HomeShopDetailCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shopId);
        bundle.putString("phone", phone);
        bundle.putParcelable("coupon", couponsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_shop_details_coupons_fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The coupon must be present, because its title is shown here and its theme id is sent
        // with every product request.
        mShopId = getArguments().getString("data");
        couponsInfo = (CouponItemBean) getArguments().getParcelable("coupon");
        mPhoneNum = getArguments().getString("phone");
        tvYouhuiMsg.setText(couponsInfo.getThemeTitle());
        // The two calls run independently, so the store-info and category replies can arrive in
        // either order.
        getShopInfo();
        getRootCategoryWithNologin();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this fragment, so the white status bar and title-bar offset are
        // reapplied after other pages change them.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * The cart is fetched only when the store status string equals "1"; for any other status, or a
     * failed request, no cart counts are shown.
     */
    private void getShopInfo() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", mShopId);
        RetrofitClient.getInstance().getNewApiService().getStoreHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    setPeiSongInfo(bean.getData());
                    if ("1".equals(bean.getData().getStoreStatus())) {
                        getShopcarInfo();
                    }
                }, e -> hideLoading());
    }

    /**
     * First step of the category chain: the root id from this reply becomes the parent id for
     * get2subCategory; on failure the chain stops with no list.
     */
    private void getRootCategoryWithNologin() {
        Map<String, Object> map = new HashMap();
        map.put("storeId", mShopId);
        map.put("platformId", "3");
        map.put("modeType", "1");
        RetrofitClient.getInstance().getNewApiService().getRootCategoryWithNologin(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    get2subCategory(result.getData().getId());
                }, e -> hideLoading());
    }

    /**
     * Asks for the tree two levels deep under the root, and the reply's data list becomes the left
     * category column.
     */
    private void get2subCategory(long parentId) {
        Map<String, Object> map = new HashMap();
        map.put("parentId", parentId);
        map.put("platformId", "3");
        map.put("treeHigh", "2");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    setLeftCategoryData(result);
                }, e -> hideLoading());
    }

    /**
     * Each call builds a fresh adapter and resets the selection to 0, so the first category starts
     * out highlighted and loaded.
     */
    private void setLeftCategoryData(ChildCategoryBean result) {
        mLeftTagSelectPos = 0;
        // 默认取2级分类作为请求商品id
        rcLeft.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        CategoryAdapter categoryAdapter = new CategoryAdapter(result.getData());
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected category is ignored, so it does not send a
                // duplicate request or reset the page.
                if (mLeftTagSelectPos == position) {
                    return;
                }
                mLeftTagSelectPos = position;
                // 点击的 请求商品id
                getRightData(result.getData().get(mLeftTagSelectPos).getId());
                categoryAdapter.setLeftTagSelectPos(mLeftTagSelectPos);
                categoryAdapter.notifyDataSetChanged();
            }
        });
        rcLeft.setAdapter(categoryAdapter);
        // Loads the products of the first category right away, without waiting for a tap.
        getRightData(result.getData().get(0).getId());
    }

    /**
     * Switching category clears the old products, sets sort back to "all", restarts at page 1 and
     * re-enables paging, in that order, before the request uses that state.
     */
    private void getRightData(long categoryId) {
        if (shopDataAdapter != null) {
            shopDataAdapter.setNewData(null);
        }
        setTitleViewState(0);
        mCurPage = 1;
        if (shopDataAdapter != null) {
            shopDataAdapter.setEnableLoadMore(true);
        }
        getShopDataList(categoryId);
    }

    /**
     * The category is saved first so later load-more and sort requests reuse it; the page number
     * and size are sent as they stand at call time.
     */
    private void getShopDataList(long categoryId) {
        mCurSortId = categoryId;
        Map<String, Object> map = new HashMap();
        map.put("storeId", mShopId);
        map.put("companyId", "2100001");
        map.put("coverProvinceIds", "");
        map.put("filterType", "");
        map.put("priceRange", "");
        map.put("pageNo", mCurPage);
        map.put("pageSize", mPageNum);
        map.put("platformId", "3");
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("isAllChannel", 1);
        map.put("mCategoryIds", "" + categoryId);//2级分类id
        map.put("promotionIds", couponsInfo.getCouponThemeId());//优惠券活动ID
        // Maps the local sort mode to the request's sortType code, for example mode 2 sends "15";
        // any other mode leaves sortType out of the map.
        switch (mSortType) {
            case 0:
                map.put("sortType", "10");
                break;
            case 1:
                map.put("sortType", "16");
                break;
            case 2:
                map.put("sortType", "15");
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
                .subscribe(bean -> {
                    mTotalCount = bean.getTotalCount();
                    getShopPrice(bean.getProductList());
                }, e -> {
                    // A failed first page shows only a toast, while a failed later page also marks
                    // load-more as failed so the adapter can offer a retry.
                    if (mCurPage != 1 && shopDataAdapter != null) {
                        shopDataAdapter.loadMoreFail();
                    }
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Overrides the base failure hook so that a failed price lookup on a later page also ends the
     * adapter's load-more state.
     */
    @Override
    protected void getShopPriceFail() {
        super.getShopPriceFail();
        if (mCurPage != 1 && shopDataAdapter != null) {
            shopDataAdapter.loadMoreFail();
        }
    }

    /**
     * Overrides the base hook that receives a page of products, placing it by page number and then
     * moving the page counter on.
     */
    @Override
    protected void setShopListData(List<GoodsSearchBean.ProductList> data) {
        // An empty page ends a pending load-more and returns early, so mCurPage is not advanced
        // and the paging flag stays as it was.
        if (data == null || data.isEmpty()) {
            if (mCurPage != 1) {
                shopDataAdapter.loadMoreComplete();
            }
            return;
        }
        if (shopDataAdapter == null) {
            // On the first non-empty page the adapter is created with that data and an
            // out-of-distance flag read from the parent, which must be a HomeShopBaseFragment.
            shopDataAdapter = new ShopDataAdapter(mShopId, data, ((HomeShopBaseFragment) getParentFragment()).isOutDistance());
            rcRight.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rcRight.setAdapter(shopDataAdapter);
            shopDataAdapter.setEnableLoadMore(true);
            shopDataAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // 上拉加载更多
                    getShopDataList(mCurSortId);
                }
            }, rcRight);
            shopDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsSearchBean.ProductList item = (GoodsSearchBean.ProductList) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.iv_reduce:
                            // 减去一个
                            if (cartListBean == null) {
                                return;
                            }
                            // Reduce sends num minus one for each cart line whose mpId equals the
                            // tapped product's mpId.
                            for (CartListBean.ProductList product : cartListBean) {
                                if (product.getMpId() == item.getMpId()) {
                                    updateGoodsCount(product.getItemId(), product.getMpId(), product.getNum() - 1);
                                }
                            }
                            break;
                        case R.id.iv_plus:
                        case R.id.tv_more_guige:
                            // 加1个
                            addCart(item);
                            break;
                    }
                }
            });
        } else if (mCurPage == 1) {
            // Page 1 on an existing adapter replaces the list, which is the case after a category
            // or sort change.
            shopDataAdapter.setNewData(data);
        } else {
            // 加载更多时追加到已有列表
            shopDataAdapter.addData(data);
            // Later pages are appended and the pending load-more is closed so the adapter can ask
            // again.
            shopDataAdapter.loadMoreComplete();
        }
        if (cartListBean != null) {
            setGoodBuyNum();
        }
        // Paging is checked before the increment, so the test uses the page just shown; a reply
        // with no total leaves mTotalCount at its last value.
        checkNoMoreData();
        mCurPage++;
    }

    /**
     * Stops paging once the shown pages cover the total: with 10 per page and 25 items, page 1
     * gives 10 and page 2 gives 20, both below 25, while page 3 gives 30, which turns load-more
     * off.
     */
    private void checkNoMoreData() {
        if (mCurPage * mPageNum >= mTotalCount) {
            // 数据加载完毕
            shopDataAdapter.setEnableLoadMore(false);
        } else {
            shopDataAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onGetCartData(List<CartListBean.ProductList> cartList) {
        super.onGetCartData(cartList);
        cartListBean = cartList;
        setGoodBuyNum();
    }

    /**
     * Nothing happens until the product adapter exists; a later setShopListData applies the counts
     * once the cart is known.
     */
    private void setGoodBuyNum() {
        if (shopDataAdapter == null) {
            return;
        }
        // Without cart data every product shows zero, but no redraw is asked for in this branch.
        if (cartListBean == null) {
            for (GoodsSearchBean.ProductList productList : shopDataAdapter.getData()) {
                productList.setCartNum(0);
            }
            return;
        }
        int cartListSize = cartListBean.size();
        List<GoodsSearchBean.ProductList> productLists = shopDataAdapter.getData();
        // 每一项添加前 把输入数量置空
        for (GoodsSearchBean.ProductList productList : productLists) {
            productList.setCartNum(0);
        }
        // Counts are summed by parent id, so cart lines of different specs add up: lines with
        // seriesParentId 5 and nums 2 and 1 give the product with mpId 5 a count of 3.
        for (int i = 0; i < cartListSize; i++) {
            CartListBean.ProductList cartProduct = cartListBean.get(i);
            for (GoodsSearchBean.ProductList item : productLists) {
                if (item.getMpId() == cartProduct.getSeriesParentId()) {
                    item.setCartNum(item.getCartNum() + cartProduct.getNum());
                }
            }
        }
        shopDataAdapter.notifyDataSetChanged();
    }

    /**
     * All and sold return early when already active; price always reloads because it toggles
     * direction.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_person_service, R.id.ly_search, R.id.tv_sort_price, R.id.tv_sort_all, R.id.tv_sort_sold})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.iv_more:
                QuickNavPopup popup = new QuickNavPopup(getContext(), this);
                popup.hideView(0);
                popup.showPopupWindow(ivMore);
                break;
            case R.id.ll_person_service:
                doContractMerchant(mPhoneNum);
                break;
            case R.id.ly_search:
                start(PlatformSearchFragment.newInstance(TAG, mShopId));
                break;
            case R.id.tv_sort_all:
                if (mSortType == 0) {
                    return;
                }
                // The highlight and mode are set before the reload so the request sends the new
                // sortType from page 1.
                setTitleViewState(0);
                mCurPage = 1;
                if (shopDataAdapter != null) {
                    shopDataAdapter.setEnableLoadMore(true);
                }
                getShopDataList(mCurSortId);
                break;
            case R.id.tv_sort_sold:
                if (mSortType == 1) {
                    return;
                }
                setTitleViewState(1);
                mCurPage = 1;
                if (shopDataAdapter != null) {
                    shopDataAdapter.setEnableLoadMore(true);
                }
                getShopDataList(mCurSortId);
                break;
            case R.id.tv_sort_price:
                // From all or sold a price tap starts ascending; after that, each tap switches
                // between ascending (2) and descending (3).
                if (mSortType < 2) {
                    setTitleViewState(2);
                } else if (mSortType == 2) {
                    setTitleViewState(3);
                } else if (mSortType == 3) {
                    setTitleViewState(2);
                }
                mCurPage = 1;
                if (shopDataAdapter != null) {
                    shopDataAdapter.setEnableLoadMore(true);
                }
                getShopDataList(mCurSortId);
                break;
        }
    }

    /**
     * All three sort labels and the price icon are reset to grey and plain first, so only the
     * chosen one ends up dark and bold.
     */
    private void setTitleViewState(int type) {
        tvSortAll.setTextColor(Color.parseColor("#666666"));
        tvSortAll.getPaint().setFakeBoldText(false);
        tvSortPrice.setTextColor(Color.parseColor("#666666"));
        tvSortPrice.getPaint().setFakeBoldText(false);
        tvSortSold.setTextColor(Color.parseColor("#666666"));
        tvSortSold.getPaint().setFakeBoldText(false);
        ivSortPrice.setImageResource(R.mipmap.price_normal);
        switch (type) {
            case 0:
                tvSortAll.setTextColor(Color.parseColor("#333333"));
                tvSortAll.getPaint().setFakeBoldText(true);
                break;
            case 1:
                tvSortSold.getPaint().setFakeBoldText(true);
                tvSortSold.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                tvSortPrice.getPaint().setFakeBoldText(true);
                ivSortPrice.setImageResource(R.mipmap.price_asc);
                tvSortPrice.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                tvSortPrice.getPaint().setFakeBoldText(true);
                ivSortPrice.setImageResource(R.mipmap.price_desc);
                tvSortPrice.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // The mode is stored last, and getShopDataList reads it, so this must run before any
        // request that should use the new sort.
        mSortType = type;
    }
}
