/*
 * Renders a home-page widget that lists nearby shops in pages of ten, with sort, category,
 * distance and filter controls above the list. Each bind resets to page one and starts a
 * four-stage chain: a shop search, then promotion tags, then coupons, then store state. Each stage
 * annotates the same ShopBean list before the next request runs, and the last stage hands the list
 * to the inner adapter. The popups write shared fields (shopSortType, classifyId, filterMap),
 * reset mPageNum to 1 and rerun the search, while load() fetches a further page only after a full
 * one arrived. A counter bumped on every search lets each stage ignore results that belong to a
 * superseded search.
 */
package com.obvario.ecstore.platform.home.provider;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.home.widget.ProviderScreenPop;
import com.obvario.ecstore.platform.search.bean.BusinessTime;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.platform.search.widget.ShopFenLeiPop;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Item provider for the NEAR_SHOPS view type. One instance holds all paging, sort and filter
 * state, so that state is shared by every holder it binds.
 */
public class NearbyShopsPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Page size sent with each search. A page that returns exactly this many shops is taken to
     * mean more may follow, so 10 results enable load() and 7 end paging.
     */
    static final int PAGE_SIZE = 10;

    @Override
    public int viewType() {
        return CmsHomeAdapter.NEAR_SHOPS;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_near_shop;
    }

    /**
     * 1-based page for the next search. It is reset to 1 by every bind and by every sort,
     * category, distance or filter change, and advanced only in setMultiItem after a full page is
     * shown.
     */
    private int mPageNum = 1;

    /**
     * Incremented once per search. Each async stage captures it and drops its result if a newer
     * search began since: tags from search 3 that arrive after search 4 started are ignored.
     */
    private int mSearchSeq;

    /**
     * Created lazily in convert and reused across binds, so the shown shops survive a rebind until
     * the new search replaces them.
     */
    ShopListAdapter shopListAdapter;

    /**
     * Supplies lifecycle binding for the later requests, hideLoading, and navigation when a shop
     * card is tapped.
     */
    private BaseFragment mFragment;

    /**
     * Copied from the bound item. Paging and the end-of-list view apply only when this widget is
     * the page's last one.
     */
    private boolean isLastWidgets;
    /**
     * Set true only by setMultiItem after a full page. load() checks it together with
     * isLastWidgets.
     */
    boolean mCanLoadMore;
    /**
     * Page type from the bound item, sent as the typeOfOperation custom query field.
     */
    private int cmsPageType;
    /**
     * Optional colour string from the module. When non-empty it is parsed with Color.parseColor
     * and applied to the list and the end view.
     */
    String pageBgColor;
    /**
     * Holder from the latest bind. Async callbacks use it later to toggle load_tips and
     * load_end_view, so they act on whichever holder was bound last.
     */
    BaseViewHolderExt helper;

    /**
     * Header views looked up on each bind. They are read later by the popups and by changeSortUI.
     */
    TextView tv_fenlei, tv_merge;
    ImageView iv_fenlei, iv_merge;
    TextView tv_filter, tv_distance;

    /**
     * Sort popup, rebuilt on every bind by initPop. clickDistance and the filter confirm call
     * setCurType on it, so a bind must have happened first.
     */
    private SortPop sortPop;
    private ProviderScreenPop screenPop;

    /**
     * Category popup, created on the first tap and kept. Its category tree is set only at
     * creation.
     */
    private ShopFenLeiPop shopFenLeiPop;

    /**
     * Category tree from the most recent search response that passed the sequence check.
     */
    private List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult;
    /**
     * Chosen category id. A value of 0 means none, and then no navCategoryIds is sent.
     */
    private long classifyId;


    /**
     * Extra query parameters from the filter popup. The map is replaced wholesale on each confirm
     * and merged into every search; entries with empty values are skipped.
     */
    private Map<String, String> filterMap = new HashMap<>();
    /**
     * Sort code sent as sortType. It starts at the first option offered by initPop and is changed
     * by the sort popup, the distance tab and the filter's volume option.
     */
    private String shopSortType = "interation";






    /**
     * Used when the provider sits in a CmsHomeAdapter; that adapter is told the label of each
     * newly chosen sort.
     */
    public NearbyShopsPagingProvider(BaseFragment fragment, CmsHomeAdapter cmsHomeAdapter) {
        this.mFragment = fragment;
        this.cmsHomeAdapter = cmsHomeAdapter;
    }

    /**
     * Leaves cmsHomeAdapter null, so sort changes only update this widget's own label.
     */
    public NearbyShopsPagingProvider(BaseFragment mFragment) {
        this.mFragment=mFragment;
    }

    /**
     * Binds the header and list, then starts a fresh page-one search and rebuilds the sort popup.
     * Because this runs on every bind, any rebind refetches from page one. The adapter is attached
     * only if the RecyclerView does not already hold it, and the divider only when none exists, so
     * recycled views do not stack decorations.
     */
    @Override
    public void convert(final BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        pageBgColor = item.getModuleListBean().getPageBgColor();
        item.getModuleListBean();
        cmsPageType = item.getCmsPageType();
        isLastWidgets = item.getIsLastWidgets();
        mPageNum = 1;
        this.helper = helper;
        RecyclerView rvList = helper.getView(R.id.rv_goods_list);
        if (shopListAdapter == null) {
            shopListAdapter = new ShopListAdapter(null);
        }
        if (rvList.getAdapter() != shopListAdapter) {
            if (rvList.getItemDecorationCount() == 0) {
                rvList.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .showLastDivider(false)
                        .build());
            }
            rvList.setAdapter(shopListAdapter);
        }

        tv_fenlei = helper.getView(R.id.tv_fenlei);
         iv_fenlei = helper.getView(R.id.iv_fenlei);
         tv_merge = helper.getView(R.id.tv_merge);
         iv_merge = helper.getView(R.id.iv_merge);
         tv_filter = helper.getView(R.id.tv_filter);
         tv_distance = helper.getView(R.id.tv_distance);

        helper.setOnClickListener(R.id.lv_fenlei, view -> showFenLeiPop(tv_fenlei))
                .setOnClickListener(R.id.ll_merge, view -> showPop(tv_merge))
                .setOnClickListener(R.id.ly_distance, view -> clickDistance())
                .setOnClickListener(R.id.ll_filter, view -> showScreenPop(tv_filter));

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_goods_list, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        searchShopsList();

        initPop();

    }

    /**
     * Builds the query from location, sort, page, category and filters, then requests one page of
     * shops. A non-empty result goes on to queryStorePromotionTagsMap. An empty one ends paging,
     * shows the end view for the last widget and, on page one, clears the list. Failures are only
     * logged, leaving the list and paging flags unchanged.
     */
    private void searchShopsList() {
        Map<String, Object> requestMap = new HashMap<>();
        // Coordinates are sent only when a location is known; otherwise the search goes without
        // them.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            requestMap.put("latitude", latLng.latitude);
            requestMap.put("longitude", latLng.longitude);
        }

        requestMap.put("sortType", shopSortType);
        requestMap.put("queryCustomFields[typeOfOperation]", cmsPageType);
        requestMap.put("queryCustomFields[operateType]", "0");
        requestMap.put("channelCode", "-1");
        requestMap.put("platformId", "3");

        requestMap.put("pageNum", mPageNum);
        requestMap.put("pageSize", PAGE_SIZE);
        requestMap.put("modeType", "1");
        requestMap.put("showProduct", "1");
        requestMap.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,ignoreDelivery:0");


        // A positive classifyId is sent as navCategoryIds, joined with a comma onto any value
        // already present.
        if (classifyId > 0) {
            if (requestMap.containsKey("navCategoryIds")) {
                String categoryIds = (String) requestMap.get("navCategoryIds");
                categoryIds = TextUtils.isEmpty(categoryIds) ? String.valueOf(classifyId): (categoryIds + "," + classifyId);
                requestMap.put("navCategoryIds", categoryIds);
            } else {
                requestMap.put("navCategoryIds", classifyId);
            }
        }

        // Filter entries are put after the fixed parameters, so a filter key equal to one of them
        // would replace it.
        for (String k : filterMap.keySet()) {
            String value = filterMap.get(k);
            if (!TextUtils.isEmpty(value)) {
                requestMap.put(k, value);
            }
        }

        // Bumping the counter before the request marks every in-flight chain from earlier searches
        // as stale.
        final int seq = ++mSearchSeq;
        RetrofitClient.getInstance().getNewApiService().getSearchShopList(requestMap)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A response from an older search is dropped so it cannot overwrite the list
                    // of a newer one.
                    if (seq != mSearchSeq) return;
                    this.navCategoryTreeResult = data.getNavCategoryTreeResult();
                    List<ShopBean> list = data.getDataList();
                    if (list != null && list.size() > 0) {
                        queryStorePromotionTagsMap(list);
                    } else {
                        mCanLoadMore = false;
                        helper.setGone(R.id.load_tips, false);
                        if (isLastWidgets) {
                            helper.setGone(R.id.load_end_view, true);
                        }
                        // On later pages an empty result keeps the shops already shown.
                        if (mPageNum == 1) {
                            shopListAdapter.setNewData(null);
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }







    /**
     * Second stage: asks for the promotion tags of every store in the page. Each store's tag list
     * is attached to the ShopBean whose stringified storeId equals the response key. Success and
     * failure both continue to couponThemeListMap, so a failed request only leaves the tags unset.
     */
    public void queryStorePromotionTagsMap(List<ShopBean> list) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean b : list) {
            storeIds.add(b.getStoreId() + "");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeList", storeIds);
        // Reads the counter without bumping it, which ties this stage to the search that produced
        // list.
        final int seq = mSearchSeq;
        // bindUntilEvent disposes the request when the fragment's view is destroyed, so no
        // callback runs after that.
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(params)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> {
                            // hideLoading runs before the staleness check, so even a stale
                            // response clears the loading state.
                            mFragment.hideLoading();
                            if (seq != mSearchSeq) return;
                            // The response arrives as a JSON string. Its data object is keyed by
                            // store id, and each value is parsed as one StorePromotionBean.
                            JSONObject obj = new JSONObject(jsonObject);
                            JSONObject data = obj.getJSONObject("data");
                            Iterator<String> iter = data.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                String storeObj = data.getString(key);
                                StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(storeObj, StorePromotionBean.class);
                                List<PromotionIcon> iconList = storePromotionBean.getTagList();
                                // Each key is matched by a linear scan, so a store id that appears
                                // twice in the page gets the tags on both beans.
                                for (ShopBean b : list) {
                                    if (("" + b.getStoreId()).equals(key)) {
                                        b.setPromotionIconList(iconList);
                                    }
                                }
                            }
                            couponThemeListMap(list);
                        },
                        throwable -> {
                            mFragment.hideLoading();
                            if (seq != mSearchSeq) return;
                            Timber.e(throwable, throwable.getMessage());
                            couponThemeListMap(list);
                        }
                );

    }

    /**
     * Third stage, with the same shape as the tag stage. It fetches coupon lists keyed by store id
     * and parses each value as a list of CouponItemBean. Both outcomes continue to checkStoreTime.
     */
    public void couponThemeListMap(List<ShopBean> list) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean b : list) {
            storeIds.add(b.getStoreId() + "");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);
        final int seq = mSearchSeq;
        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(params)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> {
                            mFragment.hideLoading();
                            if (seq != mSearchSeq) return;
                            JSONObject obj = new JSONObject(jsonObject);
                            JSONObject data = obj.getJSONObject("data");
                            Iterator<String> iter = data.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                String storeObj = data.getString(key);
                                List<CouponItemBean> couponItemBeans = JsonHelper.parseJson2List(storeObj, CouponItemBean.class);
                                for (ShopBean b : list) {
                                    if (("" + b.getStoreId()).equals(key)) {
                                        b.setCouponItemList(couponItemBeans);
                                    }
                                }
                            }
                            checkStoreTime(list);
                        },
                        throwable -> {
                            mFragment.hideLoading();
                            if (seq != mSearchSeq) return;
                            Timber.e(throwable, throwable.getMessage());
                            checkStoreTime(list);
                        }
                );
    }

    /**
     * Last stage: fetches each store's state and copies it with setIsOpe where the numeric storeId
     * matches, then hands the list to setMultiItem. Stores missing from the response are left
     * untouched. If the request fails, setIsOpe(true) is applied to every store, so the page is
     * still shown.
     */
    public void checkStoreTime(List<ShopBean> list) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean b : list) {
            storeIds.add(b.getStoreId() + "");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);
        final int seq = mSearchSeq;
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        shopStateBeans -> {
                            if (seq != mSearchSeq) return;
                            for (ShopBean b : list) {
                                for (ShopStateBean s : shopStateBeans) {
                                    if (b.getStoreId() == s.getStoreId()){
                                        b.setIsOpe(s.getStoreState());
                                    }
                                }
                            }
                            setMultiItem(list);
                        },
                        throwable -> {
                            mFragment.hideLoading();
                            if (seq != mSearchSeq) return;
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setIsOpe(true);
                            }
                            setMultiItem(list);
                            Timber.e(throwable, throwable.getMessage());
                        }
                );
    }
    /**
     * Shows a finished page and updates paging. Page one replaces the adapter data; later pages
     * append. Only a full page on the last widget enables more loading and advances mPageNum. For
     * example, page 1 with 10 shops sets mPageNum to 2 and shows load_tips; page 2 with 7 shops
     * then clears mCanLoadMore and shows load_end_view.
     */
    public void setMultiItem(List<ShopBean> list) {
        if (mPageNum == 1) {
            shopListAdapter.setNewData(list);
        } else {
            shopListAdapter.addData(list);
        }
        if (list.size() == PAGE_SIZE && isLastWidgets) {
            mCanLoadMore = true;
            mPageNum++;
            helper.setGone(R.id.load_tips, true);
        } else {
            mCanLoadMore = false;
            helper.setGone(R.id.load_tips, false);
            if (isLastWidgets) {
                helper.setGone(R.id.load_end_view, true);
            }
        }
    }






    /**
     * Fetches the next page only after a full page on the last widget. Calls made before that page
     * arrives each start a search with the same mPageNum, and the counter keeps only the latest
     * response.
     */
    public void load() {
        if (mCanLoadMore && isLastWidgets) {
            searchShopsList();
        }
        Log.v("asdasdasdas", "load==========NearbyShopsPagingProvider");
    }

    /**
     * Creates the category popup once and wires a selection to set classifyId and search again
     * from page one. The tree it receives is whatever the latest search returned before the first
     * tap. Each show rotates the arrow 180 degrees over 400 ms, and the dismiss listener, set
     * again on every show, turns it back.
     */
    public void showFenLeiPop(TextView view) {
        if (shopFenLeiPop == null) {
            shopFenLeiPop = new ShopFenLeiPop(mContext);
            shopFenLeiPop.setAlignBackground(true);
            shopFenLeiPop.setListener(new ShopFenLeiPop.OnSelectListener() {
                @Override
                public void onSelect(GoodsSearchBean.Children item) {
                    classifyId = item.getId();
                    mPageNum = 1;
                    searchShopsList();
                }
            });
            shopFenLeiPop.setData(navCategoryTreeResult);
        }
        shopFenLeiPop.showPopupWindow(view);
        ObjectAnimator.ofFloat(iv_fenlei, "rotation", 0f, 180f).setDuration(400).start();
        shopFenLeiPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_fenlei, "rotation", 180f, 0f).setDuration(400).start();
            }
        });
    }








    /**
     * Opens the sort popup, building it first if no bind has done so, and rotates the arrow. The
     * dismiss listener set in initPop rotates it back.
     */
    public void showPop(TextView view) {
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(view);
        ObjectAnimator.ofFloat(iv_merge, "rotation", 0f, 180f).setDuration(400).start();
    }

    /**
     * Rebuilds the sort popup with five fixed options whose codes are sent as sortType, marks
     * shopSortType as current, and wires selection and dismiss. Because it runs on every bind, it
     * replaces the previous popup instance.
     */
    private void initPop() {
        sortPop = new SortPop(mContext);
        List<GoodsSearchBean.SortByList> sortList = new ArrayList<>();
        sortList.add(new GoodsSearchBean.SortByList("interation", "综合排序"));
        sortList.add(new GoodsSearchBean.SortByList("volume4sale_desc", "销量优先"));
        sortList.add(new GoodsSearchBean.SortByList("positive_rate_desc", "评价优先"));
        sortList.add(new GoodsSearchBean.SortByList("min_price_asc", "起送价最低"));
        sortList.add(new GoodsSearchBean.SortByList("distribution_price_asc", "配送费最低"));

        sortPop.setData(sortList);
        sortPop.setAlignBackground(true);
        sortPop.setCurType(shopSortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                if (object instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList sortBean = (GoodsSearchBean.SortByList) object;
                    String typeCode = sortBean.getSortTypeCode();
                    String typeDesc = sortBean.getSortTypeDesc();
                    // An empty code, or choosing the sort that is already current, just closes the
                    // popup without a new search.
                    if (TextUtils.isEmpty(typeCode) || (shopSortType.equals(typeCode))) {
                        sortPop.dismiss();
                        return;
                    }
                    // A new sort updates the shared label, restarts at page one and highlights the
                    // sort tab over the distance tab.
                    shopSortType = typeCode;
                    if (cmsHomeAdapter != null) {
                        cmsHomeAdapter.setSortTypeDesc(typeDesc);
                    }
                    tv_merge.setText(typeDesc);
                    mPageNum = 1;
                    searchShopsList();
                    sortPop.setCurType(shopSortType);
                    changeSortUI(true);
                }
                sortPop.dismiss();
            }
        });

        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_merge, "rotation", 180f, 0f).setDuration(400).start();
            }
        });
    }

    /**
     * Switches to distance sort, highlights the distance tab and reloads page one. It searches
     * again even when distance is already the current sort.
     */
    public void clickDistance() {
        shopSortType = "distance";
        sortPop.setCurType(shopSortType);
        changeSortUI(false);
        mPageNum = 1;
        searchShopsList();
    }

    /**
     * Creates the filter popup once. On each confirm it rebuilds filterMap from scratch and
     * reloads from page one.
     */
    public void showScreenPop(TextView view) {
        if (screenPop == null) {
            screenPop = new ProviderScreenPop(mContext);
            screenPop.setOnConfirmListener(new ProviderScreenPop.OnConfirmListener() {
                @Override
                public void confirm(boolean t22, boolean max24, boolean sortByVolume, boolean providerOnly, String money, String range) {
                    // Clearing first means options that are now unchecked drop out of the next
                    // search.
                    filterMap.clear();
                    if (providerOnly) {
                        filterMap.put("merchantFlagRange", "4");
                    }
                    if (max24) {
                        filterMap.put("distributionCodes", "24");
                    }
                    // Both delivery options write the same key, so when t22 and max24 are both
                    // checked the later put wins and 22 is sent.
                    if (t22) {
                        filterMap.put("distributionCodes", "22");
                    }
                    // Volume sort is forced only when it is checked; leaving it unchecked keeps
                    // the current sort rather than reverting.
                    shopSortType = sortByVolume ? "volume4sale_desc" : shopSortType;
                    sortPop.setCurType(shopSortType);

                    mPageNum = 1;
                    searchShopsList();
                }
            });
        }
        screenPop.setAlignBackground(true);
        screenPop.showPopupWindow(view);
    }


    /**
     * Highlights one of the two sort tabs. True makes the sort label dark and bold and the
     * distance label grey; false does the reverse. The distance text is reset either way.
     */
    private void changeSortUI(boolean isOne) {
        if (isOne) {
            tv_merge.setTextColor(Color.parseColor("#333333"));
            tv_merge.getPaint().setFakeBoldText(true);
            tv_distance.setText("距离");
            tv_distance.setTextColor(Color.parseColor("#666666"));
            tv_distance.getPaint().setFakeBoldText(false);
        } else {
            tv_merge.setTextColor(Color.parseColor("#666666"));
            tv_merge.getPaint().setFakeBoldText(false);
            tv_distance.setText("距离");
            tv_distance.setTextColor(Color.parseColor("#333333"));
            tv_distance.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Lives on the provider rather than on a row, so each toggle flips from the state left by the
     * last toggle on any row.
     */
    boolean isExpandAll = false;

    /**
     * Toggles the promotion block between full height and a 20 dp strip and swaps the
     * expand/shrink icon to match.
     */
    private void changePreView(BaseViewHolderExt holder) {
        isExpandAll = !isExpandAll;
        LinearLayout linearLayoutActivities = holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = linearLayoutActivities.getLayoutParams();
        if (isExpandAll) {
            holder.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        }
        linearLayoutActivities.setLayoutParams(layoutParams);
    }

    /**
     * Resets a row to the collapsed 20 dp strip. isShow decides whether the expand button is
     * shown, with the expand icon, or hidden.
     */
    private void defaultNoExpand(BaseViewHolderExt holder, boolean isShow) {
        LinearLayout linearLayoutActivities = holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = linearLayoutActivities.getLayoutParams();
        if (isShow) {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            holder.setGone(R.id.expand_all, true);
        } else {
            holder.setGone(R.id.expand_all, false);
        }
        layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        linearLayoutActivities.setLayoutParams(layoutParams);
    }

    /**
     * Null when the provider is built with the one-argument constructor; initPop checks for that
     * before use.
     */
    CmsHomeAdapter cmsHomeAdapter;

    /**
     * Binds one shop card: open and reservation state, basic info, navigation on tap, and a tag
     * strip that combines summary tags, promotions and coupon rules.
     */
    public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {

        public ShopListAdapter(List<ShopBean> data) {
            super(R.layout.provider_widgets_near_shop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, ShopBean bean) {
            boolean isOpen = bean.getIsOpen();
            long nowTime = bean.getNowTime();
            List<BusinessTime> effectiveTime = bean.getEffectiveTime();
            boolean isShow = true;
            // The reservation hint is worked out only for open shops with at least one business
            // window.
            if (isOpen && effectiveTime != null && !effectiveTime.isEmpty()) {
                boolean isOpeStatus = false;
                for (BusinessTime businessTime : effectiveTime) {
                    String beginTime = businessTime.getBeginTime();
                    String endTime = businessTime.getEndTime();
                    // Times are read as hour:minute:second text and need two colons: 08:30:00
                    // yields hour 8 and minute 30.
                    String startHour = beginTime.substring(0, beginTime.indexOf(":"));
                    String startMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                    String endHour = endTime.substring(0, endTime.indexOf(":"));
                    String endMinute = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));
                    // The first window that contains nowTime marks the shop as currently
                    // delivering and ends the scan.
                    boolean isCurrentInTimeScope = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMinute), Integer.parseInt(endHour), Integer.parseInt(endMinute));
                    if (isCurrentInTimeScope) {
                        isOpeStatus = true;
                        break;
                    }
                }
                String distribution = "";
                // Outside every window, the first window TimerHelper reports as next supplies the
                // label. If there is none, the first window's start time is shown behind a fixed
                // text prefix.
                if (!isOpeStatus) {
                    //计算距离最近配送时间
                    boolean isNextBusiness = false;
                    for (BusinessTime businessTime : effectiveTime) {
                        String beginTime = businessTime.getBeginTime();
                        String startHour = beginTime.substring(0, beginTime.indexOf(":"));
                        String startMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                        isNextBusiness = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMinute));
                        if (isNextBusiness) {
                            // The label drops the seconds, so 08:30:00 becomes 08:30.
                            distribution = beginTime.substring(0, beginTime.lastIndexOf(":"));
                            break;
                        }
                    }
                    if (!isNextBusiness) {
                        String beginTime = effectiveTime.get(0).getBeginTime();
                        distribution = "明天" + beginTime.substring(0, beginTime.lastIndexOf(":"));
                    }
                }

                // accept_reservation is shown only when the shop is open but outside all its
                // windows. tv_right is filled only in this branch.
                holder.setGone(R.id.accept_reservation, isOpen && !isOpeStatus)
                        .setText(R.id.tv_right, distribution + "后配送");
            } else {
                holder.setGone(R.id.accept_reservation, false);
            }

            LinearLayout ly_shop_info = holder.getView(R.id.ly_shop_info);
            // Closed shops are faded to 30% opacity and get the closed badge.
            if (bean.getIsOpen()) {
                ly_shop_info.setAlpha(1);
                holder.setGone(R.id.tv_shop_close, false);
            } else {
                ly_shop_info.setAlpha(0.3f);
                holder.setGone(R.id.tv_shop_close, true);
            }

            // Any exception while binding the basic fields is caught and printed, so the tag strip
            // below is still built. On tap, inStoreFlag 0 opens shop details by store id and 1
            // opens the in-store page with parent and store ids; other values ignore the tap.
            try {
                holder.loadImage(R.id.iv_recommend_goods_picture, mContext, bean.getLogo())
                        .setText(R.id.store_name, bean.getMerchantShopName())
                        .setText(R.id.ju_li, bean.getAwayFrom())
                        .setText(R.id.qi_song, "起送￥" + zHuan(bean.getMinPrice()))
                        .setText(R.id.pei_song, "配送￥" + zHuan(bean.getDistributionPrice()))
                        .setText(R.id.month_sales_num, "月售 " + bean.getMonthSalesOrderNum())
                        .setText(R.id.ju_li, bean.getAwayFrom())
                        .setOnClickListener(R.id.ly_item, v -> {
                            //跳转店铺详情
                            if (bean.getInStoreFlag() == 0) {
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(bean.getStoreId())));

                            } else if (bean.getInStoreFlag() == 1) {//到店
                                mFragment.start(ArrivalShopCmsFragment.getInstance(bean.getParentId(), bean.getStoreId()));
                            }

                        })
                        .setOnClickListener(R.id.expand_all, v -> changePreView(holder));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tejiaTitle = holder.getView(R.id.tejia_title);
            TextView activityTitle = holder.getView(R.id.activity_title);
            TextView couponTitle = holder.getView(R.id.coupon_title);
            RecyclerView cv_tag = holder.getView(R.id.tv_ser_activities_list);
            // Two header flags driven by promType, set whether or not the icon itself ends up in
            // the strip.
            boolean showMenjian = false;
            boolean showManJian = false;
            List<PromotionIcon> mListPromotionIconList = new ArrayList<>();
            if (bean.getPromotionIconList() != null && !bean.getPromotionIconList().isEmpty()) {
                for (PromotionIcon iconBean : bean.getPromotionIconList()) {
                    // Icons with these texts, or with promotion types 1, 7, 8, 1016 or 1017, are
                    // left out of the strip but still count toward the header flags.
                    if ("联盛团".equals(iconBean.getIconText()) || "秒杀".equals(iconBean.getIconText()) || iconBean.getPromotionType() == 1
                            || iconBean.getPromotionType() == 7 || iconBean.getPromotionType() == 8 || iconBean.getPromotionType() == 1016
                            || iconBean.getPromotionType() == 1017
                            ) {
                    } else {
                        mListPromotionIconList.add(iconBean);
                    }
                    if (iconBean.getPromType() == 1) {
                        showMenjian = true;
                    }
                    if (iconBean.getPromType() == 2 || iconBean.getPromType() == 3) {
                        showManJian = true;
                    }
                }
            }
            tejiaTitle.setVisibility(showMenjian ? View.VISIBLE : View.GONE);
            activityTitle.setVisibility(showManJian ? View.VISIBLE : View.GONE);
            List<CouponItemBean> couponItemBeans = bean.getCouponItemList();
            boolean hasCoupons = false;
            if (couponItemBeans != null && couponItemBeans.size() > 0) {
                hasCoupons = true;
                couponTitle.setVisibility(View.VISIBLE);

                // Coupons without a use rule are removed from the bean's own list. Each remaining
                // coupon becomes a tag of type 10086 that shows its rule as the description.
                Iterator<CouponItemBean> ite = couponItemBeans.iterator();
                while (ite.hasNext()) {
                    CouponItemBean couponItemBean = ite.next();
                    if (StringUtil.isEmpty(couponItemBean.getUseRule())) {
                        ite.remove();
                    } else {
                        PromotionIcon iconBean = new PromotionIcon();
                        iconBean.setPromotionType(10086);
                        iconBean.setIconText(null);
                        iconBean.setDescription(couponItemBean.getUseRule());
                        mListPromotionIconList.add(iconBean);
                    }
                }
            } else {
                couponTitle.setVisibility(View.GONE);
            }
            // Summary tags all use type 10087 and are built in a fixed order: promType 1, then
            // promType 2 or 3, then coupons.
            List<PromotionIcon> mListPromotionIconListTeJia = new ArrayList<>();
            if (showMenjian) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("特价");
                mListPromotionIconListTeJia.add(mListPromotionIconListTeJia.size(), promotionIcon);
            }
            if (showManJian) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("满减");
                mListPromotionIconListTeJia.add(mListPromotionIconListTeJia.size(), promotionIcon);
            }

            if (hasCoupons) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("领券");
                mListPromotionIconListTeJia.add(mListPromotionIconListTeJia.size(), promotionIcon);
            }
            // Summary tags go before everything else. For example, one listed promType 2 icon plus
            // two coupons with rules give 2 summary tags, 1 icon and 2 coupon tags, 5 entries in
            // all.
            mListPromotionIconList.addAll(0, mListPromotionIconListTeJia);

            if (mListPromotionIconList.size() > 0) {
                cv_tag.setVisibility(View.VISIBLE);
                // A new adapter and FlexboxLayoutManager are set on every bind, and the tags wrap
                // into rows.
                CouponViewAdapter adapter = new CouponViewAdapter(mListPromotionIconList);
                FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                cv_tag.setLayoutManager(manager);
                cv_tag.setAdapter(adapter);
            } else {
                cv_tag.setVisibility(View.GONE);
            }


            // With no tags the expand button is hidden. Otherwise the row is reset to collapsed,
            // and the 5-entry example above keeps the button visible.
            if (cv_tag.getVisibility() == View.GONE) {
                holder.setGone(R.id.expand_all, false);
            } else {
                // fewer than 5 tags need no expand button
                if (cv_tag.getVisibility() == View.VISIBLE && (cv_tag.getAdapter() != null && cv_tag.getAdapter().getItemCount() < 5)) {
                    isShow = false;
                }
                defaultNoExpand(holder, isShow);
            }
        }
    }

    /**
     * Formats a price with at most two decimals and no trailing zeros: 12.50 gives 12.5, 8.0 gives
     * 8 and 3.456 gives 3.46.
     */
    public String zHuan(double s) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(s);
    }


    /**
     * Binds each tag into a CouponView. The type and the right text come from the icon's promotion
     * type and description; the left text comes from iconText, which is null for tags built in
     * ShopListAdapter.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

        public CouponViewAdapter(List<PromotionIcon> data) {
            super(R.layout.provider_widgets_shop_promotion_tag_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionIcon item) {
            CouponView couponView = helper.getView(R.id.cv_tag);
            couponView.setPromotionType(item.getPromotionType());
            couponView.setLeftText(item.getIconText());
            couponView.setRigthText(item.getDescription());
        }
    }

}
