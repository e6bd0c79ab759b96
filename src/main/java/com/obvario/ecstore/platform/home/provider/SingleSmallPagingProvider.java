/*
 * Shows one CMS page module as a paged list of goods cards inside the outer page list, with an
 * optional strip of category filters above it. convert stores the module's display settings in
 * fields, installs a GoodsItemAdapter once per inner list and loads page 1. Each page then passes
 * through four requests in a fixed order: goods page, price and stock, distance, and store open
 * state. The last of these calls setMultiItem, which replaces or appends the cards and decides
 * whether load() may fetch another page. All state lives in provider fields, so the most recently
 * bound module's settings and holder apply to every later load, tap and card bind. Every request
 * is disposed when the fragment's view is destroyed and delivers its result on the main thread.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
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

public class SingleSmallPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * 每页的大小
     */
    static final int PAGE_SIZE = 10;
    /**
     * Binds every request to its view lifecycle, hides its loading indicator, is checked in
     * checkIsInStore, and handles card taps through WidgetsGoodsCommonsHelper.
     */
    private BaseFragment mFragment;
    /**
     * Starts at 1 and is advanced only in setMultiItem after a full page, so the next load() asks
     * for the following page.
     */
    private int mPageNum = 1;
    /**
     * True only while the last shown page was full, its next page is not yet requested, and this
     * module is the last widget; load() does nothing otherwise.
     */
    boolean canLoadMore;
    /**
     * The module last bound, whose next page load() asks for.
     */
    PlatformPageMultiItem module;
    /**
     * Read from the template's displayNum on each convert; the paging requests send PAGE_SIZE.
     */
    int pageSize;
    /**
     * When false, setCategory hides the category strip.
     */
    private boolean displayNav;
    /**
     * Sets whether each card's buy button is shown.
     */
    private boolean displayBuyBtn;
    /**
     * Controls the review-count text; when false it is made INVISIBLE, so its space is kept.
     */
    private boolean displayEvaluate;
    /**
     * Copied from the bound item on each convert and checked by load(); setMultiItem and getGoods
     * read the module's own flag instead.
     */
    private boolean isLastWidgets;
    /**
     * Applied to the goods list, the end view and the load tips whenever it is non-empty; it goes
     * through Color.parseColor, so it must be a colour string that method accepts, such as
     * "#F5F5F5".
     */
    String pageBgColor;
    /**
     * The holder from the most recent convert, whose list load() pages; each request's callbacks
     * write into the holder it was made for.
     */
    BaseViewHolderExt helper;
    /**
     * Re-read on every convert; when it is true and a card's item is LianSheng, that card shows
     * the share view.
     */
    boolean isTuanZhang;
    //当前页面是否在店铺下面
    boolean isInStoreFragment;
    /**
     * Set from checkStoreTime's answer and read each time a card binds: true greys the buy button,
     * and it is passed to the add-to-cart tap handler. It stays false until the answer arrives.
     */
    boolean storeIsRest;

    public SingleSmallPagingProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Clears canLoadMore before sending the request, so repeated calls while a page is in flight
     * send no duplicate request. Only setMultiItem sets it again, after a full page. Example: page
     * 1 returns 10 items, mPageNum becomes 2, and the next load() asks for page 2 using the holder
     * and module from the last convert.
     */
    public void load() {
        if (canLoadMore && isLastWidgets) {
            canLoadMore = false;
            getGoods(helper, module, mPageNum);
        }
        // Logged on every call, whether or not a page was requested.
        Log.v("asdasdasdas", "load============SingleSmallPagingProvider");
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.SINGLE_SMALL;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_single_pic;
    }


    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        pageBgColor = data.getModuleListBean().getPageBgColor();
        this.helper = helper;
        isLastWidgets = data.getIsLastWidgets();
        mPageNum = 1;
        pageSize = data.getModuleListBean().getTemplateVariable().getDisplayNum();
        module = data;
        displayNav = data.getModuleListBean().getTemplateVariable().getDisplayNav();
        displayBuyBtn = data.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        displayEvaluate = data.getModuleListBean().getTemplateVariable().getDisplayEvaluate();

        // The cached value is cast to String, so it must have been stored as one.
        String tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!StringUtil.isEmpty(tuanZhangId)) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }

        // The goods adapter is built once per inner list and reused across binds; the decoration
        // count check avoids stacking a second spacing decoration.
        if (!(recyclerView.getAdapter() instanceof GoodsItemAdapter)) {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6)).showLastDivider(false)
                        .build());
            }
            // Starts empty; setMultiItem later casts this adapter back from the list, so it must
            // be a GoodsItemAdapter.
            recyclerView.setAdapter(new GoodsItemAdapter(null));
        }

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        // Always page 1 here, matching the reset of mPageNum above.
        getGoods(helper, data, 1);
        // Runs on every bind, so the store-state request is sent again each time while the page
        // sits under a store.
        checkIsInStore();
    }


    /**
     * First step of the chain: goods page, then getPriceStockList, getDistanceList,
     * checkStoreTimes, and finally setMultiItem. It asks for one page of the module's goods, to
     * be shown in the list of the given holder; the module's categoryId stays null until a
     * category is tapped in its nav list.
     */
    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum) {
        // When no location is known the goods request sends 0, 0. getDistanceList instead omits
        // the coordinates.
        double latitude = 0;
        double longitude = 0;
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
        // The request size is PAGE_SIZE. categoryId is sent as it stands, so after a tap in the
        // nav strip every later page, including those from load(), stays filtered to that
        // category.
        RetrofitClient.getInstance().getNewApiService().getModuleCategoryIdDataPaging(module.getModuleListBean().getId(), module.getCategoryId(), pageNum, PAGE_SIZE, latitude, longitude)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mFragment.hideLoading();
                    // Runs for every page, so the nav strip gets a new adapter on each page load,
                    // not only on page 1.
                    setCategory(helper, module, bean.getNavCategoryList());
                    // Only a non-empty page continues the chain. An empty one ends paging at once,
                    // and the cards already in the list are left untouched.
                    if (bean != null && bean.getListObj() != null && !bean.getListObj().isEmpty()) {
                        getPriceStockList(helper, module, pageNum, bean.getListObj());
                    } else {
                        canLoadMore = false;
                        helper.setGone(R.id.load_tips, false);
                        // The end view belongs only to the last widget on the page; other modules
                        // just hide their tips.
                        if (module.getIsLastWidgets()) {
                            helper.setGone(R.id.load_end_view, true);
                        }
                    }
                }, error -> {
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                });

    }

    /**
     * 获取价格库存
     *
     * @param listObjs
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjs) {
        // Example: items with mpIds "11" and "12" become "11,12". The list itself is passed on to
        // getDistanceList.
        ArrayList<String> mpIdList = new ArrayList<>();
        for (GoodModuleDataBean.ListObj list : listObjs) {
            mpIdList.add(list.getMpId());
        }
        String mpIds = String.join(",", mpIdList);
        // The fixed "3" and the area code are sent unchanged on every call.
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIds, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Matches by comparing string forms of the two mpIds. An item with no entry
                    // keeps the plist it had, which is null for fresh items, so its card shows
                    // sold out with no price.
                    for (GoodModuleDataBean.ListObj list : listObjs) {
                        for (DetailPriceBean.Plist plist : bean.getPlist()) {
                            if (list.getMpId().equals(plist.getMpId() + "")) {
                                list.setPlist(plist);
                            }
                        }
                    }
                    // The chain continues only on success. On error it stops here and this page
                    // never reaches the list.
                    getDistanceList(mpIdList, helper, module, pageNum, listObjs);
                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }

    private void getDistanceList(ArrayList<String> mpIdList, BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjs) {
        // Unlike getPriceStockList, the ids go as a list inside the request map, not as a joined
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpIdList);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("customerLongitude", latLng.longitude);
            params.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getCmsGoodsDistanceList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    for (GoodModuleDataBean.ListObj list : listObjs) {
                        for (GoodsDistanceBean goodsDistanceBean : bean) {
                            // Goods without a distance entry keep none, and the card's distance
                            // line is then left empty.
                            if (list.getMpId().equals(goodsDistanceBean.getMpId() + "")) {
                                list.setGoodsDistance(goodsDistanceBean);
                            }
                        }
                    }
                    // A failure here also ends the chain, so the page is never shown.
                    checkStoreTimes(helper, module, pageNum, listObjs);
                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * 查看门店营业状态
     *
     * @param helper
     */
    public void checkStoreTimes(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjs) {
        // One entry per goods item, so a store with several goods appears several times in the
        // request.
        ArrayList<String> arrayList = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : listObjs) {
            arrayList.add(listObj.getStoreId() + "");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", arrayList);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (GoodModuleDataBean.ListObj listObj : listObjs) {
                        for (ShopStateBean shopStateBean : list) {
                            // Each item takes the state of the store whose id equals its own;
                            // items with no matching entry are left unchanged.
                            if (listObj.getStoreId() == shopStateBean.getStoreId()) {
                                listObj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    // Last step of the chain; on error loading is hidden and the page is shown
                    // without the stores' open states.
                    setMultiItem(helper, module, pageNum, listObjs);
                }, error -> {
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                    setMultiItem(helper, module, pageNum, listObjs);
                });
    }

    /**
     * Hidden entirely when the template disables nav; otherwise a fresh adapter is set on each
     * call with the selected category, or the first one, marked checked.
     */
    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> categoryList) {
        //类目
        RecyclerView recyclerViewCategory = helper.getView(R.id.rv_category_filter);
        // Only hides the strip. This method never makes it visible again.
        if (!displayNav) {
            recyclerViewCategory.setVisibility(View.GONE);
        } else if (categoryList != null && categoryList.size() > 0 && recyclerViewCategory != null) {
            if (recyclerViewCategory.getItemDecorationCount() == 0) {
                recyclerViewCategory.addItemDecoration(new VerticalDividerItemDecoration.Builder(recyclerViewCategory.getContext())
                        .showFirstDivider()
                        .colorResId(R.color.color_transparent)
                        .sizeResId(R.dimen.dp_10)
                        .showLastDivider()
                        .build());
            }
            // Marks the entry matching the module's categoryId on every rebuild, or the first one
            // when none matches.
            WidgetsGoodsCommonsHelper.checkCategory(categoryList, module.getCategoryId());
            // Each category chip uses this layout. The list passed in is the one the response
            // carried, and taps change its check flags in place.
            recyclerViewCategory.setAdapter(new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, categoryList) {
                @Override
                protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList item) {
                    // An exception while binding a chip is printed, and the chip stays partly
                    // bound.
                    try {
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

                // Matches by category name, not id, so every chip sharing the tapped name becomes
                // checked. The module's categoryId is set to the tapped item's id, which getGoods
                // then sends.
                private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList item) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        GoodModuleDataBean.NavCategoryList bean = categoryList.get(i);
                        String categoryName = bean.getCategoryName();
                        if (item.getCategoryName().equals(categoryName)) {
                            bean.setCheck(true);
                            module.setCategoryId(item.getCategoryId());
                        } else {
                            bean.setCheck(false);
                        }
                    }
                    // Redraws the chips with the new check flags before the reload answers.
                    notifyDataSetChanged();
                    // 切换类目后从第一页重新加载
                    getGoods(helper, module, 1);
                }
            });
        }
    }

    /**
     * The holder and module are the ones the request chain carried, so a page always lands in the
     * list it was requested for.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> listObjs) {
        GoodsItemAdapter goodsItemAdapter = (GoodsItemAdapter) ((RecyclerView) helper.getView(R.id.rv_recommendation_goods)).getAdapter();
        // Page 1 replaces the cards and later pages append. Example: page 1 returns 10 items, so
        // canLoadMore is true and mPageNum is 2; page 2 returns 4, which are appended for 14
        // cards, paging ends, the tips hide and the last widget shows its end view.
        if (pageNum == 1) {
            goodsItemAdapter.setNewData(listObjs);
        } else {
            goodsItemAdapter.addData(listObjs);
        }
        // A full page in a module that is not the last widget is treated like the end, since only
        // the last widget can page.
        if (listObjs.size() == PAGE_SIZE && module.getIsLastWidgets()) {
            canLoadMore = true;
            mPageNum = pageNum + 1;
            // setGone with true shows the view, so the load tips appear only while another page
            // may come.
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
     * Binds one goods card; most fields come from the price/stock plist. A card without one is
     * shown sold out with no price.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {

        public GoodsItemAdapter(List<GoodModuleDataBean.ListObj> dataList) {
            // Layout of one goods card; cards are recycled, so every branch below sets each view
            // it touches.
            super(R.layout.provider_widgets_single_pic_small, dataList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            try {
                // The strip is rebuilt with a new adapter and layout manager on every bind, and
                // hidden when no icons remain.
                RecyclerView rv_coupons = helper.getView(R.id.rv_coupons);
                //优惠券标签
                if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> promotionIcon = new ArrayList<>();
                    for (PromotionIcon tip : item.getPlist().getPromotionIcon()) {
                        // Icons whose text is one of these two labels are left out of the coupon
                        // strip but are still checked below.
                        if (!"联盛团".equals(tip.getIconText()) && !"秒杀".equals(tip.getIconText())) {
                            promotionIcon.add(tip);
                        }
                        // An icon of promotion type 2900 marks the item LianSheng and copies its
                        // captain commission onto it. The flag is set on the item itself and is
                        // never cleared here.
                        if (tip.getPromotionType() == 2900) {
                            //联盛团
                            item.setIsLianSheng(true);
                            item.setCaptainCommission(tip.getCaptainCommission());
                        }
                    }
                    if (promotionIcon.size() > 0) {
                        rv_coupons.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcon);
                        rv_coupons.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        rv_coupons.setAdapter(couponViewAdapter);
                    } else {
                        rv_coupons.setVisibility(View.GONE);
                    }
                } else {
                    rv_coupons.setVisibility(View.GONE);
                }
                TextView tv_goods_description = helper.getView(R.id.tv_goods_description);
                String textBgColor = item.getProductOperateType().getIconText();
                // 若进商户内的分类则不展示标签
                if (isInStoreFragment) {
                    tv_goods_description.setText(item.getMpName());
                } else {
                    SpanUtils.setCmsGoodsName(mContext, tv_goods_description, textBgColor, "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                }

                // 计算显示中线价
                double middlePrice = 0;
                boolean showMiddlePrice = false;

                // The struck-through price starts as the original price when it exceeds the
                // available price. Example: available 8 and original 10 show 10.
                if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    middlePrice = item.getPlist().getOriginalPrice();
                    showMiddlePrice = true;
                }

                // For operate type 3 without the LianSheng label, a higher market price replaces
                // it: with market 12, the card shows 12. When neither price applies, the view
                // hides and 0 is still formatted into it.
                if (item.getProductOperateType().getOperateType() == 3 && item.getPlist() != null &&
                        (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团")) &&
                        item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                    middlePrice = item.getPlist().getMarketPrice();
                    showMiddlePrice = true;
                }

                helper.setGone(R.id.tv_price2, showMiddlePrice);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, middlePrice);

                //评论数
                helper.getView(R.id.tv_surplus).setVisibility(displayEvaluate ? View.VISIBLE : View.INVISIBLE);
                ImageView ivGoodsPicture = helper.getView(R.id.iv_goods_picture);
                ImageView ivGoodsPictureBrond = helper.getView(R.id.iv_goods_picture_brond);
                ImageView ivRecommendGoodsPictureImage = helper.getView(R.id.iv_recommend_goods_picture_image);
                FrameLayout ivRecommendGoodsFragment = helper.getView(R.id.iv_recommend_goods_fragment);
                TextView tvShareTitle = helper.getView(R.id.tv_share_title);
                TextView tvSharePrice = helper.getView(R.id.tv_share_price);
                RelativeLayout tvShareLinear = helper.getView(R.id.tv_share_linear);

                helper.loadImage(R.id.iv_goods_picture, mContext, item.getPicUrl());
                EasyTextView easyTextView = helper.getView(R.id.tv_rush_purchase);

                // LianSheng cards get the group-buy frame and a share line with the available
                // price. The else branch resets these same views, because a recycled card may have
                // shown them.
                if (item.getIsLianSheng()) {
                    ivGoodsPictureBrond.setImageResource(R.drawable.bg_ff4050_kill_group_bg);
                    ivRecommendGoodsPictureImage.setVisibility(View.VISIBLE);
                    ivRecommendGoodsPictureImage.setImageResource(R.mipmap.liansheng_gorup_border_botton);
                    ivRecommendGoodsFragment.setBackgroundResource(R.color.transparent);
                    tvShareLinear.setVisibility(View.VISIBLE);
                    tvShareTitle.setText("团购价 ¥");
                    tvSharePrice.setText(PriceUtils.zHuan2(item.getPlist().getAvailablePrice()));

                } else {
                    ivGoodsPictureBrond.setImageResource(R.color.transparent);
                    ivRecommendGoodsFragment.setBackgroundResource(R.color.transparent);
                    ivRecommendGoodsPictureImage.setVisibility(View.GONE);
                    tvShareLinear.setVisibility(View.GONE);
                }

                // The buy button is grey when the store is resting, the item is not open, there is
                // no plist, or stock is zero or below; otherwise it is red.
                if (storeIsRest || !item.getIsOpen() || item.getPlist() == null || item.getPlist().getStockNum() <= 0) {
                    easyTextView.setSolid(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    easyTextView.setSolid(ContextCompat.getColor(mContext, R.color.card_red_color));
                }

                // A missing plist counts as no stock, showing the sold-out overlay and label.
                if (item.getPlist() != null && item.getPlist().getStockNum() > 0) {
                    helper.setGone(R.id.tv_failure_state, false);
                    helper.setGone(R.id.tv_failure_state_bg, false);
                    easyTextView.setText("立即抢购");
                } else {
                    helper.setGone(R.id.tv_failure_state, true);
                    helper.setGone(R.id.tv_failure_state_bg, true);
                    easyTextView.setText("已售完");
                }

                // An empty price is shown when there is no plist. The distance line appears only
                // for operate type 3, and each tap builds a new WidgetsGoodsCommonsHelper from the
                // fragment.
                helper.setText(R.id.tv_price, item.getPlist() == null ? "" : getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setGone(R.id.ly_share_view, isTuanZhang && item.getIsLianSheng())
                        .setText(R.id.tv_left, "¥" + item.getCaptainCommission())
                        .setGone(R.id.tv_rush_purchase, displayBuyBtn)
                        .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                        .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                        .setText(R.id.tv_surplus, item.getRatingCount() == 0 ? "暂无评论" : String.format("评论%s条", item.getRatingCount()))
                        .setOnClickListener(R.id.ly_item, (view) -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item))
                        .setOnClickListener(R.id.tv_rush_purchase, (view) -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest));
            } catch (Exception e) {
                // Any exception while binding leaves the card partly filled; it is only printed.
                e.printStackTrace();
            }

        }
    }

    private SpannableString getPrice(String reslut) {
        SpannableString spannableString = new SpannableString(reslut);
        // Enlarges the characters after the ¥ up to the first '.' to 18sp. Example: "¥12.50"
        // enlarges "12", leaving "¥" and ".50" at the normal size.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), reslut.indexOf("¥") + 1, reslut.indexOf("."), 0);
        return spannableString;
    }

    private String distanceFormat(long distanc) {
        // Below 1000 the value is shown as metres, e.g. 850 gives "850m". Otherwise it is divided
        // by 1000 and formatted by zHuan, e.g. 1260 gives "1.3km" and 2000 gives "2km".
        if (distanc < 1000) {
            return distanc + "m";
        } else {
            return zHuan((double) distanc / 1000) + "km";
        }
    }

    public String zHuan(double num) {
        // "0.#" keeps at most one decimal and drops a trailing zero, e.g. 2.0 gives "2" and 1.26
        // gives "1.3".
        return new DecimalFormat("0.#").format(num);
    }

    private void checkIsInStore() {
        ISupportFragment bf = mFragment.getPreFragment();
        // The page counts as under a store when either the current fragment or the one before it
        // is a store page of either kind.
        if (mFragment instanceof HomeShopDetailsFragment || bf instanceof HomeShopDetailsFragment || mFragment instanceof ArrivalShopCmsFragment || bf instanceof ArrivalShopCmsFragment) {
            // Only ever set to true here, so once set it stays for this provider's lifetime.
            isInStoreFragment = true;
        }

        if (isInStoreFragment) {
            String shopId = "";
            // When several checks match, the later one wins, so a previous
            // ArrivalShopCmsFragment's id takes precedence over all others.
            if (mFragment instanceof HomeShopDetailsFragment) {
                shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
            }
            if (bf instanceof HomeShopDetailsFragment) {
                shopId = ((HomeShopDetailsFragment) bf).getShopId();
            }
            if (mFragment instanceof ArrivalShopCmsFragment) {
                shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
            }
            if (bf instanceof ArrivalShopCmsFragment) {
                shopId = ((ArrivalShopCmsFragment) bf).getShopId();
            }
            checkStoreTime(shopId);
        }
    }

    /**
     * 查看门店营业状态
     *
     * @param shopId
     */
    public void checkStoreTime(String shopId) {
        // Sends the single shop id in the same map shape that checkStoreTimes uses.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(shopId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", arrayList);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Only the first entry of the answer is read, and storeIsRest is the inverse
                    // of its state.
                    storeIsRest = !list.get(0).getStoreState();
                }, error -> {
                    // On error storeIsRest keeps its previous value.
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                });
    }


}
