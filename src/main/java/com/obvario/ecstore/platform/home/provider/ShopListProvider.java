/*
 * Renders a CMS home-page module that lists nearby stores, each with promotion tags, coupon rules,
 * an open or closed state and a short row of goods. Binding a row styles a header floor from the
 * module's template variables. It then runs four network calls in sequence that all write into the
 * same store objects: the store list, promotion tags per store, coupons per store and open state.
 * Only the last step builds the inner store adapter, and each store row then starts its own goods
 * request followed by a price-and-stock request that fills a nested list. Every request is bound
 * to the host fragment's view lifecycle and delivers on the main thread, and the only mutable
 * fields shared across rows are the page color and one expand flag.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexDirection;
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
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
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

public class ShopListProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Host fragment. It supplies the lifecycle binding for every request, hides the loading
     * indicator, and opens the detail screens when an item is tapped.
     */
    private BaseFragment mFragment;

    public ShopListProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Binding is delegated. The position is not used, because everything the row shows comes from
     * the module bean and the network calls it starts.
     */
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        bindShopList(helper, data);
    }

    /**
     * Overwritten on every bind with the page color of the module being bound. It is read only as
     * a fallback background when the module has no floor color of its own.
     */
    String pageBgColor;

    private void bindShopList(BaseViewHolderExt helper, PlatformPageMultiItem multiItem) {
        pageBgColor = multiItem.getModuleListBean().getPageBgColor();
        TemplateVariableBean bean = multiItem.getModuleListBean().getTemplateVariable();
        String bgcolor = bean.getShopFloorBgColor();
        String shopFloorIcon = bean.getShopFloorIcon();
        String shopFloorTitle = bean.getShopFloorTitle();
        String shopFloorTitleColor = bean.getShopFloorTitleColor();
        LinearLayout topLayout = helper.getView(R.id.ly_shop_floor);
        // A floor color paints both the header strip and the store list. Without one, only the
        // list gets the page color and the header keeps its layout background.
        if (!StringUtil.isEmpty(bgcolor)) {
            topLayout.setBackgroundColor(Color.parseColor(bgcolor));
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(bgcolor));
        } else {
            if (!StringUtil.isEmpty(pageBgColor)) {
                helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
            }
        }
        if (!StringUtil.isEmpty(shopFloorIcon)) {
            helper.loadImage(R.id.iv_shop_logo, mContext, shopFloorIcon);
        }
        if (!StringUtil.isEmpty(shopFloorTitle)) {
            helper.setText(R.id.tv_shop_title, shopFloorTitle);
            if (!StringUtil.isEmpty(shopFloorTitleColor)) {
                helper.setTextColor(R.id.tv_shop_title, Color.parseColor(shopFloorTitleColor));
            }
        }
        // The header floor is shown when it has at least an icon or a title, and hidden only when
        // both are empty.
        helper.setGone(R.id.ly_shop_floor, !(StringUtil.isEmpty(shopFloorIcon) && StringUtil.isEmpty(shopFloorTitle)));

        long moduleId = multiItem.getModuleListBean().getId();
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Without a known location, latitude and longitude stay 0 and are still sent with the
        // store request.
        double latitude = 0, longitude = 0;
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
        // Caps how many of the returned stores reach the later steps. For example, with a cap of 3
        // and 6 stores returned, only the first 3 are enriched and shown.
        int shopStoreDisplayNum = bean.getShopDisplayNum();
        // The chain runs in a fixed order: fetch stores, then promotion tags, then coupons, then
        // open state, and only then bind. Each step adds fields to the same ListObj instances, and
        // the adapter reads all of them. A failed store request logs the error and leaves the list
        // unbound; a failed later step is logged and the chain goes on without its data.
        RetrofitClient.getInstance().getNewApiService().cmsModuleStore(moduleId, 1, 6, latitude, longitude)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storeModuleDataBean -> {
                    // An empty or missing store list skips the three enrichment calls and goes
                    // straight to binding, which hides the store list.
                    mFragment.hideLoading();
                    if (storeModuleDataBean == null || storeModuleDataBean.getListObj() == null || storeModuleDataBean.getListObj().isEmpty()) {
                        setMultiItem(helper, storeModuleDataBean.getListObj(), moduleId);
                    } else {
                        if (shopStoreDisplayNum < storeModuleDataBean.getListObj().size()) {
                            // subList is a view over the response list, so the enrichment steps
                            // change the same ListObj instances that the response holds.
                            queryStorePromotionTagsMap(helper, storeModuleDataBean.getListObj().subList(0, shopStoreDisplayNum), moduleId);
                        } else {
                            queryStorePromotionTagsMap(helper, (storeModuleDataBean.getListObj()), moduleId);
                        }

                    }
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Step two of the chain. It sends every store id as a string under one key, and the response's
     * data object maps store id strings to tag JSON.
     */
    public void queryStorePromotionTagsMap(final BaseViewHolderExt helper, final List<StoreModuleDataBean.ListObj> listObj, final long moduleId) {
        List<String> storeList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj obj : listObj) {
            storeList.add(String.valueOf(obj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeList", storeList);
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mFragment.hideLoading();
                    // Under RxJava 2, an exception thrown in this callback, such as a missing data
                    // key, is passed to the error callback below. The chain therefore still moves
                    // on to coupons.
                    JSONObject mjsonObject = new JSONObject(s).getJSONObject("data");
                    Iterator it = mjsonObject.keys();
                    while (it.hasNext()) {
                        String storeId = (String) it.next();
                        String storeData = mjsonObject.getString(storeId);
                        StorePromotionBean bean = JsonHelper.parseJson2Obj(storeData, StorePromotionBean.class);
                        List<PromotionIcon> promotionIconList = bean.getTagList();
                        for (StoreModuleDataBean.ListObj obj : listObj) {
                            // Ids are matched as strings. A store with no entry in the response
                            // keeps whatever promotion list it already had.
                            if (("" + obj.getStoreId()).equals(storeId)) {
                                obj.setPromotionIconList(promotionIconList);
                            }
                        }
                    }
                    // The coupon step runs after both success and failure, so a tag failure only
                    // costs the tag data.
                    couponThemeListMap(helper, listObj, moduleId);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    couponThemeListMap(helper, listObj, moduleId);
                });
    }

    /**
     * Step three. It uses the same request shape as the tag step, but each store entry in data is
     * parsed as a JSON array of coupons and stored on the matching store.
     */
    public void couponThemeListMap(final BaseViewHolderExt helper, final List<StoreModuleDataBean.ListObj> listObj, final long moduleId) {
        List<String> storeIds = new ArrayList<>();
        for (StoreModuleDataBean.ListObj obj : listObj) {
            storeIds.add(String.valueOf(obj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mFragment.hideLoading();
                    JSONObject mjsonObject = new JSONObject(s).getJSONObject("data");
                    Iterator it = mjsonObject.keys();
                    while (it.hasNext()) {
                        String storeId = (String) it.next();
                        String storeData = mjsonObject.getString(storeId);
                        List<CouponItemBean> couponItemBeanList = JsonHelper.parseJson2List(storeData, CouponItemBean.class);
                        for (StoreModuleDataBean.ListObj obj : listObj) {
                            if (("" + obj.getStoreId()).equals(storeId)) {
                                obj.setCouponItemList(couponItemBeanList);
                            }
                        }
                    }
                    // The open-state step runs after both success and failure of the coupon
                    // request.
                    checkStoreTime(helper, listObj, moduleId);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    checkStoreTime(helper, listObj, moduleId);
                });
    }

    /**
     * Step four. The response passes through ResultCodeTransformFunction, and its entries are
     * matched to stores by numeric id to set the open state.
     */
    public void checkStoreTime(final BaseViewHolderExt helper, final List<StoreModuleDataBean.ListObj> listObj, final long moduleId) {
        List<String> storeIds = new ArrayList<>();
        for (StoreModuleDataBean.ListObj obj : listObj) {
            storeIds.add(String.valueOf(obj.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    for (StoreModuleDataBean.ListObj obj : listObj) {
                        for (ShopStateBean shopStateBean : s) {
                            // Each store is compared with every state entry, so if the response
                            // holds duplicate ids, the last matching entry wins.
                            if (obj.getStoreId() == shopStateBean.getStoreId()) {
                                obj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    // Binding happens after this step on both paths, so the list is always shown
                    // once the store request itself has succeeded.
                    setMultiItem(helper, listObj, moduleId);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, listObj, moduleId);
                });
    }

    /**
     * Builds a fresh adapter over the enriched stores each time. The store list is shown only when
     * the list is non-null and non-empty.
     */
    public void setMultiItem(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> storeModuleDataBean, long moduleId) {
        helper.setGone(R.id.rv_recommendation_goods, storeModuleDataBean != null && !storeModuleDataBean.isEmpty());
        BaseQuickAdapter adapter = new BaseQuickAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.fragment_new_home_shop_list_item, storeModuleDataBean) {
            @Override
            protected void convert(BaseViewHolderExt helper, StoreModuleDataBean.ListObj item) {
                boolean isOpen = false;
                // Business hours are checked only for a store marked open that has at least one
                // time window. Otherwise the reservation view is hidden.
                if (item.getIsOpen() && item.getEffectiveTime() != null && item.getEffectiveTime().size() > 0) {
                    isOpen = true;
                    long nowTime = item.getNowTime();
                    List<BusinessTime> effectiveTime = item.getEffectiveTime();
                    boolean flag = false;
                    String str = "";
                    for (BusinessTime time : effectiveTime) {
                        String beginTimeStr = time.getBeginTime();
                        String endTimeStr = time.getEndTime();
                        String beginHour = beginTimeStr.substring(0, beginTimeStr.indexOf(":"));
                        // Times are expected as hour:minute:second. For example, "08:30:00" gives
                        // hour "08" and minute "30", the text between the first and second colons.
                        String beginMin = beginTimeStr.substring(beginTimeStr.indexOf(":") + 1, beginTimeStr.indexOf(":", beginTimeStr.indexOf(":") + 1));
                        String endHour = endTimeStr.substring(0, endTimeStr.indexOf(":"));
                        String endMin = endTimeStr.substring(endTimeStr.indexOf(":") + 1, endTimeStr.indexOf(":", endTimeStr.indexOf(":") + 1));
                        // The loop stops at the first window that contains the current time, so
                        // flag ends true if any window matches.
                        flag = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(beginHour), Integer.parseInt(beginMin),
                                Integer.parseInt(endHour), Integer.parseInt(endMin));
                        if (flag) {
                            break;
                        }
                    }
                    // Outside every window, the first window whose start is still ahead today sets
                    // the label. For example, "18:00:00" becomes "18:00", cut at the last colon.
                    if (!flag) {
                        boolean next = false;
                        for (BusinessTime time : effectiveTime) {
                            String beginTimeStr = time.getBeginTime();
                            String beginHour = beginTimeStr.substring(0, beginTimeStr.indexOf(":"));
                            String beginMin = beginTimeStr.substring(beginTimeStr.indexOf(":") + 1, beginTimeStr.indexOf(":", beginTimeStr.indexOf(":") + 1));
                            next = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(beginHour), Integer.parseInt(beginMin));
                            if (next) {
                                str = beginTimeStr.substring(0, beginTimeStr.lastIndexOf(":"));
                                break;
                            }
                        }
                        // When no window starts later today, the label uses the first window's
                        // start time with a fixed day prefix.
                        if (!next) {
                            String beginTimeStr = effectiveTime.get(0).getBeginTime();
                            str = "明天" + beginTimeStr.substring(0, beginTimeStr.lastIndexOf(":"));
                        }
                    }
                    // The reservation view appears only for an open store that is currently
                    // outside all of its windows. The right-hand text is set in both cases.
                    helper.setGone(R.id.accept_reservation, isOpen && !flag);
                    helper.setText(R.id.tv_right, str + "后配送");
                } else {
                    helper.setGone(R.id.accept_reservation, false);
                }

                LinearLayout layView = helper.getView(R.id.ly_shop_info);
                // Closed stores have their info block dimmed to 30% opacity and show the closed
                // label.
                if (item.getIsOpen()) {
                    layView.setAlpha(1.0f);
                    helper.setGone(R.id.tv_shop_close, false);
                } else {
                    layView.setAlpha(0.3f);
                    helper.setGone(R.id.tv_shop_close, true);
                }
                // Any parse error in sales, distance or the fields below is caught here. It stops
                // only the rest of this block, not the goods and tag sections after it.
                try {
                    if (!StringUtil.isEmpty(item.getMonthSalesOrderNum())) {
                        helper.setText(R.id.month_sales_num, "月售 " + Integer.parseInt(item.getMonthSalesOrderNum()));
                    } else {
                        helper.setText(R.id.month_sales_num, "月售 " + "小于100");
                    }
                    if (!StringUtil.isEmpty(item.getDistance())) {
                        double distance = Double.parseDouble(item.getDistance());
                        // Distances are in kilometres. Below 1 they are shown in metres, so 0.5
                        // becomes "500.0m", while 2.3 stays "2.3km".
                        if (distance < 1) {
                            helper.setText(R.id.ju_li, distance * 1000 + "m");
                        } else {
                            helper.setText(R.id.ju_li, distance + "km");
                        }
                    }

                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getLogoUrl())
                            .setText(R.id.store_name, item.getStoreName())
                            .setText(R.id.qi_song, "起送" + "￥" + zHuan(item.getMinDeliveryAmount()))
                            .setText(R.id.pei_song, "配送" + "￥" + zHuan(item.getShippingAmount()))
                            .setOnClickListener(R.id.ly_item, v -> {
                                // Operate type 0 opens one of two store screens chosen by the
                                // in-store flag. Types 1 and 2 share a screen, type 3 has its own,
                                // and any other value does nothing on tap.
                                switch (item.getProductOperateType().getOperateType()) {
                                    case 0:
                                        if (item.getInStoreFlag() == 0) {
                                            mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                                        } else if (item.getInStoreFlag() == 1) {
                                            mFragment.start(ArrivalShopCmsFragment.getInstance(item.getMerchantId(), item.getStoreId()));
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        mFragment.start(GlobalShopFragment.newInstance(String.valueOf(item.getStoreId())));
                                        break;
                                    case 3:
                                        mFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(item.getStoreId())));
                                }
                            })
                            .setOnClickListener(R.id.expand_all, v -> {
                                changePreView(helper);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RecyclerView rv_recommendation_goods_item = helper.getView(R.id.rv_recommendation_goods_item);
                // Each bind creates an empty goods adapter that getGoods fills later, so a
                // recycled row shows no goods until its own request returns.
                GoodsItemAdapter adapterN = new GoodsItemAdapter(null);
                // Rows are recycled, so the decoration is added only once per RecyclerView.
                // Without this check the spacing would stack up on every rebind.
                if (rv_recommendation_goods_item.getItemDecorationCount() == 0) {
                    rv_recommendation_goods_item.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).showFirstDivider()
                            .sizeResId(R.dimen.dp_8).colorResId(R.color.color_transparent).build());
                }
                rv_recommendation_goods_item.setAdapter(adapterN);
                getGoods(moduleId, item.getStoreId(), adapterN, rv_recommendation_goods_item);

                TextView tejia = helper.getView(R.id.tejia_title);
                TextView manjian = helper.getView(R.id.activity_title);
                TextView youhuiquan = helper.getView(R.id.coupon_title);
                RecyclerView tv_ser_activities_list = helper.getView(R.id.tv_ser_activities_list);
                List<PromotionIcon> promotionIconList = new ArrayList<>();
                boolean faltTJ = false;
                boolean flatMj = false;
                boolean faltYHQ = false;
                if (item.getPromotionIconList() != null && !item.getPromotionIconList().isEmpty()) {
                    for (PromotionIcon icon : item.getPromotionIconList()) {
                        // Tags with either of the two excluded icon texts or any of the five
                        // listed promotion types are left out of the tag list. They can still set
                        // the label flags below.
                        if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())
                                && icon.getPromotionType() != 1 && icon.getPromotionType() != 7 && icon.getPromotionType() != 8
                                && icon.getPromotionType() != 1016 && icon.getPromotionType() != 1017) {
                            promotionIconList.add(icon);
                        }
                        // The label flags read getPromType, which is a separate field from the
                        // getPromotionType used by the filter above.
                        if (icon.getPromType() == 1) {
                            faltTJ = true;
                        } else if (icon.getPromType() == 2 || icon.getPromType() == 3) {
                            flatMj = true;
                        }
                    }
                }

                tejia.setVisibility(faltTJ ? View.VISIBLE : View.GONE);
                manjian.setVisibility(flatMj ? View.VISIBLE : View.GONE);

                List<CouponItemBean> couponItemBeanList = item.getCouponItemList();
                if (couponItemBeanList != null && couponItemBeanList.size() > 0) {
                    faltYHQ = true;
                    youhuiquan.setVisibility(View.VISIBLE);
                    // Removal changes the store's own coupon list. Coupons without a use rule are
                    // gone for later rebinds too, and the coupon label stays visible even if every
                    // coupon was removed.
                    Iterator<CouponItemBean> iterator = couponItemBeanList.iterator();  // 使用迭代器避免并发修改异常
                    while (iterator.hasNext()) {
                        CouponItemBean bean = iterator.next();
                        if (StringUtil.isEmpty(bean.getUseRule())) {
                            iterator.remove();  // 使用迭代器安全删除
                        } else {
                            // Each coupon with a rule becomes a synthetic tag with no icon text
                            // and the rule as its description, added after the filtered promotion
                            // tags.
                            PromotionIcon icon = new PromotionIcon();
                            icon.setPromotionType(10086);
                            icon.setIconText(null);
                            icon.setDescription(bean.getUseRule());
                            promotionIconList.add(icon);
                        }
                    }
                } else {
                    youhuiquan.setVisibility(View.GONE);
                }

                // Up to three summary labels are built in a fixed order: special price, then full
                // reduction, then coupon.
                List<PromotionIcon> textlist = new ArrayList<>();
                if (faltTJ) {
                    PromotionIcon icon = new PromotionIcon();
                    icon.setPromotionType(10087);
                    icon.setIconText(null);
                    icon.setDescription("特价");
                    textlist.add(textlist.size(), icon);
                }
                if (flatMj) {
                    PromotionIcon icon = new PromotionIcon();
                    icon.setPromotionType(10087);
                    icon.setIconText(null);
                    icon.setDescription("满减");
                    textlist.add(textlist.size(), icon);
                }
                if (faltYHQ) {
                    PromotionIcon icon = new PromotionIcon();
                    icon.setPromotionType(10087);
                    icon.setIconText(null);
                    icon.setDescription("领券");
                    textlist.add(textlist.size(), icon);
                }
                // The labels go in front, so the final order is labels, then filtered promotion
                // tags, then coupon rules.
                promotionIconList.addAll(0, textlist);
                if (promotionIconList.size() > 0) {
                    tv_ser_activities_list.setVisibility(View.VISIBLE);
                    CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIconList);
                    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
                    layoutManager.setFlexDirection(FlexDirection.ROW);
                    tv_ser_activities_list.setLayoutManager(layoutManager);
                    tv_ser_activities_list.setAdapter(couponViewAdapter);
                } else {
                    tv_ser_activities_list.setVisibility(View.GONE);
                }
                // The expand button is hidden when there are no tags. It is also hidden when fewer
                // than 5 tags exist, because defaultNoExpand then gets false. For example, 2
                // labels and 2 tags give 4 items and no button.
                if (tv_ser_activities_list.getVisibility() == View.GONE) {
                    helper.setGone(R.id.expand_all, false);
                } else {
                    boolean flag = true;
                    if (tv_ser_activities_list.getVisibility() == View.VISIBLE) {
                        if (tv_ser_activities_list.getAdapter() != null) {
                            if (tv_ser_activities_list.getAdapter().getItemCount() < 5) {
                                flag = false;
                            }
                        }
                    }
                    defaultNoExpand(helper, flag);
                }
            }
        };
        // Decoration is guarded the same way as the inner goods list so that reused views keep a
        // single divider.
        RecyclerView rv_recommendation_goods = helper.getView(R.id.rv_recommendation_goods);
        if (rv_recommendation_goods.getItemDecorationCount() == 0) {
            rv_recommendation_goods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).build());

        }
        rv_recommendation_goods.setAdapter(adapter);
    }

    /**
     * Fetches goods for one store in this module using the shared location, with 0 and 0 when none
     * is known. It hands the result to the price step, and a failure leaves the nested list empty.
     */
    private void getGoods(long moduleId, long storeId, GoodsItemAdapter adapter, RecyclerView recyclerView) {
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        double latitude = 0, longitude = 0;
        if (latLng != null) {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdDataForStore(moduleId, storeId, 3L, latitude, longitude, "1", "-1")
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodModuleDataBean -> {
                    mFragment.hideLoading();
                    getPriceStockList(goodModuleDataBean, adapter, recyclerView);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Joins product ids with commas for one price-and-stock request. For example, ids 101 and 205
     * give "101,205".
     */
    public void getPriceStockList(GoodModuleDataBean bean, GoodsItemAdapter adapter, RecyclerView recyclerView) {
        List<String> mpIds = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> listObj = bean.getListObj();
        for (GoodModuleDataBean.ListObj obj : listObj) {
            mpIds.add(obj.getMpId());
        }
        String mpIdStr = String.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIdStr, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    for (GoodModuleDataBean.ListObj obj : listObj) {
                        for (DetailPriceBean.Plist plist : detailPriceBean.getPlist()) {
                            // Price entries are matched to goods by comparing the good's string id
                            // with the entry's id turned to text. Goods with no match keep their
                            // previous Plist.
                            if (obj.getMpId().equals("" + plist.getMpId())) {
                                obj.setPlist(plist);
                            }
                        }
                    }
                    // The nested adapter gets its data only here, after prices are attached,
                    // because its convert reads getPlist for every price it shows.
                    adapter.setNewData(listObj);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Binds one goods cell with its current price, an optional struck-out price, a picture and a
     * name. Any exception during binding is caught and leaves the cell partly filled.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {

        public GoodsItemAdapter(List<GoodModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_shop_list_item_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            try {
                boolean haveY = false, havePH = false;
                double priceY = 0, pricePH = 0;
                // The original price is struck out only when it is positive and above the
                // available price. For example, 10 against an available price of 8 qualifies.
                if (item.getPlist().getOriginalPrice() > 0) {
                    if (item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                        priceY = item.getPlist().getOriginalPrice();
                        haveY = true;
                    }
                }
                // The market price is considered only for operate type 3 items whose icon texts
                // are absent or lack the excluded group-buy text. It must also be positive and
                // above the available price.
                if (item.getProductOperateType().getOperateType() == 3) {
                    if (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团")) {
                        if (item.getPlist().getMarketPrice() > 0) {
                            if (item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                                pricePH = item.getPlist().getMarketPrice();
                                havePH = true;
                            }
                        }
                    }
                }

                // the market price takes precedence over the original price
                helper.setGone(R.id.tv_recommend_goods_price_2, haveY || havePH);
                helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, havePH ? pricePH : priceY);
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setText(R.id.tv_recommend_goods_description, item.getMpName())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // Tapping an operate type 0 item opens its store. Every other type
                            // opens the goods detail.
                            if (item.getProductOperateType().getOperateType() == 0) {
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                            } else {
                                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enlarges the digits between the currency sign and the decimal point to 18sp. For example,
     * "¥12.50" spans indices 1 to 3, which makes "12" larger while ".50" keeps the default size.
     */
    private SpannableString getPrice(String price) {
        SpannableString ss = new SpannableString(price);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        ss.setSpan(span, price.indexOf("¥") + 1, price.indexOf("."), 0);
        return ss;
    }

    /**
     * One flag for the whole provider. Every row's expand button toggles this same value, and
     * defaultNoExpand does not reset it.
     */
    boolean isExpandAll = false;

    /**
     * Flips the shared flag. Expanded lets the tag container wrap its content and shows the shrink
     * icon, while collapsed clips it to a 20dp strip with the expand icon.
     */
    private void changePreView(BaseViewHolderExt helper) {
        isExpandAll = !isExpandAll;
        LinearLayout ly_promotion_coupon = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams params = ly_promotion_coupon.getLayoutParams();
        if (isExpandAll) {
            helper.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            params.height = DensityUtils.dip2px(helper.itemView.getContext(), 20);
        }
        ly_promotion_coupon.setLayoutParams(params);
    }

    /**
     * Called on each bind. It always collapses the tag container to 20dp and shows the expand
     * button, with the expand icon, only when flag is true.
     */
    private void defaultNoExpand(BaseViewHolderExt helper, boolean flag) {
        LinearLayout ly_promotion_coupon = helper.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams params = ly_promotion_coupon.getLayoutParams();
        if (flag) {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            helper.setGone(R.id.expand_all, true);
        } else {
            helper.setGone(R.id.expand_all, false);
        }
        params.height = DensityUtils.dip2px(helper.itemView.getContext(), 20);
        ly_promotion_coupon.setLayoutParams(params);
    }

    /**
     * Drops trailing zeros and keeps at most two decimals. For example, 5.0 gives "5", 5.5 gives
     * "5.5" and 3.456 gives "3.46".
     */
    public String zHuan(double val) {
        DecimalFormat formater = new DecimalFormat("0.##");
        return formater.format(val);
    }

    /**
     * This view type tells the CMS adapter to route shop-list modules to this provider.
     */
    @Override
    public int viewType() {
        return CmsHomeAdapter.SHOP_LIST_FIX_NUM;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_shop_list;
    }

    /**
     * Renders each tag chip by passing the type, left text and right text straight to CouponView.
     * Synthetic label and coupon items have no icon text, so their left text is null.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

        public CouponViewAdapter(List<PromotionIcon> bean) {
            super(R.layout.provider_widgets_shop_promotion_tag_item, bean);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionIcon item) {
            CouponView view = helper.getView(R.id.cv_tag);
            view.setPromotionType(item.getPromotionType());
            view.setLeftText(item.getIconText());
            view.setRigthText(item.getDescription());
        }
    }
}
