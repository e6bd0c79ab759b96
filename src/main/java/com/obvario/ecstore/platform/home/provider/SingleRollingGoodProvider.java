/*
 * Renders one CMS "rolling goods" module: each bind loads the module's goods and then chains price
 * and stock, distance and store-open requests before building a nested adapter for the rows.
 * Control runs getGoods, getPriceStockList, getDistanceList, checkStoreTimes, setMultiItem, each
 * step on the main thread and each adding data to the same ListObj objects. If the price or
 * distance step fails it is only logged and the chain stops, while a store-time failure still
 * builds the list. The fields pageBgColor, isTuanZhang, isInStoreFragment and storeIsRest hold
 * what the latest bind set, and the rows read them when they bind. checkIsInStore starts its own
 * store-time request beside the chain, so storeIsRest may change before or after the rows bind.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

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
 * 视窗轮播类商品
 */
public class SingleRollingGoodProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Host fragment that supplies the lifecycle binding for every request, the loading indicator,
     * and the previous fragment used to detect a store page.
     */
    private BaseFragment mFragment;

    /**
     * Only ever set to true, so once a bind detects a store page the provider keeps showing plain
     * names and keeps checking store time on later binds.
     */
    boolean isInStoreFragment;
    /**
     * True when a non-empty "tuanzhang_id" is cached; together with the item's flag from promotion
     * type 2900 it shows the share label.
     */
    boolean isTuanZhang;

    public SingleRollingGoodProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Background colour of the most recently bound module, applied to ly_item in setMultiItem.
     */
    String pageBgColor;

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        // Only starts the asynchronous chain, so the row's content appears after the last request
        // returns; checkIsInStore runs right away, without waiting for it.
        getGoods(helper, data);
        checkIsInStore();
    }

    private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem data) {
        pageBgColor = data.getModuleListBean().getPageBgColor();
        long moduleId = data.getModuleListBean().getId();
        int displayNum = data.getModuleListBean().getTemplateVariable().getDisplayNum();

        // The cast means the cached value must be a String or null, or a ClassCastException is
        // thrown here.
        Object tuanzhang_id = CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!StringUtil.isEmpty((String) tuanzhang_id)) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }

        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Without a known location the request still goes out, with coordinates 0,0.
        double lan = 0;
        double lon = 0;
        if (latLng != null) {
            lan = latLng.latitude;
            lon = latLng.longitude;
        }

        RetrofitClient.getInstance().getNewApiService()
                .getModuleData(moduleId, displayNum, lan, lon)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The loading indicator is hidden on both success and failure, so it never
                    // waits on the later steps of the chain.
                    mFragment.hideLoading();
                    getPriceStockList(helper, s);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * 获取货品价格
     *
     * @param listBean
     */
    public void getPriceStockList(BaseViewHolderExt helper, GoodModuleDataBean listBean) {
        // ids keeps the order of the goods list and is reused as the mpIds list for the distance
        // request.
        ArrayList<String> ids = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> list = listBean.getListObj();
        for (GoodModuleDataBean.ListObj objLists : list) {
            ids.add(objLists.getMpId());
        }
        // For example, ids ["101", "205"] become "101,205".
        String mpId = String.join(",", ids);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(mpId, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    for (GoodModuleDataBean.ListObj objLists : list) {
                        for (DetailPriceBean.Plist plist : s.getPlist()) {
                            // The price entry's mpId is turned into a string to compare it with
                            // the item's mpId; if several entries match, the last one wins, and
                            // unmatched items keep a null Plist.
                            if (objLists.getMpId().equals(plist.getMpId() + "")) {
                                objLists.setPlist(plist);
                            }
                        }
                    }
                    getDistanceList(ids, helper, list);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * 根据mpId获取商品距离
     *
     * @param mpIds 商品集合
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, List<GoodModuleDataBean.ListObj> list) {
        // Unlike getGoods, coordinates are sent only when a location is known, not as 0,0.
        Map<String, Object> params = new HashMap<>();
        params.put("mpIds", mpIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            params.put("customerLongitude", latLng.longitude);
            params.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getCmsGoodsDistanceList(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    for (GoodModuleDataBean.ListObj objLists : list) {
                        for (GoodsDistanceBean distance : s) {
                            if (objLists.getMpId().equals(distance.getMpId() + "")) {
                                // Unmatched items keep a null GoodsDistance, which later sends
                                // their row to the catch branch.
                                objLists.setGoodsDistance(distance);
                            }
                        }
                    }
                    checkStoreTimes(helper, list);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * 验证店铺营业状态
     *
     * @param list 商品集合
     */
    public void checkStoreTimes(BaseViewHolderExt helper, List<GoodModuleDataBean.ListObj> list) {
        // Goods from the same store give repeated ids, one entry per item.
        ArrayList<String> storeIds = new ArrayList<>();
        for (GoodModuleDataBean.ListObj objs : list) {
            storeIds.add(objs.getStoreId() + "");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);

        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    for (GoodModuleDataBean.ListObj objs : list) {
                        for (ShopStateBean bean : s) {
                            if (objs.getStoreId() == bean.getStoreId()) {
                                // Items with no matching store state keep the isOpen value they
                                // already had.
                                objs.setIsOpe(bean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(helper, list);
                }, throwable -> {
                    // On failure the list is still built, with each item's isOpen left as it was.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, list);
                });

    }

    public void setMultiItem(BaseViewHolderExt helper, List<GoodModuleDataBean.ListObj> list) {

        // The flag is the visible state, so the inner list shows only when it has goods.
        helper.setGone(R.id.rv_recommendation_goods, !(list == null || list.isEmpty()));

        // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other text.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
        }


        // A new adapter is built each time the chain completes; its rows read storeIsRest,
        // isTuanZhang and isInStoreFragment only when they bind.
        BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> baseQuickAdapter = new BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.fragment_widgets_goods_three_columns_item2,
                list) {

            @Override
            protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {

                TextView tv_recommend_goods_description = helper.getView(R.id.tv_recommend_goods_description);
                // Any exception, such as a null Plist, ProductOperateType or GoodsDistance, stops
                // binding the rest of this row; the catch then binds the name, picture and click
                // listeners without price and distance.
                try {
                    // Reading iconText first means a null ProductOperateType jumps to the catch
                    // before any view of this row is changed.
                    String iconText = item.getProductOperateType().getIconText();
                    if (isInStoreFragment) {
                        tv_recommend_goods_description.setText(item.getMpName());
                    } else {
                        SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, iconText
                                , "#ffffff", item.getProductOperateType().getTextBgColor(), item.getMpName());
                    }

                    if (item.getPlist() != null
                            && item.getPlist().getPromotionIcon() != null
                            && !item.getPlist().getPromotionIcon().isEmpty()) {
                        for (PromotionIcon icon : item.getPlist().getPromotionIcon()) {
                            // An icon of promotion type 2900 sets the flag and commission used by
                            // the share label; if several icons match, the last commission is
                            // kept.
                            if (icon.getPromotionType() == 2900) {
                                item.setIsLianSheng(true);
                                item.setCaptainCommission(icon.getCaptainCommission());
                            }
                        }
                    }

                    //根据开关状态和库存 切换底部按钮状态
                    if (!storeIsRest && item.getIsOpen() && item.getPlist().getStockNum() > 0) {
                        // The add button is active only when the store is not resting, the item's
                        // store is open and stock is above zero; otherwise it is grey.
                        helper.setImageResource(R.id.add, R.mipmap.add_cart);
                    } else {
                        helper.setImageResource(R.id.add, R.mipmap.add_cart_gray);
                    }

                    // Out-of-stock items show the failure label and its background; in-stock items
                    // hide both.
                    if (item.getPlist().getStockNum() > 0) {
                        helper.setGone(R.id.tv_failure_state, false);
                        helper.setGone(R.id.tv_failure_state_bg, false);
                    } else {
                        helper.setGone(R.id.tv_failure_state, true);
                        helper.setGone(R.id.tv_failure_state_bg, true);
                    }

                    // The original price is struck out only when it is above zero and above the
                    // selling price, e.g. original 12.90 and available 9.90 shows 12.90; original
                    // 0 hides it.
                    double strikePrice;
                    boolean showStrikePrice;
                    if (item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                        strikePrice = item.getPlist().getOriginalPrice();
                        showStrikePrice = true;
                    } else {
                        strikePrice = 0.0;
                        showStrikePrice = false;
                    }
                    // For operate type 3 without the "联盛团" text, a higher market price replaces
                    // the struck price: original 12, market 15, available 10 shows 15.
                    if (item.getProductOperateType().getOperateType() == 3
                            && (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团"))
                            && item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                        strikePrice = item.getPlist().getMarketPrice();
                        showStrikePrice = true;
                    }
                    helper.setVisible(R.id.tv_price2, showStrikePrice);
                    // The price is written even when hidden, as 0.0, so a recycled row never keeps
                    // another item's value.
                    helper.setTextFormatPriceStrickout(R.id.tv_price2, strikePrice);

                    // The views are set in chain order, so a null GoodsDistance throws only after
                    // the picture, share label, price and indicator are set, and the catch then
                    // resets them.
                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                            .setGone(R.id.tv_share, isTuanZhang && item.getIsLianSheng())
                            .setText(R.id.tv_share, String.format("分享赚%s元", item.getCaptainCommission()))
                            .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                            .setGone(R.id.rl_indicator, item.getProductOperateType().getOperateType()==3)
                            .setText(R.id.tv_indicator, "距离" + distanceFormat(item.getGoodsDistance().getDistance()))
                            .setOnClickListener(R.id.ly_item, v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item))
                            .setOnClickListener(R.id.add, v -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest));

                } catch (Exception ex) {
                    // The catch resets price, share label and indicator because a recycled view
                    // may still show values from an earlier item or from the partly run chain
                    // above.
                    ex.printStackTrace();
                    tv_recommend_goods_description.setText(item.getMpName());
                    helper.setVisible(R.id.tv_price2, false);
                    helper.setGone(R.id.tv_share, false);
                    helper.setGone(R.id.rl_indicator, false);
                    helper.setText(R.id.tv_recommend_goods_price, "");
                    // The click helpers read the operate type, so without one the row takes no taps.
                    boolean hasOperateType = item.getProductOperateType() != null;
                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                            .setOnClickListener(R.id.ly_item, hasOperateType ? v -> new WidgetsGoodsCommonsHelper(mFragment).clickItem(item) : null)
                            .setOnClickListener(R.id.add, hasOperateType ? v -> new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(item, storeIsRest) : null);
                }
            }
        };
        RecyclerView mRvSingleRollingGood = helper.getView(R.id.rv_recommendation_goods);
        // The same RecyclerView is reused across binds, so the spacing is added only once; adding
        // it on every bind would stack the gaps.
        if (mRvSingleRollingGood.getItemDecorationCount() == 0) {
            mRvSingleRollingGood.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .showLastDivider(false).build());
        }
        // Setting the adapter replaces the previous one and rebinds every row.
        mRvSingleRollingGood.setAdapter(baseQuickAdapter);
    }


    private SpannableString getPrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan absoluteSizeSpan18 = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        // Enlarges the digits between "¥" and ".", e.g. "¥12.50" gives 18sp to "12"; without a "."
        // the end index is -1 and setSpan throws, which sends the row to the catch branch.
        spannableString.setSpan(absoluteSizeSpan18, price.indexOf("¥") + 1, price.indexOf("."), 0);
        return spannableString;
    }

    /**
     * 距离转换
     *
     * @param distance 米
     * @return String
     */
    private String distanceFormat(long distance) {
        // Meters below 1000 are shown as they are, e.g. 850 gives "850m"; otherwise kilometres,
        // e.g. 1234 gives "1.2km" and 2000 gives "2km".
        if (distance < 1000) {
            return distance + "m";
        } else {
            return zHuan(distance / 1000.0) + "km";
        }
    }

    public String zHuan(double value) {
        // "0.#" keeps at most one decimal and drops a trailing zero, rounding half-even by
        // default, so 1.25 gives "1.2".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(value);
    }


    /**
     * 验证是否在店铺的页面
     */
    private void checkIsInStore() {
        // The current fragment and the one before it are both checked, so a module shown on a page
        // opened from a store page also counts as in the store.
        ISupportFragment preFragment = mFragment.getPreFragment();

        if (mFragment instanceof HomeShopDetailsFragment
                || preFragment instanceof HomeShopDetailsFragment
                || mFragment instanceof ArrivalShopCmsFragment
                || preFragment instanceof ArrivalShopCmsFragment) {
            isInStoreFragment = true;
        }

        if (isInStoreFragment) {
            // later matches take precedence
            String storeId = "";
            if (mFragment instanceof HomeShopDetailsFragment) {
                storeId = ((HomeShopDetailsFragment) mFragment).getShopId();
            }

            if (preFragment instanceof HomeShopDetailsFragment) {
                storeId = ((HomeShopDetailsFragment) preFragment).getShopId();
            }

            if (mFragment instanceof ArrivalShopCmsFragment) {
                storeId = ((ArrivalShopCmsFragment) mFragment).getShopId();
            }

            if (preFragment instanceof ArrivalShopCmsFragment) {
                storeId = ((ArrivalShopCmsFragment) preFragment).getShopId();
            }
            // Runs on every bind in store mode, so each bind sends another store-time request,
            // whose result sets storeIsRest on its own schedule.
            checkStoreTime(storeId);
        }

    }

    /**
     * Defaults to false, so until the store-time response arrives every row treats the store as
     * open; the value is also passed to the add-button click helper.
     */
    boolean storeIsRest;

    /**
     * 验证店铺营业状态
     *
     * @param storeId
     */
    public void checkStoreTime(String storeId) {
        ArrayList<String> storeIds = new ArrayList<>();
        storeIds.add(storeId);
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);

        RetrofitClient.getInstance().getNewApiService()
                .checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Only the first state is used, since one store id was sent; an empty response
                    // throws inside this callback, and RxJava then routes it to the error handler.
                    storeIsRest = !s.get(0).getStoreState();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Key that CmsHomeAdapter uses to send module items of this type to this provider.
     */
    @Override
    public int viewType() {
        //视窗轮播类商品
        return CmsHomeAdapter.SINGLE_ROLLING_GOODS;
    }

    @Override
    public int layout() {
        // Outer layout holding ly_item and the inner rv_recommendation_goods list that
        // setMultiItem fills.
        return R.layout.provider_widgets_single_rolling_good;
    }
}
