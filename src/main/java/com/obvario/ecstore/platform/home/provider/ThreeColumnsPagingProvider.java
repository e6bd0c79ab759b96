/*
 * Binds a CMS module that shows goods in a three-column grid, with an optional category bar and
 * page-by-page loading. convert resets paging, sets up the grid and asks for page one. Each page
 * then passes through a chain of requests: getGoods fetches the goods, getPriceStockList adds
 * prices, getDistanceList adds distances, and checkStoreTimes adds store open states. setMultiItem
 * finally puts the page into the grid and decides whether another page may follow. load() asks for
 * that next page, and only for the last widget on the page. The fields are per provider and are
 * set by the latest convert. checkIsInStore separately fetches the rest state of the current
 * store, which the cells read when they are bound.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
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
import com.obvario.ecstore.platform.home.widget.WidgetsGoodsCommonsHelper;
import com.obvario.ecstore.utils.CacheUtil;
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

public class ThreeColumnsPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Each page request asks for 12 goods; a page that comes back with exactly 12 is taken to mean
     * more may follow.
     */
    static final int PAGE_SIZE = 12;
    /**
     * Next page number that load() asks for; reset to 1 on every bind, and set to pageNum + 1 by
     * setMultiItem after a full page.
     */
    private int mPageNum = 1;
    private BaseFragment mFragment;

    /**
     * Set true only by setMultiItem after a full page of the last widget. load() clears it before
     * asking, so repeated calls while a request runs do not fetch the same page twice.
     */
    boolean canLoadMore;
    private boolean isLastWidgets;
    /**
     * The module last bound, whose next page load() asks for.
     */
    PlatformPageMultiItem module;
    /**
     * True when the cache holds a non-empty "tuanzhang_id"; together with an item's isLianSheng
     * flag it shows the share-commission label.
     */
    boolean isTuanZhang;
    /**
     * Holder of the module bound last, whose grid load() fills.
     */
    BaseViewHolderExt helper;
    String pageBgColor;
    /**
     * When false, setCategory hides the category bar.
     */
    private boolean displayNav;
    /**
     * Drives the visibility of each cell's add-to-cart button.
     */
    private boolean displayBuyBtn;
    /**
     * Set by checkIsInStore when the current or previous fragment is a store page; cells then show
     * the plain goods name without the operate-type tag.
     */
    boolean isInStoreFragment;
    /**
     * Filled asynchronously by checkStoreTime; while true, every cell shows the gray cart icon,
     * and the flag is passed on to the add-button handler.
     */
    boolean storeIsRest;
    int pageSize;

    public ThreeColumnsPagingProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int viewType() {
        // Ties this provider to CmsHomeAdapter's ITEM_GOODS_R1C3 item type.
        return CmsHomeAdapter.ITEM_GOODS_R1C3;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_three_columns;
    }

    public void load() {
        // Both conditions must hold: the previous page was full, and the module last bound is the
        // page's final widget.
        if (canLoadMore && isLastWidgets) {
            canLoadMore = false;
            getGoods(helper, module, mPageNum);
        }
        Log.v("asdasdasdas", "load===========ThreeColumnsPagingProvider");
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // The holder and module are kept so load() can ask for the next page of the module last
        // bound; each request's callbacks update the holder and module it was made for.
        this.helper = helper;
        pageBgColor = item.getModuleListBean().getPageBgColor();
        isLastWidgets = item.getIsLastWidgets();
        // Every bind starts paging over; the page-one request below replaces the grid's data, and
        // setMultiItem advances mPageNum from there.
        mPageNum = 1;
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        module = item;
        displayNav = item.getModuleListBean().getTemplateVariable().getDisplayNav();
        displayBuyBtn = item.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        String tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (StringUtil.isEmpty(tuanZhangId)) {
            isTuanZhang = false;
        } else {
            isTuanZhang = true;
        }
        RecyclerView recommendGoods = helper.getView(R.id.rv_recommendation_goods);

        // The adapter is created once per grid and, with the grid layout and decoration, attached
        // to it; later binds of that grid only reload data into it.
        if (!(recommendGoods.getAdapter() instanceof GoodsItemAdapter)) {
            // The decoration is added only when none exists yet, so setting up a recycled grid
            // again does not stack the spacing.
            if (recommendGoods.getItemDecorationCount() == 0) {
                recommendGoods.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .showLastDivider(true)
                        .build());
            }
            // Three equal columns; for example, 12 goods fill four rows.
            recommendGoods.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Starts empty; the first response fills it through setNewData.
            recommendGoods.setAdapter(new GoodsItemAdapter(null));
        }
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        // Page one always replaces the grid's contents, even when the grid already holds goods
        // from an earlier bind.
        getGoods(helper, item, 1);
        // Runs after the goods request has been sent, so storeIsRest may change after some cells
        // are already bound.
        checkIsInStore();
    }

    /**
     * Asks for one page of the module's goods, to be shown in the grid of the given holder.
     */
    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum) {
        // Without a known location, the request sends 0, 0 as coordinates.
        double latitude = 0;
        double longitude = 0;
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
        // Bound to the fragment's DESTROY_VIEW event, so callbacks stop once its view is gone; the
        // request runs on the io scheduler and the results are handled on the main thread.
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdDataPaging(module.getModuleListBean().getId(), module.getCategoryId(), pageNum, PAGE_SIZE, latitude, longitude)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodModuleDataBean -> {
                    mFragment.hideLoading();
                    // The category bar is rebuilt from every page's response, not only from page
                    // one.
                    setCategory(helper, module, goodModuleDataBean.getNavCategoryList());
                    if (goodModuleDataBean == null || goodModuleDataBean.getListObj() == null || goodModuleDataBean.getListObj().isEmpty()) {
                        canLoadMore = false;
                        // An empty first page clears the grid; an empty later page keeps the goods
                        // already shown.
                        if (pageNum == 1) {
                            ((GoodsItemAdapter) ((RecyclerView) helper.getView(R.id.rv_recommendation_goods)).getAdapter()).setNewData(null);
                        }
                        // Hides the load-more tip, and shows the end marker only for the last
                        // widget.
                        helper.setGone(R.id.load_tips, false);
                        if (module.getIsLastWidgets()) {
                            helper.setGone(R.id.load_end_view, true);
                        }
                    } else {
                        // A non-empty page goes through the price, distance and store-time
                        // requests before it reaches the grid.
                        getPriceStockList(helper, module, pageNum, goodModuleDataBean.getListObj());
                    }
                }, throwable -> {
                    // After a failed request the grid is unchanged, and canLoadMore keeps the
                    // false value load() set, so no further page is asked for until the module is
                    // bound again.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Matches prices to goods by mpId; goods the price service does not return keep a null price
     * entry, which the item binding shows as unavailable.
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjData) {
        // Ids keep the page's order; for three goods they are joined as, for example,
        // "101,102,103".
        ArrayList<String> ids = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : listObjData) {
            ids.add(listObj.getMpId());
        }
        String spuIds = String.join(",", ids);


        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(spuIds, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    // Each goods entry takes the price entry whose mpId, turned into a string,
                    // equals its own; for a duplicate id the last match wins.
                    for (GoodModuleDataBean.ListObj listObj : listObjData) {
                        for (DetailPriceBean.Plist plist : detailPriceBean.getPlist()) {
                            if (listObj.getMpId().equals(plist.getMpId() + "")) {
                                listObj.setPlist(plist);
                            }
                        }
                    }
                    // The same id list is reused for the distance request.
                    getDistanceList(ids, helper, module, pageNum, listObjData);
                }, throwable -> {
                    // On failure the chain ends here, so this page is not added to the grid.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjData) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        // Unlike getGoods, the coordinates are left out entirely when no location is known.
        queryMap.put("mpIds", mpIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            queryMap.put("customerLongitude", latLng.longitude);
            queryMap.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getCmsGoodsDistanceList(queryMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDistanceBeans -> {
                    // Matched by mpId as a string, in the same way as prices; goods without a
                    // match keep no distance, and their indicator text stays empty.
                    for (GoodModuleDataBean.ListObj listObj : listObjData) {
                        for (GoodsDistanceBean goodsDistanceBean : goodsDistanceBeans) {
                            if (listObj.getMpId().equals(goodsDistanceBean.getMpId() + "")) {
                                listObj.setGoodsDistance(goodsDistanceBean);
                            }
                        }
                    }
                    checkStoreTimes(helper, module, pageNum, listObjData);
                }, throwable -> {
                    // On failure the chain ends here, and the page is not shown.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    public void checkStoreTimes(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjData) {
        ArrayList<String> storeIds = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : listObjData) {
            // One id per goods entry, so a store appears once for each of its goods on the page.
            storeIds.add(listObj.getStoreId() + "");
        }
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(queryMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (GoodModuleDataBean.ListObj listObj : listObjData) {
                        for (ShopStateBean shopStateBean : shopStateBeans) {
                            if (listObj.getStoreId() == shopStateBean.getStoreId()) {
                                // Each goods entry takes the state of the store whose id equals
                                // its own.
                                listObj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(helper, module, pageNum, listObjData);
                }, throwable -> {
                    // Unlike the earlier steps, a failure here still shows the page, without store
                    // states.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, module, pageNum, listObjData);
                });
    }

    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> listDate) {
        RecyclerView categoryFilter = helper.getView(R.id.rv_category_filter);
        // With the bar disabled, no background or adapter is set on it.
        if (!displayNav) {
            categoryFilter.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_category_filter, Color.parseColor(pageBgColor));
        }
        // An empty or null category list hides the bar.
        if (listDate == null || listDate.size() <= 0) {
            categoryFilter.setVisibility(View.GONE);
            return;
        }
        if (categoryFilter != null) {
            // The divider is added only once, since the bar is rebuilt for every page.
            if (categoryFilter.getItemDecorationCount() == 0) {
                categoryFilter.addItemDecoration(new VerticalDividerItemDecoration.Builder(categoryFilter.getContext())
                        .showFirstDivider()
                        .colorResId(R.color.color_transparent)
                        .sizeResId(R.dimen.dp_10)
                        .showLastDivider()
                        .build()
                );
            }
            // Marks the category matching the module's categoryId selected, or the first one when
            // none matches.
            WidgetsGoodsCommonsHelper.checkCategory(listDate, module.getCategoryId());
            // A new category adapter is made for each response, over the response's own list.
            BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt> multiLineAdapter = new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, listDate) {
                @Override
                protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList item) {
                    try {
                        helper.setText(R.id.tv_category_name, item.getCategoryName())
                                .setChecked(R.id.tv_category_name, item.getCheck())
                                .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.WHITE : Color.BLACK)
                                .setOnClickListener(R.id.tv_category_name, view -> refreshThreeColumns(item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Categories are matched by name, so two categories with the same name would both
                // be selected and the module's categoryId takes the one clicked.
                private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList navCategoryListObj) {
                    for (int i = 0; i < listDate.size(); i++) {
                        GoodModuleDataBean.NavCategoryList navCategoryList = listDate.get(i);
                        String categoryName = navCategoryList.getCategoryName();
                        if (navCategoryListObj.getCategoryName().equals(categoryName)) {
                            navCategoryList.setCheck(true);
                            // The module's categoryId is changed in place, so load() and later
                            // pages use the new category.
                            module.setCategoryId(navCategoryListObj.getCategoryId());
                        } else {
                            navCategoryList.setCheck(false);
                        }
                    }
                    notifyDataSetChanged();
                    // Reloads the module's new category from page one, so its results replace
                    // the old ones.
                    getGoods(helper, module, 1);
                }
            };
            categoryFilter.setAdapter(multiLineAdapter);
        }
    }


    public void setMultiItem(BaseViewHolderExt viewHolderExt, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjData) {
        // Relies on convert having set a GoodsItemAdapter on this grid.
        GoodsItemAdapter goodsItemAdapter = (GoodsItemAdapter) ((RecyclerView) viewHolderExt.getView(R.id.rv_recommendation_goods)).getAdapter();
        // Page one replaces the grid's data; later pages are appended after the goods already
        // shown.
        if (pageNum == 1) {
            goodsItemAdapter.setNewData(listObjData);
        } else {
            goodsItemAdapter.addData(listObjData);
        }
        // For example, 12 goods on page 2 of the last widget set mPageNum to 3 and show the tip; 7
        // goods, or any page of a widget that is not last, end paging.
        if (listObjData.size() == PAGE_SIZE && module.getIsLastWidgets()) {
            canLoadMore = true;
            mPageNum = pageNum + 1;
            viewHolderExt.setGone(R.id.load_tips, true);
            if (!StringUtil.isEmpty(pageBgColor)) {
                viewHolderExt.setBackgroundColor(R.id.load_tips, Color.parseColor(pageBgColor));
            }
        } else {
            canLoadMore = false;
            // The load-more tip is hidden, and the end marker is shown only for the last widget.
            viewHolderExt.setGone(R.id.load_tips, false);
            if (module.getIsLastWidgets()) {
                viewHolderExt.setGone(R.id.load_end_view, true);
            }
        }
    }

    /**
     * Binds one goods cell. It reads the provider's current storeIsRest, isInStoreFragment,
     * displayBuyBtn and isTuanZhang values at bind time, so changes to those fields show only in
     * cells bound afterwards.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {

        public GoodsItemAdapter(List<GoodModuleDataBean.ListObj> data) {
            super(R.layout.fragment_widgets_goods_three_columns_item2, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            TextView tvRecommendGoodsDescription = helper.getView(R.id.tv_recommend_goods_description);
            // Any exception while binding is printed, and the rest of that cell is left as it was.
            try {
                String textBg = item.getProductOperateType().getIconText();
                if (isInStoreFragment) {
                    tvRecommendGoodsDescription.setText(item.getMpName());
                } else {
                    SpanUtils.setCmsGoodsName(mContext, tvRecommendGoodsDescription, textBg, "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                }

                DetailPriceBean.Plist plist = item.getPlist();
                if (plist != null) {
                    if (item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                        List<PromotionIcon> promotionIconList = item.getPlist().getPromotionIcon();
                        for (PromotionIcon promotionIcon : promotionIconList) {
                            // An icon of promotion type 2900 sets isLianSheng and copies its
                            // captain commission, which the share label below shows.
                            if (promotionIcon.getPromotionType() == 2900) {
                                item.setIsLianSheng(true);
                                item.setCaptainCommission(promotionIcon.getCaptainCommission());
                            }
                        }
                    }
                }
                //判断加入购物车按钮的图标
                if (storeIsRest || !item.getIsOpen() || plist == null || plist.getStockNum() <= 0) {
                    helper.setImageResource(R.id.add, R.mipmap.add_cart_gray);
                } else {
                    helper.setImageResource(R.id.add, R.mipmap.add_cart);
                }
                // The failure overlay shows whenever there is no price entry or no stock.
                if (plist != null && plist.getStockNum() > 0) {
                    helper.setGone(R.id.tv_failure_state, false);
                    helper.setGone(R.id.tv_failure_state_bg, false);
                } else {
                    helper.setGone(R.id.tv_failure_state, true);
                    helper.setGone(R.id.tv_failure_state_bg, true);
                }

                double tempPrice = 0;
                boolean isShowTempPrice = false;
                // For example, an original price of 59.9 against an available price of 39.9 shows
                // 59.9 struck out.
                if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    isShowTempPrice = true;
                    tempPrice = item.getPlist().getOriginalPrice();
                }

                // 运营类型为 3 时，用市场价作为划线价
                if (item.getProductOperateType().getOperateType() == 3 && item.getPlist() != null) {
                    // For group-buy goods, whose promotion texts contain that label, the
                    // original-price choice above stands.
                    if (item.getPlist().getPromotionIconTexts() != null &&
                            item.getPlist().getPromotionIconTexts().contains("联盛团")) {
                        // 拼团，暂不如何处理
                    } else {
                        // A market price above the available price replaces any original-price
                        // choice made above.
                        if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                            isShowTempPrice = true;
                            tempPrice = item.getPlist().getMarketPrice();
                        }
                    }
                }

                // When no struck-out price applies, the view is hidden, and 0 is still written to
                // it.
                helper.setGone(R.id.tv_price2, isShowTempPrice);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, tempPrice);

                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price, plist == null ? "" : getPrice("¥" + StringUtil.getPrice(plist.getAvailablePrice())))
                        .setGone(R.id.add, displayBuyBtn)
                        .setGone(R.id.tv_share, isTuanZhang && item.getIsLianSheng())
                        .setText(R.id.tv_share, String.format("分享赚%s元", item.getCaptainCommission()))
                        .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                        .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                        .setOnClickListener(R.id.ly_item, v -> {
                            new WidgetsGoodsCommonsHelper(mFragment).clickItem(item);
                        })
                        .setOnClickListener(R.id.add, v -> {
                            new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest);
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enlarges the digits between "¥" and the first "." to 16sp; for "¥12.50" the span covers
     * "12", indices 1 to 3.
     */
    private SpannableString getPrice(String availablePrice) {
        SpannableString spannableString = new SpannableString(availablePrice);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16)), availablePrice.indexOf("¥") + 1, availablePrice.indexOf("."), 0);
        return spannableString;
    }

    private String distanceFormat(long distance) {
        String distanceStr;
        // For example, 850 gives "850m"; 1234 gives 1.234, shown as "1.2km"; and 2000 gives "2km".
        if (distance < 1000) {
            distanceStr = distance + "m";
        } else {
            double resultDistance = (double) distance / 1000;
            distanceStr = zHuan(resultDistance) + "km";
        }
        return distanceStr;
    }

    public String zHuan(double a) {
        // Keeps at most one decimal and drops a trailing zero, using the default locale's decimal
        // separator.
        return new DecimalFormat("0.#").format(a);
    }

    private void checkIsInStore() {
        ISupportFragment prefragment = mFragment.getPreFragment();
        // This counts as a store page when either the current fragment or the one before it is a
        // store fragment.
        if (mFragment instanceof HomeShopDetailsFragment ||
                prefragment instanceof HomeShopDetailsFragment ||
                mFragment instanceof ArrivalShopCmsFragment ||
                prefragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }
        if (isInStoreFragment) {
            // The checks run in order, and a later match overrides an earlier one; for example, a
            // previous ArrivalShopCmsFragment's id replaces the current fragment's.
            String shopDetailsId = "";
            if (mFragment instanceof HomeShopDetailsFragment) {
                shopDetailsId = ((HomeShopDetailsFragment) mFragment).getShopId();
            }
            if (prefragment instanceof HomeShopDetailsFragment) {
                shopDetailsId = ((HomeShopDetailsFragment) prefragment).getShopId();
            }
            if (mFragment instanceof ArrivalShopCmsFragment) {
                shopDetailsId = ((ArrivalShopCmsFragment) mFragment).getShopId();
            }
            if (prefragment instanceof ArrivalShopCmsFragment) {
                shopDetailsId = ((ArrivalShopCmsFragment) prefragment).getShopId();
            }
            checkStoreTime(shopDetailsId);
        }
    }

    public void checkStoreTime(String storeId) {
        ArrayList<String> storeIds = new ArrayList<>();
        // Sends a single store id; its response is read by position, not by id.
        storeIds.add(storeId);

        Map<String, Object> queryMap = new HashMap<String, Object>();

        queryMap.put("storeIds", storeIds);

        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(queryMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    // The store counts as resting when the first state entry reports it closed.
                    storeIsRest = !shopStateBeans.get(0).getStoreState();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}
