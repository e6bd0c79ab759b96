/*
 * Shows a two-column grid of goods search results with a sort bar, a right-side filter drawer and
 * paged loading. Each query goes to the search API with the keyword, sort, page, operate type,
 * category, promotion and filter values. For a non-empty page, prices and stock are fetched next,
 * and only then are the items added to the grid. mCurPageNum and mTotalCount are shared by the
 * sort bar, the search button, the drawer and load-more. Each new query resets mCurPageNum to 1,
 * and each shown page advances it. Item binding picks strike-through prices, promotion badges and
 * store rows from the price data and the fragment's type.
 */
package com.obvario.ecstore.platform.search.fragment.all;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchResultTypeBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultCateAdapter;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class SearchAllGoodsResultFragment extends BaseFragment {
    /**
     * Bundle keys shared by the newInstance factories and read back in onCreate; onNewBundle reads
     * only the keyword key.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_SORT_TYPE = "sortType";
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_PROMOTION_TYPES = "promotionTypes";
    private static final String EXTRA_FILTER_MAP = "filterMap";


    @BindView(R.id.rv_classification)
    RecyclerView rv_classification;
    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;
    @BindView(R.id.rl_cate)
    RelativeLayout rl_cate;
    @BindView(R.id.et_keyword)
    TextView mKeywordTV;
    SearchResultCateAdapter searchResultCateAdapter;
    GoodsListAdapter goodsListAdapter;
    /**
     * Sent as queryCustomFields[operateType]. It also picks the PlatformSearchFragment mode on a
     * search-bar tap, and with value 3 the item store row is shown.
     */
    private int type = 1;
    private String mKeyWord = "";
    private String sortType  = "10";
    String promotionTypes;
    private String navCategoryIds = "";
    /**
     * The page number the next request asks for. It starts at 1, is reset to 1 by every new query,
     * and rises by one after each shown page.
     */
    int mCurPageNum = 1;
    private CustomDrawerPopupView drawerPopupView;
    /**
     * Extra request parameters taken from the drawer or the factory; entries with empty values are
     * left out of the request.
     */
    private Map<String, String> filterMap = new HashMap<>();
    /**
     * Read once from the cache in onLazyInitView; the share view on items is shown only when this
     * is true and the item has one of the two promotion labels.
     */
    boolean isTuanZhang;
    /**
     * Total hit count from the last search response; checkNoMoreData compares it against pages
     * already shown.
     */
    private int mTotalCount = 0;

    /**
     * Sets type, keyword and sort. Promotion types, category ids and filters stay at their
     * onCreate defaults.
     */
    public static SupportFragment newInstance(int type,String keyWord,String sortType) {
        SearchAllGoodsResultFragment fragment = new SearchAllGoodsResultFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE,type);
        args.putString(EXTRA_KEY_WORD,keyWord);
        args.putString(EXTRA_SORT_TYPE,sortType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Omits the type, so onCreate falls back to type 1.
     */
    public static SupportFragment newInstance(String keyword,String sortType) {
        SearchAllGoodsResultFragment fragment = new SearchAllGoodsResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WORD,keyword);
        args.putString(EXTRA_SORT_TYPE,sortType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches by navigation category ids. No keyword or sort is stored, so the keyword is empty
     * and the sort is "10".
     */
    public static SupportFragment newInstance(int type,String navcategoryids,boolean isChange) {
        SearchAllGoodsResultFragment fragment = new SearchAllGoodsResultFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE,type);
        args.putString(EXTRA_NAVCATEGORYIDS,navcategoryids);
        fragment.setArguments(args);
        return fragment;
    }
    public static SupportFragment newInstance(int type,String keyWord,String sortType,Map<String,String> filterMap) {
        SearchAllGoodsResultFragment fragment = new SearchAllGoodsResultFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE,type);
        args.putString(EXTRA_KEY_WORD,keyWord);
        args.putString(EXTRA_SORT_TYPE,sortType);
        // A fresh HashMap is stored, so later changes to the caller's map do not reach this
        // fragment's arguments. A HashMap is also Serializable, as the Bundle needs.
        args.putSerializable(EXTRA_FILTER_MAP,new HashMap<>(filterMap));
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Adds a promotion type filter to a keyword search. Type stays at the default 1.
     */
    public static SupportFragment newInstance(String keyword,String sortType,String promotionTypes) {
        SearchAllGoodsResultFragment fragment = new SearchAllGoodsResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WORD,keyword);
        args.putString(EXTRA_SORT_TYPE,sortType);
        args.putString(EXTRA_PROMOTION_TYPES,promotionTypes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply to arguments a factory did not set: type 1, an empty keyword and sort
        // "10". promotionTypes and navCategoryIds stay null, and the drawer filters stay empty.
        type = getArguments().getInt(EXTRA_TYPE,1);
        mKeyWord = getArguments().getString(EXTRA_KEY_WORD,"");
        sortType = getArguments().getString(EXTRA_SORT_TYPE,"10");
        promotionTypes = getArguments().getString(EXTRA_PROMOTION_TYPES);
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        if (getArguments().getSerializable(EXTRA_FILTER_MAP) != null) {
            filterMap = (Map<String, String>) getArguments().getSerializable(EXTRA_FILTER_MAP);
        }
    }



    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        mKeyWord = args.getString(EXTRA_KEY_WORD);
        mCurPageNum = 1;
        getSearchGoodsList();
        // An empty or missing keyword leaves the previous text in the search box.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mKeywordTV.setText(mKeyWord);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the white status bar and title bar padding are
        // restored after another screen changed them.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_all_home_shop;
    }

    @OnClick({R.id.sort_screen,R.id.iv_goback,R.id.tv_search,R.id.ly_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_screen:
                // drawerPopupView is built in onLazyInitView; its confirm listener starts the
                // filtered query.
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(false)
                        .asCustom(drawerPopupView)
                        .show();
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ly_search:
                // Each type opens the search screen in a different mode: 1 gives 5, 2 gives 4 and
                // 3 gives 6. Any other type does nothing.
                if(type == 1){
                    start(PlatformSearchFragment.newInstance("supermarketHome",5,mKeyWord));
                }else if(type == 2){
                    start(PlatformSearchFragment.newInstance("supermarketHome",4,mKeyWord));
                }else if(type == 3){
                    start(PlatformSearchFragment.newInstance("supermarketHome",6,mKeyWord));
                }
                break;
            case R.id.tv_search:
                // Takes the trimmed text of the search box as the new keyword and searches again
                // from page 1 with the current sort and filters.
                mKeyWord = mKeywordTV.getText().toString().trim();
                mCurPageNum = 1;
                getSearchGoodsList();
                break;
            default:

        }
    }
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!TextUtils.isEmpty(mKeyWord)) {
            mKeywordTV.setText(mKeyWord);
        }
        // The adapter starts with no data. The first request at the end of this method fills it.
        goodsListAdapter = new GoodsListAdapter(null);
        goodsListAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_COLLECTION_GOODS));
        goodsListAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Load-more stays off until checkNoMoreData finds more pages after the first response, so
        // it cannot fire before page 1 is shown.
        goodsListAdapter.setEnableLoadMore(false);
        // No page reset here: mCurPageNum was already advanced by setMultiItem, so this asks for
        // the next page.
        goodsListAdapter.setOnLoadMoreListener(() -> {
            getSearchGoodsList();
        });
        rv_goods_list.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        rv_goods_list.setAdapter(goodsListAdapter);

        searchResultCateAdapter = new SearchResultCateAdapter(null);
        rv_classification.setAdapter(searchResultCateAdapter);

        searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the sort already selected does nothing, so no duplicate request is sent.
                if(searchResultCateAdapter.getKeyWorkPos() == position) return;
                searchResultCateAdapter.setKeyWorkPos(position);
                searchResultCateAdapter.notifyDataSetChanged();
                // The tapped entry's sort code, for example "13" at position 1, becomes the
                // request's sortType.
                sortType = ((SearchResultTypeBean) adapter.getItem(position)).getSortType();
                mCurPageNum = 1;
                getSearchGoodsList();
            }
        });

        drawerPopupView = new CustomDrawerPopupView(getContext());

        // The drawer's selection replaces the whole filter map, not just some keys, and the search
        // restarts at page 1.
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> filterMap) {
                SearchAllGoodsResultFragment.this.filterMap = filterMap;
                mCurPageNum = 1;
                getSearchGoodsList();
            }
        });

        // A non-empty cached id sets isTuanZhang to true; an empty one sets it to false.
        if(StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id"))){
            isTuanZhang = false;
        }else {
            isTuanZhang = true;
        }

        getSearchGoodsList();
    }



    /**
     * Builds the search request from the fragment's state and shows the result. The loading dialog
     * opened here is closed in both the success and the error callback.
     */
    private void getSearchGoodsList() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> param = new HashMap<>();
        param.put("companyId", "2100001");
        param.put("sortType", sortType);
        param.put("pageNo", mCurPageNum);
        // Page size 10 matches the 10 per page in checkNoMoreData; change both together.
        param.put("pageSize", 10);
        param.put("platformId", 3);
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("isAllChannel", 1);
        param.put("keyword", mKeyWord);

        param.put("queryCustomFields[operateType]", type);
        if(!TextUtils.isEmpty(navCategoryIds)){
            param.put("navCategoryIds",navCategoryIds);
        }
        if(!TextUtils.isEmpty(promotionTypes)){
            param.put("promotionTypes",promotionTypes);
        }


            // Filters are added after the fixed parameters, so a filter key such as "sortType"
            // replaces the value put above. Empty values are skipped and cannot clear a parameter.
            for (String key : filterMap.keySet()) {
                String value = filterMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    param.put(key, value);
                }
            }


        // Coordinates are sent only when a location is known; otherwise the request goes without
        // them.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            param.put("longitude", latLng.longitude);
            param.put("latitude", latLng.latitude);
        }
        // bindUntilEvent drops the subscription when the fragment's view is destroyed, so the
        // callbacks below do not touch views that no longer exist.
        RetrofitClient.getInstance().getNewApiService().getSearchList(param)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // Kept before the price lookup, because checkNoMoreData needs it once the
                    // priced page is shown.
                    mTotalCount = bean.getTotalCount();
                    List<GoodsSearchBean.ProductList> productListBeans = bean.getProductList();
                    if (productListBeans != null && productListBeans.size() > 0) {
                        // The items are not added to the grid here; getPriceStockList adds them
                        // through setMultiItem after prices arrive.
                        getPriceStockList(productListBeans);
                        List<SearchResultTypeBean> searchResultTypeBeans = new ArrayList<>();
                        searchResultTypeBeans.add(new SearchResultTypeBean("综合排序","10"));
                        searchResultTypeBeans.add(new SearchResultTypeBean("价格最低","13"));
                        searchResultTypeBeans.add(new SearchResultTypeBean("销量最高","15"));
                        searchResultTypeBeans.add(new SearchResultTypeBean("最新上架","12"));
                        // Marks the sort bar entry whose code equals sortType. For "13" the loop
                        // selects position 1. For "10" or an empty sort the adapter keeps its
                        // current position.
                        if(!StringUtil.isEmpty(sortType) && !sortType.equals("10")){
                            for (int i = 0 ; i < searchResultTypeBeans.size(); i++){
                                if(sortType.equals(searchResultTypeBeans.get(i).getSortType())){
                                    searchResultCateAdapter.setKeyWorkPos(i);
                                }
                            }
                        }
                        searchResultCateAdapter.setNewData(searchResultTypeBeans);
                        rl_cate.setVisibility(View.VISIBLE);
                    }else {
                        goodsListAdapter.setNewData(null);
                        rl_cate.setVisibility(View.GONE);
                    }
                    // Runs for both empty and non-empty results, so the drawer options always
                    // follow the latest response.
                    getFilterBean(bean);
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Log.e("szfdzf",throwable.toString());
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                    // Marks load-more as failed so a tap on it can retry.
                    goodsListAdapter.loadMoreFail();
                });
    }

    private void getFilterBean(GoodsSearchBean bean) {
        // Passes the whole search response to the drawer so its filter choices are built from it.
        drawerPopupView.setData(bean,false);
    }

    /**
     * Looks up price and stock for the page by joining the item ids with commas, for example
     * "101,102,103". The results are attached to items by equal mpId. Items with no matching entry
     * keep a null Plist. If this call fails, the page is not shown and load-more is marked failed,
     * so a tap on it asks for the page again.
     */
    public void getPriceStockList(List<GoodsSearchBean.ProductList> productListBeans) {
        ArrayList<String> list = new ArrayList<>();
        for (GoodsSearchBean.ProductList productListBean:productListBeans) {
            // String concatenation turns the id into text whatever its numeric type.
            String mpid = "" + productListBean.getMpId();
            list.add(mpid);
        }
        String mumberStr = String.join(",", list);
        // The price call uses SysGlobal's area code, while the search uses ShareInfo's area code.
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mumberStr, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Each product scans the whole price list. If two entries share an mpId, the
                    // later one is the one kept.
                    for (GoodsSearchBean.ProductList productListBean : productListBeans) {
                        List<DetailPriceBean.Plist> plists = bean.getPlist();
                        for (DetailPriceBean.Plist plist : plists) {
                            if (productListBean.getMpId() == plist.getMpId()) {
                                productListBean.setPlist(plist);
                            }
                        }
                    }
                    // Runs only on success; on failure the fetched page is dropped and mCurPageNum
                    // stays the same.
                    setMultiItem(productListBeans);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    goodsListAdapter.loadMoreFail();
                });
    }
    /**
     * Page 1 replaces the grid content; later pages end the load-more spinner and are appended.
     * mCurPageNum is raised only after checkNoMoreData has used it.
     */
    public void setMultiItem(List<GoodsSearchBean.ProductList> productListBeans) {
        if (mCurPageNum == 1){
            goodsListAdapter.setNewData(productListBeans);
        }else {
            goodsListAdapter.loadMoreComplete();
            goodsListAdapter.addData(productListBeans);
        }
        checkNoMoreData();
        mCurPageNum++;

    }
    private void checkNoMoreData() {
        // Uses the page just shown. With mTotalCount 25, page 1 gives 10 and page 2 gives 20, both
        // below 25, so load-more stays on; page 3 gives 30 and ends it. A total of 0 ends it at
        // once.
        if (mCurPageNum * 10 >= mTotalCount) {
            goodsListAdapter.loadMoreEnd();
        } else {
            goodsListAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * An inner class, so binding reads the fragment's type and isTuanZhang and opens screens with
     * the fragment's start.
     */
    public class GoodsListAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {



        public GoodsListAdapter(List<GoodsSearchBean.ProductList> data) {
            super(R.layout.provider_search_group_discount_item2, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList productListBean) {

            // Each column gets half the screen width, less 8dp for the item spacing.
            int width = (ScreenUtils.getScreenWidth() / 2) ;
            int dp = ScreenUtils.dp2px(8);
            try {
                int itemWidth = width - dp;
                ImageView imageView = helper.getView(R.id.iv_recommend_goods_picture);
                // The holder is recycled while Glide loads. Tagging the view with this item lets
                // the callback drop a bitmap that arrives after the view has been bound to another
                // item.
                imageView.setTag(R.id.iv_recommend_goods_picture, productListBean);
                Glide.with(SearchAllGoodsResultFragment.this.getContext()).asBitmap().load(productListBean
                        .getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (imageView.getTag(R.id.iv_recommend_goods_picture) != productListBean) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        CardView card = helper.getView(R.id.card);
                        if (card != null) {
                            ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                            layoutParams.width = itemWidth;
                            // Keeps the image's aspect ratio at column width. With itemWidth 532
                            // and an 800x1000 bitmap, the height is 532*1000/800 = 665.
                            layoutParams.height = itemWidth*height/width;
                            card.setLayoutParams(layoutParams);
                            Bitmap bitmap = zoomImg(resource, layoutParams.width, layoutParams.height);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
                RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
                // Badges come only from price data. The two labels checked below are left out of
                // the coupon row, because they are shown as a name prefix instead.
                if (productListBean.getPlist() != null && productListBean.getPlist().getPromotionIcon() != null && !productListBean.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> promotionIcons = new ArrayList<>();
                    for (PromotionIcon promotionIcon : productListBean.getPlist().getPromotionIcon()) {
                        if("联盛团".equals(promotionIcon.getIconText())||"秒杀".equals(promotionIcon.getIconText())){
                        }else {
                            promotionIcons.add(promotionIcon);
                        }
                        // Every icon is checked, including ones left out of the row. An icon with
                        // promotion type 2900 sets the amount shown later in tv_left.
                        if (promotionIcon.getPromotionType() == 2900) {
                            productListBean.setAmount(promotionIcon.getCaptainCommission());
                        }
                    }
                    if(promotionIcons.size()>0){
                        rvCoupons.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcons);
                        // A new adapter and layout manager are created on each bind; the flexbox
                        // wraps badges onto more lines when a row is full.
                        FlexboxLayoutManager swlayoutManager = new FlexboxLayoutManager(mContext,FlexDirection.ROW,FlexWrap.WRAP);
                        rvCoupons.setLayoutManager(swlayoutManager);
                        rvCoupons.setAdapter(couponViewAdapter);
                    }else{
                        rvCoupons.setVisibility(View.GONE);
                    }


                } else {
                    rvCoupons.setVisibility(View.GONE);
                }

                // Items with no price entry show only the name and an empty price, with every
                // price, share and store view hidden. Tapping still opens the goods detail screen.
                if (productListBean.getPlist() == null) {
                    helper.setText(R.id.tv_recommend_goods_description, productListBean.getName())
                            .setText(R.id.tv_recommend_goods_price, "")
                            .setGone(R.id.tv_price2, false)
                            .setGone(R.id.tv_share, false)
                            .setGone(R.id.ly_share_view, false)
                            .setGone(R.id.iv_recommend_goods_picture_button, false)
                            .setGone(R.id.tv_share_linear, false)
                            .setGone(R.id.iv_recommend_goods_fragment_image, false)
                            .setGone(R.id.ly_store, false)
                            .setOnClickListener(R.id.rl_top_view, v -> {
                                start(GoodsDetailFragment.newInstance(String.valueOf(productListBean.getMpId())));
                            });
                    return;
                }

                boolean lineFlag = false;
                double linePrice = 0;

                // The original price is struck through only when it is positive and above the
                // available price. For example, 59.9 against 39.9 shows 59.9.
                if (productListBean.getPlist().getOriginalPrice() >0
                        && productListBean.getPlist().getOriginalPrice() >
                        productListBean.getPlist().getAvailablePrice()) {

                    linePrice=productListBean.getPlist().getOriginalPrice();
                    lineFlag = true;
                }
                // For operate type 3 without the group label, a market price above the available
                // price replaces the line price, even when it is below the original price. For
                // example, market 69 against available 39.9 shows 69.
                if(productListBean.getPlist().getTypeOfOperation().getOperateType() == 3){
                    if (productListBean.getPlist().getPromotionIconTexts() != null && productListBean.getPlist().getPromotionIconTexts().contains("联盛团")) {

                    } else {
                        if (productListBean.getPlist().getMarketPrice() >0
                                && productListBean.getPlist().getMarketPrice() >
                                productListBean.getPlist().getAvailablePrice()) {

                            linePrice=productListBean.getPlist().getMarketPrice();
                            lineFlag = true;
                        }
                    }
                }
                // setGone with true shows the view, so the strike-through price appears only when
                // lineFlag was set.
                helper.setGone(R.id.tv_price2, lineFlag);
                helper.setTextFormatPriceStrickout(R.id.tv_price2,linePrice);


                TextView tv_recommend_goods_description = helper.getView(R.id.tv_recommend_goods_description);
                TextView tv_recommend_goods_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);

                FrameLayout iv_recommend_goods_fragment = helper.getView(R.id.iv_recommend_goods_fragment);
                boolean flag = false;
                TextView tv_share_title = helper.getView(R.id.tv_share_title);
                LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);
                ImageView iv_recommend_goods_fragment_image = helper.getView(R.id.iv_recommend_goods_fragment_image);
                // The first label takes precedence over the second. Either one sets flag, which
                // shows tv_share and, for a tuanzhang user, the share view.
                if (productListBean.getPlist().getPromotionIconTexts() != null &&
                        productListBean.getPlist().getPromotionIconTexts().contains("联盛团")) {
                    SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, "联盛团", "#ffffff", "#FF9101", productListBean.getName());
                    tv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                    tv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    iv_recommend_goods_fragment_image.setVisibility(View.VISIBLE);
                    tv_share_title.setText("团购价 ¥");
                    flag = true;
                } else if (productListBean.getPlist().getPromotionIconTexts() != null &&
                        productListBean.getPlist().getPromotionIconTexts().contains("秒杀")) {
                    SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, "秒杀", "#ffffff", "#FF9101", productListBean.getName());
                    tv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.seconds_kill_border_botton);
                    tv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("秒杀价 ¥");
                    flag = true;
                } else {
                    helper.setText(R.id.tv_recommend_goods_description, productListBean.getName());
                    // Only the plain branch resets the image margins and hides the button, share
                    // row and badge image. This clears whatever a recycled holder kept from a
                    // labelled item.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageView.getLayoutParams());
                    layoutParams.setMargins(0, 0, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    tv_recommend_goods_picture_button.setVisibility(View.GONE);
                    tv_share_linear.setVisibility(View.GONE);
                    iv_recommend_goods_fragment_image.setVisibility(View.GONE);
                }
                // Store name and logo are shown only for type 3, and each only when non-empty.
                // Other types always hide the store row.
                if(type == 3){
                    if(!StringUtil.isEmpty(productListBean.getStoreName())){
                        helper.setText(R.id.store_name,productListBean.getStoreName())
                                .setGone(R.id.ly_store,true);
                    }
                    if(!StringUtil.isEmpty(productListBean.getLogoUrl())){
                        ImageView store_icon = helper.getView(R.id.store_icon);
                        ImageLoaderUtil.displayRoundImage(store_icon,productListBean.getLogoUrl(),12);
                    }
                }else {
                    helper.setGone(R.id.ly_store,false);
                }
                // The store row's click opens the shop by storeId; the whole card opens the goods
                // detail by mpId.
                helper.setText(R.id.tv_recommend_goods_price,
                        getPrice("¥" + StringUtil.getPrice(productListBean.getPlist().getAvailablePrice())))
                        .setGone(R.id.tv_share,flag)
                        .setText(R.id.tv_share,StringUtil.getPrice(productListBean.getPlist().getAvailablePrice()))
                        .setGone(R.id.ly_share_view,isTuanZhang && flag)
                        .setText(R.id.tv_left,"¥" + productListBean.getAmount())
                        .setOnClickListener(R.id.rl_top_view, v -> {
                            start(GoodsDetailFragment.newInstance(String.valueOf(productListBean.getMpId())));
                        })
                        .setOnClickListener(R.id.ly_store, v -> {
                            start(NewServiceShopDetailFragment.getInstance(String.valueOf(productListBean.getStoreId())));
                        });
            } catch (Exception e) {
                // Any exception while binding is printed, and the rest of this row's binding is
                // skipped, so the row may keep values from its last item.
                e.printStackTrace();
            }
        }
    }

    // Enlarges the integer part of the price, between the currency sign and the decimal point
    private SpannableString getPrice(String price2) {
        // For "¥39.90" the span covers indices 1 to 3, the "39", at 18sp.
        SpannableString msp = new SpannableString(price2);
        msp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)),price2.indexOf("¥")+1,price2.indexOf("."), 0);
        return msp;
    }

    /**
     * Scales the bitmap to exactly the given size; width and height are scaled on their own, so
     * the aspect ratio is not forced. From 800x1000 to 532x665 both scales are 0.665. The true
     * flag turns on bilinear filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

}
