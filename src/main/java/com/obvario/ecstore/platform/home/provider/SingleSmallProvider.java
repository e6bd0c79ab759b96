/*
 * Binds one CMS home module as a vertical list of goods cards, with an optional horizontal
 * category bar above it. Each convert call reads the cached team-leader id, starts an asynchronous
 * chain (goods, then prices and stock, then distances, then store open states) and finally builds
 * a row adapter in setMultiItem. Separately, checkIsInStore looks at the host and previous
 * fragments and, on a store page, asks for that store's state. The fields storeIsRest,
 * isInStoreFragment and isTuanZhang are shared by every item this provider binds, and rows and
 * click handlers read them when they run, not when the chain starts. Every request is bound to the
 * fragment until DESTROY_VIEW, runs on the io scheduler and delivers on the main thread.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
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

/**
 * 单图商品
 */
public class SingleSmallProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Overwritten with the module's displayNum on every convert call.
     */
    int pageSize;  //每页显示商品数量
    /**
     * Host fragment. It supplies the lifecycle binding for every request, hideLoading, the
     * previous fragment for checkIsInStore, and the fragment handed to WidgetsGoodsCommonsHelper
     * on clicks.
     */
    private BaseFragment mFragment;
    /**
     * Starts false and is assigned only by checkStoreTime's success handler. Rows bound before
     * that response arrives use the earlier value, while the purchase click lambda reads the field
     * at click time.
     */
    boolean storeIsRest;   //门店状态
    /**
     * Starts false and is only ever assigned true, in checkIsInStore. When true, rows show the
     * plain goods name without the marketing tag.
     */
    boolean isInStoreFragment;   //是否在门店页面中
    /**
     * Recomputed on every convert call. Together with the item's LianSheng flag it decides whether
     * the share view with the commission is shown.
     */
    boolean isTuanZhang;  //是否是团长

    /**
     * The fragment must stay valid for the provider's lifetime, because every request and click
     * goes through it.
     */
    public SingleSmallProvider(BaseFragment fragment) {
        mFragment = fragment;
    }


    /**
     * Both calls below are asynchronous. The store-state answer from checkIsInStore may land
     * before or after the rows render, so row colours can reflect either the old or the new
     * storeIsRest.
     */
    @Override
    public void convert(final BaseViewHolderExt ext, PlatformPageMultiItem item, int i) {
        // Fields are shared by every item this provider binds, so the goods chain below reads its
        // module's id, selected category and display settings from the item it was started for.
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        // The cached object is cast to String, so anything stored under this key must be a String.
        // Any non-empty id makes the user count as a team leader.
        if (!StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id"))) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }
        // Started before checkIsInStore, but neither waits for the other.
        getGoods(ext, item);
        checkIsInStore();
    }

    /**
     * 获取商品数据
     *
     * @param ext
     * @param module
     */
    private void getGoods(final BaseViewHolderExt ext, PlatformPageMultiItem module) {
        // With no known location the goods request still goes out, using 0 and 0 as coordinates.
        double lat = 0;
        double lng = 0;
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        // This starts a chain: goods, then prices, then distances, then store hours, then
        // rendering. Each step runs only on the previous step's success, so a failure before the
        // store hours leaves the list unrendered; a failed store-hours step still renders it. Only
        // the goods step and the store-hours step hide the loading indicator on error. The page
        // size sent here is fixed at 10.
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdData(module.getModuleListBean().getId(), module.getCategoryId(), 10, lat, lng)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmsBean -> {
                    // Hiding the loader here, before the price step, means the loader disappears
                    // while the later requests are still running.
                    mFragment.hideLoading();
                    // The category bar is built from this response before prices arrive, so it can
                    // appear ahead of the goods list.
                    setCategory(ext, module, cmsBean.getNavCategoryList());
                    // The goods objects from this response are passed down the chain and enriched
                    // in place by each later step.
                    getPriceStockList(ext, module, cmsBean);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 获取商品价格
     * 获取商品距离
     *
     * @param ext
     * @param module
     * @param cmsBean
     */
    public void getPriceStockList(BaseViewHolderExt ext, PlatformPageMultiItem module, GoodModuleDataBean cmsBean) {
        // This id list is reused unchanged as the mpIds body of the distance request.
        ArrayList<String> goodsIds = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> listObj = cmsBean.getListObj();
        String strGoodsId;
        for (GoodModuleDataBean.ListObj goodsBean : listObj) {
            goodsIds.add(goodsBean.getMpId());
        }
        // Joins the ids with commas, e.g. ids "11" and "12" become "11,12". An empty goods list
        // sends an empty string.
        strGoodsId = String.join(",", goodsIds);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(strGoodsId, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(priceStockResp -> {
                    // Nested scan of goods against price entries. The numeric mpId of each entry
                    // is turned into a string for the comparison (1024 becomes "1024"). If several
                    // entries match, the last one wins.
                    for (GoodModuleDataBean.ListObj goodsBean : listObj) {
                        for (DetailPriceBean.Plist plsit : priceStockResp.getPlist()) {
                            if (goodsBean.getMpId().equals(plsit.getMpId() + "")) {
                                goodsBean.setPlist(plsit);
                            }
                        }
                    }
                    // Passes along the same goods objects, now carrying their plist, together with
                    // the original id list.
                    getDistanceList(goodsIds, ext, module, listObj);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 获取商品距离
     *
     * @param goodsIds
     * @param ext
     * @param module
     * @param listObj
     */
    private void getDistanceList(ArrayList<String> goodsIds, BaseViewHolderExt ext, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // Unlike getGoods, coordinates are only put in the body when a location is known, so
        // without one the request carries just the ids.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mpIds", goodsIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            map.put("customerLongitude", latLng.longitude);
            map.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getCmsGoodsDistanceList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (GoodModuleDataBean.ListObj goodsBean : listObj) {
                        for (GoodsDistanceBean distanceBean : list) {
                            // A goods item with no matching distance keeps whatever distance it
                            // already had. tv_indicator is left empty when there is no distance.
                            if (goodsBean.getMpId().equals(distanceBean.getMpId() + "")) {
                                goodsBean.setGoodsDistance(distanceBean);
                            }
                        }
                    }
                    // Continues with the goods list, which now has distances attached.
                    checkStoreTimes(ext, module, listObj);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 检查门店的营业时间
     *
     * @param ext
     * @param module
     * @param listObj
     */
    public void checkStoreTimes(BaseViewHolderExt ext, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // One id per goods item, duplicates included. Three goods from store 5 send "5", "5", "5".
        List<String> storeIds = new ArrayList<>();
        for (GoodModuleDataBean.ListObj goodsBean : listObj) {
            storeIds.add(goodsBean.getStoreId() + "");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (GoodModuleDataBean.ListObj goodsBean : listObj) {
                        for (ShopStateBean stateBean : list) {
                            // Matched by store id, so every goods item of the same store receives
                            // that store's state.
                            if (goodsBean.getStoreId() == stateBean.getStoreId()) {
                                goodsBean.setIsOpe(stateBean.getStoreState());
                            }
                        }
                    }
                    // Rendering happens only here and in the error handler below, so the list
                    // appears only after all four requests have been attempted.
                    setMultiItem(ext, module, listObj);
                }, throwable -> {
                    // Hiding the loader here covers the path where the goods step succeeded but
                    // this step failed.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // Renders anyway. Goods keep whatever open flag they carried before this step.
                    setMultiItem(ext, module, listObj);
                });
    }

    /**
     * 设置分类关键字
     *
     * @param helper
     * @param module
     * @param categoryList
     */

    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> categoryList) {
        // On a recycled holder this is the same RecyclerView as before, which is why the divider
        // is guarded below.
        RecyclerView recyclerView = helper.getView(R.id.rv_category_filter);
        // When the module's nav is disabled, the bar is hidden and no adapter is set.
        if (!module.getModuleListBean().getTemplateVariable().getDisplayNav()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // With a null or empty list nothing below runs, so the bar keeps whatever adapter and
        // visibility it already had.
        if (categoryList != null && categoryList.size() > 0 && recyclerView != null) {
            // 防止RecyclerView复用时重复添加ItemDecoration
            if (recyclerView.getItemDecorationCount() == 0) {
                // Transparent 10dp gaps before the first chip, between chips and after the last
                // chip.
                recyclerView.addItemDecoration(
                        new VerticalDividerItemDecoration.Builder(recyclerView.getContext())
                                .showFirstDivider()
                                .colorResId(R.color.color_transparent)
                                .sizeResId(R.dimen.dp_10)
                                .showLastDivider()
                                .build());
            }
            // The category matching the module's categoryId is marked selected, or the first one if
            // none matches. Previously selected flags are not carried over from the old list.
            WidgetsGoodsCommonsHelper.checkCategory(categoryList, module.getCategoryId());
            // A fresh adapter is built for every goods response and replaces the previous one. It
            // wraps the response's own category list, which refreshThreeColumns later mutates.
            BaseQuickAdapter adapter = new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item,
                    categoryList) {

                @Override
                protected void convert(BaseViewHolderExt holder, GoodModuleDataBean.NavCategoryList item) {
                    try {
                        // A checked chip gets white text and an unchecked chip gets black text.
                        // The checked state is also pushed to the view so its background can
                        // follow it.
                        holder.setText(R.id.tv_category_name, item.getCategoryName())
                                .setChecked(R.id.tv_category_name, item.getCheck())
                                .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.WHITE : Color.BLACK)
                                .setOnClickListener(R.id.tv_category_name, v -> refreshThreeColumns(item));
                    } catch (Exception e) {
                        // A failing chip is logged and left half-bound, and the remaining chips
                        // still bind.
                        e.printStackTrace();
                    }
                }

                /**
                 * 根据选中分类刷新商品列表
                 *
                 * @param item
                 */
                private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList item) {
                    // Selection matches by category name, not id. Every entry whose name matches
                    // becomes checked, and the module's categoryId takes the id of the clicked
                    // item.
                    for (int i = 0; i < categoryList.size(); i++) {
                        GoodModuleDataBean.NavCategoryList mNavCategoryList = categoryList.get(i);
                        String categoryName = mNavCategoryList.getCategoryName();
                        if (item.getCategoryName().equals(categoryName)) {
                            mNavCategoryList.setCheck(true);
                            module.setCategoryId(item.getCategoryId());
                            continue;
                        }
                        mNavCategoryList.setCheck(false);
                    }
                    // Redraws the chip states at once, before the reload below answers.
                    notifyDataSetChanged();
                    // This reloads this module's goods for the new categoryId through the full
                    // request chain, which also rebuilds this bar.
                    getGoods(helper, module);
                }


            };
            // Replaces any earlier adapter on this bar.
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置商品数据
     *
     * @param ext
     * @param module
     * @param listObj
     */

    public void setMultiItem(BaseViewHolderExt ext, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // The module's own settings, kept for the rows bound later.
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        // These three values are captured by the row adapter and apply to every row of this
        // module.
        boolean displayBuyBtn = module.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        boolean displayEvaluate = module.getModuleListBean().getTemplateVariable().getDisplayEvaluate();
        // setGone takes true to show the view, so the list is shown only when there is at least
        // one goods item.
        ext.setGone(R.id.rv_recommendation_goods, listObj != null && !listObj.isEmpty());
        // A non-empty value is passed to Color.parseColor, which accepts forms such as "#F5F5F5"
        // and throws on anything it cannot parse. This call is outside any try block.
        if (!StringUtil.isEmpty(pageBgColor)) {
            ext.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        // Rows use provider_widgets_single_pic_small, while the module frame uses the layout
        // returned by layout().
        BaseQuickAdapter mAdapter = new BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.provider_widgets_single_pic_small, listObj) {
            @Override
            protected void convert(BaseViewHolderExt holder, GoodModuleDataBean.ListObj item) {
                // Everything below runs inside this try block. A null operate type stops binding
                // partway, and the row keeps the values left by recycling.
                try {
                    RecyclerView rv = holder.getView(R.id.rv_coupons);
                    // The coupon strip appears only when the price entry has at least one
                    // promotion icon that is not one of the two excluded labels.
                    if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                        List<PromotionIcon> mStickConsList = new ArrayList<>();
                        for (PromotionIcon promotionIcon : item.getPlist().getPromotionIcon()) {
                            // Icons with either of these two label texts are kept out of the strip
                            // but are still checked for the promotion type below.
                            if (!"联盛团".equals(promotionIcon.getIconText())
                                    && !"秒杀".equals(promotionIcon.getIconText())) {
                                mStickConsList.add(promotionIcon);
                            }
                            // Promotion type 2900 sets the LianSheng flag and copies that icon's
                            // captain commission onto the item. This code only ever sets the flag
                            // and never clears it.
                            if (promotionIcon.getPromotionType() == 2900) {
                                item.setIsLianSheng(true);
                                item.setCaptainCommission(promotionIcon.getCaptainCommission());
                            }
                        }
                        if (mStickConsList.size() > 0) {
                            rv.setVisibility(View.VISIBLE);
                            CouponViewAdapter couponViewAdapter = new CouponViewAdapter(mStickConsList);
                            // A new horizontal layout manager and adapter are attached on every
                            // bind of the row.
                            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            rv.setAdapter(couponViewAdapter);
                        } else {
                            rv.setVisibility(View.GONE);
                        }
                    } else {
                        rv.setVisibility(View.GONE);
                    }
                    TextView tv = holder.getView(R.id.tv_goods_description);
                    String btnTitle = item.getProductOperateType().getIconText();
                    //营销标签
                    if (isInStoreFragment) {
                        tv.setText(item.getMpName());
                    } else {
                        // Outside store pages the name is prefixed by a tag with the operate
                        // type's icon text, in white on the type's background colour.
                        SpanUtils.setCmsGoodsName(mContext, tv, btnTitle, "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                    }
                    // The struck-out price starts at 0 and hidden. Example: original 59 and
                    // available 39 give a struck-out 59; an original price of 0 or 30 leaves it
                    // hidden.
                    double price2 = 0;
                    boolean isOriginalPrice = false;
                    if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                        price2 = item.getPlist().getOriginalPrice();
                        isOriginalPrice = true;
                    }
                    // For operate type 3, when the icon texts do not contain the excluded label, a
                    // market price above the available price overrides the original. With market
                    // 69, original 59 and available 39, the struck-out price is 69.
                    if (item.getPlist() != null && item.getProductOperateType().getOperateType() == 3) {
                        if (item.getPlist().getPromotionIconTexts() == null
                                || !item.getPlist().getPromotionIconTexts().contains("联盛团")) {
                            if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                                price2 = item.getPlist().getMarketPrice();
                                isOriginalPrice = true;
                            }
                        }
                    }
                    holder.setGone(R.id.tv_price2, isOriginalPrice);
                    // The text is set even when hidden, in which case it holds 0.
                    holder.setTextFormatPriceStrickout(R.id.tv_price2, price2);

                    // INVISIBLE instead of GONE keeps the rating line's space, so row heights stay
                    // aligned.
                    holder.getView(R.id.tv_surplus).setVisibility(displayEvaluate ? View.VISIBLE : View.INVISIBLE);

                    ImageView imagePic = holder.getView(R.id.iv_goods_picture);
                    ImageView ivGoodsPictureBrond = holder.getView(R.id.iv_goods_picture_brond);
                    ImageView ivRecommendGoodsPictureImage = holder.getView(R.id.iv_recommend_goods_picture_image);
                    FrameLayout recommendGoodsFragment = holder.getView(R.id.iv_recommend_goods_fragment);
                    TextView shareLinearTitle = holder.getView(R.id.tv_share_title);
                    TextView shareLinearPrice = holder.getView(R.id.tv_share_price);
                    RelativeLayout shareLinear = holder.getView(R.id.tv_share_linear);
                    // LianSheng goods get the badge, the border image and the group-price line
                    // showing the available price. Other goods hide all three.
                    if (item.getIsLianSheng()) {
                        ivGoodsPictureBrond.setImageResource(R.drawable.bg_ff4050_kill_group_bg);
                        ivGoodsPictureBrond.setVisibility(View.VISIBLE);
                        ivRecommendGoodsPictureImage.setVisibility(View.VISIBLE);
                        ivRecommendGoodsPictureImage.setImageResource(R.mipmap.liansheng_gorup_border_botton);
                        recommendGoodsFragment.setBackgroundResource(R.color.transparent);
                        shareLinear.setVisibility(View.VISIBLE);
                        shareLinearTitle.setText("团购价 ¥");
                        // Reaching this branch needs a price entry, since getPlist() is
                        // dereferenced here.
                        shareLinearPrice.setText(PriceUtils.zHuan2(item.getPlist().getAvailablePrice()));
                    } else {
                        ivGoodsPictureBrond.setImageResource(R.color.transparent);
                        ivGoodsPictureBrond.setVisibility(View.GONE);
                        recommendGoodsFragment.setBackgroundResource(R.color.transparent);
                        ivRecommendGoodsPictureImage.setVisibility(View.GONE);
                        shareLinear.setVisibility(View.GONE);
                    }
                    holder.loadImage(R.id.iv_goods_picture, mContext, item.getPicUrl());
                    EasyTextView rushPurchase = holder.getView(R.id.tv_rush_purchase);
                    // 门店营业中且有可用库存可以抢购
                    if (!storeIsRest && item.getIsOpen() && item.getPlist() != null && item.getPlist().getStockNum() > 0) {
                        rushPurchase.setSolid(ContextCompat.getColor(mContext, R.color.card_red_color));
                    } else {
                        rushPurchase.setSolid(ContextCompat.getColor(mContext, R.color.color_999999));
                    }

                    // A missing price entry counts the same as zero stock, which shows the
                    // sold-out overlay and label.
                    if (item.getPlist() != null && item.getPlist().getStockNum() > 0) {
                        holder.setGone(R.id.tv_failure_state, false);
                        holder.setGone(R.id.tv_failure_state_bg, false);
                        rushPurchase.setText("立即抢购");
                    } else {
                        holder.setGone(R.id.tv_failure_state, true);
                        holder.setGone(R.id.tv_failure_state_bg, true);
                        rushPurchase.setText("已售完");
                    }
                    // Without a price entry the price is blank. Otherwise it goes through
                    // getPrice, which enlarges the integer part.
                    holder.setText(R.id.tv_price, item.getPlist() == null ? new SpannableString("") : getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                            .setGone(R.id.ly_share_view,  isTuanZhang && item.getIsLianSheng())
                            .setText(R.id.tv_left, ("¥" + item.getCaptainCommission()))
                            .setGone(R.id.tv_rush_purchase, displayBuyBtn)
                            .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                            .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : ("距离" + distanceFormat(item.getGoodsDistance().getDistance())))
                            .setText(R.id.tv_surplus, item.getRatingCount() == 0 ? "暂无评论" : String.format("评论%s条", item.getRatingCount()))
                            .setOnClickListener(R.id.ly_item, v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item))
                            .setOnClickListener(R.id.tv_rush_purchase, v -> new WidgetsGoodsCommonsHelper(mFragment)
                                    .clickAddButtonIfLogin(item, storeIsRest));

                } catch (Exception e) {
                    // Any failure leaves the row partly bound, while the other rows still bind.
                    e.printStackTrace();
                }
            }
        };
        RecyclerView rvRecommendationGoods = ext.getView(R.id.rv_recommendation_goods);
        // Rows are recycled with their RecyclerView, so the 6dp transparent divider is added only
        // once.
        if (rvRecommendationGoods.getItemDecorationCount() == 0) {
            rvRecommendationGoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeResId(R.dimen.dp_6)
                    .colorResId(R.color.color_transparent)
                    .build());
        }
        // Replaces the previous goods adapter each time the chain completes, including after a
        // category click.
        rvRecommendationGoods.setAdapter(mAdapter);
    }

    /**
     * 设置商品价格
     *
     * @param price
     * @return
     */
    private SpannableString getPrice(String price) {
        SpannableString sp = new SpannableString(price);
        // The 18sp span runs from just after the "¥" up to the first ".", so "¥12.50" enlarges
        // "12". If there is no dot, the end index is -1 and setSpan throws, which the row's catch
        // absorbs.
        sp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), price.indexOf("¥") + 1, price.indexOf("."), 0);
        return sp;
    }

    /**
     * 设置商品距离格式
     *
     * @param distance
     * @return
     */
    private String distanceFormat(long distance) {
        // Distances under 1000 are shown in metres, e.g. 850 gives "850m". Larger values are shown
        // in kilometres, e.g. 2000 gives "2km" and 1260 gives "1.3km".
        if (distance < 1000) return distance + "m";
        return zHuan((double) distance / 1000) + "km";
    }

    /**
     * 保留一位小数
     *
     * @return
     */
    public String zHuan(double data) {
        // The pattern keeps at most one decimal and drops a trailing zero. It uses DecimalFormat's
        // default half-even rounding and the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(data);
    }

    @Override
    public int viewType() {
        // This constant is the view type under which the home adapter picks this provider.
        return CmsHomeAdapter.SINGLE_SMALL_FIX_NUM;
    }

    @Override
    public int layout() {
        // This is the outer module layout, which holds the category bar and the goods list.
        return R.layout.provider_widgets_single_pic;
    }

    /****
     * 判断是否在门店页面中，是则查询门店营业状态
     */
    private void checkIsInStore() {
        // Both this fragment and the previous one on the navigation stack are checked, so a page
        // opened on top of a store page also counts as in-store.
        ISupportFragment preFragment = mFragment.getPreFragment();
        //当前fragment
        if (mFragment instanceof HomeShopDetailsFragment || preFragment instanceof HomeShopDetailsFragment) {
            isInStoreFragment = true;
        } else if (mFragment instanceof ArrivalShopCmsFragment || preFragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }
        // Stays an empty string if no store fragment is found, though that branch only runs when
        // one was found.
        String shopId = "";
        if (isInStoreFragment) {
            // The checks run in this order and later matches overwrite earlier ones. With a
            // HomeShopDetailsFragment host and an ArrivalShopCmsFragment before it, the id comes
            // from the ArrivalShopCmsFragment.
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
            // Runs on every convert while in a store page, so each bind sends one store-state
            // request.
            checkStoreTime(shopId);
        }


    }

    /**
     * 查看门店状态 是否 休息
     *
     * @param shopId
     */
    public void checkStoreTime(String shopId) {
        List<String> storeIds = new ArrayList<>();
        // Uses the same body shape as checkStoreTimes, but with only this one store id.
        storeIds.add(shopId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {

                    // Only the first returned entry is read, and storeIsRest is set to its
                    // inverted state.
                    storeIsRest = !list.get(0).getStoreState();

                }, throwable -> {
                    // On failure storeIsRest keeps its previous value.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }

}
