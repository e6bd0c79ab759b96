/*
 * Shows a paged list of shop search results, each shop row carrying a horizontal list of its
 * products and a wrapping set of promotion tags. getShopList fetches one page of shops; a
 * non-empty page then passes through three chained requests (promotion tags, then coupons, then
 * open state), each writing onto the same ShopBean objects, before setMultiItem hands them to
 * shopListAdapter and advances mCurPageNum. The sort tabs, the filter drawer, the search button
 * and onNewBundle each reset mCurPageNum to 1 and refetch, so their results replace the list
 * rather than append to it. Each bound shop row also issues its own price and stock request for
 * its products.
 */
package com.obvario.ecstore.platform.search.fragment.all;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopAllCateFragment;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.search.bean.BusinessTime;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchResultTypeBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultCateAdapter;
import com.obvario.ecstore.platform.search.fragment.widget.SearchShopDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

import timber.log.Timber;

public class SearchAllHomeResultFragment extends BaseFragment {
    /**
     * Bundle keys written by the newInstance factories and read back in onCreate and onNewBundle.
     */
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_SORT_TYPE = "sortType";
    private static final String EXTRA_PROMOTION_TYPES = "promotionTypes";
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";

    @BindView(R.id.rl_cate)
    RelativeLayout rl_cate;
    @BindView(R.id.rv_classification)
    RecyclerView rv_classification;
    @BindView(R.id.rv_goods_list)
    RecyclerView rv_goods_list;
   @BindView(R.id.et_keyword)
    TextView mKeywordTV;

    /**
     * Sort tabs; its keyWorkPos marks the highlighted tab and is compared against clicks to ignore
     * repeated taps.
     */
    SearchResultCateAdapter searchResultCateAdapter;
    /**
     * Built once in onLazyInitView and reused on every sort_screen click, so the drawer keeps its
     * selections between openings.
     */
    private  SearchShopDrawerPopupView shopDrawerPopupView;
    ShopListAdapter shopListAdapter;

    /**
     * Sent as the "keyword" request parameter; replaced from the arguments, the search button or a
     * new bundle.
     */
    private String mKeyWord = "";
    /**
     * "10" matches the first tab that getShopList builds, which is also the tab left highlighted
     * when no other sort type matches.
     */
    private String sortType = "10";
    private String navCategoryIds = "";
    /**
     * Added to the request only when non-empty; replaced by the drawer's confirm callback.
     */
    String promotionTypes;
    /**
     * One flag for the whole fragment, not per row; changePreView flips it for whichever row's
     * expand button was tapped.
     */
    boolean isExpandAll = false;
    /**
     * Page sent with the next request. Reset to 1 for a fresh search and incremented by
     * setMultiItem once a page is shown: the first load sends 1, then the load-more request sends
     * 2.
     */
    int mCurPageNum=1;

