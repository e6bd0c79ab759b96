/*
 * Renders one CMS module as a vertical list of large-picture goods cards, with an optional row of
 * category filters above it, and pages more goods in on request. convert() stores the bound holder
 * and module in fields, attaches one GoodsItemAdapter to the list and asks for page 1. Each page
 * goes through four requests in order: the goods page, then price and stock, then distance, then
 * store open state. Each step fills in the same ListObj list before setMultiItem hands it to the
 * adapter. load() fetches the next page only while canLoadMore and isLastWidgets allow it, and
 * checkIsInStore separately sets storeIsRest, which the cards read when they are drawn.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.study.xuan.library.widget.EasyTextView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.home.bean.GoodsDistanceBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.home.widget.WidgetsGoodsCommonsHelper;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import timber.log.Timber;

//S单栏大图分页商品
public class SingleLargePagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Page number that the next load() asks for; it is reset to 1 on each bind and advanced only
     * by setMultiItem after a full page.
     */
    private int mPageNum = 1;
    int pageSize;

    /**
     * Background color string from the module; when it is non-empty it is parsed with
     * Color.parseColor and applied to the item, the goods list, the end view and the load tips.
     */
    String pageBgColor;
    /**
     * The module last bound, whose next page load() asks for.
     */
    PlatformPageMultiItem module;
    /**
     * Set true by setMultiItem only after a full page of the last widget. load() clears it before
     * its request, so further calls do nothing until the page arrives and setMultiItem decides
     * again.
     */
    boolean canLoadMore;
    /**
     * Page size sent with every goods request, and also the count that marks a returned page as
     * full.
     */
    static final int PAGE_SIZE = 5;
    /**
     * Template switches read on each bind: displayNav controls the category row, displayBuyBtn the
     * buy button and displayEvaluate the review-count view.
     */
    private boolean displayNav;
    private boolean displayBuyBtn;
    private boolean displayEvaluate;
    /**
     * Holder last bound; load() reuses it so the next page goes into the same goods list.
     */
    BaseViewHolderExt helper;
    private BaseFragment mFragment;
    /**
     * True when a non-empty "tuanzhang_id" is cached; combined with the item's own flag, it shows
     * the share view on a card.
     */
    boolean isTuanZhang;
    /**
     * True when the store check reports the store as not open. It greys the buy button and is
     * passed to the add-to-cart handler. It is written asynchronously, so cards drawn before the
     * answer arrives use the earlier value.
     */
    boolean storeIsRest;
    /**
     * Copied from the bound item; paging through load() happens only when this module is the last
     * widget on the page.
     */
    private boolean isLastWidgets;
    /**
     * Set by checkIsInStore when the current or previous fragment is a store page, and not reset
     * in this class. While it is set, goods names are shown without the operate-type tag.
     */
    boolean isInStoreFragment;

    /**
     * The fragment supplies the lifecycle binding for every request, the loading indicator, the
     * Glide scope and the click handlers.
     */
    public SingleLargePagingProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Fetches page mPageNum into the holder and module kept from the last bind.
     */
    public void load() {
        if (canLoadMore && isLastWidgets) {
            // Cleared before the request, so a second call cannot start the same page twice.
            canLoadMore = false;
            getGoods(helper, module, mPageNum);
        }
        Log.v("asdasdasdas", "load============SingleLargePagingProvider");
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_single_pic;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.SINGLE_LARGE;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {

        pageBgColor = item.getModuleListBean().getPageBgColor();
        this.helper = helper;
        isLastWidgets = item.getIsLastWidgets();
        // Each bind overwrites the shared fields with this item's values and restarts at page 1,
        // so the provider pages only the most recently bound module.
        mPageNum = 1;
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        module = item;
        displayNav = item.getModuleListBean().getTemplateVariable().getDisplayNav();
        displayBuyBtn = item.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        displayEvaluate = item.getModuleListBean().getTemplateVariable().getDisplayEvaluate();
        // The group-leader state is read from the cache on every bind, so a change shows up the
        // next time the module is bound.
        if (StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id"))) {
            isTuanZhang = false;
        } else {
            isTuanZhang = true;
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        // One adapter is kept per RecyclerView and attached when it does not hold one yet.
        if (!(recyclerView.getAdapter() instanceof GoodsItemAdapter)) {
            // The spacing decoration is added once, so rebinding the same list does not stack
            // gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .showLastDivider(false)
                        .build());
            }
            // The adapter starts empty; setMultiItem fills it when the request chain finishes.
            recyclerView.setAdapter(new GoodsItemAdapter(null));
        }

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        // Page 1 is requested on every bind, even if the adapter already shows goods; its result
        // replaces the list through setNewData.
        getGoods(helper, item, 1);

        // The store-state check starts after the goods request, and its answer arrives
        // independently of it.
        checkIsInStore();
    }

    /**
     * Asks for one page of the module's goods, to be shown in the list of the given holder.
     */
    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum) {
        // Without a known location, zero coordinates are sent.
        LatLng location = ShareInfo.getInstance().getLatLng();
        double longitude = 0;
        double latitude = 0;
        if (location != null) {
            longitude = location.latitude;
            latitude = location.longitude;
        }

        // bindUntilEvent drops the result once the fragment's view is destroyed. The network work
        // runs on the io scheduler and the callbacks run on the main thread, where the views are
        // touched.
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdDataPaging(module.getModuleListBean().getId(), module.getCategoryId(), pageNum, PAGE_SIZE, longitude, latitude)
                .map(new ResultCodeTransformFunction<GoodModuleDataBean>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreGoods -> {
                    mFragment.hideLoading();
                    // The category row is rebuilt from every response, including pages fetched by
                    // load().
                    setCategory(helper, module, moreGoods.getNavCategoryList());
                    // An empty page stops paging, hides the load tips and, for the last widget,
                    // shows the end view; the adapter keeps what it already showed.
                    if (moreGoods == null || moreGoods.getListObj() == null || moreGoods.getListObj().isEmpty()) {
                        canLoadMore = false;
                        helper.setGone(R.id.load_tips, false);
                        if (module.getIsLastWidgets()) {
                            helper.setGone(R.id.load_end_view, true);
                        }
                        return;
                    }
                    getPriceStockList(helper, module, pageNum, moreGoods.getListObj());
                }, throwable -> {
                    // Failure only hides the loading indicator and logs. canLoadMore stays false
                    // from load(), so no further page is requested.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Second step of the chain: fetches price and stock for the page's mpIds, joined with commas,
     * e.g. ["11","12"] becomes "11,12".
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> goodModuleDataBeans) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeans) {
            arrayList.add(listObj.getMpId());
        }
        String mpIdList = String.join(",", arrayList);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIdList, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<DetailPriceBean>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreGoods -> {
                    // Items are matched by comparing their mpId string with the price entry's mpId
                    // turned into a string. An item with no match keeps a null plist, and its card
                    // then shows the sold-out state and an empty price.
                    for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeans) {
                        for (DetailPriceBean.Plist plist : moreGoods.getPlist()) {
                            if (listObj.getMpId().equals("" + plist.getMpId())) {
                                listObj.setPlist(plist);
                            }
                        }
                    }
                    // The same id list goes on to the distance request.
                    getDistanceList(arrayList, helper, module, pageNum, goodModuleDataBeans);
                }, throwable -> {
                    // On failure the chain stops here and this page is never added to the list.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 查询商品距离
     *
     * @param mpIds sku集合
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> goodModuleDataBeans) {
        // Third step: the body carries the mpIds and, when known, the customer's coordinates.
        Map<String, Object> map = new HashMap<>();
        map.put("mpIds", mpIds);
        LatLng location = ShareInfo.getInstance().getLatLng();
        if (location != null) {
            map.put("customerLongitude", location.longitude);
            map.put("customerLatitude", location.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getCmsGoodsDistanceList(map)
                .map(new ResultCodeTransformFunction<List<GoodsDistanceBean>>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDistanceBeans -> {
                    // Distances are matched to items by mpId in the same way as the prices.
                    for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeans) {
                        for (GoodsDistanceBean goodsDistanceBean : goodsDistanceBeans) {
                            if (listObj.getMpId().equals("" + goodsDistanceBean.getMpId())) {
                                listObj.setGoodsDistance(goodsDistanceBean);
                            }
                        }
                    }
                    checkStoreTimes(helper, module, pageNum, goodModuleDataBeans);
                }, throwable -> {
                    // On failure the chain stops and the page is not shown.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Last step before display: fetches the open state of each item's store, then shows the page.
     */
    public void checkStoreTimes(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> goodModuleDataBeans) {

        // One store id per item, in item order, so a store with several goods appears more than
        // once.
        List<String> list = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeans) {
            list.add("" + listObj.getStoreId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", list);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<List<ShopStateBean>>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateList -> {
                    // Every state entry whose storeId equals an item's storeId sets that item's
                    // open flag.
                    for (GoodModuleDataBean.ListObj listObj : goodModuleDataBeans) {
                        for (ShopStateBean shopStateBean : shopStateList) {
                            if (listObj.getStoreId() == shopStateBean.getStoreId()) {
                                listObj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(helper, module, pageNum, goodModuleDataBeans);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // Unlike the earlier steps, a failure here still shows the page, and the items
                    // keep whatever open state they already had.
                    setMultiItem(helper, module, pageNum, goodModuleDataBeans);
                });
    }


    /**
     * Builds the category filter row; it is hidden when the template turns navigation off or the
     * list is null or empty.
     */
    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> categoryList) {
        RecyclerView categoryFilter = helper.getView(R.id.rv_category_filter);

        if (!displayNav) {
            categoryFilter.setVisibility(View.GONE);
            return;
        }

        if (categoryList != null && categoryList.size() > 0) {
            if (categoryFilter != null) {
                // The divider decoration is added once, however many responses rebuild the row.
                if (categoryFilter.getItemDecorationCount() == 0) {
                    categoryFilter.addItemDecoration(new VerticalDividerItemDecoration.Builder(categoryFilter.getContext())
                            .showFirstDivider()
                            .colorResId(R.color.color_transparent)
                            .sizeResId(R.dimen.dp_10)
                            .showLastDivider()
                            .build());
                }
                // The category matching the module's categoryId is marked checked each time the
                // list arrives, or the first entry when none matches.
                WidgetsGoodsCommonsHelper.checkCategory(categoryList, module.getCategoryId());
                // A new adapter is set on each response. Tapping an entry moves the check mark and
                // reloads page 1 for that category.
                categoryFilter.setAdapter(new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, categoryList) {
                    @Override
                    protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList item) {
                        try {
                            // The checked entry is drawn in white text and the others in black.
                            helper.setText(R.id.tv_category_name, item.getCategoryName())
                                    .setChecked(R.id.tv_category_name, item.getCheck())
                                    .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.WHITE : Color.BLACK)
                                    .setOnClickListener(R.id.tv_category_name, v -> {
                                        refreshThreeColumns(item);
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Rechecks the entries by name and refetches the goods list for the tapped
                    // category.
                    private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList item) {
                        //刷新第3列数据
                        for (int i = 0; i < categoryList.size(); i++) {
                            GoodModuleDataBean.NavCategoryList categoryListBean = categoryList.get(i);
                            String categoryName = categoryListBean.getCategoryName();
                            if (item.getCategoryName().equals(categoryName)) {
                                categoryListBean.setCheck(true);
                                // The module's categoryId is stored before getGoods, so the next
                                // request filters by the tapped category. Categories are matched by
                                // name, so every entry with the same name is checked.
                                module.setCategoryId(item.getCategoryId());
                            } else {
                                categoryListBean.setCheck(false);
                            }
                        }
                        // Redraws the check marks at once, before the new goods arrive.
                        notifyDataSetChanged();
                        // Page 1 of the new category replaces the goods list through setMultiItem.
                        getGoods(helper, module, 1);
                    }
                });
            }
        } else {
            categoryFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one finished page in the adapter that convert attached, then decides whether another
     * page can be loaded.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> list) {
        GoodsItemAdapter goodsItemAdapter = (GoodsItemAdapter) ((RecyclerView) helper.getView(R.id.rv_recommendation_goods)).getAdapter();
        // Page 1 replaces the list and later pages append to it.
        if (pageNum == 1) {
            goodsItemAdapter.setNewData(list);
        } else {
            goodsItemAdapter.addData(list);
        }

        // A full page of PAGE_SIZE items is taken to mean more may follow. Paging continues only
        // when this module is the last widget, and mPageNum advances only here, so the next
        // load() asks for the following page.
        if (list.size() == PAGE_SIZE && module.getIsLastWidgets()) {
            canLoadMore = true;
            mPageNum = pageNum + 1;
            helper.setGone(R.id.load_tips, true);
            if (!StringUtil.isEmpty(pageBgColor)) {
                helper.setBackgroundColor(R.id.load_tips, Color.parseColor(pageBgColor));
            }
        } else {
            canLoadMore = false;
            helper.setGone(R.id.load_tips, false);
            if (module.getIsLastWidgets()) {
                helper.setGone(R.id.load_end_view, true);
            }
        }
    }


    /**
     * Draws one large goods card from a ListObj that the request chain has filled with price,
     * distance and open state.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {
        public GoodsItemAdapter(@Nullable List<GoodModuleDataBean.ListObj> data) {
            super(com.obvario.ecstore.R.layout.provider_widgets_single_pic_big, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            try {
                //单个商品对应的优惠卷信息
                RecyclerView rv_coupons = helper.getView(R.id.rv_coupons);
                // The coupon row is built from the price entry's promotion icons and hidden when
                // there are none to show.
                if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> promotionIconList = new ArrayList<>();
                    for (PromotionIcon i : item.getPlist().getPromotionIcon()) {
                        // Icons with either of the two listed texts are left out of the coupon
                        // row, but they are still checked for their promotion type below.
                        if (!"联盛团".equals(i.getIconText()) && !"秒杀".equals(i.getIconText())) {
                            promotionIconList.add(i);
                        }
                        // An icon of promotion type 2900 marks the item with setIsLianSheng and
                        // copies its captain commission, which the group-price banner and the
                        // share view use further down.
                        if (i.getPromotionType() == 2900) {
                            item.setIsLianSheng(true);
                            item.setCaptainCommission(i.getCaptainCommission());
                        }
                    }
                    if (promotionIconList.size() > 0) {
                        rv_coupons.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIconList);
                        // A new horizontal layout manager and coupon adapter are set each time the
                        // card is bound.
                        rv_coupons.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        rv_coupons.setAdapter(couponViewAdapter);
                    } else {
                        rv_coupons.setVisibility(View.GONE);
                    }
                } else {
                    rv_coupons.setVisibility(View.GONE);
                }


                TextView tv_goods_description = helper.getView(R.id.tv_goods_description);

                // The operate-type icon text is drawn as a tag before the name, except on store
                // pages.
                String tips = item.getProductOperateType().getIconText();
                if (isInStoreFragment) {
                    tv_goods_description.setText(item.getMpName());
                } else {
                    SpanUtils.setCmsGoodsName(mContext, tv_goods_description, tips, "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                }
                double price2 = 0;
                boolean visible = false;
                /**
                 * 如果有平台价，则显示平台价
                 */
                if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    price2 = (item.getPlist().getOriginalPrice());
                    visible = true;
                }
                /**
                 取市场价，做为原价进行展示

                 联盛团不显示市场价
                 */
                if (item.getProductOperateType().getOperateType() == 3 && item.getPlist() != null && (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团"))) {
                    if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                        price2 = (item.getPlist().getMarketPrice());
                        visible = true;
                    }
                }
                helper.setGone(R.id.tv_price2, visible);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, price2);

                View view = helper.getView(R.id.tv_surplus);
                // INVISIBLE keeps the space of the review count when evaluations are turned off.
                view.setVisibility(displayEvaluate ? View.VISIBLE : View.INVISIBLE);

                EasyTextView tvEndBuy = helper.getView(R.id.tv_rush_purchase);
                // The buy button is grey when the store is resting, the item is not open, price
                // data is missing or stock is zero; otherwise it is red.
                if (storeIsRest || !item.getIsOpen() || item.getPlist() == null || item.getPlist().getStockNum() <= 0) {
                    tvEndBuy.setSolid(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    tvEndBuy.setSolid(ContextCompat.getColor(mContext, R.color.card_red_color));
                }
                // With stock, the failure overlay is hidden; without stock or price data, the
                // overlay shows and the button label changes.
                if (item.getPlist() != null && item.getPlist().getStockNum() > 0) {
                    helper.setGone(R.id.tv_failure_state_bg, false);
                    helper.setGone(R.id.tv_failure_state, false);
                    tvEndBuy.setText("立即抢购");
                } else {
                    helper.setGone(R.id.tv_failure_state_bg, true);
                    helper.setGone(R.id.tv_failure_state, true);
                    tvEndBuy.setText("已售完");
                }

                // The picture is sized to the full screen width.
                int itemWidth = ScreenUtils.getScreenWidth();

                ImageView iv_goods_picture = helper.getView(R.id.iv_goods_picture);
                TextView iv_recommend_goods_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);
                FrameLayout fl_binder_goods_home_tui_big = helper.getView(R.id.iv_recommend_goods_fragment);

                TextView tv_share_title = helper.getView(R.id.tv_share_title);
                TextView tv_share_price = helper.getView(R.id.tv_share_price);

                LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);
                // The item is stored as the view's tag, so a recycled holder ignores a bitmap that
                // finishes loading for an earlier item.
                iv_goods_picture.setTag(R.id.iv_goods_picture, item);
                Glide.with(mFragment).asBitmap().load(item.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (iv_goods_picture.getTag(R.id.iv_goods_picture) != item) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        CardView cv_sing_large_bg = helper.getView(R.id.cv_sing_large_bg);
                        if (cv_sing_large_bg != null) {
                            ViewGroup.LayoutParams param = cv_sing_large_bg.getLayoutParams();
                            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Keeps the image's aspect ratio at screen width; for example, a 1080
                            // px screen and an 800x600 image give a height of 810.
                            param.height = itemWidth * height / width;
                            cv_sing_large_bg.setLayoutParams(param);
                            // The bitmap is scaled to exactly the card size before it is shown.
                            Bitmap bitmapSmall = zoomImg(resource, itemWidth, param.height);
                            iv_goods_picture.setImageBitmap(bitmapSmall);
                        }
                    }
                });
                // Group-buy items get the bordered background, the button and a banner with the
                // available price.
                if (item.getIsLianSheng()) {
                    iv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                    fl_binder_goods_home_tui_big.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg_8);
                    iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("团购价 ¥");
                    tv_share_price.setText(PriceUtils.zHuan2(item.getPlist().getAvailablePrice()));
                } else {
                    fl_binder_goods_home_tui_big.setBackgroundResource(R.color.transparent);
                    iv_recommend_goods_picture_button.setVisibility(View.GONE);
                    tv_share_linear.setVisibility(View.GONE);
                }

                // The price, share view, commission, buy button, distance indicator for operate
                // type 3 and review text are bound together. Both click handlers go to
                // WidgetsGoodsCommonsHelper.
                helper.setText(R.id.tv_price, item.getPlist() == null ? "" : getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setGone(R.id.ly_share_view, isTuanZhang && item.getIsLianSheng())
                        .setText(R.id.tv_left, "¥" + item.getCaptainCommission())
                        .setGone(R.id.tv_rush_purchase, displayBuyBtn)
                        .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                        .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                        .setText(R.id.tv_surplus, item.getRatingCount() == 0 ? "暂无评论" : String.format("评论%s条", item.getRatingCount()))
                        .setOnClickListener(R.id.ly_item, v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item))
                        .setOnClickListener(R.id.tv_rush_purchase, v -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest));
            } catch (Exception e) {
                // Any exception while binding is printed, and the card is left partly bound.
                e.printStackTrace();
            }
        }

    }

    /**
     * Enlarges the digits between the ¥ and the first '.' to 18sp; for "¥12.50" the span covers
     * "12". The value is expected to contain a '.' after the ¥.
     */
    private SpannableString getPrice(String value) {
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), value.indexOf("¥") + 1, value.indexOf("."), 0);
        return spannableString;
    }

    /**
     * Under 1000 the value is shown as meters, e.g. 850 becomes "850m"; from 1000 up it is shown
     * in km, e.g. 1500 becomes "1.5km".
     */
    private String distanceFormat(long value) {
        if (value < 1000L) {
            return value + "m";
        }
        double num = ((double) value) / 1000.0;
        return zHuan(num) + "km";
    }

    /**
     * The "0.#" pattern keeps at most one decimal and drops a trailing zero, so 2.0 becomes "2".
     */
    public String zHuan(double num) {
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(num);
    }

    /**
     * 判断是否在店内
     */
    private void checkIsInStore() {
        // A store page counts when it is either the current fragment or the one before it.
        ISupportFragment preFragment = mFragment.getPreFragment();
        if (mFragment instanceof HomeShopDetailsFragment || preFragment instanceof HomeShopDetailsFragment ||
                mFragment instanceof ArrivalShopCmsFragment || preFragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }
        // The checks run in order and the last match sets shopId, so the previous fragment's id
        // takes precedence over the current one's.
        if (isInStoreFragment) {
            String shopId = "";
            if (mFragment instanceof HomeShopDetailsFragment) {
                shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
            }
            if (preFragment instanceof HomeShopDetailsFragment) {
                shopId = ((HomeShopDetailsFragment) preFragment).getShopId();
            }
            if (mFragment instanceof ArrivalShopCmsFragment) {
                shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
            }
            if (preFragment instanceof ArrivalShopCmsFragment) {
                shopId = ((ArrivalShopCmsFragment) preFragment).getShopId();
            }

            checkStoreTime(shopId);
        }
    }

    /**
     * Asks for the open state of the single store and stores the answer in storeIsRest.
     */
    public void checkStoreTime(String shopId) {
        ArrayList<String> shopIds = new ArrayList<>();
        shopIds.add(shopId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", shopIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<List<ShopStateBean>>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateList -> {
                    // Only the first entry is read; a false store state marks the store as
                    // resting.
                    storeIsRest = !shopStateList.get(0).getStoreState();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 将图片缩放到指定宽高
     *
     * @param origin    原图
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     * @return 新的bitmap
     */
    public static Bitmap zoomImg(Bitmap origin, int newWidth, int newHeight) {
        // Separate x and y factors stretch the image to exactly the given size; for example, an
        // 800x600 image scaled to 1080x810 uses 1.35 on both axes.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
