/*
 * Shows a CMS home-page floor that lists nearby stores page by page, and each store row carries
 * its own strip of goods and a strip of promotion and coupon tags. convert styles the floor header
 * from the module's template variables, resets to page one and calls bindShopList. Each page of
 * stores then goes through promotion-tag, coupon and store-hours lookups before setMultiItem puts
 * it into the shared ShopsItemAdapter. load asks for the next page only when the last page was
 * full and this floor is the last widget, and canLoadMore guards it. When a store row binds, it
 * starts its own goods request, which fills a GoodsItemAdapter through getGoods and then
 * getPriceStockList.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StoreModuleDataBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.search.bean.BusinessTime;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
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

import org.json.JSONObject;

import timber.log.Timber;

/**
 * One provider instance keeps the most recently bound holder and item in fields, so every
 * asynchronous callback below writes into whatever holder convert saw last.
 */
public class ShopListPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Stores asked for per page. setMultiItem treats a page of exactly this size as a sign that
     * more may follow, and any other size ends paging.
     */
    static final int PAGE_SIZE = 6;
    /**
     * Set by convert and read by the network callbacks to toggle load_tips and load_end_view after
     * the requests finish.
     */
    BaseViewHolderExt helper;
    /**
     * Only setMultiItem sets this to true, after a full page on the last widget. load clears it
     * before each request, so repeated load calls while a page is in flight fetch nothing.
     */
    boolean canLoadMore;
    PlatformPageMultiItem item;
    ShopsItemAdapter shopsItemAdapter;
    /**
     * Assigned in bindShopList and read by every store row when it requests its goods through
     * getGoods.
     */
    long moduleId;
    /**
     * Only the floor marked as the last widget pages further and shows the end-of-list view.
     */
    private boolean isLastWidgets;
    String pageBgColor;
    /**
     * Starts at 1, is reset by convert and is raised by load. Page 1 replaces the adapter's data,
     * and higher pages append to it.
     */
    private int mPageNum = 1;
    private BaseFragment mFragment;
    /**
     * Held once for the whole provider, not per row, and changePreView flips it on each tap of any
     * row's expand button.
     */
    boolean isExpandAll = false;

    public ShopListPagingProvider( BaseFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Example: page 1 returns 6 stores on the last widget, so canLoadMore is true. load then
     * clears it, moves to page 2 and requests that page. If page 2 returns 4 stores, setMultiItem
     * leaves canLoadMore false and later calls do nothing.
     */
    public void load(){
        if (canLoadMore && isLastWidgets){
            canLoadMore = false;
            mPageNum++;
            bindShopList();
        }
        Log.v("asdasdasdas","load============================");
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        pageBgColor = item.getModuleListBean().getPageBgColor();
        isLastWidgets = item.getIsLastWidgets();
        this.helper = helper;
        mPageNum = 1;
        this.item = item;
        RecyclerView rv_recommendation_goods = helper.getView(R.id.rv_recommendation_goods);
        // One ShopsItemAdapter is shared for the life of the provider and installed on any
        // RecyclerView that does not hold it yet. The decoration count check keeps spacing from
        // being added twice if the same RecyclerView is reused.
        if (shopsItemAdapter == null) {
            shopsItemAdapter = new ShopsItemAdapter(null);
        }
        if (rv_recommendation_goods.getItemDecorationCount() == 0) {
            rv_recommendation_goods.addItemDecoration(new GridItemDecoration.Builder(mContext).horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6)).showLastDivider(false).build());
        }
        if (rv_recommendation_goods.getAdapter() != shopsItemAdapter) {
            rv_recommendation_goods.setAdapter(shopsItemAdapter);
        }

        // The colour values must be strings that Color.parseColor accepts, such as "#RRGGBB"; a
        // malformed value throws.
        TemplateVariableBean templateVariableBean = item.getModuleListBean().getTemplateVariable();
        String shopFloorBgColor = templateVariableBean.getShopFloorBgColor();
        String shopFloorIcon = templateVariableBean.getShopFloorIcon();
        String shopFloorTitle = templateVariableBean.getShopFloorTitle();
        String shopFloorTitleColor = templateVariableBean.getShopFloorTitleColor();
        LinearLayout lyShopFloor = helper.getView(R.id.ly_shop_floor);
        // The floor colour wins for both the header and the list. The page colour is used for the
        // list only when the floor colour is empty.
        if (!StringUtil.isEmpty(shopFloorBgColor)) {
            lyShopFloor.setBackgroundColor(Color.parseColor(shopFloorBgColor));
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(shopFloorBgColor));
        }else if (!StringUtil.isEmpty(pageBgColor)){
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        if (!StringUtil.isEmpty(shopFloorIcon)) {
            helper.loadImage(R.id.iv_shop_logo,mContext,shopFloorIcon);
        }
        if (!StringUtil.isEmpty(shopFloorTitle)) {
            helper.setText(R.id.tv_shop_title,shopFloorTitle);
            if (!StringUtil.isEmpty(shopFloorTitleColor)) {
                helper.setTextColor(R.id.tv_shop_title, Color.parseColor(shopFloorTitleColor));
            }
        }
        // In this holder, setGone's flag means visible: true shows the view and false hides it, as
        // its use on load_tips and load_end_view shows. Here the header hides only when both the
        // icon and the title are empty.
        if (StringUtil.isEmpty(shopFloorIcon) && StringUtil.isEmpty(shopFloorTitle)){
            helper.setGone(R.id.ly_shop_floor, false);
        }
        if (!StringUtil.isEmpty(pageBgColor)){
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        bindShopList();
    }

    /**
     * Requests page mPageNum of PAGE_SIZE stores for this module near the user's last known
     * position.
     */
    private void bindShopList(){
        moduleId = item.getModuleListBean().getId();
        LatLng point = ShareInfo.getInstance().getLatLng();
        double lat = 0;
        double lon = 0;
        // With no known location, latitude and longitude stay 0 and are sent as 0.
        if (point != null) {
            lat = point.latitude;
            lon = point.longitude;
        }

        item.getModuleListBean().getTemplateVariable().getShopDisplayNum();
        Log.v("asdasdasdas","mPageNum=="+mPageNum);

        // bindUntilEvent ends the subscription when the fragment's view is destroyed, so callbacks
        // do not touch views that no longer exist.
        RetrofitClient.getInstance().getNewApiService().cmsModuleStore(moduleId, mPageNum, PAGE_SIZE, lat, lon)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mFragment.hideLoading();
                    // An empty page ends paging, hides the load tips and shows the end view on the
                    // last widget. On page 1 it also replaces the adapter data.
                    if (bean == null || bean.getListObj() == null || bean.getListObj().isEmpty()) {
                        canLoadMore = false;
                        helper.setGone(R.id.load_tips, false);
                        if (isLastWidgets){
                            helper.setGone(R.id.load_end_view, true);
                        }
                        if (mPageNum == 1) {
                            shopsItemAdapter.setNewData(bean.getListObj());
                        }
                        return;
                    }
                    // Each page passes through a fixed chain: promotion tags, then coupons, then
                    // store hours, then setMultiItem. Each step writes its results into the same
                    // ListObj instances, so the rows are shown once all three lookups have
                    // answered. A failed step is logged and the chain goes on without its data.
                    queryStorePromotionTagsMap(helper, bean.getListObj(), mPageNum);
                }, throwable -> {
                    // After a failure canLoadMore keeps its value; after load that value is false,
                    // so paging stays closed until a later successful page sets it again.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Sends the page's store ids as strings under "storeList". The "data" object of the reply maps
     * each id string to a promotion object, and its tag list is attached to the store whose id
     * matches the key.
     */
    public void queryStorePromotionTagsMap(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObjs, int mPageNum) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj listObj : listObjs) {
            arrayList.add(String.valueOf(listObj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeList", arrayList);
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    mFragment.hideLoading();
                    // RxJava routes an exception thrown here, such as a missing "data" key, to the
                    // error handler below, which still goes on to the coupon step.
                    JSONObject jsonObject = new JSONObject(e).getJSONObject("data");
                    for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                        String key = it.next();
                        StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(jsonObject.getString(key), StorePromotionBean.class);
                        List<PromotionIcon> promotionIconList = storePromotionBean.getTagList();
                        for (StoreModuleDataBean.ListObj listObj : listObjs) {
                            // Keys are matched as strings, so store 42 matches key "42". Stores
                            // missing from the reply keep whatever promotion list they already
                            // had.
                            if (("" + listObj.getStoreId()).equals(key)) {
                                listObj.setPromotionIconList(promotionIconList);
                            }
                        }
                    }

                    // Both the success path and the failure path go on to the coupon lookup, so
                    // the page is always shown in the end.
                    couponThemeListMap(helper, listObjs, mPageNum);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    couponThemeListMap(helper, listObjs, mPageNum);
                });
    }

    /**
     * Sends the same store ids under "storeIds". Each value under "data" is parsed as a list of
     * coupons and attached to the store whose id matches its key.
     */
    public void couponThemeListMap(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObjs, int mPageNum) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj listObj : listObjs) {
            arrayList.add(String.valueOf(listObj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", arrayList);
        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    mFragment.hideLoading();
                    JSONObject jsonObject = new JSONObject(e).getJSONObject("data");
                    for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                        String key = it.next();
                        List<CouponItemBean> couponItemBeans = JsonHelper.parseJson2List(jsonObject.getString(key), CouponItemBean.class);
                        for (StoreModuleDataBean.ListObj listObj : listObjs) {
                            if (("" + listObj.getStoreId()).equals(key)) {
                                listObj.setCouponItemList(couponItemBeans);
                            }
                        }
                    }

                    // Both outcomes move on to the store-hours check.
                    checkStoreTime(helper, listObjs, mPageNum);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkStoreTime(helper, listObjs, mPageNum);
                });
    }

    /**
     * Asks for the open state of the page's stores. ResultCodeTransformFunction unwraps the reply
     * into ShopStateBean entries, which are matched back to stores by numeric id.
     */
    public void checkStoreTime(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObjs, int mPageNum) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj listObj : listObjs) {
            arrayList.add(String.valueOf(listObj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", arrayList);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // The nested scan costs stores times states, which is at most 36 comparisons
                    // for a 6-store page. Stores without a matching entry keep their current open
                    // flag.
                    for (StoreModuleDataBean.ListObj listObj : listObjs) {
                        for (ShopStateBean shopStateBean : e) {
                            if (listObj.getStoreId() == shopStateBean.getStoreId()) {
                                listObj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }

                    // Both outcomes end in setMultiItem with the same list and page number that
                    // started the chain.
                    setMultiItem(helper,listObjs,mPageNum);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper,listObjs,mPageNum);
                });
    }

    /**
     * The page number comes from the chain rather than the field, so it is the page that was asked
     * for.
     */
    public void setMultiItem(BaseViewHolderExt helper,List<StoreModuleDataBean.ListObj> listObjs,int mPageNum){
        if (mPageNum == 1) {
            shopsItemAdapter.setNewData(listObjs);
        } else {
            shopsItemAdapter.addData(listObjs);
        }
        // The size must be exactly PAGE_SIZE. A page of 6 on the last widget opens paging and
        // shows the load tips, while a page of 3, or of more than 6, ends paging and shows the end
        // view.
        if (listObjs.size() == PAGE_SIZE && isLastWidgets) {
            canLoadMore = true;
            helper.setGone(R.id.load_tips, true);
            if (!StringUtil.isEmpty(pageBgColor)){
                helper.setBackgroundColor(R.id.load_tips, Color.parseColor(pageBgColor));
            }
        } else {
            canLoadMore = false;
            helper.setGone(R.id.load_tips, false);
            if (isLastWidgets){
                helper.setGone(R.id.load_end_view, true);
            }
        }
    }

    /**
     * Fetches at most three goods of this module for one store, passing the fixed arguments "1"
     * and "-1" and the user's position (0 when unknown). It then hands the result to
     * getPriceStockList to fill in prices.
     */
    private void getGoods(long modelId, long storeId, GoodsItemAdapter mAdapter) {
        LatLng point = ShareInfo.getInstance().getLatLng();
        double lat = 0;
        double lon = 0;
        if (point != null) {
            lat = point.latitude;
            lon = point.longitude;
        }

        // This is the goods count per store row, and it is separate from PAGE_SIZE.
        long pageSize = 3L;
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdDataForStore(modelId,storeId,pageSize,lat,lon,"1","-1")
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mFragment.hideLoading();
                    getPriceStockList(bean,mAdapter);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Joins the goods ids with commas, for example "101,102,103", and requests their prices with
     * the fixed argument "3" and the current area code. Each price entry is then matched back by
     * id before the row's goods adapter is filled.
     */
    public void getPriceStockList(GoodModuleDataBean goodModuleDataBean,GoodsItemAdapter mAdapter){
        ArrayList<String> listIds = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> goodModuleDataBeanList = goodModuleDataBean.getListObj();
        for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeanList) {
            listIds.add(listObj.getMpId());
        }
        String jointString = String.join(",", listIds);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(jointString,"3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeanList) {
                        for (DetailPriceBean.Plist plist : e.getPlist()) {
                            // The ids are compared as strings. Goods with no matching price entry
                            // keep a null plist, and GoodsItemAdapter.convert then stops inside
                            // its try block.
                            if (listObj.getMpId().equals("" + plist.getMpId())) {
                                listObj.setPlist(plist);
                            }
                        }
                    }
                    // Replaces the goods list of the adapter that was created for this particular
                    // row bind.
                    mAdapter.setNewData(goodModuleDataBeanList);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Enlarges the digits between the currency sign and the decimal point to 18sp. For "¥12.50"
     * the span covers indexes 1 to 3, which is "12". A string without "." gives an end of -1, and
     * setSpan throws.
     */
    private SpannableString getPrice(String prices){
        SpannableString spannableString = new SpannableString(prices);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18.0F)), prices.indexOf("¥") + 1, prices.indexOf("."), 0);
        return spannableString;
    }

    /**
     * Switches the promotion strip between its full height and a 20dp single line, and swaps the
     * expand and shrink icon to match.
     */
    private void changePreView(BaseViewHolderExt helper) {
        isExpandAll = !isExpandAll;
        LinearLayout layout = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (isExpandAll) {
            helper.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 20.0F);
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Always collapses the strip to 20dp. isVisible only decides whether the expand button is
     * shown with the expand icon or hidden.
     */
    private void defaultNoExpand(BaseViewHolderExt helper,boolean isVisible) {
        LinearLayout layout = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (isVisible) {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            helper.setGone(R.id.expand_all, true);
        } else {
            helper.setGone(R.id.expand_all, false);
        }
        layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 20.0F);
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.SHOP_LIST;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_shop_list;
    }

    /**
     * Binds one store row: the open state and the next delivery time, the shop details and a click
     * route by operate type, the row's own goods strip, and the combined promotion and coupon
     * tags.
     */
    class ShopsItemAdapter extends BaseQuickAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt> {
        @Override
        protected void convert(BaseViewHolderExt helper, StoreModuleDataBean.ListObj item) {
            // Opening windows are checked only for stores that are open and have at least one
            // window listed.
            boolean isOpen = item.getIsOpen();
            long nowTime = item.getNowTime();
            List<BusinessTime> businessTimes = item.getEffectiveTime();
            if (isOpen && businessTimes != null && !businessTimes.isEmpty()) {
                TimerHelper timerHelper = TimerHelper.getInstance();
                boolean isBusinessTime = false;
                String afterTime = "";
                for (BusinessTime businessTime : businessTimes) {
                    String startTime = businessTime.getBeginTime();
                    String endTime = businessTime.getEndTime();
                    // Times are read as "HH:mm:ss", and minutes are the text between the first and
                    // second colon, so "08:30:00" gives 8 and 30. A value without two colons makes
                    // substring throw.
                    String startHour = startTime.substring(0, startTime.indexOf(":"));
                    String startMin = startTime.substring(startTime.indexOf(":") + 1, startTime.indexOf(":", startTime.indexOf(":") + 1));
                    String endHour = endTime.substring(0, endTime.indexOf(":"));
                    String endMin = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));
                    // The scan stops at the first window that contains nowTime, which leaves
                    // isBusinessTime true.
                    isBusinessTime = timerHelper.isCurrentInTimeScope(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMin), Integer.parseInt(endHour), Integer.parseInt(endMin));
                    if (isBusinessTime){
                        break;
                    }
                }

                // Outside every window, the next opening later today is looked for. Its start time
                // loses the seconds, so "14:00:00" becomes "14:00".
                if (!isBusinessTime){
                    boolean isNexTime = false;
                    for (BusinessTime businessTime : businessTimes) {
                        String startTime = businessTime.getBeginTime();
                        String startHour = startTime.substring(0, startTime.indexOf(":"));
                        String startMin = startTime.substring(startTime.indexOf(":") + 1, startTime.indexOf(":", startTime.indexOf(":") + 1));
                        isNexTime = timerHelper.isNextBusinessTime(nowTime, Integer.parseInt(startHour), Integer.parseInt(startMin));
                        if (isNexTime){
                            afterTime = startTime.substring(0, startTime.lastIndexOf(":"));
                            break;
                        }
                    }
                    // With no opening left today, the first window's start is used with the prefix
                    // "明天".
                    if (!isNexTime){
                        String startTime = businessTimes.get(0).getBeginTime();
                        afterTime = "明天" + startTime.substring(0, startTime.lastIndexOf(":"));
                    }
                }
                // The reservation badge shows only when the store is open but outside its hours.
                // tv_right is set in both cases, and inside hours afterTime stays empty.
                helper.setGone(R.id.accept_reservation, isOpen && !isBusinessTime);
                helper.setText(R.id.tv_right, afterTime+"后配送");
            } else {
                helper.setGone(R.id.accept_reservation, false);
            }

            LinearLayout linearLayout = helper.getView(R.id.ly_shop_info);
            // Closed stores have their info block dimmed to 30% and the closed label shown.
            if (item.getIsOpen()) {
                linearLayout.setAlpha(1.0f);
                helper.setGone(R.id.tv_shop_close, false);
            }else {
                linearLayout.setAlpha(0.3f);
                helper.setGone(R.id.tv_shop_close, true);
            }
            if (!StringUtil.isEmpty(item.getMonthSalesOrderNum())) {
                // A non-empty monthly count must be an integer string, or parseInt throws. An
                // empty count shows the fixed fallback text.
                helper.setText(R.id.month_sales_num,"月售 " + Integer.parseInt((item.getMonthSalesOrderNum())));
            } else {
                helper.setText(R.id.month_sales_num,"月售 小于100");
            }

            if (!StringUtil.isEmpty(item.getDistance())){
                // Distance is read as kilometres. Values below 1 are shown in metres, so "0.5"
                // becomes "500.0m", while "2.3" stays "2.3km".
                double distance = Double.parseDouble(item.getDistance());
                if (distance < 1){
                    helper.setText(R.id.ju_li,distance*1000 + "m");
                }else {
                    helper.setText(R.id.ju_li,distance + "km");
                }
            }

            helper.loadImage(R.id.iv_recommend_goods_picture,mContext,item.getLogoUrl())
                    .setText(R.id.store_name,item.getStoreName())
                    .setText(R.id.qi_song,"起送￥" + zHuan(item.getMinDeliveryAmount()))
                    .setText(R.id.pei_song, "配送￥" + zHuan(item.getShippingAmount()))
            .setOnClickListener(R.id.ly_item,view -> {
                // Operate type 0 opens one of two store pages depending on inStoreFlag, types 1
                // and 2 open the global shop and type 3 opens the service shop. Any other type or
                // flag does nothing on click.
                switch (item.getProductOperateType().getOperateType()){
                    case 0:
                        if (item.getInStoreFlag() == 0) {
                            //非入驻商超
                            mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                        } else if (item.getInStoreFlag() == 1) {
                            //入驻商超
                            mFragment.start(ArrivalShopCmsFragment.getInstance(item.getMerchantId(), item.getStoreId()));
                        }
                        break;
                    case 1:
                    case 2:
                        mFragment.start(GlobalShopFragment.newInstance(String.valueOf(item.getStoreId())));
                        break;
                    case 3:
                        mFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(item.getStoreId())));
                        break;
                }
            }).setOnClickListener(R.id.expand_all,view -> {
                // The toggle resizes only this row's strip, but it reads and flips the
                // provider-wide isExpandAll.
                changePreView(helper);
            });

            // Each bind creates a new goods adapter and fires a new goods request, so a row that
            // binds again asks for its goods again. The decoration count check keeps the spacing
            // from stacking.
            RecyclerView rv_recommendation_goods = helper.getView(R.id.rv_recommendation_goods_item);
            GoodsItemAdapter mAdapter = new GoodsItemAdapter(null);
            if (rv_recommendation_goods.getItemDecorationCount() == 0) {
                rv_recommendation_goods.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).showFirstDivider().showLastDivider().sizeResId(R.dimen.dp_8).colorResId(R.color.color_transparent).build());
            }
            rv_recommendation_goods.setAdapter(mAdapter);
            getGoods(moduleId,item.getStoreId(),mAdapter);


            TextView tejiaTitle = helper.getView(R.id.tejia_title);
            TextView activityTitle = helper.getView(R.id.activity_title);
            TextView couponTitle = helper.getView(R.id.coupon_title);
            RecyclerView activitiesList = helper.getView(R.id.tv_ser_activities_list);
            // Gathers the tags shown in the strip: filtered promotions, then coupon rules, with
            // summary tags put in front later.
            List<PromotionIcon> tributaryS = new ArrayList<>();
            boolean isShowTejia = false;
            boolean isShowActivity = false;
            if (item.getPromotionIconList() != null && !item.getPromotionIconList().isEmpty()) {
                for (PromotionIcon pc : item.getPromotionIconList()) {
                    // Icons whose text is "联盛团" or "秒杀", and promotion types 1, 7, 8, 1016 and
                    // 1017, are left out of the strip. The promType checks below still see every
                    // icon.
                    if (!"联盛团".equals(pc.getIconText()) && !"秒杀".equals(pc.getIconText())
                            && pc.getPromotionType() != 1
                            && pc.getPromotionType() != 7
                            && pc.getPromotionType() != 8
                            && pc.getPromotionType() != 1016
                            && pc.getPromotionType() != 1017) {
                        tributaryS.add(pc);
                    }
                    // promType 1 shows the first title, and promType 2 or 3 shows the activity
                    // title.
                    if (pc.getPromType() == 1) {
                        isShowTejia = true;
                    }
                    if (pc.getPromType() == 2 || pc.getPromType() == 3) {
                        isShowActivity = true;
                    }
                }
            }
            tejiaTitle.setVisibility(isShowTejia ? View.VISIBLE : View.GONE);
            activityTitle.setVisibility(isShowActivity ? View.VISIBLE : View.GONE);

            boolean isCouponTitle = false;
            List<CouponItemBean> couponItemBeans = item.getCouponItemList();
            if (couponItemBeans != null && couponItemBeans.size() > 0) {
                isCouponTitle = true;
                couponTitle.setVisibility(View.VISIBLE);
                // Coupons with an empty use rule are removed from the item's own list, so later
                // binds of the same item see the shorter list. Each remaining coupon becomes a tag
                // of type 10086 that carries its rule.
                Iterator<CouponItemBean> iterator = couponItemBeans.iterator();
                while (iterator.hasNext()) {
                    CouponItemBean couponItemBean = iterator.next();
                    if (StringUtil.isEmpty(couponItemBean.getUseRule())) {
                        iterator.remove();
                    } else {
                        PromotionIcon promotionIcon = new PromotionIcon();
                        promotionIcon.setPromotionType(10086);
                        promotionIcon.setIconText(null);
                        promotionIcon.setDescription(couponItemBean.getUseRule());
                        tributaryS.add(promotionIcon);
                    }
                }
            } else {
                couponTitle.setVisibility(View.GONE);
            }
            // Summary tags of type 10087 are built in a fixed order ("特价", "满减", then "领券") and
            // placed ahead of every other tag. For example, with specials and coupons present the
            // strip starts "特价", "领券".
            List<PromotionIcon> ts = new ArrayList<>();
            if (isShowTejia) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("特价");
                // Adding at ts.size() appends to the end, which keeps the fixed order.
                ts.add(ts.size(), promotionIcon);
            }
            if (isShowActivity) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("满减");
                ts.add(ts.size(), promotionIcon);
            }
            if (isCouponTitle) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087);
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("领券");
                ts.add(ts.size(), promotionIcon);
            }
            tributaryS.addAll(0, ts);
            if (tributaryS.size() > 0) {
                activitiesList.setVisibility(View.VISIBLE);
                CouponViewAdapter couponViewAdapter = new CouponViewAdapter(tributaryS);
                // The flexbox manager lays the tags out in rows that wrap onto new lines, and a
                // new one is set on every bind.
                activitiesList.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                activitiesList.setAdapter(couponViewAdapter);
            } else {
                activitiesList.setVisibility(View.GONE);
            }

            // Fewer than 5 tags hides the expand button. Five or more shows it, with the strip
            // collapsed to one 20dp line. For example, 3 tags give no button and 6 give a
            // collapsed strip.
            if (activitiesList.getVisibility() == View.GONE) {
                helper.setGone(R.id.expand_all, false);
            } else if (activitiesList.getVisibility() == View.VISIBLE && activitiesList.getAdapter() != null &&
                    activitiesList.getAdapter().getItemCount() < 5) {
                defaultNoExpand(helper,false);
            } else {
                defaultNoExpand(helper,true);
            }
        }

        public ShopsItemAdapter(@Nullable List<StoreModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_shop_list_item, data);
        }
    }

    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {
        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            try {
                double price = 0.0d;
                boolean isShow = false;
                if (item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    price = item.getPlist().getOriginalPrice();
                    isShow = true;
                }
                if (item.getProductOperateType().getOperateType() == 3 && (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团"))) {
                    if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                        price = item.getPlist().getMarketPrice();
                        isShow = true;
                    }
                }

                helper.setGone(R.id.tv_recommend_goods_price_2,isShow);
                helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, price);

                helper.loadImage(R.id.iv_recommend_goods_picture,mContext,item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price,getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setText(R.id.tv_recommend_goods_description,item.getMpName())
                        .setOnClickListener(R.id.ly_item,view -> {
                            // Goods of operate type 0 open their store's page, and every other
                            // type opens the goods detail page.
                            if (item.getProductOperateType().getOperateType() == 0){
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                            }else {
                                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public GoodsItemAdapter(@Nullable List<GoodModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_shop_list_item_item, data);
        }
    }

    /**
     * Feeds each tag into a CouponView: the type picks its style, the icon text goes left (null
     * for built tags) and the description goes right.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

        public CouponViewAdapter(@Nullable List<PromotionIcon> data) {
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
    /**
     * Formats with at most two decimals and no trailing zeros, so 5.0 becomes "5", 5.5 becomes
     * "5.5" and 5.126 becomes "5.13".
     */
    public String zHuan(double money){
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(money);
    }
}
