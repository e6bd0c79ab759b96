/*
 * Shows the nearby-shops block of a CMS home page as one item, with its own nested shop list and
 * controls for category, sort order, distance and filters. Each bind fires a shop search, and its
 * results pass through three follow-up requests (promotion tags, coupons, open state), each adding
 * to the same ShopBean list before ShopListAdapter receives it. A failed follow-up still hands the
 * list to the next step, so shops appear even without their extra data. The fields shopSortType,
 * classifyId, filterMap and cmsPageType feed every search; the popups change them and search
 * again. ShopListAdapter builds each shop row, including reservation text and a tag strip drawn by
 * CouponViewAdapter in a wrapping flexbox.
 */
package com.obvario.ecstore.platform.home.provider;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Item provider bound to the NEAR_SHOPS view type. One instance keeps the search state and the
 * popups for the block, so a rebind reuses the current sort, category and filters.
 */
public class NearbyShopsProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Host fragment: follow-up requests are bound to its DESTROY_VIEW event, it hides the loading
     * indicator, and it starts the shop detail screens.
     */
    private BaseFragment mFragment;

    /**
     * Replaced with a new, empty adapter on every convert call; the request chain fills whichever
     * instance is current when setMultiItem runs.
     */
    ShopListAdapter shopListAdapter;
    TextView tv_fenlei;

    ImageView iv_fenlei;
    TextView tv_merge;
    ImageView iv_merge;
    TextView tv_filter,tv_distance;
    private ShopFenLeiPop shopFenLeiPop;
    /**
     * Category tree from the latest search response, given to the category popup when that popup
     * is first built.
     */
    private List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult;
    private SortPop sortPop;
    private ProviderScreenPop screenPop;
    /**
     * Selected category id; the default 0 (or any value not above 0) sends no navCategoryIds, so
     * the search is not limited to a category.
     */
    private long classifyId;
    /**
     * Copied from the bound item and sent as queryCustomFields[typeOfOperation] on every search.
     */
    private int cmsPageType;
    /**
     * Current sort code, sent as sortType; "interation" matches the first entry that initPop adds
     * to the sort popup.
     */
    private String shopSortType = "interation";
    /**
     * Extra search parameters from the filter popup; searchShopsList copies only the entries whose
     * values are non-empty.
     */
    private Map<String, String> filterMap = new HashMap<>();
    BaseViewHolderExt helper;
    public NearbyShopsProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // The return value is not used.
        item.getModuleListBean();
        cmsPageType = item.getCmsPageType();
        this.helper = helper;
        // The adapter starts with null data; rows appear only when setMultiItem or an empty result
        // sets new data.
        shopListAdapter = new ShopListAdapter(null);
        RecyclerView rv_goods_list = helper.getView(R.id.rv_goods_list);
        // A recycled holder already has its decoration, so adding one per bind would stack the 6dp
        // spacing again on every rebind.
        if (rv_goods_list.getItemDecorationCount() == 0) {
            rv_goods_list.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .showLastDivider(false)
                    .build());
        }
        rv_goods_list.setAdapter(shopListAdapter);
        tv_fenlei = helper.getView(R.id.tv_fenlei);
        iv_fenlei = helper.getView(R.id.iv_fenlei);

        tv_merge = helper.getView(R.id.tv_merge);
        iv_merge = helper.getView(R.id.iv_merge);

        tv_filter = helper.getView(R.id.tv_filter);
        tv_distance = helper.getView(R.id.tv_distance);

        // The distance tab bypasses the sort popup: it sets the "distance" code, tells the popup
        // so its highlight matches, switches the tab styling and searches again.
        helper.setOnClickListener(R.id.lv_fenlei, v -> showFenLeiPop())
                .setOnClickListener(R.id.ll_merge, v -> showPop())
                .setOnClickListener(R.id.ly_distance, v -> {
                    shopSortType = "distance";
                    // sortPop is non-null here because convert calls initPop during the same bind
                    // that sets up this listener.
                    sortPop.setCurType(shopSortType);
                    changeSortUI(false);
                    searchShopsList();
                })
                .setOnClickListener(R.id.ll_filter, v -> showScreenPop());

        // The search starts before initPop, but its callback runs later on the main thread, so
        // sortPop already exists when any tab is tapped.
        searchShopsList();
        // Builds a fresh sort popup on every bind, which keeps the selected type at the current
        // shopSortType.
        initPop();
    }
    /**
     * 查询店铺，门店分类信息、商品排序信息
     */
    private void searchShopsList() {
        Map<String, Object> params = new HashMap<>();
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Without a known location, latitude and longitude are left out and only the other
        // parameters are sent.
        if (latLng != null) {
            params.put("latitude", latLng.latitude);
            params.put("longitude", latLng.longitude);
        }
        params.put("sortType", shopSortType);
        params.put("queryCustomFields[typeOfOperation]", cmsPageType);

        params.put("queryCustomFields[operateType]", "0");
        params.put("channelCode", "-1");
        params.put("platformId", "3");
        // Always asks for the first page of 20 shops; this block has no paging.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        params.put("modeType", "1");
        params.put("showProduct", "1");
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,ignoreDelivery:0");

        // The map was just built and does not yet hold navCategoryIds, so the else branch runs:
        // classifyId 12 sends navCategoryIds=12.
        if (classifyId > 0) {
            if (params.containsKey("navCategoryIds")) {
                String navCategoryIds = (String) params.get("navCategoryIds");
                navCategoryIds = TextUtils.isEmpty(navCategoryIds) ? String.valueOf(classifyId) : navCategoryIds + "," + classifyId;
                params.put("navCategoryIds", navCategoryIds);
            } else {
                params.put("navCategoryIds", classifyId);
            }
        }
          // Filter values are added last and replace any key of the same name set above; entries
          // with empty values are skipped.
          for (String key : filterMap.keySet()) {
            String value = filterMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        RetrofitClient.getInstance().getNewApiService().getSearchShopList(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopSearchBean -> {
                    // The category tree is saved even when the shop list is empty, so the category
                    // popup can still offer choices.
                    navCategoryTreeResult = shopSearchBean.getNavCategoryTreeResult();
                    List<ShopBean> shopBeanList = shopSearchBean.getDataList();
                    // A non-empty result goes on to the tag lookup; an empty or null list clears
                    // the adapter right away, and no follow-up request is made.
                    if (shopBeanList != null && shopBeanList.size() > 0) {
                        queryStorePromotionTagsMap(shopBeanList);
                    } else {
                        shopListAdapter.setNewData(null);
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * 查询店铺促销标签列表
     */
    public void queryStorePromotionTagsMap(List<ShopBean> dataList) {
        // Store ids are sent as strings, in the list's order; the response is keyed by the same
        // string form.
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shop : dataList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeList", storeIds);

        RetrofitClient.getInstance().getNewApiService()
                .queryStorePromotionTagsMap(params)
                .compose(mFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    mFragment.hideLoading();
                    // The response body is a JSON object whose "data" object maps each store id to
                    // a JSON string parsed as StorePromotionBean.
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    Iterator<String> it = data.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = data.getString(key);
                        StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(value, StorePromotionBean.class);
                        List<PromotionIcon> promotionIconList = storePromotionBean.getTagList();
                        // Each key is matched against every shop by comparing its store id as a
                        // string; a key with no matching shop is ignored.
                        for (ShopBean shopBean : dataList) {
                            if (("" + shopBean.getStoreId()).equals(key)) {
                                shopBean.setPromotionIconList(promotionIconList);
                            }
                        }
                    }
                    couponThemeListMap(dataList);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    couponThemeListMap(dataList);
                });
    }

    /**
     * 查询店铺优惠券
     */
    public void couponThemeListMap(List<ShopBean> dataList) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shop : dataList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService()
                .couponThemeListMap(params)
                .compose(mFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    mFragment.hideLoading();
                    JSONObject couponThemeListMap = new JSONObject(json);
                    // "data" maps each store id to a JSON array parsed into a CouponItemBean list;
                    // a key matches a shop when the store id's string form equals it.
                    JSONObject data = couponThemeListMap.getJSONObject("data");
                    Iterator<String> it = data.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = data.getString(key);
                        List<CouponItemBean> couponThemeList = JsonHelper.parseJson2List(value, CouponItemBean.class);
                        for (ShopBean store : dataList) {
                            if (("" + store.getStoreId()).equals(key)) {
                                //封装店铺优惠信息
                                store.setCouponItemList(couponThemeList);
                            }
                        }
                    }
                    checkStoreTime(dataList);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkStoreTime(dataList);
                });
    }

    /**
     * 查询店铺是否处于营业状态
     */
    public void checkStoreTime(List<ShopBean> dataList) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shop : dataList) {
            storeIds.add(String.valueOf(shop.getStoreId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(params)
                .map(new ResultCodeTransformFunction<List<ShopStateBean>>())
                .compose(mFragment.<List<ShopStateBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    //封装店铺营业状态
                    for (ShopBean store : dataList) {
                        for (ShopStateBean shopState : shopStateBeans) {
                            // A nested scan, so n shops and m states cost n×m comparisons; a shop
                            // with no state entry keeps its current flag.
                            if (store.getStoreId() == shopState.getStoreId()) {
                                store.setIsOpe(shopState.getStoreState());
                            }
                        }
                    }
                    setMultiItem(dataList);
                }, throwable -> {
                    mFragment.hideLoading();
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIsOpe(true);
                    }
                    setMultiItem(dataList);
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Puts the finished list into the current shop adapter, replacing any earlier rows.
     */
    public void setMultiItem(List<ShopBean> allData) {
        shopListAdapter.setNewData( allData);
    }
    /**
     * Opens the category popup under the category label. A pick stores the chosen child id in
     * classifyId and searches again.
     */
    private void showFenLeiPop() {
        if (shopFenLeiPop == null) {
            shopFenLeiPop = new ShopFenLeiPop(mContext);
            shopFenLeiPop.setAlignBackground(true);
            shopFenLeiPop.setListener(new ShopFenLeiPop.OnSelectListener() {
                @Override
                public void onSelect(GoodsSearchBean.Children data) {
                    classifyId = data.getId();
                    searchShopsList();
                }
            });
            // Data is given only when the popup is first built, so later searches do not send a
            // new tree to a popup that already exists.
            shopFenLeiPop.setData(navCategoryTreeResult);
        }
        shopFenLeiPop.showPopupWindow(tv_fenlei);
        // Turns the arrow 180 degrees over 400 ms while the popup is open; the dismiss listener
        // turns it back.
        ObjectAnimator.ofFloat(iv_fenlei, "rotation", 0, 180).setDuration(400).start();
        shopFenLeiPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_fenlei, "rotation", 180, 0).setDuration(400).start();
            }
        });
    }

    /**
     * Shows the sort popup. The null check covers a call before initPop has run, which convert
     * normally does first.
     */
    private void showPop() {
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_merge);
        ObjectAnimator.ofFloat(iv_merge, "rotation", 0, 180).setDuration(400).start();
    }
    /**
     * Creates the sort popup with five fixed sort codes and their labels, marks the current code,
     * and sets the pick and dismiss handlers.
     */
    private void initPop() {

        sortPop = new SortPop(mContext);
        List<GoodsSearchBean.SortByList> sortByLists = new ArrayList<>();
        sortByLists.add(new GoodsSearchBean.SortByList("interation", "综合排序"));
        sortByLists.add(new GoodsSearchBean.SortByList("volume4sale_desc", "销量优先"));
        sortByLists.add(new GoodsSearchBean.SortByList("positive_rate_desc", "评价优先"));
        sortByLists.add(new GoodsSearchBean.SortByList("min_price_asc", "起送价最低"));
        sortByLists.add(new GoodsSearchBean.SortByList("distribution_price_asc", "配送费最低"));
        sortPop.setData(sortByLists);
        sortPop.setAlignBackground(true);
        sortPop.setCurType(shopSortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList sortByList = (GoodsSearchBean.SortByList) item;
                    String sortType = sortByList.getSortTypeCode();
                    String sortTypeDesc = sortByList.getSortTypeDesc();
                    // Picking the type already in use, or an entry with an empty code, makes no
                    // request and only closes the popup.
                    if (!TextUtils.isEmpty(sortType) && !shopSortType.equals(sortType)) {
                        shopSortType = sortType;
                        // The label shows the chosen option, and changeSortUI(true) moves the bold
                        // styling from the distance tab to the sort tab.
                        tv_merge.setText(sortTypeDesc);
                        searchShopsList();
                        sortPop.setCurType(shopSortType);
                        changeSortUI(true);
                    }
                }
                sortPop.dismiss();
            }
        });
        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_merge, "rotation", 180, 0).setDuration(400).start();
            }
        });
    }

    /**
     * Builds the filter popup once and reuses it. Each confirm rebuilds filterMap from the popup's
     * values and searches again.
     */
    private void showScreenPop() {
        if (screenPop == null) {
            screenPop = new ProviderScreenPop(mContext);
            screenPop.setOnConfirmListener(new ProviderScreenPop.OnConfirmListener() {
                @Override
                public void confirm(boolean two, boolean four, boolean search, boolean ignore, String min, String max) {
                    // Clearing first means each confirm replaces all earlier filters instead of
                    // adding to them.
                    filterMap.clear();
                    if (ignore) {
                        filterMap.put("merchantFlagRange", "4");
                    }
                    // Always sent: min "20" and max "50" give "20,50"; two empty strings give ",",
                    // which is non-empty and so is still sent.
                    filterMap.put("consumptionPerPersonRange", min + "," + max);
                    if (four) {
                        filterMap.put("distributionCodes", "24");
                    }
                    // Both choices write the same key, so when two and four are both true the
                    // later put wins and "22" is sent.
                    if (two) {
                        filterMap.put("distributionCodes", "22");
                    }
                    // The search flag switches the sort to the volume4sale_desc code, which is
                    // also passed to the sort popup; otherwise the current sort is kept.
                    shopSortType = search ? "volume4sale_desc" : shopSortType;
                    sortPop.setCurType(shopSortType);
                    searchShopsList();
                }
            });
        }
        screenPop.setAlignBackground(true);
        screenPop.showPopupWindow(tv_filter);
    }
    /**
     * Styles the two sort tabs: true makes the sort tab dark and bold, false does the same for the
     * distance tab, and the other tab goes gray and normal weight.
     */
    private void changeSortUI(boolean isSortPop) {
        if (isSortPop) {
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
     * A single flag on the provider, flipped by the expand button of any shop row.
     */
    boolean isExpandAll = false;
    /**
     * Sets the tag area to its collapsed height of 20dp; show decides if the expand button is
     * visible and, when it is, sets the expand icon.
     */
    private void defaultNoExpand(BaseViewHolderExt helper, boolean show) {
        LinearLayout ly_promotion_coupon = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = ly_promotion_coupon.getLayoutParams();
        if (show) {
            helper.setGone(R.id.expand_all, true);
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
        } else {
            helper.setGone(R.id.expand_all, false);
        }
        layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 20);
        ly_promotion_coupon.setLayoutParams(layoutParams);
    }
    /**
     * Flips the shared flag. Expanded lets the tag area wrap its content with the shrink icon;
     * collapsed returns it to 20dp with the expand icon.
     */
    private void changePreView(BaseViewHolderExt helper) {
        isExpandAll = !isExpandAll;
        LinearLayout ly_promotion_coupon = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = ly_promotion_coupon.getLayoutParams();
        if (isExpandAll) {
            helper.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 20);
        }
        ly_promotion_coupon.setLayoutParams(layoutParams);
    }
    @Override
    public int viewType() {
        return CmsHomeAdapter.NEAR_SHOPS;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_near_shop;
    }

    /**
     * Adapter for the nested shop list. Each bind fills in opening and reservation state, basic
     * shop data, navigation and a merged tag strip.
     */
    public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {


        public ShopListAdapter( List<ShopBean> data) {
            super(R.layout.provider_widgets_near_shop_item, data);
        }
        @Override
        protected void convert(BaseViewHolderExt helper, ShopBean shop) {
            // Reservation text is worked out only for shops whose getIsOpen is true and that have
            // at least one business-time window.
            boolean isBusiness = shop.getIsOpen();
            long date =shop.getNowTime();
            List<BusinessTime> businessTimeList = shop.getEffectiveTime();
            if (isBusiness && businessTimeList != null && !businessTimeList.isEmpty()) {
                boolean isOpenShop = false;
                // The first pass looks for any window containing date; the first match stops the
                // loop and leaves isOpenShop true.
                for (int i = 0; businessTimeList != null && i < businessTimeList.size(); i++) {
                    BusinessTime businessTime = businessTimeList.get(i);
                    String beginTime = businessTime.getBeginTime();
                    String endTime = businessTime.getEndTime();
                    // Times must hold two colons, as in "08:30:00", which gives hour "08" and
                    // minute "30"; seconds are not used.
                    String beginTimeHour = beginTime.substring(0, beginTime.indexOf(":"));
                    String beginTimeMinut = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                    String endTimeHour = endTime.substring(0, endTime.indexOf(":"));
                    String endTimeMinut = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));
                    isOpenShop = TimerHelper.getInstance().isCurrentInTimeScope(
                            date, Integer.parseInt(beginTimeHour),
                            Integer.parseInt(beginTimeMinut),
                            Integer.parseInt(endTimeHour), Integer.parseInt(endTimeMinut));
                    if (isOpenShop) {
                        break;
                    }
                }
                String rightText = "";
                // When no window is current, the second pass looks for the first window that
                // isNextBusinessTime accepts and uses its start time without seconds, so
                // "17:00:00" gives "17:00".
                if (!isOpenShop) {
                    boolean isNextBusinessTime = false;
                    for (int i = 0; businessTimeList != null && i < businessTimeList.size(); i++) {
                        BusinessTime businessTime = businessTimeList.get(i);
                        String beginTime = businessTime.getBeginTime();
                        String beginTimeHour = beginTime.substring(0, beginTime.indexOf(":"));
                        String beginTimeMinut = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                        isNextBusinessTime = TimerHelper.getInstance().isNextBusinessTime(date,
                                Integer.parseInt(beginTimeHour), Integer.parseInt(beginTimeMinut));
                        if (isNextBusinessTime) {
                            rightText = beginTime.substring(0, beginTime.lastIndexOf(":"));
                            break;
                        }
                    }
                    // If no window qualifies, the first window's start is shown with a "明天"
                    // prefix, so "08:30:00" gives "明天08:30".
                    if (!isNextBusinessTime) {
                        BusinessTime businessTime = businessTimeList.get(0);
                        String beginTime = businessTime.getBeginTime();
                        rightText = "明天" + beginTime.substring(0, beginTime.lastIndexOf(":"));
                    }
                }
                // The reservation label is set visible only for an open shop outside all its
                // windows, and tv_right gets the time plus "后配送".
                helper.setGone(R.id.accept_reservation, (isBusiness && !isOpenShop))
                        .setText(R.id.tv_right,rightText + "后配送");
            } else {
                helper.setGone(R.id.accept_reservation, false);
            }
            LinearLayout ly_shop_info = helper.getView(R.id.ly_shop_info);
            // A closed shop's info block is faded to 30% opacity and the closed label is shown; an
            // open shop stays at full opacity.
            if (shop.getIsOpen()) {
                ly_shop_info.setAlpha(1.0f);
                helper.setGone(R.id.tv_shop_close, false);
            } else {
                ly_shop_info.setAlpha(0.3f);
                helper.setGone(R.id.tv_shop_close, true);
            }
            // An exception thrown in this chain is printed, and the calls after it, including both
            // click listeners, are skipped for this row.
            try {
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, shop.getLogo())
                        .setText(R.id.store_name, shop.getMerchantShopName())
                        .setText(R.id.ju_li, shop.getAwayFrom())
                        .setText(R.id.qi_song, "起送￥" + StringUtil.getPrice(shop.getMinPrice()))
                        .setText(R.id.pei_song, "配送￥" + shop.getDistributionPrice())
                        .setText(R.id.month_sales_num, "月售" + shop.getMonthSalesOrderNum())
                        .setText(R.id.ju_li, shop.getAwayFrom())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // inStoreFlag 0 opens the shop detail page, 1 opens the arrival-shop
                            // page with its parent id; other values do nothing.
                            if (shop.getInStoreFlag() == 0) {
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(shop.getStoreId())));
                            } else if (shop.getInStoreFlag() == 1) {
                                mFragment.start(ArrivalShopCmsFragment.getInstance(shop.getParentId(), shop.getStoreId()));
                            }
                        })
                        .setOnClickListener(R.id.expand_all, v -> changePreView(helper));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tejia_title = helper.getView(R.id.tejia_title);
            TextView activity_title = helper.getView(R.id.activity_title);
            TextView coupon_title = helper.getView(R.id.coupon_title);
            RecyclerView tv_ser_activities_list = helper.getView(R.id.tv_ser_activities_list);
            List<PromotionIcon> promotionIconList = new ArrayList<>();
            boolean hasTeJia = false;
            boolean hasMJ = false;//满减
            // Walks the shop's tags once: it keeps those that pass both the text and type filters
            // for the strip, and it sets the two header flags from promType.
            if (shop.getPromotionIconList() != null && !shop.getPromotionIconList().isEmpty()) {
                for (PromotionIcon promotionIcon : shop.getPromotionIconList()) {
                    // Tags with either of these two icon texts are left out of the strip.
                    boolean notStrings = !"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText());
                    boolean notType = promotionIcon.getPromotionType() != 1
                            && promotionIcon.getPromotionType() != 7
                            && promotionIcon.getPromotionType() != 8
                            && promotionIcon.getPromotionType() != 1016
                            && promotionIcon.getPromotionType() != 1017
                            ;
                    if (notStrings && notType) {
                        promotionIconList.add(promotionIcon);
                    }
                    // Header flags are read from promType, not promotionType, so a tag removed
                    // from the strip can still switch on the 特价 or 满减 header.
                    if (promotionIcon.getPromType() == 1) {
                        hasTeJia = true;
                    }
                    if (promotionIcon.getPromType() == 2 || promotionIcon.getPromType() == 3) {
                        hasMJ = true;
                    }
                }
            }
            tejia_title.setVisibility(hasTeJia ? View.VISIBLE : View.GONE);
            activity_title.setVisibility(hasMJ ? View.VISIBLE : View.GONE);

            boolean hasYhq = false;//优惠券
            List<CouponItemBean> couponItemList = shop.getCouponItemList();
            // A non-empty coupon list shows the coupon title and later adds the 领券 header chip.
            if (couponItemList != null && couponItemList.size() > 0) {
                hasYhq = true;
                coupon_title.setVisibility(View.VISIBLE);
                // 有使用规则的券转成标签，其余从列表移除
                Iterator<CouponItemBean> iterator = couponItemList.iterator();
                while (iterator.hasNext()) {
                    CouponItemBean next = iterator.next();
                    if (StringUtil.isEmpty(next.getUseRule())) {
                        // This removes entries from the list held by the shop itself, so a later
                        // bind of the same shop sees only the coupons that have rules.
                        iterator.remove();
                    } else {
                        PromotionIcon promotionIcon = new PromotionIcon();
                        // Each coupon rule becomes a tag with type 10086, no left text, and the
                        // rule as its right text.
                        promotionIcon.setPromotionType(10086);
                        promotionIcon.setIconText(null);
                        promotionIcon.setDescription(next.getUseRule());
                        promotionIconList.add(promotionIcon);
                    }
                }
            } else {
                coupon_title.setVisibility(View.GONE);
            }
            // Header chips use type 10087 and are kept in the order 特价, 满减, 领券.
            List<PromotionIcon> firstIcon = new ArrayList<>();
            if (hasTeJia) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("特价");
                firstIcon.add(firstIcon.size(), promotionIcon);
            }

            if (hasMJ) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("满减");
                firstIcon.add(firstIcon.size(), promotionIcon);
            }

            if (hasYhq) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("领券");
                firstIcon.add(firstIcon.size(), promotionIcon);
            }
            // The headers are placed in front. One promType-1 tag that passes the filters plus two
            // ruled coupons gives 特价, 领券, the tag and two rules: 5 items.
            promotionIconList.addAll(0, firstIcon);
            if (promotionIconList.size() > 0) {
                tv_ser_activities_list.setVisibility(View.VISIBLE);
                // A new adapter and flexbox manager are set on every bind, so the strip wraps
                // across lines with the current shop's tags.
                CouponViewAdapter adapter = new CouponViewAdapter(promotionIconList);
                FlexboxLayoutManager layoutManager = (new FlexboxLayoutManager(mContext,
                        FlexDirection.ROW, FlexWrap.WRAP));
                tv_ser_activities_list.setLayoutManager(layoutManager);
                tv_ser_activities_list.setAdapter(adapter);
            } else {
                tv_ser_activities_list.setVisibility(View.GONE);
            }
            /// 是否展开箭头计算
            if (tv_ser_activities_list.getVisibility() == View.GONE) {//隐藏展开
                helper.setGone(R.id.expand_all, false);
            } else {
                boolean show = true;
                if (tv_ser_activities_list.getVisibility() == View.VISIBLE && tv_ser_activities_list.getAdapter() != null) {
                    //满足条件说明一行还剩余空间，隐藏展开按钮
                    if (tv_ser_activities_list.getAdapter().getItemCount() < 5) {
                        show = false;
                    }
                }
                defaultNoExpand(helper, show);
            }
        }
    }
    /**
     * Draws one tag as a CouponView: promotionType picks its style, and iconText and description
     * fill the left and right text. The header and coupon tags have null left text.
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
