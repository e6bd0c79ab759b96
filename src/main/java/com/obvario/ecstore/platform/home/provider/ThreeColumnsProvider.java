/*
 * Binds a CMS home module that shows goods in a three-column grid, with an optional row of
 * category tabs above it. Each bind starts a chain of RetrofitClient requests: the module's goods
 * and categories, then prices and stock, then distances, then store opening states. Each step
 * merges its results into the same goods objects before handing them on, and the last step builds
 * the grid adapter. A separate request, made only when the host fragment or its previous fragment
 * is a shop page, records whether that shop is resting, and grid rows read that when choosing the
 * add-to-cart icon. Every request stops delivering once the fragment's view is destroyed, and
 * results arrive on the main thread.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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

/**
 * Holds the host fragment, which is used to tie each request to the fragment's view lifecycle, to
 * hide its loading state and to build the click helpers for grid rows.
 */
public class ThreeColumnsProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Display count, refreshed from the module's template variable on every bind.
     */
    int pageSize;
    /**
     * True when the cache holds a non-empty tuanzhang_id; rows use it to decide whether to show
     * the share-earnings label.
     */
    boolean isTuanZhang;
    private BaseFragment mFragment;
    /**
     * Set by checkIsInStore. When true, rows show the plain goods name instead of the name spanned
     * with the operate-type tag.
     */
    boolean isInStoreFragment;
    /**
     * Stays false until checkStoreTime's response arrives, so rows bound before then treat the
     * store as open.
     */
    boolean storeIsRest;

    public ThreeColumnsProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }


    /**
     * Called on every bind of a module row. Each call therefore re-reads the tuanzhang flag and
     * restarts both the goods chain and the store-time check. The grid is filled only after the
     * chain's responses arrive, not here.
     */
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // Fields are shared by every item this provider binds, so the goods chain below reads its
        // module's id, selected category and display settings from the item it was started for.
        pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        // Any non-empty cached id counts as tuanzhang; a missing or empty value turns the flag off
        // again on the next bind.
        String tuanzhang_id  = (String) CacheUtil.getObject(App.getInstance(),"tuanzhang_id");
        if (!StringUtil.isEmpty(tuanzhang_id)){
            isTuanZhang = true;
        }else {
            isTuanZhang = false;
        }
        // Both calls are asynchronous and run side by side. storeIsRest is only read when grid
        // rows bind, so whichever response comes first has no ordering effect here.
        getGoods(helper, item);
        checkIsInStore();
    }



    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_GOODS_R1C3_FIX_NUM;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_three_columns;
    }

    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module) {
        LatLng latLng =  ShareInfo.getInstance().getLatLng();

        // Without a known location, both coordinates are sent as 0 rather than omitted.
        double longitude = 0;
        double latitude = 0;
        if(latLng != null){
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }

        // Asks for the module's goods under its currently selected category id. On success the
        // loading state is hidden, the category tabs are rebuilt and the price step starts. On
        // failure the loading state is hidden, the error is logged and the grid keeps whatever it
        // showed before.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getModuleCategoryIdData(module.getModuleListBean().getId(), module.getCategoryId(), 12L, latitude, longitude)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodModuleDataBean -> {
                    mFragment.hideLoading();
                    setCategory(helper, module, goodModuleDataBean.getNavCategoryList());
                    getPriceStockList(helper, module, goodModuleDataBean);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
    /**
     * Second step of the chain. It gathers each goods item's mpId, fetches prices and stock for
     * all of them in one request, and attaches the matching price entry to each item. On failure
     * it only logs, so the chain stops and no grid is built.
     */
    public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, GoodModuleDataBean data) {
        ArrayList mpIds = new ArrayList();
        List<GoodModuleDataBean.ListObj> listObj = data.getListObj();
        for (GoodModuleDataBean.ListObj obj : listObj) {
            mpIds.add(obj.getMpId());
        }
        // Joins the ids with commas, e.g. ["101","205"] becomes "101,205".
        String ids = String.join(",", mpIds);

        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList(ids, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {

                    for (GoodModuleDataBean.ListObj obj : listObj) {
                        List<DetailPriceBean.Plist> plist = detailPriceBean.getPlist();
                        for (DetailPriceBean.Plist priceList : plist) {
                            // The response's mpId is turned into a string to match the item's
                            // string id. If several entries match one item, the last one in the
                            // response is kept.
                            if (obj.getMpId().equals(priceList.getMpId() + "")) {
                                obj.setPlist(priceList);
                            }
                        }
                    }

                    // Passes on the same id list and the now price-filled items.
                    getDistanceList(mpIds, helper, module, listObj);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Third step of the chain. It sends the id list with the customer position and attaches each
     * returned distance to the goods item with the same mpId. On failure it only logs, and the
     * chain ends there.
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        Map<String,Object> map = new HashMap<>();
        map.put("mpIds",mpIds);
        LatLng latLng =  ShareInfo.getInstance().getLatLng();

        // Unlike getGoods, the coordinates are left out of the request entirely when no location
        // is known.
        if(latLng != null){
            map.put("customerLongitude",latLng.longitude);
            map.put("customerLatitude",latLng.latitude);
        }

        RetrofitClient.getInstance()
                .getNewApiService()
                .getCmsGoodsDistanceList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDistanceBeanList -> {
                    for (GoodModuleDataBean.ListObj obj : listObj) {

                        for (GoodsDistanceBean goodsDistanceBean : goodsDistanceBeanList) {

                            // An item with no matching entry keeps a null distance, and its row
                            // then shows an empty distance text.
                            if (obj.getMpId().equals(goodsDistanceBean.getMpId() + "")) {

                                obj.setGoodsDistance(goodsDistanceBean);
                            }
                        }

                    }

                    // Continues to the store-state step with the same item list.
                    checkStoreTimes(helper, module, listObj);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Last step of the chain. It sends one store id per goods item, duplicates included, and
     * copies each matching store's state onto the item. Both the success and the failure path go
     * on to setMultiItem. The grid is therefore built even when store states fail, and items then
     * keep the open state they already had.
     */
    public void checkStoreTimes(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj){
        ArrayList storeIds = new ArrayList();

        for (GoodModuleDataBean.ListObj obj : listObj) {
            storeIds.add(obj.getStoreId()+"");
        }
        Map<String,Object> map = new HashMap<>();
        map.put("storeIds",storeIds);

        RetrofitClient.getInstance()
                .getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStatebeanList -> {

                    for (GoodModuleDataBean.ListObj listOb : listObj) {

                        for (ShopStateBean shopState : shopStatebeanList) {
                            // Compares the numeric store ids directly. Every item of a store
                            // receives that store's state.
                            if (listOb.getStoreId() == shopState.getStoreId()) {

                                listOb.setIsOpe(shopState.getStoreState());
                            }
                        }

                    }
                    setMultiItem(helper, module, listObj);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, module, listObj);
                });
    }


    /**
     * Rebuilt after every goods response, including reloads started from a tab click. It hides the
     * tab row when the template disables navigation or when no categories came back.
     */
    public void setCategory(BaseViewHolderExt helpers, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> mCategoryItems) {
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        RecyclerView rvCategory = helpers.getView(R.id.rv_category_filter);
        if (!module.getModuleListBean().getTemplateVariable().getDisplayNav()) {
            rvCategory.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.isEmpty(pageBgColor)) {
            // The module's page background color must be a string Color.parseColor accepts; an
            // empty value leaves the background unchanged.
            helpers.setBackgroundColor(R.id.rv_category_filter, Color.parseColor(pageBgColor));
        }
        if (mCategoryItems != null && mCategoryItems.size() > 0) {
            if (rvCategory != null) {
                //分割
                if (rvCategory.getItemDecorationCount() == 0) {
                    // Added only on the first build, because this method runs after every goods
                    // response and repeated adds would stack the spacing. The first and last
                    // dividers put the same 10dp gap at both ends of the row.
                    VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(rvCategory.getContext())
                            .showFirstDivider()
                            .colorResId(R.color.color_transparent)
                            .sizeResId(R.dimen.dp_10)
                            .showLastDivider().build();
                    rvCategory.addItemDecoration(itemDecoration);
                }
                // Called with the module's current category id before the adapter binds the list.
                WidgetsGoodsCommonsHelper.checkCategory(mCategoryItems, module.getCategoryId());
                BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt> adapter = new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, mCategoryItems) {
                    @Override
                    protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList item) {
                        try {
                            // The checked tab gets white text and the others black. The try block
                            // keeps a failing tab from breaking the whole row.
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

                    /**
                     * 切换选中的分类，重新加载商品列表
                     */
                    private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList item) {
                        // Tabs are matched by name, not id, so every tab with the clicked name
                        // becomes checked. The module's category id is set from the clicked tab.
                        for (int i = 0; i < mCategoryItems.size(); i++) {
                            GoodModuleDataBean.NavCategoryList mcategoryItem = mCategoryItems.get(i);
                            String strCategoryName = mcategoryItem.getCategoryName();
                            if (item.getCategoryName().equals(strCategoryName)) {
                                mcategoryItem.setCheck(true);
                                module.setCategoryId(item.getCategoryId());

                            } else {
                                mcategoryItem.setCheck(false);

                            }
                        }
                        // Redraws the tabs at once with the new check state, then getGoods reloads
                        // the goods for the new category. That reload also builds a fresh tab
                        // adapter through setCategory.
                        notifyDataSetChanged();
                        getGoods(helpers, module);

                    }

                };

                rvCategory.setAdapter(adapter);
            }
        } else {
            rvCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Final step of the chain. It builds a new grid adapter over the merged goods list and
     * installs it with a three-column layout.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.ListObj> listObj) {
        // The module's own settings, kept for the rows bound later.
        String pageBgColor = module.getModuleListBean().getPageBgColor();
        boolean displayBuyBtn = module.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        // The grid view's visibility follows whether any goods came back.
        helper.setGone(R.id.rv_recommendation_goods, listObj != null && !listObj.isEmpty());

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        // The row binder closes over displayBuyBtn and over the provider's fields. storeIsRest,
        // isInStoreFragment and isTuanZhang are read when each row binds, not when the adapter is
        // created.
        BaseQuickAdapter adapter = new BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.fragment_widgets_goods_three_columns_item2, listObj) {

            @Override
            protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
                TextView tvGoodsName = helper.getView(R.id.tv_recommend_goods_description);
                try {
                    // Read before the branch, so a missing operate type throws even on store pages
                    // and the try block skips the rest of the row.
                    String niuContent = item.getProductOperateType().getIconText();
                    if (isInStoreFragment) {
                        tvGoodsName.setText(item.getMpName());
                    } else {
                        SpanUtils.setCmsGoodsName(mContext, tvGoodsName, niuContent, "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                    }

                    //判断是否是连盛
                    if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                        // Scans every promotion icon. Type 2900 flags the item and copies that
                        // icon's commission, which the share label later shows only for a
                        // tuanzhang user.
                        for (PromotionIcon promotionIcon : item.getPlist().getPromotionIcon()) {
                            if (promotionIcon.getPromotionType() == 2900) {
                                item.setIsLianSheng(true);
                                //团长佣金
                                item.setCaptainCommission(promotionIcon.getCaptainCommission());
                            }
                        }

                    }


                    // The cart icon turns gray when the shop is resting, the item's store is
                    // closed, or stock is zero or less.
                    if (storeIsRest || !item.getIsOpen() || item.getPlist().getStockNum() <= 0) {
                        helper.setImageResource(R.id.add, R.mipmap.add_cart_gray);
                    } else
                        helper.setImageResource(R.id.add, R.mipmap.add_cart);

                    // Uses the stock value as the show flag, so the two sold-out labels appear
                    // only when stock is zero or less.
                    if (item.getPlist().getStockNum() > 0) {
                        helper.setGone(R.id.tv_failure_state, false);
                        helper.setGone(R.id.tv_failure_state_bg, false);
                    } else {
                        helper.setGone(R.id.tv_failure_state, true);
                        helper.setGone(R.id.tv_failure_state_bg, true);
                    }
                    // The struck-out price defaults to 0 and stays hidden unless a higher
                    // reference price exists.
                    double price = 0;
                    boolean showPrice = false;
                    // Example: original 30, available 25 gives a struck-out 30. An original price
                    // of 0 or at most the available price leaves it hidden.
                    if (item.getPlist().getOriginalPrice()>0&&item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                        price = item.getPlist().getOriginalPrice();
                        showPrice = true;
                    }
                    // For operate type 3 without the given promotion label, a market price above
                    // the available price replaces the original price. Example: market 40 over
                    // available 25 shows a struck-out 40 even if the original was 30.
                    if (item.getProductOperateType().getOperateType() == 3&&
                            (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团"))
                            && item.getPlist().getMarketPrice()>0&&item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                        price = item.getPlist().getMarketPrice();
                        showPrice = true;
                    }
                    helper.setGone(R.id.tv_price2,showPrice);
                    helper.setTextFormatPriceStrickout(R.id.tv_price2, price);



                    // The selling price is shown with its integer part enlarged by getPrice. The
                    // share text always holds the commission but only appears when the flags above
                    // allow it.
                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                            .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                            .setGone(R.id.add, displayBuyBtn)
                            .setGone(R.id.tv_share, isTuanZhang && item.getIsLianSheng())
                            .setText(R.id.tv_share, String.format("分享赚%s元", item.getCaptainCommission()))
                            .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType() == 3)
                            .setText(R.id.tv_indicator, item.getGoodsDistance() == null ? "" : "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                            .setOnClickListener(R.id.ly_item, v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item))
                            .setOnClickListener(R.id.add, v -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        RecyclerView mRv = helper.getView(R.id.rv_recommendation_goods);
        // Added only once, because the same grid view gets a new adapter after every goods reload.
        if (mRv.getItemDecorationCount() == 0) {
            GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext)
                    .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .showLastDivider(false).build();
            mRv.addItemDecoration(gridItemDecoration);
        }

        // A new three-column layout manager is set on every build, so the grid always lays items
        // out three per row.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));

        mRv.setAdapter(adapter);
    }

    /**
     * Enlarges the text from just after "¥" up to the first ".", e.g. for "¥12.50" only "12" is
     * drawn at 16sp converted to pixels.
     */
    private SpannableString getPrice(String details) {
        SpannableString sp = new SpannableString(details);
        //放大价格整数部分的字号
        sp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16)), details.indexOf("¥") + 1, details.indexOf("."), 0);
        return sp;
    }

    /**
     * 距离格式化
     */
    private String distanceFormat(long distance) {
        // Below 1000 the raw metres are shown, e.g. 850 gives "850m". From 1000 up the value is
        // converted to kilometres, e.g. 1500 gives "1.5km" and 2000 gives "2km".
        if (distance < 1000) {
            return distance + "m";
        }
        return zHuan(distance / 1000.0) + "km";
    }

    /**
     * The "0.#" pattern keeps at most one decimal, drops a trailing zero (2.0 becomes "2") and
     * rounds half-even, so 1.25 becomes "1.2".
     */
    public String zHuan(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        //格式化以后的字符串
        return decimalFormat.format(num);
    }

    /**
     * Treats the page as a shop page when either the host fragment or the fragment before it is
     * one of the two shop fragment types. Only in that case does it ask for the shop's opening
     * state.
     */
    private void checkIsInStore() {
        ISupportFragment preFragment = mFragment.getPreFragment();
        if (mFragment instanceof HomeShopDetailsFragment ||
                preFragment instanceof HomeShopDetailsFragment
                || mFragment instanceof ArrivalShopCmsFragment || preFragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }
        if (isInStoreFragment) {
            // Later checks overwrite earlier ones. The shop id is taken, in rising priority, from
            // the host shop-details fragment, then the previous shop-details fragment, then the
            // host arrival-shop fragment, then the previous arrival-shop fragment.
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
     * Asks for one store's state and records only the first returned entry, inverted into
     * storeIsRest. On failure the loading state is hidden, the error is logged and storeIsRest
     * keeps its last value.
     */
    public void checkStoreTime(String shopId) {
        ArrayList storeIds = new ArrayList();

        storeIds.add(shopId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);

        RetrofitClient.getInstance()
                .getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBean -> {
                    storeIsRest = !shopStateBean.get(0).getStoreState();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}
