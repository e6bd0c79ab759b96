/*
 * Shows one store's detail page for the store id passed in the fragment arguments. Loading starts
 * with the store home request, which fills the header (name, address, rating, hours, pay-at-store
 * entry, share, contact list) and then starts three more requests: a store search for the district
 * label, a favorite query for the collect button, and a second store search whose success triggers
 * the product search and the first comment page. Products are priced in batches of at most 50 and
 * comments are paged. Both feed one RecyclerView adapter, whose shop rows come before the comment
 * rows. The inner two-tab bar and the sticky child title follow the list's scroll position. The
 * shared fields mPriceLoaded, allProductList and mAdapter let prices that finish before the
 * adapter exists still reach it once it is built.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps2d.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.NewServiceShopGoodBean;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.goods.fragment.GoodsEvaluateFragment;
import com.obvario.ecstore.platform.goods.fragment.LookBigImgFragment;
import com.obvario.ecstore.platform.goods.view.ConnectPop;
import com.obvario.ecstore.platform.search.bean.BusinessBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.bean.ShopSearchBean;
import com.obvario.ecstore.platform.usercenter.fragment.H5MapFragment;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.popup.QuickNavPopup;
import com.obvario.ecstore.popup.ServiceShopDetailPop;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.service.shopdetails.adapters.NewServiceShopDetailAdapter;
import com.obvario.ecstore.service.shopdetails.bean.ServiceShopInfoBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

public class NewServiceShopDetailFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle key that getInstance writes and onLazyInitView reads back into mStoreId.
     */
    private static final String SHOP_ID = "shopid";
    /**
     * Created lazily by the first setBottomData call, so it stays null until the first comment
     * request succeeds.
     */
    private NewServiceShopDetailAdapter mAdapter;
    /**
     * Set once every product batch has been priced, so that an adapter created later can still be
     * given the priced list.
     */
    private boolean mPriceLoaded = false;

    @BindView(R.id.fl_need_deal_holder)
    FrameLayout flNeedDealHolder;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.coordinator_root)
    CoordinatorLayout coordinatorRoot;

    @BindView(R.id.sw_refresh)
    SmartRefreshLayout swRefresh;

    @BindView(R.id.rc_list)
    RecyclerView rcList;

    /**
     * Not bound by annotation; it is looked up in onLazyInitView, which must run before the tab
     * listener or the scroll listener touch it.
     */
    TextView tvSeeAll;
    @BindView(R.id.iv_right_more)
    ImageView ivRightMore;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ly_rating)
    ScaleRatingBar lyRating;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ly_payment_bill)
    LinearLayout lyPaymentBill;
    @BindView(R.id.ly_share)
    LinearLayout lyShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_average_price)
    TextView tvAveragePrice;
    @BindView(R.id.ly_empty_view)
    LinearLayout ly_empty_view;

    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_business_hours)
    TextView tvBusinessHours;
    @BindView(R.id.tv_contract_service)
    TextView tvContractService;

    @BindView(R.id.ly_title_bar)
    LinearLayout lyTitleBar;


    @BindView(R.id.ly_tab_bar)
    CommonTabLayout mInnerTabLy;
    /**
     * Sticky section title that switches between the offers label and the comment count as the
     * list scrolls; it is looked up by hand like tvSeeAll.
     */
    TextView tvChildTitle;

    @BindView(R.id.tv_collection)
    TextView tvCollection;

    @BindView(R.id.iv_collection)
    ImageView ivCollecton;
    @BindView(R.id.ll_headview)
    LinearLayout llHeadVIew;
    @BindView(R.id.ll_top_holder)
    LinearLayout llTopHolder;

    /**
     * Guards comment paging: set while a page request is in flight and cleared by both the success
     * and the error path of getCommentList.
     */
    private boolean mLoadingMore = false;
    /**
     * One-based comment page number. Page 1 replaces the adapter's comments and any higher page
     * appends to them.
     */
    private int mCurNum = 1;

    /**
     * Store id taken from the arguments and sent with every request on this page.
     */
    private String mStoreId;
    @BindView(R.id.iv_address)
    ImageView ivAddress;

    @BindView(R.id.discount_desc)
    TextView discountDesc;

    @BindView(R.id.tv_quick_tips)
    TextView tvQuickTips;

    @BindView(R.id.ly_sum)
    CardView lySum;
    @BindView(R.id.tv_area)
    TextView tvArea;

    /**
     * First phone number. The contact button dials it directly when connectBeans holds exactly one
     * entry.
     */
    private String telPhone1;
    /**
     * Up to three phone entries and one group-id entry, added in that order by getPageData; the
     * contact button reads its size at click time.
     */
    private List<ConnectBean> connectBeans = new ArrayList<>();


    /**
     * Favorite flag from queryShopFavorite, where 0 means not collected. changeCollectionState
     * uses it to choose between the add and the delete request.
     */
    private int mIsCollectShop;
    /**
     * Store search result from the first getCommentList call. It is passed to the shop info popup
     * and is null until that request succeeds.
     */
    private ShopSearchBean mShopGoodsData;
    /**
     * Result of getShopMoreInfo. Only its first store's first business district is read, to fill
     * tvArea.
     */
    private ShopSearchBean mShopMoreInfo;

    /**
     * Factory that puts the store id into the arguments, so the id is still there when the
     * framework re-creates the fragment.
     */
    public static NewServiceShopDetailFragment getInstance(String shopId) {
        NewServiceShopDetailFragment fragment = new NewServiceShopDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns an empty string for an empty price. Otherwise it parses the price and formats it
     * with two decimals in the default locale, so "12.5" becomes "12.50", or "12,50" in a locale
     * that uses a decimal comma.
     */
    public static CharSequence formatPrice(String price) {
        if (StringUtil.isEmpty(price)) return "";
        final String string = String.format(Locale.getDefault(), "%.2f", StringUtil.parseFloat(price));

        return new SpannableStringBuilder(string);
    }

    /**
     * Runs each time the fragment becomes visible, so the status bar styling is re-applied after
     * returning from a pushed page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Pushes the title bar below the status bar and uses a white status bar whose icon color
        // switches automatically for light backgrounds.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_service_shop_detail;
    }

    /**
     * Lazy setup: reads the store id, wires the views and listeners, then starts getPageData. The
     * id must be read before getPageData, because every request sends it.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mStoreId = getArguments().getString(SHOP_ID);
        ivCollecton.setOnClickListener(this);
        tvCollection.setOnClickListener(this);

        // These two views have no @BindView, so they are fetched here before any listener below
        // can use them.
        tvChildTitle = (TextView) findViewById(R.id.tv_child_title);
        tvSeeAll = (TextView) findViewById(R.id.tv_see_all_title);
        tvSeeAll.setOnClickListener(this);

        // Tab index 0 scrolls back to the top and shows the offers title. Any other index
        // collapses the app bar and scrolls so the first comment row is on top.
        mInnerTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (mAdapter != null) {

                    if (position == 0) {
                        rcList.scrollToPosition(0);
                        tvChildTitle.setText("到店优惠");
                        tvSeeAll.setVisibility(View.GONE);
                    } else {
                        // Scrolls to position getShopCount() + 1, the first row beyond the shop
                        // rows. With 3 shop rows the target is 4, and since 4 > 3 the scroll
                        // listener in setBottomData then switches the title to the comment count
                        // and selects tab 1.
                        appBar.setExpanded(false, true);
                        ((LinearLayoutManager) rcList.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getShopCount() + 1, 0);
                    }
                }
            }
        });

        // The tab data comes from getTabEntities, whose order (offers at 0, comments at 1) matches
        // the indices used above and in the scroll listener.
        mInnerTabLy.setTabData(getTabEntities());

        ivGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });


        // Opens the quick navigation popup anchored under the more icon.
        ivRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickNavPopup quickNavPopup = new QuickNavPopup(getContext(), NewServiceShopDetailFragment.this);
                quickNavPopup.hideView(0);
                quickNavPopup.showPopupWindow(ivRightMore);
            }
        });


        // Starts the page's request chain. All other loads hang off its success callback.
        getPageData();
    }


    /**
     * Shows the loader and requests the store home data. The success path does not hide the loader
     * itself; getShopMoreInfo and getCommentList hide it when they finish. Only the error path
     * hides it here.
     */
    private void getPageData() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mStoreId);

        // Every request in this class is bound to DESTROY_VIEW, so callbacks stop once the view is
        // gone. Work runs on the io scheduler and results are delivered on the main thread, where
        // views are updated.
        RetrofitClient.getInstance().getNewApiService().getStoreHome(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut -> {
                    // The header is filled first. The follow-up requests below then run in
                    // parallel, and none of them waits for another.
                    setPageTopData(restut);//设置头部
                    getShopMoreInfo();
                    getCollectedState();

                    getShopList(restut);

                    // Builds the contact list from up to three phone numbers and a customer
                    // service group id, skipping empty values. For example, phones "A" and "" with
                    // group "G" give two entries, so the contact button opens the ConnectPop
                    // chooser.
                    if (restut.getData() != null) {
                        telPhone1 = restut.getData().getTelPhone1();
                        if (!TextUtils.isEmpty(telPhone1)) {
                            connectBeans.add(new ConnectBean(telPhone1, ""));
                        }

                        String telPhone2 = restut.getData().getTelPhone2();
                        if (!TextUtils.isEmpty(telPhone2)) {
                            connectBeans.add(new ConnectBean(telPhone2, ""));
                        }

                        String telPhone3 = restut.getData().getTelPhone3();
                        if (!TextUtils.isEmpty(telPhone3)) {
                            connectBeans.add(new ConnectBean(telPhone3, ""));
                        }

                        String csTekGroupId = restut.getData().getCsTekGroupId();
                        if (!TextUtils.isEmpty(csTekGroupId)) {
                            connectBeans.add(new ConnectBean("", csTekGroupId));
                        }

                    }
                }, throwable -> {
                    // On failure, only the loader is hidden. The header, the list and the
                    // follow-up requests are all skipped.
                    hideLoading();
                });
    }


    /**
     * Full product list from searchList. Batches from getShopPriceMore are priced in place on
     * these same objects, and this list is what the adapter receives at the end.
     */
    List<GoodsSearchBean.ProductList> allProductList;

    /**
     * Fetches this store's products in a single page of up to 99. A non-empty result hides the
     * empty view and starts batch pricing. An empty or missing list shows the empty view instead.
     */
    private void searchList() {
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", 3);
        params.put("coverProvinceIds", "");
        params.put("sortType", "");
        params.put("filterType", "");
        params.put("priceRange", "");
        params.put("pageNo", 1);
        params.put("pageSize", 99);
        params.put("areaCode", "310101");
        params.put("isAllChannel", 1);
        params.put("storeId", mStoreId);
        params.put("companyId", "2100001");

        RetrofitClient.getInstance().getNewApiService().searchList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut -> {
                    if (restut.getData() != null && restut.getData().getProductList() != null && restut.getData().getProductList().size() != 0) {
                        ly_empty_view.setVisibility(View.GONE);
                        // Kept in a field so that the last pricing batch and a late-created
                        // adapter can both reach the whole list.
                        allProductList = restut.getData().getProductList();
                        getShopPriceMore(allProductList);
                    } else {
                        ly_empty_view.setVisibility(View.VISIBLE);
                    }


                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });


    }


    /**
     * Searches for this store with the device location to find its business district. When no
     * location is known, the coordinates are sent as 0. On success it fills tvArea with the region
     * name and district name, separated by a space.
     */
    private void getShopMoreInfo() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("platformId", 3);
        params.put("pageNo", 1);
        params.put("pageSize", 10);

        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        } else {
            params.put("longitude", 0);
            params.put("latitude", 0);
        }
        params.put("modeType", 1);
        params.put("showProduct", 1);
        params.put("ignoreDelivery", 1);
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate");
        params.put("channelCode", -1);
        params.put("storeId", mStoreId);
        params.put("companyId", "2100001");

        RetrofitClient.getInstance().getNewApiService().getSearchShopList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut -> {
                    hideLoading();
                    mShopMoreInfo = restut;

                    // Only fills tvArea when the first returned store has at least one business
                    // district. Otherwise the label keeps its layout value.
                    if (mShopMoreInfo.getDataList().size() > 0 && mShopMoreInfo.getDataList().get(0).getBusinessDistricts() != null && mShopMoreInfo.getDataList().get(0).getBusinessDistricts().size() > 0) {
                        BusinessBean businessBean = mShopMoreInfo.getDataList().get(0).getBusinessDistricts().get(0);
                        tvArea.setText(businessBean.getRegionName() + " " + businessBean.getName());
                    }


                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                    // On error, the pull-to-refresh is also finished with a failure state,
                    // alongside the toast.
                    swRefresh.finishRefresh(false);
                });


    }


    /**
     * 是否收藏
     */
    private void getCollectedState() {
        // The user id stays empty when any link of the account chain is null, because the
        // NullPointerException is caught. The favorite query then goes out with an empty user id.
        String userId = "";
        try {
            userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Queries whether the store is collected and stores the flag in mIsCollectShop. Both
        // changeCollectionState callbacks call this again, so the label and icon always show the
        // server's state after a change.
        RetrofitClient.getInstance().getNewApiService()
                .queryShopFavorite(mStoreId, "3", "3", "2100001", userId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut -> {
                    // 0是未收藏 1是收藏
                    mIsCollectShop = restut.getData().getIsFavorite();
                    // 0 shows the uncollected label and icon. Any other value counts as collected.
                    if (restut.getData().getIsFavorite() == 0) {
                        tvCollection.setText("收藏");
                        ivCollecton.setImageResource(R.mipmap.no_collection_icon);
                    } else {
                        tvCollection.setText("已收藏");
                        ivCollecton.setImageResource(R.mipmap.ic_is_fav);
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    /**
     * @des 获取商品信息
     */
    private void getShopList(ShopDetailBean shopDetailBean) {

        // Store search limited to one result (pageSize 1). Its success starts both the product
        // search and the first comment page, and its result becomes the source of the address line
        // and the popup's store data.
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", 3);
        params.put("pageNo", 1);
        params.put("pageSize", 1);

        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        } else {
            params.put("longitude", 0);
            params.put("latitude", 0);
        }
        params.put("modeType", 1);
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate");
        params.put("showProduct", 1);
        params.put("ignoreDelivery", 1);
        params.put("channelCode", -1);
        params.put("storeId", mStoreId);
        params.put("companyId", "2100001");

        RetrofitClient.getInstance().getNewApiService().getSearchShopList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut -> {

                    // The product search and the comment request run independently, so prices may
                    // finish before or after the adapter is built; mPriceLoaded covers the first
                    // case.
                    searchList();

                    // isload false marks this as the first load, so the store result is kept in
                    // mShopGoodsData and passed on to setBottomData.
                    getCommentList(restut, false);

                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });


    }

    private void getShopPrice(NewServiceShopGoodBean restut) {
        if (restut.getData() == null || restut.getData().getProductList() == null || restut.getData().getProductList().size() == 0) {
            return;
        }
        StringBuilder mpIds = new StringBuilder();
        try {
            List<GoodsSearchBean.ProductList> shopGoodlist = restut.getData().getProductList();
            int goodSize = shopGoodlist.size();
            for (int k = 0; k < goodSize; k++) {
                mpIds.append(shopGoodlist.get(k).getMpId());
                if (k != goodSize - 1) {
                    mpIds.append(",");
                }
            }
        } catch (Exception e) {
            return;
        }
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList(mpIds.toString(), "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemPriceBean -> {

                    List<GoodsSearchBean.ProductList> shopGoodlist = restut.getData().getProductList();
                    int goodSize = shopGoodlist.size();
                    for (int i = 0; i < goodSize; i++) {
                        GoodsSearchBean.ProductList itemGoodBean = shopGoodlist.get(i);
                        // 在价格列表中查找同一商品
                        for (int j = 0; j < itemPriceBean.getPlist().size(); j++) {
                            DetailPriceBean.Plist plist = itemPriceBean.getPlist().get(j);
                            if (plist.getMpId() == itemGoodBean.getMpId()) {
                                itemGoodBean.setPrice(plist.getAvailablePrice());
                                itemGoodBean.setMarketPrice(plist.getMarketPrice());
                                itemGoodBean.setOriginalPrice(plist.getOriginalPrice());
                                itemGoodBean.setPromotionIcon(plist.getPromotionIcon());
                                break;
                            }
                        }
                    }
                    if ((restut.getData().getProductList() != null && restut.getData().getProductList().size() > 0)) {
                        mAdapter.notifyShopData(restut.getData().getProductList());
                    }


                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Remainder left after the current batch of 50. It is a subList view of the previous list and
     * is fed into the next getShopPriceMore call.
     */
    List<GoodsSearchBean.ProductList> surplusProductList;

    /**
     * 分批（每批最多50个）查询价格，全部完成后刷新列表
     */
    private void getShopPriceMore(List<GoodsSearchBean.ProductList> productAllList) {
        // Prices at most 50 products per request, recursing on the remainder. With 120 products
        // the calls take items 0–49, then 50–99, then the last 20. Only the final call, with no
        // remainder, marks prices loaded and pushes allProductList to the adapter. A null or empty
        // list, or any exception while building the id string, ends the chain without updating the
        // list.
        if (productAllList == null || productAllList.isEmpty()) {
            return;
        }
        boolean isMore = false;
        List<GoodsSearchBean.ProductList> productList = new ArrayList<>();
        StringBuilder mpIds = new StringBuilder();
        try {

            int productSize = productAllList.size();

            // Above 50 items the first 50 form this batch and the rest are stored in
            // surplusProductList. Exactly 50 items is a single, final batch.
            if (productSize > 50) {
                isMore = true;
                productSize = 50;
                productList = productAllList.subList(0, productSize);
                surplusProductList = productAllList.subList(50, productAllList.size());
            } else {
                productSize = productAllList.size();
                productList = productAllList;
            }


            // Builds a comma-separated id list with no trailing comma, for example "11,12,13" for
            // three products.
            for (int k = 0; k < productSize; k++) {
                mpIds.append(productList.get(k).getMpId());
                if (k != productSize - 1) {
                    mpIds.append(",");
                }
            }
        } catch (Exception e) {
            return;
        }
        // Effectively final copies, so the lambda below can read the batch values computed in the
        // try block.
        boolean finalIsMore = isMore;
        List<GoodsSearchBean.ProductList> finalProductList = productList;
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList(mpIds.toString(), "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemPriceBean -> {

                    // Matches each product to its price entry by mpId and copies the available,
                    // market and original prices and the promotion icon. The scan stops at the
                    // first match, and a product with no match keeps its old values.
                    int goodSize = finalProductList.size();
                    for (int i = 0; i < goodSize; i++) {
                        GoodsSearchBean.ProductList itemGoodBean = finalProductList.get(i);
                        // 在价格列表中查找同一商品
                        for (int j = 0; j < itemPriceBean.getPlist().size(); j++) {
                            DetailPriceBean.Plist plist = itemPriceBean.getPlist().get(j);
                            if (plist.getMpId() == itemGoodBean.getMpId()) {
                                itemGoodBean.setPrice(plist.getAvailablePrice());
                                itemGoodBean.setMarketPrice(plist.getMarketPrice());
                                itemGoodBean.setOriginalPrice(plist.getOriginalPrice());
                                itemGoodBean.setPromotionIcon(plist.getPromotionIcon());
                                break;
                            }
                        }
                    }
                    // The recursive call starts only after this batch is applied, so batches run
                    // one after another and never overlap.
                    if (finalIsMore) {
                        getShopPriceMore(surplusProductList);
                    } else {
                        // mPriceLoaded is set even when the adapter does not exist yet.
                        // setBottomData checks it when it creates the adapter.
                        if (allProductList != null && allProductList.size() > 0) {
                            mPriceLoaded = true;
                            if (mAdapter != null) {
                                mAdapter.notifyShopData(allProductList);
                            }
                        }
                    }


                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Loads one comment page, numbered by mCurNum, four items per request. When isload is false,
     * restut is also stored as mShopGoodsData. Paging callers pass null, which leaves the address
     * line alone in setBottomData.
     */
    private void getCommentList(ShopSearchBean restut, boolean isload) {
        if (!isload) {
            mShopGoodsData = restut;
        }
        // Same null-tolerant user id lookup as getCollectedState: any missing link leaves it
        // empty.
        String userId = "";
        try {
            userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        RetrofitClient.getInstance().getNewApiService().getServiceShopComment(
                "2100001",
                mCurNum + "",
                "3",
                "0",
                "0",
                userId,
                "3",
                "4",
                mStoreId
        )
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut2 -> {
                    hideLoading();
                    mLoadingMore = false;
                    // Needs both the store result (for the address and distance) and the comment
                    // page, which is why it runs only from this nested callback.
                    setBottomData(restut, restut2);//设置底部列表内容  要用两个请求完成

                }, throwable -> {
                    hideLoading();
                    mLoadingMore = false;
                    Timber.e(throwable, throwable.getMessage());
                });


    }


    /**
     * @des 设置头部数据
     */
    private void setPageTopData(ShopDetailBean restut) {
        // Fills the header from the store home data and wires the click handlers that depend on
        // it. The contact handler reads connectBeans at click time, so entries added after this
        // call are still seen.
        tvTitle.setText(restut.getData().getDepartmentName());
        if (!TextUtils.isEmpty(restut.getData().getDetailAddress())) {
            tvShopAddress.setText(restut.getData().getDetailAddress());
        }
        ShopDetailBean.DataBean data = restut.getData();

        // With exactly one contact entry it dials telPhone1 directly after a confirm prompt. With
        // more than one it opens ConnectPop to choose. With none, the tap does nothing.
        tvContractService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (connectBeans.size() == 1) {
                    if (!TextUtils.isEmpty(telPhone1)) {
                        doContractMerchant(telPhone1);
                    }
                } else if (connectBeans.size() > 1) {
                    ConnectPop connectPop = new ConnectPop(NewServiceShopDetailFragment.this);
                    connectPop.setData(connectBeans);
                    connectPop.showPopupWindow();
                }
            }
        });

        // Captures this response's address and coordinates. startMapNav checks them when the
        // address is tapped.
        tvShopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMapNav(data.getDetailAddress(), data.getLatitude(), data.getLongitude());
            }
        });
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShop(data);
            }
        });
        ImageLoaderUtil.displayImage(ivShopLogo, data.getLogoUrl());

        // Tapping the header row requests the full store info and shows it in a popup together
        // with this store response.
        llTopHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShopInfo(restut);
            }
        });
        // An empty rating shows 0 stars and "0.0分". Otherwise the rating string is parsed and
        // shown with the score suffix, for example "4.5" gives "4.5分".
        lyRating.setRating(TextUtils.isEmpty(data.getMerchantRate()) ? 0 : Float.parseFloat(data.getMerchantRate()));
        tvShopName.setText(data.getDepartmentName());
        tvScore.setText(TextUtils.isEmpty(data.getMerchantRate()) ? "0.0分" : data.getMerchantRate() + "分");

        //店铺人均消费
        if (TextUtils.isEmpty(data.getConsumptionPerPerson())) {
            // Hidden when there is no per-person spend. Otherwise it shows as "¥" plus the
            // two-decimal price and "/人", for example "¥35.00 /人".
            tvAveragePrice.setVisibility(View.GONE);
        } else {

            tvAveragePrice.setText("¥" + formatPrice(data.getConsumptionPerPerson()) + " /人");
        }


        // Business hours are built separately because of their per-day formatting rules.
        setShopOpenTime(restut);


        //判断是否到店买单
        //getOfflineSwitch  是否开启到店买单活动  0未开启
        if (data.getOfflineSwitch() == 0) {
            // Switch 0 hides both the pay-at-store entry and the discount line. Any other value
            // shows the pay entry, which requires login before opening the payment page.
            lyPaymentBill.setVisibility(View.GONE);
            discountDesc.setVisibility(View.GONE);
        } else {
            lyPaymentBill.setVisibility(View.VISIBLE);
            lyPaymentBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountHelper.getInstance().doLoginIfNeed(NewServiceShopDetailFragment.this, fragment -> {
                        start(NewServiceShopPaymentFragment.newInstance(mStoreId));
                    });
                }
            });
            discountDesc.setVisibility(View.VISIBLE);
            //优惠描述
            if (TextUtils.isEmpty(data.getPromTag())) {
                discountDesc.setVisibility(View.GONE);
            } else {
                discountDesc.setVisibility(View.VISIBLE);
                discountDesc.setText(data.getPromTag());
            }
        }
    }

    /**
     * Formats opening hours into tvBusinessHours. An empty or missing calendar shows the not-open
     * text. A single entry is shown as daily hours. Otherwise entries 0 to 6 are read as Monday to
     * Sunday.
     */
    private void setShopOpenTime(ShopDetailBean restut) {
        List<ShopDetailBean.DataBean.StoreCalendarVOListBean> storeCalendarVOList = restut.getData().getStoreCalendarVOList();
        if (storeCalendarVOList == null || storeCalendarVOList.size() <= 0) {
            tvBusinessHours.setText("未营业");
            return;
        }
        //判断有几个
        if (storeCalendarVOList.size() == 1) {
            // Single-entry case: "每日 " plus the first time range. When the entry has exactly two
            // ranges, the second goes on a new line, indented with spaces to line up under the
            // first.
            ShopDetailBean.DataBean.StoreCalendarVOListBean storeCalendarVOListBean = storeCalendarVOList.get(0);
            StringBuilder sb = new StringBuilder("每日 ");
            sb.append(storeCalendarVOListBean.getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOListBean.getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOListBean.getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOListBean.getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOListBean.getEffectiveTimeList().get(1).getEndTime());
            }
            tvBusinessHours.setText(sb.toString());
            return;
        }
        // Multi-entry case: each day gets its own line. A day whose type is 3, or whose first time
        // slot is null, shows the closed label instead of times.
        StringBuilder sb = new StringBuilder();

        // For example, a Monday with type 1 and slots 09:00-12:00 and 14:00-18:00 gives "周一
        // 09:00-12:00", then an indented second line "14:00-18:00".
        if (storeCalendarVOList.get(0).getType() == 3 || storeCalendarVOList.get(0).getEffectiveTimeList().get(0) == null) {
            sb.append("周一 ").append("歇业");
        } else {
            sb.append("周一 ").append(storeCalendarVOList.get(0).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(0).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(0).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(0).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(0).getEffectiveTimeList().get(1).getEndTime());
            }

        }
        // Line break between days. The same pattern repeats for Tuesday through Sunday at indices
        // 1 to 6.
        sb.append("\n");
        if (storeCalendarVOList.get(1).getType() == 3 || storeCalendarVOList.get(1).getEffectiveTimeList().get(0) == null) {
            sb.append("周二 ").append("歇业");
        } else {
            sb.append("周二 ").append(storeCalendarVOList.get(1).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(1).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(1).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(1).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(1).getEffectiveTimeList().get(1).getEndTime());
            }
        }
        sb.append("\n");
        if (storeCalendarVOList.get(2).getType() == 3 || storeCalendarVOList.get(2).getEffectiveTimeList().get(0) == null) {
            sb.append("周三 ").append("歇业");
        } else {
            sb.append("周三 ").append(storeCalendarVOList.get(2).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(2).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(2).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(2).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(2).getEffectiveTimeList().get(1).getEndTime());
            }
        }
        sb.append("\n");
        if (storeCalendarVOList.get(3).getType() == 3 || storeCalendarVOList.get(3).getEffectiveTimeList().get(0) == null) {
            sb.append("周四 ").append("歇业");
        } else {
            sb.append("周四 ").append(storeCalendarVOList.get(3).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(3).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(3).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(3).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(3).getEffectiveTimeList().get(1).getEndTime());
            }
        }
        sb.append("\n");
        if (storeCalendarVOList.get(4).getType() == 3 || storeCalendarVOList.get(4).getEffectiveTimeList().get(0) == null) {
            sb.append("周五 ").append("歇业");
        } else {
            sb.append("周五 ").append(storeCalendarVOList.get(4).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(4).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(4).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(4).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(4).getEffectiveTimeList().get(1).getEndTime());
            }
        }

        sb.append("\n");
        if (storeCalendarVOList.get(5).getType() == 3 || storeCalendarVOList.get(5).getEffectiveTimeList().get(0) == null) {
            sb.append("周六 ").append("歇业");
        } else {
            sb.append("周六 ").append(storeCalendarVOList.get(5).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(5).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(5).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(5).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(5).getEffectiveTimeList().get(1).getEndTime());
            }
        }

        sb.append("\n");
        if (storeCalendarVOList.get(6).getType() == 3 || storeCalendarVOList.get(6).getEffectiveTimeList().get(0) == null) {
            sb.append("周日 ").append("歇业");
        } else {
            sb.append("周日 ").append(storeCalendarVOList.get(6).getEffectiveTimeList().get(0).getBeginTime()).append("-").append(storeCalendarVOList.get(6).getEffectiveTimeList().get(0).getEndTime());
            if (storeCalendarVOList.get(6).getEffectiveTimeList().size() == 2) {
                sb.append("\n        ").append(storeCalendarVOList.get(6).getEffectiveTimeList().get(1).getBeginTime()).append("-").append(storeCalendarVOList.get(6).getEffectiveTimeList().get(1).getEndTime());
            }
        }


        // The text holds seven day blocks, and any day with a second range adds one more line.
        tvBusinessHours.setText(sb.toString());
    }

    /**
     * @des 获取店铺信息并弹窗展示
     */
    private void getShopInfo(ShopDetailBean restut) {
        // Sends the store id as a text/plain request body. The result is shown in a popup, which
        // also gets the store home data captured when the header was bound.
        showLoading();

        RequestBody shopId = RequestBody.create(MediaType.parse("text/plain"), mStoreId);
        RetrofitClient.getInstance()
                .getNewApiService()
                .getShopInfo(shopId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restut2 -> {
                    hideLoading();

                    showShopInfoPop(restut2, restut);

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Popup with the store info, the store home data and mShopGoodsData. The latter is null if the
     * first store search has not yet succeeded.
     */
    private void showShopInfoPop(ServiceShopInfoBean shopInfoBean, ShopDetailBean shopDetailBean) {
        new ServiceShopDetailPop(
                NewServiceShopDetailFragment.this,
                shopInfoBean,
                shopDetailBean,
                mShopGoodsData
        )
                .showPopupWindow();
    }


    /**
     * 设置底部数据
     */
    private void setBottomData(ShopSearchBean restut, ShopCommentBean restut2) {

        // On the first load, replaces the address with the first store's address and its distance
        // from the user. Paging calls pass null and skip this. An empty store list throws inside
        // the try and is only logged.
        if (restut != null) {
            try {
                ShopBean dataBean = restut.getDataList().get(0);
                tvShopAddress.setText(dataBean.getAddress() + "  距您" + dataBean.getAwayFrom());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // One-element array so that the scroll listener, created in the same block, can read the
        // layout manager through an effectively final reference.
        final LinearLayoutManager[] linearLayoutManager = new LinearLayoutManager[1];
        // Builds the layout manager, scroll listener and adapter only once. Later pages reuse them
        // and only add comments.
        if (mAdapter == null) {
            linearLayoutManager[0] = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcList.setLayoutManager(linearLayoutManager[0]);
            rcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Ignores scroll events once the fragment is detached or being removed, so
                    // views are not updated on a dead page.
                    if (isDetached() || isRemoving()) {
                        return;
                    }
                    NewServiceShopDetailAdapter adapter = (NewServiceShopDetailAdapter) recyclerView.getAdapter();

                    // Rows above index shopCount count as the offers part. Once the first visible
                    // row index passes shopCount, the comments title, the see-all link and tab 1
                    // are shown. With 5 shop rows, first visible 6 selects comments and 5 stays on
                    // offers.
                    int shopCount = adapter.getShopCount();
                    if (linearLayoutManager[0].findFirstVisibleItemPosition() > shopCount) {
                        tvChildTitle.setText("评价(" + adapter.getTotalComment() + ")");
                        tvSeeAll.setVisibility(View.VISIBLE);
                        mInnerTabLy.setCurrentTab(1);
                    } else {
                        tvChildTitle.setText("到店优惠");
                        tvSeeAll.setVisibility(View.GONE);
                        mInnerTabLy.setCurrentTab(0);
                    }
                }
            });

            // Tapping an image in the adapter opens the large-image page for the URL it reports.
            mAdapter = new NewServiceShopDetailAdapter(NewServiceShopDetailFragment.this);
            rcList.setAdapter(mAdapter);
            mAdapter.setGotoOnClick(new NewServiceShopDetailAdapter.GotoOnClick() {
                @Override
                public void gotoOnClick(String mpUrl) {
                    start(LookBigImgFragment.newInstance(mpUrl));
                }
            });
            // Covers pricing that finished before the adapter existed: the list priced earlier is
            // pushed in as soon as the adapter is created.
            if (mPriceLoaded) {
                mAdapter.notifyShopData(allProductList);
            }
        }

        // Page 1 replaces the adapter's comments and rating count, and later pages append. A
        // response missing its data, list wrapper or item list is skipped, leaving the adapter
        // unchanged.
        if (mCurNum == 1) {
            if (restut2.getData() == null || restut2.getData().getMpcList() == null || restut2.getData().getMpcList().getListObj() == null) {
            } else {
                mAdapter.notifyCommentData(restut2.getData().getMpcList().getListObj(), restut2.getData().getRatingUserCount());
            }

        } else {
            if (restut2.getData() == null || restut2.getData().getMpcList() == null || restut2.getData().getMpcList().getListObj() == null) {
            } else {
                mAdapter.addCommentData(restut2.getData().getMpcList().getListObj(), restut2.getData().getRatingUserCount());
            }

        }

    }

    /**
     * Opens navigation to the store. An empty address, or latitude and longitude both exactly 0,
     * stops with a toast. When the external map app cannot be opened, the in-app web map page is
     * pushed with the same coordinates and address.
     */
    private void startMapNav(String shopAddress, float latitude, float longitude) {
        if (TextUtils.isEmpty(shopAddress)) {
            showToast("店铺地址不存在");
            return;
        }
        if (latitude == 0 && longitude == 0) {
            showToast("店铺经纬度不存在");
            return;
        }

        if (!AppUtil.openGaoDeMap(getContext(), latitude, longitude, shopAddress))
            start(H5MapFragment.getInstance(latitude, longitude, shopAddress));
    }


    /**
     * Asks the user to confirm the number. On confirm it requests CALL_PHONE through Dexter and
     * places the call only if the permission is granted. An empty number returns before the prompt
     * is built.
     */
    private void doContractMerchant(String mobile) {
        if (TextUtils.isEmpty(mobile)) return;

        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("确定");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On denial, a snackbar on the fragment's view offers a button that opens the
                // app's settings page.
                final SnackbarOnDeniedPermissionListener dialogPermissionListener =
                        SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                                .withOpenSettingsButton(R.string.str_opening)
                                .build();

                // The composite listener sends the result to both listeners: the granted branch
                // dials, and the snackbar one handles denial.
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), mobile);
                            }
                        }, dialogPermissionListener))
                        .check();

            }
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Shares the store: the merchant name is the title, the department name is the content, and
     * the link is the shop home base URL with the store id appended. The logo is used as the
     * image.
     */
    private void shareShop(ShopDetailBean.DataBean data) {
        ShareNavPopup popup = new ShareNavPopup(getContext());
        popup.setShareType(ShareNavPopup.TYPE_SHOP);
        popup.setSharedTitle(data.getMerchantName());
        popup.setSharedContent(data.getDepartmentName());
        popup.setSharedURL(Constant.web.URL_SHOP_HOME + data.getStoreId());
        popup.setSharedImageURL(data.getLogoUrl());
        popup.showPopupWindow();
    }

    /**
     * Tab order matters: index 0 is offers and index 1 is comments, matching onTabSelect and the
     * setCurrentTab calls in the scroll listener.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("优惠"));
        tabEntities.add(new TabEntity("评论"));
        return tabEntities;
    }

    List<GoodsSearchBean.ProductList> unusedPlaceholderGuard;

    private final RecyclerView.OnScrollListener mOnRecycleViewScrollListener = new RecyclerView.OnScrollListener() {
        private int mLastVisibileItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mLastVisibileItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mAdapter != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibileItemPosition + 1 == mAdapter.getItemCount()) {// 有新的数据加载
                if (mLoadingMore) return;// 加载中（防止网络延时所造成的数据重复加载）
                mLoadingMore = true; //修改变量的状态为加载中
                ++mCurNum;
                getCommentList(null, true);
            }
        }
    };


    /**
     * Shared click handler for this fragment's own views and for views that pass the fragment as
     * their listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // A product row must carry its ProductList as the view tag. Its mpId opens the goods
            // detail page.
            case R.id.fl_root:
                start(GoodsDetailFragment.newInstance("" + ((GoodsSearchBean.ProductList) v.getTag()).getMpId()));

                break;

            // The icon and the label share one action. Login is required before the favorite state
            // is toggled.
            case R.id.iv_collection:
            case R.id.tv_collection:
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
                    changeCollectionState();
                });
                break;
            // Opens the evaluation list filtered to this store.
            case R.id.tv_see_all_title:
            case R.id.tv_see_all:
                start(GoodsEvaluateFragment.newInstance("", mStoreId, ""));
                break;
            default:
                break;
        }
    }

    /**
     * 店铺收藏
     */
    private void changeCollectionState() {
        // Chooses add or delete from the last favorite flag read from the server. After either
        // request succeeds, getCollectedState re-reads the flag, so the button reflects the
        // server's answer. A failed request is only logged and the button stays as it was.
        if (mIsCollectShop == 0) {
            //添加收藏
            RetrofitClient.getInstance().getNewApiService().addShopFavorite(mStoreId, "3", "3", "2100001")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(restut -> {
                        getCollectedState();

                    }, throwable -> {
                        Timber.e(throwable, throwable.getMessage());
                    });

        } else {
            //取消收藏
            RetrofitClient.getInstance().getNewApiService().deleteShopFavorite(mStoreId, "3", "3", "2100001")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(restut -> {
                        getCollectedState();

                    }, throwable -> {
                        Timber.e(throwable, throwable.getMessage());
                    });
        }
    }

}
