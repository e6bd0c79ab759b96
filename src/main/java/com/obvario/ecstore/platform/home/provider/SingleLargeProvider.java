/*
 * Renders a CMS home row that shows goods one per row as large pictures, with an optional category
 * strip above them. Each bind fetches the module's goods, then chains three lookups in order:
 * prices and stock, distances, and store open states. Each reply is merged into the same goods
 * objects by mpId or storeId before the inner list adapter is built from them. Choosing a category
 * stores its id on the module and restarts that chain. Separately, the bind checks whether the
 * host or previous fragment is a store page and, if so, asks whether that store is open, keeping
 * the answer in a field the goods rows read when they are bound.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 *  单列大图
 */

public class SingleLargeProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Host fragment: it supplies the lifecycle binding that ends each request when its view is
     * destroyed, the loading indicator that replies hide, and the Glide scope for pictures.
     */
    private BaseFragment mFragment;
    /**
     * Overwritten with the module's display count on each bind.
     */
    int  pageSize;
    /**
     * Set to true when the host or its previous fragment is one of the two store page types; goods
     * names are then shown without the operation-type label.
     */
    boolean isInStoreFragment;
    /**
     * True when a non-empty tuanzhang_id is cached; together with a LianSheng item it shows the
     * share view carrying the captain commission.
     */
    boolean isTuanZhang;
    /**
     * Set from the single-store state reply. When true, every buy button is painted grey and the
     * flag is passed to the add-button click handler. It is written asynchronously, so rows bound
     * before the reply arrives read the value held at that moment.
     */
    boolean storeIsRest;
    public SingleLargeProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // convert runs on every bind of this row, and every bind starts a new network chain,
        // which reads its module's id, selected category and display settings from the item.
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        // Read on every bind, so a cached id added or removed later takes effect at the next bind.
        if (!StringUtil.isEmpty((String)CacheUtil.getObject(App.getInstance(),"tuanzhang_id"))){
            isTuanZhang = true;
        }else {
            isTuanZhang = false;
        }
        // The goods chain and the store check run independently; neither waits for the other.
        getGoods(helper, item);
        checkIsInStore();
    }
    /**
     * Without a location, 0.0 is sent for both coordinates. The literal 6L is passed through
     * unchanged with the module id and the module's current categoryId.
     */
    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module){
        double lat = 0.00;
        double lng = 0.00;
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        // The reply is unwrapped by the result-code function and the subscription is tied to
        // DESTROY_VIEW, so it stops when the view goes. Network work runs on the io scheduler and
        // results are handled on the main thread.
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdData(module.getModuleListBean().getId(), module.getCategoryId(), 6L, lat,lng)
                .map(new ResultCodeTransformFunction<GoodModuleDataBean>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The category strip is set up before prices arrive, so it appears while the
                    // goods list still waits for the rest of the chain.
                    mFragment.hideLoading();
                    setCategory(helper, module, data.getNavCategoryList());
                    getPriceStockList(helper, module, data);
                },throwable -> {
                    // On failure only a log entry is written; the row keeps whatever it showed
                    // before.
                    mFragment.hideLoading();
                    Timber.e(throwable,throwable.getMessage());
                });

    }

    /**
     * Collects the mpId of every fetched goods and joins them with commas, so ids 11 and 12 give
     * "11,12". One request then asks for all their prices and stock; the constant "3" and the area
     * code are passed as they are.
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, GoodModuleDataBean goodsProductsV5List) {
        ArrayList<String> mpIds = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> goodsProducts = goodsProductsV5List.getListObj();
        for (GoodModuleDataBean.ListObj list : goodsProducts) {
            mpIds.add(list.getMpId());
        }
        String mpIdss = String.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIdss, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Each reply entry is matched to the goods by comparing the string mpId with
                    // the reply's mpId turned into text. A goods with no match keeps a null plist,
                    // which later rows treat as no price and no stock.
                    for (GoodModuleDataBean.ListObj list : goodsProducts) {
                        for (DetailPriceBean.Plist plist : data.getPlist()) {
                            if (list.getMpId().equals(plist.getMpId() + "")) {
                                list.setPlist(plist);
                            }
                        }
                    }
                    // The same mpId list and goods objects are handed on, so distance data lands
                    // on the objects that already carry prices.
                    getDistanceList(mpIds, helper, module, goodsProducts);
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * 获取距离列表
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> goodsProductsV5List) {
        // The request body carries the mpId list, plus the customer's coordinates only when a
        // location is known.
        Map<String, Object> map = new HashMap<>();
        map.put("mpIds", mpIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            map.put("customerLongitude", latLng.longitude);
            map.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getCmsGoodsDistanceList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Same nested match as for prices: every goods is compared with every distance
                    // entry, so the work grows with the product of the two list sizes.
                    for (GoodModuleDataBean.ListObj list : goodsProductsV5List) {
                        for (GoodsDistanceBean GoodsDistanceBean : data) {
                            if (list.getMpId().equals(GoodsDistanceBean.getMpId() + "")) {
                                list.setGoodsDistance(GoodsDistanceBean);
                            }
                        }
                    }

                    checkStoreTimes(helper, module, goodsProductsV5List);
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * 检测是否关店
     */
    public void checkStoreTimes(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> goodsProductsV5List) {
        // Store ids are sent as strings; several goods from the same store put the same id in the
        // request more than once.
        ArrayList<String> strings = new ArrayList<>();
        for (GoodModuleDataBean.ListObj goodsProductsV5 : goodsProductsV5List) {
            strings.add(goodsProductsV5.getStoreId() + "");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", strings);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    for (GoodModuleDataBean.ListObj list : goodsProductsV5List) {
                        for (ShopStateBean shopStateBean : data) {
                            if (list.getStoreId() == shopStateBean.getStoreId()) {
                                list.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    // The list is built only after the price and distance lookups succeed and
                    // this one answers. An error at any earlier step leaves the previous list in
                    // place.
                    setMultiItem(helper, module, goodsProductsV5List);

                }, throwable -> {
                    // On failure the list is still built, from goods that carry prices and
                    // distances but no open states.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, module, goodsProductsV5List);
                });
    }


    /**
     * The strip is shown only when the template enables navigation and the reply has at least one
     * category; otherwise it is hidden.
     */
    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> data) {
        RecyclerView rv_category = helper.getView(R.id.rv_category_filter);
        if (!module.getModuleListBean().getTemplateVariable().getDisplayNav()) {
            rv_category.setVisibility(View.GONE);
            return;
        }
        if (data!=null&&data.size()>0){
            if (rv_category != null) {
                // Rebinding reuses the same RecyclerView, so the divider is added only when none
                // exists yet; without this check every bind would add another 10dp gap.
                if (rv_category.getItemDecorationCount() == 0) {
                    rv_category.addItemDecoration(new VerticalDividerItemDecoration.Builder(rv_category.getContext())
                            .showFirstDivider()
                            .colorResId(R.color.color_transparent)
                            .sizeResId(R.dimen.dp_10)
                            .showLastDivider()
                            .build());
                }
                // The selected category is marked checked; the first one when none matches.
                WidgetsGoodsCommonsHelper.checkCategory(data, module.getCategoryId());
                // A new adapter is set on each call, built over the reply's own category list, so
                // check flags changed on click live in those same objects.
                rv_category.setAdapter(new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, data) {
                    @Override
                    protected void convert(BaseViewHolderExt ext, GoodModuleDataBean.NavCategoryList carouselImgUrlBean) {
                        // A failure while binding one category chip is printed, and that chip
                        // stays partly bound.
                        try {
                            ext.setText(R.id.tv_category_name, carouselImgUrlBean.getCategoryName())
                                    .setChecked(R.id.tv_category_name, carouselImgUrlBean.getCheck())
                                    .setTextColor(R.id.tv_category_name, carouselImgUrlBean.getCheck() ? Color.WHITE : Color.BLACK)
                                    .setOnClickListener(R.id.tv_category_name, v -> {
                                        refreshThreeColumns(carouselImgUrlBean);
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A click checks every entry whose name equals the clicked one's and unchecks
                    // the rest, matching by name rather than by id. The chips are then redrawn and
                    // the goods are fetched again for the new category.
                    private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList moduleListBean) {

                        for (int i = 0; i < data.size(); i++) {
                            GoodModuleDataBean.NavCategoryList bean = data.get(i);
                            String categoryName = bean.getCategoryName();
                            if (moduleListBean.getCategoryName().equals(categoryName)) {
                                bean.setCheck(true);
                                // The selected category id is stored on the module and used by
                                // the next getGoods call.
                                module.setCategoryId(moduleListBean.getCategoryId());
                            } else {
                                bean.setCheck(false);
                            }
                        }
                        notifyDataSetChanged();
                        // This restarts the whole chain, which later replaces both the category
                        // adapter and the goods adapter.
                        getGoods(helper, module);
                    }
                });
            }          }else {
            rv_category.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and attaches the inner adapter that draws one large-picture goods row per entry. The
     * flags isInStoreFragment, storeIsRest and isTuanZhang are read as each row is bound, not when
     * the adapter is created.
     */
    public void setMultiItem(BaseViewHolderExt BaseViewHolderExt, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listBeans) {
        // The module's own settings, kept for the rows bound later.
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        boolean displayBuyBtn = module.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        boolean displayEvaluate = module.getModuleListBean().getTemplateVariable().getDisplayEvaluate();
        // Passes true for a non-empty list, and false for a null or empty one.
        BaseViewHolderExt.setGone(R.id.rv_recommendation_goods, !(listBeans == null || listBeans.isEmpty()));
        if (!StringUtil.isEmpty(pageBgColor)) {
            // Color.parseColor accepts strings such as "#RRGGBB" and throws on a format it does
            // not know.
            BaseViewHolderExt.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
            BaseViewHolderExt.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }

        BaseQuickAdapter groomAapter = new BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.provider_widgets_single_pic_big, listBeans) {
            @Override
            protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
                try {
                    RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
                    // Promotion icons fill a horizontal coupon strip, except those whose text
                    // equals one of the two excluded labels. If none are left, or there is no
                    // price data, the strip is hidden.
                    if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                        List<PromotionIcon> list = new ArrayList<>();
                        for (PromotionIcon icon : item.getPlist().getPromotionIcon()) {
                            if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())) {
                                list.add(icon);
                            }
                            // An icon of promotion type 2900 marks the goods as LianSheng and
                            // copies its captain commission onto it. This is checked for every
                            // icon, including the excluded ones.
                            if (icon.getPromotionType() == 2900){
                                item.setIsLianSheng(true);
                                item.setCaptainCommission(icon.getCaptainCommission());
                            }
                        }
                        if (list.size() > 0) {
                            rvCoupons.setVisibility(View.VISIBLE);
                            CouponViewAdapter smallAdapter = new CouponViewAdapter(list);
                            rvCoupons.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                            rvCoupons.setAdapter(smallAdapter);
                        } else {
                            rvCoupons.setVisibility(View.GONE);
                        }
                    } else {
                        rvCoupons.setVisibility(View.GONE);
                    }
                    TextView tvDescription = helper.getView(R.id.tv_goods_description);
                    //是否展示营销类型标签
                    String iconName = item.getProductOperateType().getIconText();
                    // Store pages show the plain name. Elsewhere the name is prefixed with the
                    // operation-type label, in white text on that type's background colour.
                    if (isInStoreFragment){
                        tvDescription.setText(item.getMpName());
                    }else {
                        SpanUtils.setCmsGoodsName(mContext, tvDescription, iconName,
                                "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                    }

                    // The crossed-out second price starts hidden. The original price is used when
                    // it is positive and above the available price, so original 59 against
                    // available 39 shows 59.
                    double price2 = 0.00;
                    boolean showPrice2 = false;
                    if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                        price2 = item.getPlist().getOriginalPrice();
                        showPrice2 = true;
                    }
                    // For operate type 3 goods outside a LianSheng group (icon text list absent or
                    // lacking that label), a positive market price above the available price
                    // replaces the original price. Market 69 would then override the 59 above.
                    if (item.getProductOperateType().getOperateType() == 3 && item.getPlist() != null
                            && (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团"))) {//不是拼团
                        if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                            price2 = item.getPlist().getMarketPrice();
                            showPrice2 = true;
                        }
                    }

                    helper.setGone(R.id.tv_price2, showPrice2);
                    helper.setTextFormatPriceStrickout(R.id.tv_price2, price2);
                    helper.getView(R.id.tv_surplus).setVisibility(displayEvaluate?View.VISIBLE:View.INVISIBLE);
                    EasyTextView btnBuy = helper.getView(R.id.tv_rush_purchase);
                    // The button is grey when the store is resting, the goods' own store is
                    // closed, there is no price data, or stock is zero or below; otherwise it is
                    // red.
                    if (storeIsRest||!item.getIsOpen()||item.getPlist()==null||item.getPlist().getStockNum()<=0){
                        btnBuy.setSolid(ContextCompat.getColor(mContext, R.color.color_999999));
                    }else {
                        btnBuy.setSolid(ContextCompat.getColor(mContext, R.color.card_red_color));
                    }

                    // The sold-out overlay and text depend on stock alone, so a closed store with
                    // stock keeps the rush-buy text but gets a grey button.
                    if (item.getPlist() != null && item.getPlist().getStockNum() > 0) {
                        helper.setGone(R.id.tv_failure_state, false);
                        helper.setGone(R.id.tv_failure_state_bg, false);
                        btnBuy.setText("立即抢购");
                    } else {
                        helper.setGone(R.id.tv_failure_state, true);
                        helper.setGone(R.id.tv_failure_state_bg, true);
                        btnBuy.setText("已售完");
                    }
                    //单列大图
                    int screenWidth = ScreenUtils.getScreenWidth();
                    ImageView iv_goods_picture = helper.getView(R.id.iv_goods_picture);
                    TextView iv_recommend_goods_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);
                    FrameLayout iv_recommend_goods_fragment = helper.getView(R.id.iv_recommend_goods_fragment);
                    TextView tv_share_title = helper.getView(R.id.tv_share_title);
                    TextView tv_share_price = helper.getView(R.id.tv_share_price);
                    LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);
                    // The picture is loaded as a bitmap so its real size can set the card height.
                    // A late callback from an earlier item on a recycled row is ignored.
                    iv_goods_picture.setTag(item);
                    // The request is scoped to the fragment, so Glide ties it to that fragment's
                    // lifecycle.
                    Glide.with(mFragment)
                            .asBitmap()
                            .load(item.getPicUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (iv_goods_picture.getTag() != item) {
                                        return;
                                    }
                                    int imageWidth = resource.getWidth();
                                    int imageHeight = resource.getHeight();
                                    CardView cv_sing_large_bg = helper.getView(R.id.cv_sing_large_bg);
                                    if (cv_sing_large_bg != null) {
                                        ViewGroup.LayoutParams layoutParams = cv_sing_large_bg.getLayoutParams();
                                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        // The card keeps the picture's aspect ratio across the
                                        // full screen width: a 1080 px screen with an 800 x 600
                                        // picture gives 1080 * 600 / 800 = 810 px. The product is
                                        // taken in int before dividing, so the result is
                                        // truncated.
                                        layoutParams.height = screenWidth * imageHeight / imageWidth;
                                        cv_sing_large_bg.setLayoutParams(layoutParams);
                                        // The bitmap is then scaled to exactly that width and
                                        // height before it is shown.
                                        Bitmap bitmap1 = zoomImg(resource, screenWidth, layoutParams.height);
                                        iv_goods_picture.setImageBitmap(bitmap1);
                                    }
                                }
                            });

                    // LianSheng goods get the group border, the red card background and a
                    // group-price line showing the available price. Other goods get a transparent
                    // background, with the border and price line hidden.
                    if (item.getIsLianSheng()){
                        iv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                        iv_recommend_goods_fragment.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg_8);
                        iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                        tv_share_linear.setVisibility(View.VISIBLE);
                        tv_share_title.setText("团购价 ¥");
                        tv_share_price.setText(PriceUtils.zHuan2(item.getPlist().getAvailablePrice()));
                    }else {
                        iv_recommend_goods_fragment.setBackgroundResource(R.color.transparent);
                        iv_recommend_goods_picture_button.setVisibility(View.GONE);
                        tv_share_linear.setVisibility(View.GONE);
                    }

                    // The price is "¥" plus the price string, with the yuan digits enlarged by
                    // getPrice. The share view needs both a cached tuanzhang_id and a LianSheng
                    // item, and the distance indicator depends on operate type 3.
                    helper.setText(R.id.tv_price, item.getPlist() == null ? "" : getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                            .setGone(R.id.ly_share_view,  isTuanZhang && item.getIsLianSheng())
                            .setText(R.id.tv_left, "¥"+item.getCaptainCommission())
                            .setGone(R.id.tv_rush_purchase, displayBuyBtn)
                            .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                            .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                            .setText(R.id.tv_surplus, item.getRatingCount()==0?"暂无评论":String.format("评论%s条", item.getRatingCount()))
                            .setOnClickListener(R.id.ly_item, v -> {
                                // Each click creates a new helper for the host fragment; the buy
                                // click also passes the current store-rest flag.
                                new WidgetsGoodsCommonsHelper(mFragment).clickItem(item);
                            })
                            .setOnClickListener(R.id.tv_rush_purchase, v -> {
                                new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item,storeIsRest);
                            });
                } catch (Exception e) {
                    // An exception while binding a row is printed, and the rest of that row keeps
                    // what earlier binds of the recycled view left.
                    e.printStackTrace();
                }
            }

        };
        RecyclerView listGoods = BaseViewHolderExt.getView(R.id.rv_recommendation_goods);
        // As with the category strip, the 6dp divider is added only once per RecyclerView.
        if (listGoods.getItemDecorationCount() == 0) {
            listGoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeResId(R.dimen.dp_6)
                    .colorResId(R.color.color_transparent)
                    .build());
        }
        // A fresh adapter replaces the old one on every call, so the whole goods list is redrawn.
        listGoods.setAdapter(groomAapter);
    }

    /**
     * Enlarges to 18sp, converted to pixels, the characters between the first "¥" and the first
     * "."; for "¥33.0" that is "33", leaving the sign and ".0" at normal size.
     */
    private SpannableString getPrice(String price) {
        SpannableString ss = new SpannableString(price);//¥33.0
        //绝对大小（像素）
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), price.indexOf("¥") + 1, price.indexOf("."), 0);
        return ss;
    }

    /**
     * Under 1000 the value is shown as metres unchanged, so 850 gives "850m". From 1000 it is
     * divided by 1000 and formatted by zHuan, so 1260 gives "1.3km" and 2000 gives "2km".
     */
    private String distanceFormat(long distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            return zHuan(distance / (double) 1000) + "km";
        }
    }

    /**
     * 保留1位小数
     */
    public String zHuan(double price) {
        // The pattern "0.#" keeps the integer digits and at most one decimal, dropping a trailing
        // zero. DecimalFormat rounds half to even by default, so 1.25 becomes "1.2" and 1.26
        // becomes "1.3".
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(price);

    }
    private void checkIsInStore(){
        // The previous fragment is checked as well as the host. The row thus counts as inside a
        // store when shown from one of the two store page types, or from a page opened on top of
        // one.
        ISupportFragment fragment = mFragment.getPreFragment();
        if (mFragment instanceof HomeShopDetailsFragment
                ||fragment instanceof HomeShopDetailsFragment
                ||mFragment instanceof ArrivalShopCmsFragment
                ||fragment instanceof ArrivalShopCmsFragment){
            isInStoreFragment = true;
        }
        if (isInStoreFragment){
            // When several checks match, the last match wins, so an ArrivalShopCmsFragment as
            // previous fragment takes precedence over the other three cases.
            String storeId = "";
            if (mFragment instanceof HomeShopDetailsFragment){
                storeId = ((HomeShopDetailsFragment)mFragment).getShopId();
            }
            if (fragment instanceof HomeShopDetailsFragment){
                storeId = ((HomeShopDetailsFragment)fragment).getShopId();
            }
            if (mFragment instanceof ArrivalShopCmsFragment){
                storeId = ((ArrivalShopCmsFragment)mFragment).getShopId();
            }
            if (fragment instanceof ArrivalShopCmsFragment){
                storeId = ((ArrivalShopCmsFragment)fragment).getShopId();
            }
            checkStoreTime(storeId);
        }
    }
    /**
     * Asks for the open state of a single store and sets storeIsRest to the negation of the first
     * entry's state. Rows already bound are not redrawn by this reply.
     */
    public void checkStoreTime(String storeId) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(storeId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", strings);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                         storeIsRest = !data.get(0).getStoreState();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
    /**
     * Scales a bitmap to exactly the given size with a matrix: 800 x 600 to 1080 x 810 gives
     * factors 1.35 and 1.35. The filter flag smooths the result, and unequal factors stretch the
     * picture.
     */
    public static Bitmap zoomImg(Bitmap bgimage, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    @Override
    public int viewType() {
        // The multi-type adapter routes module items with this view type to this provider, and
        // layout() gives their outer row layout.
        return CmsHomeAdapter.SINGLE_LARGE_FIX_NUM;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_single_pic;
    }

}