    /**
     * No promotion types or category ids are stored, so onCreate leaves those fields null and
     * getShopList omits them.
     */
    public static SupportFragment newInstance(String keyword, String sortType) {
        SearchAllHomeResultFragment fragment = new SearchAllHomeResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WORD, keyword);
        args.putString(EXTRA_SORT_TYPE, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isHome is not stored; with no sort type argument onCreate falls back to "10".
     */
    public static SupportFragment newInstance(String navCategoryIds, String keyword, boolean isHome) {
        SearchAllHomeResultFragment fragment = new SearchAllHomeResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        args.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries keyword, sort type and promotion filter; category ids stay null.
     */
    public static SupportFragment newInstance(String keyword, String sortType, String promotionTypes) {
        SearchAllHomeResultFragment fragment = new SearchAllHomeResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WORD, keyword);
        args.putString(EXTRA_SORT_TYPE, sortType);
        args.putString(EXTRA_PROMOTION_TYPES, promotionTypes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default applies only when the key is absent, so sortType becomes "10" for the
        // category factory; navCategoryIds and promotionTypes stay null when absent, which
        // getShopList checks before sending them.
        mKeyWord = getArguments().getString(EXTRA_KEY_WORD, "");
        sortType = getArguments().getString(EXTRA_SORT_TYPE, "10");
        promotionTypes = getArguments().getString(EXTRA_PROMOTION_TYPES);
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // Only the keyword is taken from the new bundle; sort type and drawer filters from the
        // previous search stay in effect. Resetting the page makes setMultiItem replace, not
        // append.
        mKeyWord = args.getString(EXTRA_KEY_WORD);
        mCurPageNum = 1;
        getShopList(sortType);

        // The keyword field is only overwritten with a non-empty keyword, so it otherwise keeps
        // its previous text.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mKeywordTV.setText(mKeyWord);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied on every visibility change so the title bar and white status bar are restored
        // after returning from another fragment.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @OnClick({R.id.iv_goback,R.id.sort_screen,R.id.ly_search,R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback://返回
                pop();
                break;
            case  R.id.ly_search://点击回到搜索页
                // Returns to the search page with the current keyword prefilled.
                start(PlatformSearchFragment.newInstance("supermarketHome", 1, mKeyWord));
                break;
            case R.id.sort_screen://弹框筛选
                // Shows the drawer from the right; its result arrives through the confirm listener
                // registered in onLazyInitView.
                new XPopup.Builder(getContext()).popupPosition(PopupPosition.Right).hasStatusBarShadow(false)
                        .asCustom(shopDrawerPopupView).show();
                break;
            case R.id.tv_search:
                // Takes the typed text, trimmed; the page reset makes the new result replace the
                // current list.
                mKeyWord = mKeywordTV.getText().toString().trim();
                mCurPageNum = 1;
                getShopList(sortType);
                break;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!TextUtils.isEmpty(mKeyWord)) {
            mKeywordTV.setText(mKeyWord);
        }
        // The list starts empty with load-more disabled; checkNoMoreData enables it only after a
        // page of exactly 10 shops arrives.
        shopListAdapter = new ShopListAdapter(null);
        rv_goods_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showLastDivider()
                .build());
        shopListAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_COLLECTION_GOODS));
        shopListAdapter.setLoadMoreView(new YJGLoadMoreView());
        shopListAdapter.setEnableLoadMore(false);
        // Load-more requests use the current sort type and the page number that setMultiItem
        // already advanced.
        shopListAdapter.setOnLoadMoreListener(() -> {
            getShopList(sortType);
        });
        rv_goods_list.setAdapter(shopListAdapter);
        searchResultCateAdapter = new SearchResultCateAdapter(null);
        rv_classification.setAdapter(searchResultCateAdapter);
        // Tapping the highlighted tab does nothing; any other tab moves the highlight, takes its
        // sort type and restarts from page 1.
        searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (searchResultCateAdapter.getKeyWorkPos() == position){
                    return;
                }
                searchResultCateAdapter.setKeyWorkPos(position);
                searchResultCateAdapter.notifyDataSetChanged();
                SearchResultTypeBean searchResultTypeBean = (SearchResultTypeBean) adapter.getItem(position);
                sortType = searchResultTypeBean.getSortType();
                mCurPageNum = 1;
                getShopList(sortType);
            }
        });
        shopDrawerPopupView = new SearchShopDrawerPopupView(getContext());
        shopDrawerPopupView.setOnConfirmListener(new SearchShopDrawerPopupView.OnConfirmListener() {
            // Only typePosLists is used: it becomes the promotionTypes filter, while arrivedRange
            // and distributionPrice are not read.
            @Override
            public void confirm(boolean arrivedRange, boolean distributionPrice, String typePosLists) {
                promotionTypes = typePosLists;
                mCurPageNum = 1;
                getShopList(sortType);
            }
        });
        // Initial page load once the view exists, since the listeners above must be in place
        // before results arrive.
        getShopList(sortType);
    }

    /**
     * First step of the enrichment chain. Store ids are sent as strings under "storeList". Each
     * key of the response "data" object is a store id whose tag list is attached to the shop with
     * the same id. Shops missing from the response keep their current icons. On failure the shops
     * keep their icons too and the chain still continues to couponThemeListMap.
     */
    public void queryStorePromotionTagsMap(List<ShopBean> list) {
        // Ids are sent as strings, and matching below compares each shop's id in string form with
        // the response keys.
        List<String> longList = new ArrayList<>();
        for (ShopBean shopBean : list) {
            longList.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("storeList", longList);
        RetrofitClient.getInstance()
                .getNewApiService()
                .queryStorePromotionTagsMap(contentMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // If "data" is missing or not an object, the exception thrown here goes to the
                    // error consumer, which still moves the chain on; shops matched before the
                    // exception keep their new tags.
                    JSONObject jsonResult = new JSONObject(response);
                    JSONObject dataJson = jsonResult.getJSONObject("data");
                    Iterator<String> iteratorResult = dataJson.keys();
                    while (iteratorResult.hasNext()) {
                        String next = iteratorResult.next();
                        String dataJsonString = dataJson.getString(next);
                        StorePromotionBean tagListBean = JsonHelper.parseJson2Obj(dataJsonString, StorePromotionBean.class);
                        List<PromotionIcon> tagList = tagListBean.getTagList();
                        // Every key is compared with every shop, so a store id appearing twice in
                        // the page gives both shops the same tag list.
                        for (ShopBean shopBean : list) {
                            String storeId = "" + shopBean.getStoreId();
                            if (storeId.equals(next)) {
                                shopBean.setPromotionIconList(tagList);
                            }
                        }
                    }
                    // The chain moves on only after all keys are applied, so the page reaches the
                    // adapter once all three steps finish.
                    couponThemeListMap(list);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    couponThemeListMap(list);
                });
    }

    /**
     * Second step of the chain. Ids go under "storeIds", and each "data" key maps a store id to a
     * coupon list. Success and failure both continue to checkStoreTime.
     */
    public void couponThemeListMap(List<ShopBean> list) {
        // Same id list as the first step, sent under a different key name.
        List<String> longList = new ArrayList<>();
        for (ShopBean shopBean : list) {
            longList.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("storeIds", longList);
        RetrofitClient.getInstance()
                .getNewApiService()
                .couponThemeListMap(contentMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject jsonResult = new JSONObject(response);
                    JSONObject dataJson = jsonResult.getJSONObject("data");
                    Iterator<String> iteratorResult = dataJson.keys();
                    while (iteratorResult.hasNext()) {
                        String next = iteratorResult.next();
                        String dataJsonString = dataJson.getString(next);
                        // Each value is parsed as a list of coupons; a shop's list is later
                        // trimmed in place by ShopListAdapter.convert.
                        List<CouponItemBean> tagList = JsonHelper.parseJson2List(dataJsonString, CouponItemBean.class);
                        for (ShopBean shopBean : list) {
                            String storeId = shopBean.getStoreId() + "";
                            if (storeId.equals(next)) {
                                shopBean.setCouponItemList(tagList);
                            }
                        }
                    }
                    // Moves to the last step on success or failure, so a coupon error only leaves
                    // coupon lists unset.
                    checkStoreTime(list);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    checkStoreTime(list);
                });
    }

    public void checkStoreTime(List<ShopBean> list) {
        // Last step of the chain: the response goes through ResultCodeTransformFunction, which
        // yields the list of store states matched to shops by store id.
        List<String> storeIds = new ArrayList<>();
        for (ShopBean item : list) {
            storeIds.add(String.valueOf(item.getStoreId()));
        }
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("storeIds", storeIds);
        RetrofitClient.getInstance()
                .getNewApiService()
                .checkStoreTime(contentMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateList -> {
                    // Shops absent from the state list keep whatever open flag the search result
                    // gave them.
                    for (ShopBean shopBean : list) {
                        for (ShopStateBean shopStateBean : shopStateList) {
                            if (shopBean.getStoreId() == shopStateBean.getStoreId()) {
                                shopBean.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(list);
                }, throwable -> {
                    // On failure every shop in the page is marked open, so the page is still shown
                    // instead of dimmed.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsOpe(true);
                    }
                    setMultiItem(list);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    public void setMultiItem(List<ShopBean> list) {
        // Page 1 replaces the adapter data; later pages end the load-more spinner and append.
        if (mCurPageNum == 1) {
            shopListAdapter.setNewData(list);
        } else {
            shopListAdapter.loadMoreComplete();
            shopListAdapter.addData(list);
        }
        // Decides whether load-more stays on from this page's size, then advances the page for the
        // next request.
        checkNoMoreData(list);
        mCurPageNum++;
    }

    private SpannableString getPrice(String text){
        // Enlarges the digits between "¥" and the first "." to 18sp: for "¥12.50" the span covers
        // "12". Text without a "." gives an end of -1, which setSpan rejects.
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(ScreenUtil.sp2px(18), false);
        spannableString.setSpan(sizeSpan1, text.indexOf("¥") + 1, text.indexOf("."), 0);
        return spannableString;
    }

    private void changePreView(BaseViewHolderExt holder) {
        // Flips the fragment-wide flag, then sizes the tapped row's tag container from it.
        isExpandAll = isExpandAll ? false : true;
        LinearLayout view = (LinearLayout) holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Expanded rows wrap all tag lines and show the shrink icon; collapsed rows are clipped to
        // 20dp.
        if (isExpandAll) {
            holder.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        }
        view.setLayoutParams(layoutParams);
    }

    private void defaultNoExpand(BaseViewHolderExt holder, boolean flag) {
        // Puts a freshly bound row back to its collapsed 20dp height; flag controls whether the
        // expand icon shows (true shows it, false hides it).
        LinearLayout view = (LinearLayout) holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (flag) {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            holder.setGone(R.id.expand_all,true);
        } else {
            holder.setGone(R.id.expand_all,false);
        }
        layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Product list nested inside one shop row. tempItem is the owning shop, set before binding,
     * and supplies the store id and entry flag for clicks.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {
        ShopBean tempItem;
        public GoodsItemAdapter(@Nullable List<GoodsSearchBean.ProductList> data) {
            super(R.layout.fragment_new_home_shop_list_item_item, data);
        }

        public void setTempItem(ShopBean item) {
            this.tempItem = item;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
           try {
                // The out-of-stock overlay shows when stock is zero or less. If no price entry has
                // been attached yet and getPlist returns null, the exception is caught below and
                // the rest of the row is left unbound.
                if (item.getPlist().getStockNum() > 0) {
                    helper.setGone(R.id.tv_failure_state, false);
                    helper.setGone(R.id.tv_failure_state_bg, false);
                } else {
                    helper.setGone(R.id.tv_failure_state, true);
                    helper.setGone(R.id.tv_failure_state_bg, true);
                }
                //处理原价和活动价
                double originalPrice = item.getPlist().getOriginalPrice();
                double pecialPrice = item.getPlist().getAvailablePrice();
                // The struck-through original price appears only when positive and above the
                // available price, for example 20 against 15.
                if (originalPrice > 0d && originalPrice > pecialPrice) {
                    helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, item.getPlist().getOriginalPrice());
                }
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setText(R.id.tv_recommend_goods_description, item.getMpName())
                        .setOnClickListener(R.id.ly_item, view -> {
                            // Entry flag 0 opens the shop detail page, 1 opens the category page
                            // with the first product's merchant id; other values do nothing.
                            if (tempItem.getInStoreFlag() == 0) {
                                start(HomeShopDetailsFragment.getInstance(String.valueOf(tempItem.getStoreId()),mKeyWord, true));
                            } else if (tempItem.getInStoreFlag() == 1) {
                                start(NewHomeShopAllCateFragment.getInstance(String.valueOf(tempItem.getStoreId()),mKeyWord, tempItem.getProductList().get(0).getMerchantId(), true));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getPriceStockList(ShopBean item, GoodsItemAdapter adapter, RecyclerView rvRecommendationGoodsItem) {
        // Product ids are comma-joined, for example ids 101 and 102 give "101,102"; an empty
        // product list gives an empty string.
        List<String> list = new ArrayList<>();
        List<GoodsSearchBean.ProductList> productList = item.getProductList();
        for (GoodsSearchBean.ProductList shopListBean : productList) {
            list.add(shopListBean.getMpId() + "");
        }
        String mpStr = String.join(",", list);
        // Runs on every bind of a shop row, so scrolling a row back into view requests prices
        // again.
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpStr, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<DetailPriceBean.Plist> pList = bean.getPlist();
                    // Products with no matching price entry keep their previous one; setNewData
                    // then rebinds the rows with the attached prices.
                    for (GoodsSearchBean.ProductList list2 : productList) {
                        for (DetailPriceBean.Plist plist : pList) {
                            if (list2.getMpId() == plist.getMpId()) {
                                list2.setPlist(plist);
                            }
                        }
                    }
                    adapter.setNewData(productList);
                }, throwable -> {
                    // On failure the product rows stay as first bound, without prices.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getShopList(String type) {
        // The loading dialog is dismissed in both the success and error handlers.
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        String userId = "";
        // Any null along the account chain leaves userId empty and the request is still sent with
        // an empty guid.
        try {
            userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        map.put("companyId", "2100001");
        map.put("sortType", type);
        map.put("modeType", "1");
        map.put("pageNum", mCurPageNum);
        // pageSize must stay equal to the 10 that checkNoMoreData compares against, or load-more
        // stops too early or never ends.
        map.put("pageSize", 10);
        map.put("platformId", 3);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        map.put("channelCode", "-1");
        map.put("showProduct", "1");
        map.put("keyword", mKeyWord);
        // Category ids and promotion filter are sent only when present.
        if (!TextUtils.isEmpty(navCategoryIds)) {
            map.put("navCategoryIds", navCategoryIds);
        }
        map.put("guid", userId);
        map.put("queryCustomFields[operateType]", "0");
        if (!StringUtil.isEmpty(promotionTypes)) {
            map.put("promotionTypes", promotionTypes);
        }
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Coordinates are sent only when a location has been stored.
        if (latLng != null) {
            map.put("longitude", latLng.longitude);
            map.put("latitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getSearchShopList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    List<ShopBean> dataList = bean.getDataList();
                    // Sets load-more state from the raw page; setMultiItem repeats this once the
                    // enrichment chain finishes.
                    checkNoMoreData(dataList);
                    if (dataList != null && dataList.size() > 0) {
                        // Starts the enrichment chain; the adapter is only updated when the chain
                        // reaches setMultiItem.
                        queryStorePromotionTagsMap(dataList);
                        List<SearchResultTypeBean> cateList = new ArrayList<>();
                        cateList.add(new SearchResultTypeBean("综合排序", "10"));
                        cateList.add(new SearchResultTypeBean("距离优先", "20"));
                        cateList.add(new SearchResultTypeBean("销量最高", "15"));
                        cateList.add(new SearchResultTypeBean("最低起送", "31"));
                        cateList.add(new SearchResultTypeBean("最低配送", "32"));
                        // For a non-default sort type the matching tab is highlighted, for example
                        // "15" gives index 2; "10" or an unknown type leaves the highlight as it
                        // was.
                        if (!StringUtil.isEmpty(type)) {
                            if (!type.equals("10")) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    if (type.equals(cateList.get(i).getSortType())) {
                                        searchResultCateAdapter.setKeyWorkPos(i);
                                    }
                                }
                            }
                        }
                        searchResultCateAdapter.setNewData(cateList);
                        // The tab bar is shown only after a non-empty page.
                        rl_cate.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page clears the list to show the empty view; an empty
                        // later page leaves the rows as they are and does not advance the page.
                        if (mCurPageNum == 1) {
                            shopListAdapter.setNewData(null);
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    DialogUtil.dismissYJGLoadingDialog();
                    // Marks load-more as failed on any error, including a first-page request.
                    shopListAdapter.loadMoreFail();
                });
    }

    private void checkNoMoreData(List<ShopBean> list) {
        // A full page of 10 keeps load-more on; fewer, or a null list, ends it. A last page of
        // exactly 10 therefore leads to one more request that comes back empty.
        if (list != null) {//每页10条数据
            if (list.size() == 10) {
                shopListAdapter.setEnableLoadMore(true);
            } else {
                shopListAdapter.loadMoreEnd();
            }
        } else {
            shopListAdapter.loadMoreEnd();
        }
    }

    /**
     * Binds one shop row: open state and delivery time, basic info, the nested product list and
     * the promotion tags.
     */
    public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {

        public ShopListAdapter(@Nullable List<ShopBean> data) {
            super(R.layout.search_all_home_shop_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ShopBean item) {
            boolean storeOpen = item.getIsOpen();//此店是否营业
            long nowTime = item.getNowTime();//服务器时间
            List<BusinessTime> effectiveTimesBean = item.getEffectiveTime();//营业时间集合
            boolean isBusinessHours = false;//是否处于营业时间
            // Hours are checked only for an open shop with at least one interval; otherwise the
            // reservation banner is hidden.
            if(storeOpen && effectiveTimesBean!= null && !effectiveTimesBean.isEmpty()){
                for (BusinessTime effectiveTimeBean : effectiveTimesBean) {
                    String beginTime1 = effectiveTimeBean.getBeginTime();
                    String endTime1 = effectiveTimeBean.getEndTime();
                    // Times must have the form H:M:S with two colons; "08:30:00" gives hour 8 and
                    // minute 30. A string with one colon makes substring throw.
                    String startHour = beginTime1.substring(0, beginTime1.indexOf(":"));//开始时间小时
                    String startMinute = beginTime1.substring(beginTime1.indexOf(":") + 1, beginTime1.indexOf(":", beginTime1.indexOf(":") + 1));//开始时间分钟
                    String endHour = endTime1.substring(0, endTime1.indexOf(":"));//结束时间小时
                    String endMinute = endTime1.substring(endTime1.indexOf(":") + 1, endTime1.indexOf(":", endTime1.indexOf(":") + 1));//结束时间分钟
                    isBusinessHours = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMinute), Integer.parseInt(endHour), Integer.parseInt(endMinute));
                    // Stops at the first interval that TimerHelper reports as containing the
                    // server time.
                    if(isBusinessHours){
                        break;
                    }
                }
                String rightStr = "";
                // Outside all intervals, the first start that TimerHelper reports as upcoming is
                // shown without seconds, "17:00:00" giving "17:00"; if none, the first interval's
                // start is shown with the next-day prefix.
                if(!isBusinessHours){//如果不处于营业时间，则查看下一个营业时间
                    boolean futureTime = false;
                    for (BusinessTime effectiveTimeBean : effectiveTimesBean) {
                        String beginTime1 = effectiveTimeBean.getBeginTime();
                        String startHour = beginTime1.substring(0, beginTime1.indexOf(":"));//开始时间小时
                        String startMinute = beginTime1.substring(beginTime1.indexOf(":") + 1, beginTime1.indexOf(":", beginTime1.indexOf(":") + 1));//开始时间分钟
                        futureTime = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMinute));
                        if(futureTime){
                            rightStr = beginTime1.substring(0, beginTime1.lastIndexOf(":"));
                            break;
                        }
                    }
                    if(!futureTime){
                        String beginTime = effectiveTimesBean.get(0).getBeginTime();
                        rightStr = "明天"+beginTime.substring(0, beginTime.lastIndexOf(":"));
                    }
                }
                // The banner shows only for an open shop outside its hours; inside hours rightStr
                // stays empty but the banner is hidden.
                helper.setGone(R.id.accept_reservation, storeOpen ? !isBusinessHours:false)
                        .setText(R.id.tv_right, rightStr+"后配送");
            }else {
                helper.setGone(R.id.accept_reservation,false);
            }
            LinearLayout ly_shop_info = helper.getView(R.id.ly_shop_info);
            // Closed shops are dimmed to 30% and show the closed label.
            if (item.getIsOpen()) {
                ly_shop_info.setAlpha(1);
                helper.setGone(R.id.tv_shop_close, false);
            } else {
                // 暂未营业
                ly_shop_info.setAlpha((float) 0.3);
                helper.setGone(R.id.tv_shop_close, true);
            }
            // An exception in this chain stops the remaining setters, including both click
            // listeners, and is only printed.
            try {
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getLogo())
                        .setText(R.id.store_name, item.getMerchantShopName())
                        .setText(R.id.qi_song,"起送￥"+zHuan(item.getMinPrice()))
                        .setText(R.id.pei_song,"配送￥" + zHuan(item.getDistributionPrice()))
                        .setText(R.id.month_sales_num,"月售"+item.getMonthSalesOrderNum()+"")
                        .setText(R.id.ju_li, item.getAwayFrom())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // Same navigation rule as the product rows: flag 0 or 1 chooses the
                            // page, other values do nothing.
                            if (item.getInStoreFlag() == 0) {
                                start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId()),mKeyWord, true));
                            } else if (item.getInStoreFlag() == 1) {
                                start(NewHomeShopAllCateFragment.getInstance(String.valueOf(item.getStoreId()),mKeyWord, item.getProductList().get(0).getMerchantId(), true));
                            }
                        })
                        .setOnClickListener(R.id.expand_all, v -> {
                            changePreView(helper);
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new product adapter is made on every bind. The divider is added only once because
            // a recycled row's RecyclerView keeps its decorations and would stack them.
            RecyclerView rvRecommendationGoodsItem = helper.getView(R.id.rv_recommendation_goods_item);
            GoodsItemAdapter adapter = new GoodsItemAdapter(item.getProductList());
            adapter.setTempItem(item);
            if (rvRecommendationGoodsItem.getItemDecorationCount() == 0) {
                rvRecommendationGoodsItem.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                        .showFirstDivider()
                        .showLastDivider()
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            rvRecommendationGoodsItem.setAdapter(adapter);
            getPriceStockList(item, adapter, rvRecommendationGoodsItem);

            TextView tejia_title = helper.getView(R.id.tejia_title);
            TextView activity_title = helper.getView(R.id.activity_title);
            TextView coupon_title = helper.getView(R.id.coupon_title);
            RecyclerView rvSerActivitiesList = helper.getView(R.id.tv_ser_activities_list);
            List<PromotionIcon> allCateList = new ArrayList<>();
            // tejia and activites are 0/1 flags set by any icon, including icons that are not kept
            // as tags.
            int tejia = 0;
            int activites = 0;
            if (item.getPromotionIconList() != null && !item.getPromotionIconList().isEmpty()){
                List<PromotionIcon> promotionIconList = item.getPromotionIconList();
                for (PromotionIcon promotionIconBean1 : promotionIconList) {
                    // Icons whose text matches these two labels, or whose promotionType is 1, 7,
                    // 8, 1016 or 1017, are not added as tags; every other icon is.
                    if ("联盛团".equals(promotionIconBean1.getIconText())) {
                    } else if ("秒杀".equals(promotionIconBean1.getIconText())) {

                    } else if (promotionIconBean1.getPromotionType() == 1) {

                    } else if(promotionIconBean1.getPromotionType() == 7){

                    } else if(promotionIconBean1.getPromotionType() == 8){

                    } else if(promotionIconBean1.getPromotionType() == 1016){

                    } else if(promotionIconBean1.getPromotionType() == 1017){

                    } else {
                        allCateList.add(promotionIconBean1);
                    }
                    if (promotionIconBean1.getPromType() == 1) {
                        tejia = 1;
                    }
                    if (promotionIconBean1.getPromType() == 2 || promotionIconBean1.getPromType() == 3) {
                        activites = 1;
                    }
                }
            }
            tejia_title.setVisibility(tejia == 1 ? View.VISIBLE : View.GONE);
            activity_title.setVisibility(activites == 1 ? View.VISIBLE : View.GONE);
            int coupType = 0;
            List<CouponItemBean> couponItemList = item.getCouponItemList();
            // coupType and the coupon title depend on the list being non-empty before rules are
            // checked, so a list with only blank rules still shows the title.
            if (couponItemList != null && couponItemList.size() > 0) {
                coupType = 1;
                coupon_title.setVisibility(View.VISIBLE);
                Iterator<CouponItemBean> iterator = couponItemList.iterator();
                // Coupons without a use rule are removed from the shop's own list, so later binds
                // see the trimmed list; each remaining coupon becomes a tag of type 10086 carrying
                // its rule.
                while (iterator.hasNext()) {
                    CouponItemBean couponItem = iterator.next();
                    if(StringUtil.isEmpty(couponItem.getUseRule())){
                        iterator.remove();
                        continue;
                    }
                    PromotionIcon promotionIconBean = new PromotionIcon();
                    promotionIconBean.setPromotionType(10086);
                    promotionIconBean.setIconText(null);
                    promotionIconBean.setDescription(couponItem.getUseRule());
                    allCateList.add(promotionIconBean);
                }
            } else {
                coupon_title.setVisibility(View.GONE);
            }
            // One summary tag of type 10087 is built per set flag, in the order tejia, activites,
            // coupType.
            List<PromotionIcon> cateList = new ArrayList<>();
            if (tejia == 1) {
                PromotionIcon temp = new PromotionIcon();
                temp.setPromotionType(10087);
                temp.setIconText(null);
                temp.setDescription("特价");
                cateList.add(cateList.size(),temp);
            }
            if (activites == 1) {
                PromotionIcon temp = new PromotionIcon();
                temp.setPromotionType(10087);
                temp.setIconText(null);
                temp.setDescription("满减");
                cateList.add(cateList.size(),temp);
            }
            if (coupType == 1) {
                PromotionIcon temp = new PromotionIcon();
                temp.setPromotionType(10087);
                temp.setIconText(null);
                temp.setDescription("领券");
                cateList.add(cateList.size(),temp);
            }
            // Summaries go in front: with tejia set and two coupon rules the list is the tejia
            // summary, the coupon summary, then the two rules, four tags in all.
            allCateList.addAll(0,cateList);
            if (allCateList.size() > 0) {
                rvSerActivitiesList.setVisibility(View.VISIBLE);
                CouponViewAdapter tvSerActivitiesListAdapter = new CouponViewAdapter(allCateList);
                // Flexbox wraps the tags into as many lines as needed; collapsing to 20dp limits
                // how many lines are visible.
                rvSerActivitiesList.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                rvSerActivitiesList.setAdapter(tvSerActivitiesListAdapter);
            } else {
                rvSerActivitiesList.setVisibility(View.GONE);
            }

            //控制expend模块可见性（只有全部item<=2,才使expend不可见）
            if (rvSerActivitiesList.getVisibility() == View.GONE) {
                helper.setGone(R.id.expand_all, false);
            } else {
                //全部item>=3,使expend可见
                boolean flag = true;
                if (rvSerActivitiesList.getVisibility() == View.VISIBLE && rvSerActivitiesList.getAdapter() != null) {
                    flag = rvSerActivitiesList.getAdapter().getItemCount() >= 3;
                }
                defaultNoExpand(helper, flag);
            }
        }
    }

    public String zHuan(double a){
        // "0.##" keeps at most two decimals and drops trailing zeros: 5.0 gives "5", 5.5 gives
        // "5.5", 5.678 gives "5.68".
        String s="";
        DecimalFormat df = new DecimalFormat("0.##");
        s=df.format(a);
        return s;
    }

    /**
     * Renders each tag through CouponView; synthetic summary and coupon tags carry a null left
     * text and their text in the description.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {
        public CouponViewAdapter(@Nullable List<PromotionIcon> data) {
            super(R.layout.provider_widgets_shop_promotion_tag_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionIcon item) {
            CouponView circleTextView = helper.getView(R.id.cv_tag);
            circleTextView.setPromotionType(item.getPromotionType());
            circleTextView.setLeftText(item.getIconText());
            circleTextView.setRigthText(item.getDescription());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_all_home_shop;
    }
}
