/*
 * Binds one two-column goods module of a CMS page: it loads the module's goods, fills in price and
 * stock in batches of up to 50 ids, then distances, then each good's store state, and finally
 * fills a two-column staggered grid whose card heights follow each image's aspect ratio. The steps
 * run as chained RxJava requests, each started from the previous one's success callback on the
 * main thread and disposed when the fragment's view is destroyed. Category tabs rebind the same
 * module with a new category and restart the chain. The flags for group leader, store page and
 * resting store live on the single provider instance and are shared by every module it binds. A
 * separate request started from the bind sets storeIsRest, which the rows read when they bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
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

/**
 * 双列
 */
public class TwoColumnsProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    int pageSize;
    /**
     * Starts false and is set only by the single-store check at the end of the file, so until that
     * reply arrives the add buttons treat the store as open.
     */
    boolean storeIsRest;
    /**
     * Set true when the host or previous fragment is a shop page; nothing in this class sets it
     * back to false, so it stays true for this provider instance.
     */
    boolean isInStoreFragment;
    /**
     * Recomputed on every bind from the cached "tuanzhang_id"; the grid rows read it to decide
     * whether to show the share view.
     */
    boolean isTuanZhang;


    /**
     * Host fragment used for lifecycle binding of every request, hiding the loading indicator,
     * Glide loads and navigation.
     */
    private BaseFragment mFragment;


    public TwoColumnsProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * One provider instance binds every module of this type, so the request chain reads its
     * module's id, selected category and display settings from the item it was started for.
     */
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // Copies the module's display count into the shared field on every bind.
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        if(!StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(),"tuanzhang_id"))){
            isTuanZhang = true;
        }else{
            isTuanZhang = false;
        }
        // Two independent requests start here and may finish in either order: the goods chain and,
        // on shop pages, the store-open check that sets storeIsRest.
        getGoods(helper, item);
        checkIsInStore();
    }

    /**
     * Starts the request chain: module goods, then prices, then distances, then store state, then
     * the grid. A failure at any step before the store state stops the chain, and the grid keeps
     * its previous content.
     */
    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module) {
        // Without a known location the request sends 0, 0 as coordinates.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        double lat = 0;
        double lng = 0;
        if(latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        // The module's categoryId is null until a category tab is tapped; 10 is passed as a fixed
        // count, and pageSize is not used here.
        RetrofitClient.getInstance().getNewApiService().getModuleCategoryIdData(module.getModuleListBean().getId(), module.getCategoryId(), 10, lat, lng)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodModuleData -> {
                    mFragment.hideLoading();

                    // The tabs are bound before the price chain, so they appear while prices are
                    // still loading.
                    setCategory(helper, module, goodModuleData.getNavCategoryList());
                    // The price step changes the goods objects in place, so later steps see their
                    // plist.
                    getPriceStockList(helper, module, goodModuleData);
                }, e -> {
                    mFragment.hideLoading();
                    Timber.e(e, e.getMessage());
                });

    }

    /**
     * Prices the first 50 goods. With 120 goods, previous50 covers indexes 0 to 49 and after50
     * covers 50 to 119. With 50 or fewer, both names refer to the whole list and only this one
     * price request is made.
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, GoodModuleDataBean goodModuleData) {
        ArrayList<String> mpIds = new ArrayList<>();
        boolean isGreaterThan50 = false;
        List<GoodModuleDataBean.ListObj> listObj = goodModuleData.getListObj();
        List<GoodModuleDataBean.ListObj> previous50 = listObj;
        List<GoodModuleDataBean.ListObj> after50 = listObj;
        if (listObj.size() > 50) {
            isGreaterThan50 = true;
            previous50 = listObj.subList(0, 50);
            after50 = listObj.subList(50, listObj.size());
        }
        for (GoodModuleDataBean.ListObj obj: previous50) {
            mpIds.add(obj.getMpId());
        }
        // The ids go to the server as a single comma-separated string.
        String join = String.join(",", mpIds);

        // The lambda below can only capture effectively final locals, hence these copies.
        boolean finalIsGreaterThan50 = isGreaterThan50;
        List<GoodModuleDataBean.ListObj> finalPrevious50 = previous50;
        List<GoodModuleDataBean.ListObj> finalAfter50 = after50;
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(join, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBeanN -> {
                    // Matching compares the string mpId with the reply id turned into a string.
                    // Goods with no match keep a null plist, which the binding code below shows as
                    // sold out with no price.
                    for (GoodModuleDataBean.ListObj goodsObj : finalPrevious50) {
                        for (DetailPriceBean.Plist plist : detailPriceBeanN.getPlist()) {
                            if (goodsObj.getMpId().equals(plist.getMpId() + "")) {
                                goodsObj.setPlist(plist);
                            }
                        }
                    }

                    // With 50 or fewer goods the full list goes straight to the distance step.
                    // Otherwise the second batch is priced first.
                    if (!finalIsGreaterThan50) {
                        getDistanceList(mpIds, helper, module, listObj);
                    } else {
                        getPriceStockList2(helper, module, finalPrevious50, finalAfter50);
                    }
                }, e -> {
                    // A failed price request only logs, so the chain ends here and the grid is
                    // left as it was.
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Prices the second batch and then passes the combined list on to the distance step.
     */
    public void getPriceStockList2(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> previous50, List<GoodModuleDataBean.ListObj> after50) {
        ArrayList<String> mpIds1 = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> ListObj = after50;
        // This request also sends at most 50 ids. With 120 goods it prices indexes 50 to 99.
        if (after50.size() > 50) {
            ListObj = after50.subList(0, 50);
        }
        for (GoodModuleDataBean.ListObj obj1: ListObj) {
            mpIds1.add(obj1.getMpId());
        }
        String join = String.join(",", mpIds1);
        List<GoodModuleDataBean.ListObj> finalListObj = ListObj;
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(join, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBeanN2 -> {
                    for (GoodModuleDataBean.ListObj goodsObj1 : finalListObj) {
                        for (DetailPriceBean.Plist plist : detailPriceBeanN2.getPlist()) {
                            if (goodsObj1.getMpId().equals(plist.getMpId() + "")) {
                                goodsObj1.setPlist(plist);
                            }
                        }
                    }
                    // The list passed on becomes the first 50 goods followed by the batch priced
                    // here, so at most 100 goods reach the distance step and the grid.
                    previous50.addAll(finalListObj);
                    getDistanceList(mpIds1, helper, module, previous50);
                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * 获取商品距离
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // The distance request sends the id list together with the customer coordinates. The
        // coordinates are left out when there is no location.
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if(latLng != null){
            params.put("customerLongitude", latLng.longitude);
            params.put("customerLatitude", latLng.latitude);
        }

        RetrofitClient.getInstance().getNewApiService().getCmsGoodsDistanceList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDistanceBeans -> {
                    // Goods with no matching reply entry keep a null distance, and the row binding
                    // then leaves the distance indicator untouched.
                    for (GoodModuleDataBean.ListObj goodsObj : listObj) {
                        for (GoodsDistanceBean data : goodsDistanceBeans) {
                            if (goodsObj.getMpId().equals(data.getMpId() + "")) {
                                goodsObj.setGoodsDistance(data);
                            }
                        }
                    }
                    checkStoreTime(helper, module, listObj);

                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }


    /**
     * 判断门店是否营业
     */
    public void checkStoreTime(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // One store id is sent per good, so repeats are sent once for each good that has them.
        ArrayList<String> strings = new ArrayList<>();
        for (GoodModuleDataBean.ListObj obj2: listObj) {
            strings.add(String.valueOf(obj2.getStoreId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", strings);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (GoodModuleDataBean.ListObj obj1: listObj) {
                        for (ShopStateBean shopStateBean : shopStateBeans) {
                            // Each good takes the state of every reply entry with an equal store
                            // id. If several entries match, the last one wins.
                            if (obj1.getStoreId() == shopStateBean.getStoreId()) {
                                obj1.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    // The grid is bound only after every earlier step of the chain has succeeded.
                    setMultiItem(helper, module, listObj);

                }, e -> {
                    // On failure the grid is still bound, so the goods keep whatever store state
                    // they held before.
                    mFragment.hideLoading();
                    Timber.e(e, e.getMessage());
                    setMultiItem(helper, module, listObj);
                });
    }

    /**
     * Builds the category tab row. It is hidden when the module turns navigation off or no
     * categories came back. Otherwise it gets a new adapter on every reply.
     */
    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> listObj) {
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        RecyclerView categoryFilterView = helper.getView(R.id.rv_category_filter);
        if(!module.getModuleListBean().getTemplateVariable().getDisplayNav()){
            categoryFilterView.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.isEmpty(pageBgColor)) {
            // The module's page background colour goes behind the tabs. A string that
            // Color.parseColor cannot read throws.
            helper.setBackgroundColor(R.id.rv_category_filter, Color.parseColor(pageBgColor));

        }
        if(listObj != null && listObj.size()>0) {
            if (categoryFilterView != null) {
                List<GoodModuleDataBean.NavCategoryList> lists = listObj;
                // The decoration count check keeps repeated binds from stacking spacing on this
                // reused view.
                if (categoryFilterView.getItemDecorationCount() == 0) {

                    categoryFilterView.addItemDecoration(new VerticalDividerItemDecoration.Builder(categoryFilterView.getContext())
                            .showFirstDivider()
                            .colorResId(R.color.color_transparent)
                            .sizeResId(R.dimen.dp_10)
                            .showLastDivider()
                            .build());

                }
                // The tab of the loaded category is marked checked, or the first tab when none
                // matches.
                WidgetsGoodsCommonsHelper.checkCategory(listObj, module.getCategoryId());
                // The adapter holds the same list object that the tap handler below changes, so
                // notifyDataSetChanged shows the new check state.
                categoryFilterView.setAdapter(new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, lists) {
                    @Override
                    protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList obj) {
                        // A failure while binding one tab is printed and leaves that tab partly
                        // bound.
                        try {

                            // The checked tab gets white text and the others black.
                            helper.setText(R.id.tv_category_name, obj.getCategoryName())
                                    .setChecked(R.id.tv_category_name, obj.getCheck())
                                    .setTextColor(R.id.tv_category_name, obj.getCheck() ? Color.WHITE : Color.BLACK)
                                    .setOnClickListener(R.id.tv_category_name, view -> refreshThreeColumns(obj));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Tabs are matched by name, so two categories with the same name would both
                    // show as checked and the later one sets the module's categoryId.
                    private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList item) {
                        for (int i = 0; i < listObj.size(); i++) {
                            GoodModuleDataBean.NavCategoryList itemType = listObj.get(i);
                            String name = itemType.getCategoryName();
                            if (item.getCategoryName().equals(name)) {//如果是点击的item
                                itemType.setCheck(true);
                                module.setCategoryId(item.getCategoryId());

                            } else {
                                itemType.setCheck(false);
                            }
                        }
                        // The tabs are redrawn before the new request, so the tap shows at once
                        // while goods for the new categoryId load.
                        notifyDataSetChanged();//刷新adapter
                        //请求接口刷新重新
                        getGoods(helper, module);
                    }
                });
            }
        }else{
            categoryFilterView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the goods grid. It builds a new adapter per call, and each row reads the module
     * settings captured here together with the provider's shared flags as they stand when the row
     * binds.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // The module's own settings, kept for the rows bound later.
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        // Decides later whether each row's add button is shown.
        boolean displayBuyBtn = module.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        // With this holder's setGone, true makes the view visible, so the grid shows only when
        // there are goods. The other setGone calls in the rows follow the same rule.
        helper.setGone(R.id.rv_recommendation_goods, listObj == null || listObj.isEmpty() ? false : true);
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));

        }
        // The row binder below wraps all of its work in one try block, so an exception leaves a
        // row partly bound instead of crashing the list.
        BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> baseQuickAdapter = new BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.fragment_new_home_goods_two_columns_item2, listObj) {

            @Override
            protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj obj) {
                //动态计算Item宽度
                int width = ScreenUtils.getScreenWidth()/2;
                // On a 1080 px wide screen at density 3, this gives 540 - 24 = 516 px per card.
                int spacing = ScreenUtils.dp2px(8);
                try {
                   final int itemWidth = width - spacing;
                    ImageView goodsImg = helper.getView(R.id.iv_recommend_goods_picture);
                    // The view is tagged with the good it is bound to, keyed by its own id, so the
                    // image callback can tell whether the view has been rebound since.
                    goodsImg.setTag(R.id.iv_recommend_goods_picture, obj);
                    // The card height follows the image's aspect ratio: a 400x600 image on a 516
                    // px card gives 516*600/400 = 774 px. The load is async, so a late image is
                    // dropped when the holder has since been bound to another good.
                    Glide.with(mFragment).asBitmap().load(obj.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (goodsImg.getTag(R.id.iv_recommend_goods_picture) != obj) {
                                return;
                            }
                            int imgWidth = resource.getWidth();
                            int imgHeight = resource.getHeight();
                            CardView cardView = helper.getView(R.id.card);
                            if (cardView != null) {
                                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                                layoutParams.width = itemWidth;
                                // Integer arithmetic drops the fraction of the scaled height.
                                layoutParams.height = itemWidth * imgHeight / imgWidth;
                                cardView.setLayoutParams(layoutParams);
                                // The bitmap is rescaled to exactly the card's size before it is
                                // shown.
                                Bitmap bitmap = zoomImg(resource, layoutParams.width, layoutParams.height);
                                goodsImg.setImageBitmap(bitmap);
                            }

                        }
                    });
                    RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
                    TextView tvRecommendGoodsButton = helper.getView(R.id.iv_recommend_goods_picture_button);
                    FrameLayout ivRecommendGoodsFragment = helper.getView(R.id.iv_recommend_goods_fragment);
                    TextView tvShareTitle = helper.getView(R.id.tv_share_title);
                    TextView tvSharePrice = helper.getView(R.id.tv_share_price);
                    ImageView ivRecommendGoodsFragmentImage = helper.getView(R.id.iv_recommend_goods_fragment_image);
                    LinearLayout tvShareLinear = helper.getView(R.id.tv_share_linear);


                    // Promotion icons become coupon chips, except the two excluded texts. Any icon
                    // of type 2900 marks the good as a group-buy good and copies its leader
                    // commission.
                    if (obj.getPlist() != null && obj.getPlist().getPromotionIcon() != null && !obj.getPlist().getPromotionIcon().isEmpty()) {
                        List<PromotionIcon> newPromotionIconLists = new ArrayList<>();
                        for (PromotionIcon icon : obj.getPlist().getPromotionIcon()) {
                            if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())) {
                                newPromotionIconLists.add(icon);
                            }

                            if(icon.getPromotionType() == 2900){
                                // The flag is stored on the good itself and nothing here clears
                                // it, so it stays set for later binds of the same good.
                                obj.setIsLianSheng(true);
                                obj.setCaptainCommission(icon.getCaptainCommission());
                            }
                        }
                        // Chips wrap in rows through a flexbox layout. Each bind creates a new
                        // adapter.
                        boolean isCoupon = newPromotionIconLists.size()>0 ?true:false;
                        if(isCoupon){
                            rvCoupons.setVisibility(View.VISIBLE);

                            CouponViewAdapter mCouponViewAdapter = new CouponViewAdapter(newPromotionIconLists);
                            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                            rvCoupons.setLayoutManager(layoutManager);
                            rvCoupons.setAdapter(mCouponViewAdapter);
                        }else {
                            rvCoupons.setVisibility(View.GONE);
                        }
                    } else {
                        rvCoupons.setVisibility(View.GONE);
                    }

                    // The flag is only set inside the branch above that needs a non-null plist, so
                    // getPlist() here is not null.
                    if(obj.getIsLianSheng()){
                        tvRecommendGoodsButton.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                        tvRecommendGoodsButton.setVisibility(View.VISIBLE);
                        tvShareLinear.setVisibility(View.VISIBLE);
                        ivRecommendGoodsFragmentImage.setVisibility(View.VISIBLE);
                        tvShareTitle.setText("团购价 ¥");
                        tvSharePrice.setText(PriceUtils.zHuan2(obj.getPlist().getAvailablePrice()));
                    }else{
                        tvRecommendGoodsButton.setVisibility(View.GONE);
                        ivRecommendGoodsFragmentImage.setVisibility(View.GONE);
                        tvShareLinear.setVisibility(View.GONE);
                    }


                    TextView tv_recommend_goods_description = helper.getView(R.id.tv_recommend_goods_description);
                    // The good's operate type must be present. If it is null, the exception ends
                    // binding for this row.
                    String tag = obj.getProductOperateType().getIconText();
                    // On shop pages the plain name is shown. Elsewhere the operate tag is drawn as
                    // a coloured label in front of the name.
                    if(isInStoreFragment){
                        tv_recommend_goods_description.setText(obj.getMpName());
                    }else{
                        SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, tag,"#ffffff",obj.getProductOperateType().getTextBgColor(), obj.getMpName());
                    }
                    // The store strip appears only for operate type 0 outside shop pages. A tap
                    // opens the shop details page for in-store flag 0, the arrival shop page for
                    // 1, and does nothing for other values.
                    if (obj.getProductOperateType().getOperateType() == 0 && !isInStoreFragment) {
                        helper.setGone(R.id.ly_store, true)
                                .setOnClickListener(R.id.ly_store, v -> {
                                    if (obj.getInStoreFlag() == 0) {
                                        mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(obj.getStoreId())));
                                    } else if(obj.getInStoreFlag() == 1){
                                        mFragment.start(ArrivalShopCmsFragment.getInstance(obj.getMerchantId(), obj.getStoreId()));
                                    }
                                });


                        // Empty values skip their setter, so these views keep text or images from
                        // the layout or from an earlier bind of the recycled holder.
                        if (!StringUtil.isEmpty(obj.getStoreName())) {
                            helper.setText(R.id.store_name, obj.getStoreName());
                        }
                        if (!StringUtil.isEmpty(obj.getLogoUrl())) {
                            helper.loadImage(R.id.store_icon, mContext, obj.getLogoUrl());
                        }
                        if (!StringUtil.isEmpty(obj.getMerchantRate())) {
                            helper.setText(R.id.ping_fen, obj.getMerchantRate());
                        }

                        helper.setText(R.id.qi_song, "起送￥" + obj.getMinPrice());

                    } else {
                        helper.setGone(R.id.ly_store, false);
                    }

                    RelativeLayout rlShopInfo = helper.getView(R.id.rl_shop_info);
                    RelativeLayout rlTopView = helper.getView(R.id.rl_top_view);
                    helper.setGone(R.id.icon, false);
                    helper.setGone(R.id.ping_fen, false);
                    // A closed store dims the name area and the image area to 30% and shows the
                    // closed label.
                    if (obj.getIsOpen()) {
                        rlShopInfo.setAlpha(1);
                        rlTopView.setAlpha(1);
                        helper.setGone(R.id.tv_shop_close, false);
                    } else {
                        rlShopInfo.setAlpha(0.3f);
                        rlTopView.setAlpha(0.3f);
                        helper.setGone(R.id.tv_shop_close, true);
                    }
                    // The sold-out overlay shows when the good has no price data or its stock is 0
                    // or less.
                    if (obj.getPlist() != null && obj.getPlist().getStockNum() > 0) {
                        helper.setGone(R.id.tv_failure_state, false);
                        helper.setGone(R.id.tv_failure_state_bg, false);
                    } else {
                        helper.setGone(R.id.tv_failure_state, true);
                        helper.setGone(R.id.tv_failure_state_bg, true);
                    }


                    // Without distance data the indicator is left unchanged. With it, the
                    // indicator is shown only for operate type 3.
                    if (obj.getGoodsDistance() != null) {
                        helper.setText(R.id.tv_indicator, "距离" + distanceFormat(obj.getGoodsDistance().getDistance()))
                                .setGone(R.id.rl_indicator, obj.getProductOperateType().getOperateType() == 3);
                    }
                    // The struck-out price is the original price when it is positive and above the
                    // available price. For operate type 3, the market price replaces it when the
                    // icon texts do not include the group-buy text and the market price is
                    // positive and above the available price. Example: original 30, available 25,
                    // market 40, type 3 gives a struck-out 40.
                    boolean ownOriginalPrice;
                    double moneySaving = 0.0d;
                    if (obj.getPlist() != null && obj.getPlist().getOriginalPrice() > 0 && obj.getPlist().getOriginalPrice() > obj.getPlist().getAvailablePrice()) {
                        ownOriginalPrice = true;
                        moneySaving = obj.getPlist().getOriginalPrice();
                    } else {
                        ownOriginalPrice = false;
                    }
                    if (obj.getProductOperateType().getOperateType() == 3) {
                        //促销信息为联盛团则不用市场价划线
                        if (obj.getPlist() != null && (obj.getPlist().getPromotionIconTexts() == null || !obj.getPlist().getPromotionIconTexts().contains("联盛团")) && obj.getPlist().getMarketPrice() > 0 && obj.getPlist().getMarketPrice() > obj.getPlist().getAvailablePrice()) {
                            ownOriginalPrice = true;
                            moneySaving = obj.getPlist().getMarketPrice();
                        }
                    }

                    // Without a struck-out price the view is hidden and still receives 0.
                    helper.setGone(R.id.tv_price2, ownOriginalPrice);
                    helper.setTextFormatPriceStrickout(R.id.tv_price2, moneySaving);
                    // The add icon is coloured only when the store is not resting, the good's
                    // store is open and stock is positive. Otherwise it is grey.
                    if (!storeIsRest && obj.getIsOpen() && obj.getPlist() != null && obj.getPlist().getStockNum() > 0) {
                        helper.setImageResource(R.id.add, R.mipmap.add_cart);
                    } else {
                        helper.setImageResource(R.id.add, R.mipmap.add_cart_gray);
                    }
                    // The share view shows only for a group leader viewing a group-buy good. Both
                    // click listeners build a new helper from the host fragment each time.
                    helper.setText(R.id.tv_recommend_goods_price, obj.getPlist() != null ? getPrice("¥" + StringUtil.getPrice(obj.getPlist().getAvailablePrice())) : new SpannableString(""))
                            .setGone(R.id.ly_share_view, isTuanZhang&&obj.getIsLianSheng()?true:false)
                            .setText(R.id.tv_left, "¥" + obj.getCaptainCommission())
                            .setGone(R.id.add, displayBuyBtn)
                            .setOnClickListener(R.id.rl_top_view, v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(obj))
                            .setOnClickListener(R.id.add, v -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(obj,storeIsRest));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        // Two vertical staggered spans let cards of different heights pack without gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // As with the tabs, the spacing decoration is added only once to this reused view.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
                    .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
                    .showLastDivider(false)
                    .build());

        }
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * Makes the whole-number part of a price larger. "¥12.50" gets 18sp on indexes 1 to 3, which
     * covers "12". The string needs a '.' after '¥'; without one, indexOf returns -1 and setSpan
     * throws.
     */
    private SpannableString getPrice(String money) {
        SpannableString spanPrice = new SpannableString(money);
        // 将¥和小数点之间的整数部分设置为18sp
        spanPrice.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), money.indexOf("¥") + 1, money.indexOf("."), 0);
        return spanPrice;
    }

    /**
     * Example: 850 gives "850m", 1234 gives "1.2km" and 2000 gives "2km".
     */
    private String distanceFormat(long distance) {
        String unit;
        String numDis;

        if (distance < 1000) {
            //小于1000米时以"m"表示
            unit = "m";
            numDis = distance + "";
        } else {
            //大于等于1000米时以"km"表示
            unit = "km";
            double dis = distance;
            dis = dis / 1000;
            numDis = zHuan(dis);
        }
        return numDis + unit;
    }

    public String zHuan(double num) {
        // DecimalFormat rounds half-even by default, so 1250 m gives 1.25 and then "1.2km". A
        // trailing ".0" is dropped.
        DecimalFormat f = new DecimalFormat("0.#");      //最多保留1位小数
        return f.format(num);
    }

    /**
     * Scales each axis on its own, so the picture is stretched when the target's ratio differs
     * from the source's. A 400x600 image scaled to 516x774 uses 1.29 on both axes. The filter flag
     * smooths the result.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 设置想要的大小
        int newWidth2 = newWidth;
        int newHeight2 = newHeight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth2) / width;
        float scaleHeight = ((float) newHeight2) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }



    @Override
    public int viewType() {
        // The adapter uses this type to send two-column fixed-count modules to this provider.
        return CmsHomeAdapter.ITEM_GOODS_R1C2_FIX_NUM;
    }




    @Override
    public int layout() {
        // This layout supplies the tab row and the goods grid that the binders look up.
        return R.layout.provider_widgets_two_columns;
    }

    /**
     * On shop pages this finds the shop id and starts the open-state check. When several fragment
     * checks match, the later ones overwrite the id, so a previous arrival shop page wins.
     */
    private void checkIsInStore() {
        ISupportFragment preFragment = mFragment.getPreFragment();
        if (mFragment instanceof HomeShopDetailsFragment ||
                preFragment instanceof HomeShopDetailsFragment ||
                mFragment instanceof ArrivalShopCmsFragment ||
                preFragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }
        if(isInStoreFragment){
            String shopId = "";
            if(mFragment instanceof HomeShopDetailsFragment) {
                HomeShopDetailsFragment shopFragment = (HomeShopDetailsFragment) mFragment;
                shopId = shopFragment.getShopId();
            }

            if(preFragment instanceof HomeShopDetailsFragment){
                HomeShopDetailsFragment preFragment1 = (HomeShopDetailsFragment)preFragment;
                shopId = preFragment1.getShopId();
            }

            if(mFragment instanceof ArrivalShopCmsFragment){
                ArrivalShopCmsFragment arrivalShopCmsFragment = (ArrivalShopCmsFragment)mFragment;
                shopId = arrivalShopCmsFragment.getShopId();
            }

            if(preFragment instanceof ArrivalShopCmsFragment){
                ArrivalShopCmsFragment arrivalShopCmsFragment1 = (ArrivalShopCmsFragment)preFragment;
                shopId = arrivalShopCmsFragment1.getShopId();
            }


            checkStoreTime(shopId);
        }

    }


    /**
     * 判断门店是否营业
     */
    public void checkStoreTime( String shopId) {
        // Sends the single shop id as a one-element list, the same request shape the per-good
        // check uses.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(shopId);
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", strings);
        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    // Only the first reply entry is read. Rows bound before this reply keep the
                    // add icon chosen with the previous value until they are bound again.
                    storeIsRest = !shopStateBeans.get(0).getStoreState();

                }, e -> {
                    mFragment.hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

}
