/*
 * Binds one CMS home-page module that shows a horizontal run of shops. First it fills a header
 * (icon, title, colours) and the page background. Then it fetches the module's stores for the
 * device location, fetches promotion tags for those stores and merges them into the store objects,
 * and fills a nested RecyclerView with them. A fresh token stored as a view tag on that
 * RecyclerView on each bind lets late responses for a recycled holder be dropped. Both requests
 * are tied to the fragment's view lifecycle.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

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
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.StoreModuleDataBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Item provider for the SINGLE_ROLLING_SHOP view type; the fragment it holds is used for lifecycle
 * binding, for hiding the loading indicator, and for opening shop pages on click.
 */
public class SingleRollingShopProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Overwritten on every convert call, so it only holds the colour of the most recently bound
     * module and is shared by all items this provider binds.
     */
    String pageBgColor;
    private BaseFragment mFragment;

    public SingleRollingShopProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.SINGLE_ROLLING_SHOP;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_single_rolling_shop;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        pageBgColor = item.getModuleListBean().getPageBgColor();
        TemplateVariableBean templateVariable = moduleListBean.getTemplateVariable();
        try {
            // If a colour string is malformed, Color.parseColor throws IllegalArgumentException,
            // the rest of this chain is skipped and the catch below swallows it; the text set
            // earlier in the chain stays applied.
            helper.loadImage(R.id.shop_icon, mContext, templateVariable.getShopFloorIcon())
                    .setText(R.id.shop_name, templateVariable.getShopFloorTitle())
                    .setTextColor(R.id.shop_name, Color.parseColor(templateVariable.getShopFloorTitleColor()))
                    .setBackgroundColor(R.id.ly_pre_sale_info, Color.parseColor(moduleListBean.getTemplateVariable().getShopFloorBgColor()));
            if (StringUtil.isEmpty(templateVariable.getShopFloorIcon()) && StringUtil.isEmpty(templateVariable.getShopFloorTitle())) {
                helper.setGone(R.id.ly_pre_sale_info, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Visibility is set again outside the try so it is applied even when the chain above
        // threw. The flag is true when icon or title is non-empty; for example, an empty icon with
        // title "Shops" gives !(true && false) = true, so the header shows.
        helper.setGone(R.id.ly_pre_sale_info, !(StringUtil.isEmpty(templateVariable.getShopFloorIcon()) && StringUtil.isEmpty(templateVariable.getShopFloorTitle())));
        // The module background is applied only when a colour is given, and a malformed value is
        // ignored instead of failing the whole bind.
        if (!StringUtil.isEmpty(pageBgColor)) {
            try {
                helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        bindShopList(helper, item);
    }

    /**
     * 楼层
     */
    private void bindShopList(BaseViewHolderExt helper, PlatformPageMultiItem item) {
        long moduleId = item.getModuleListBean().getId();
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // With no known location both coordinates stay 0, and the store request is still sent with
        // 0,0.
        double lon = 0;
        double lat = 0;
        if (latLng != null) {
            lat = latLng.latitude;
            lon = latLng.longitude;
        }
        // Used as the page size of the request, which always asks for page 1.
        int shopDisplayNum = item.getModuleListBean().getTemplateVariable().getShopDisplayNum();
        // Marks this bind so that responses arriving after the holder is rebound are ignored.
        Object bindToken = new Object();
        // The tag is stored under the RecyclerView's own id as key, so rebinding this holder
        // replaces the token and invalidates any request still in flight.
        helper.getView(R.id.rv_recommendation_goods).setTag(R.id.rv_recommendation_goods, bindToken);
        RetrofitClient.getInstance()
                .getNewApiService()
                .cmsModuleStore(moduleId, 1, shopDisplayNum,lat,lon)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The loading indicator is hidden for every response, including stale ones;
                    // only the UI update is guarded by the token check.
                    mFragment.hideLoading();
                    if (helper.getView(R.id.rv_recommendation_goods).getTag(R.id.rv_recommendation_goods) != bindToken) {
                        return;
                    }
                    queryStorePromotionTagsMap(helper, bean);
                }, e -> {
                    mFragment.hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * 商家标签
     *
     * @param helper
     * @param bean
     */
    public void queryStorePromotionTagsMap(BaseViewHolderExt helper, StoreModuleDataBean bean) {
        // Store ids are sent as strings because the tag response is keyed by the string form of
        // each id.
        List<StoreModuleDataBean.ListObj> listObj = bean.getListObj();
        List<String> storeList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj obj : listObj
        ) {
            storeList.add(String.valueOf(obj.getStoreId()));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("storeList", storeList);
        // Read right after bindShopList has confirmed its token is still current, so this captures
        // the same token for the second request's staleness checks.
        Object bindToken = helper.getView(R.id.rv_recommendation_goods).getTag(R.id.rv_recommendation_goods);

        RetrofitClient.getInstance()
                .getNewApiService()
                .queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storeTagsResponse -> {
                    mFragment.hideLoading();
                    // Expects the response text to hold a "data" object keyed by store id. If it
                    // is missing, getJSONObject throws and the error handler runs, which builds
                    // the list without tags.
                    JSONObject jsonObject = new JSONObject(storeTagsResponse).getJSONObject("data");
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String storeId = iterator.next();
                        // Each value under a store id is parsed into a bean; its tag list is
                        // attached to every store in the list with that id, so duplicate store
                        // entries all receive the same list.
                        StorePromotionBean storeTagsBean = JsonHelper.parseJson2Obj(jsonObject.getString(storeId), StorePromotionBean.class);
                        List<PromotionIcon> tagList = storeTagsBean.getTagList();
                        for (StoreModuleDataBean.ListObj storeObj : listObj
                        ) {
                            // Compares string forms, e.g. a store id of 42 becomes "42" and
                            // matches the key "42".
                            if ((storeObj.getStoreId() + "").equals(storeId)) {
                                storeObj.setPromotionIconList(tagList);
                            }
                        }
                    }
                    // Tags are merged into the store objects before this check, so a stale
                    // response still updates those objects but does not touch the views.
                    if (helper.getView(R.id.rv_recommendation_goods).getTag(R.id.rv_recommendation_goods) != bindToken) {
                        return;
                    }
                    setMultiItem(helper, listObj);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // On a failed tag request the stores are still shown, just without promotion
                    // tags, provided the holder has not been rebound.
                    if (helper.getView(R.id.rv_recommendation_goods).getTag(R.id.rv_recommendation_goods) != bindToken) {
                        return;
                    }
                    setMultiItem(helper, listObj);
                });
    }

    public void setMultiItem(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObjs) {
        // Hides the shop list when the store list is null or empty.
        helper.setGone(R.id.rv_recommendation_goods, listObjs != null && !listObjs.isEmpty());
        // A new adapter is created on every call and replaces the previous one on the
        // RecyclerView.
        BaseQuickAdapter adapter = new BaseQuickAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt>(R.layout.fragment_new_home_single_rolling_shop_item, listObjs) {
            @Override
            protected void convert(BaseViewHolderExt helper, StoreModuleDataBean.ListObj obj) {
                RecyclerView rvPromotion = helper.getView(R.id.rv_coupons);
                // Three outcomes: no tag list leaves the view INVISIBLE so the row keeps its
                // height; a list whose tags are all filtered out hides it with GONE; otherwise the
                // first remaining tag is shown.
                if (obj.getPromotionIconList() != null && !obj.getPromotionIconList().isEmpty()) {
                    //过滤联盛团和秒杀标签
                    List<PromotionIcon> promotionIconList = new ArrayList<>();
                    for (PromotionIcon tag : obj.getPromotionIconList()) {
                        // Tags whose icon text equals either of these two labels are skipped and
                        // never displayed in this module.
                        if ("联盛团".equals(tag.getIconText()) || "秒杀".equals(tag.getIconText())) {
                            continue;
                        }
                        promotionIconList.add(tag);
                    }
                    //显示一个促销信息
                    if (promotionIconList.size() > 0) {
                        // Only the first remaining tag is shown; for example, three tags left
                        // after filtering give a single-item list with the first.
                        List<PromotionIcon> promotionIcons = promotionIconList.subList(0, 1);
                        rvPromotion.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcons);
                        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                        rvPromotion.setLayoutManager(manager);
                        rvPromotion.setAdapter(couponViewAdapter);
                    } else {
                        rvPromotion.setVisibility(View.GONE);
                    }
                } else {
                    rvPromotion.setVisibility(View.INVISIBLE);
                }

                try {

                    // Inside a try so an exception while loading images or setting the text and
                    // click listener is swallowed instead of failing the whole row.
                    ImageLoaderUtil.displayCircleImage((ImageView) helper.getView(R.id.iv_recommend_goods_state2), obj.getLogoUrl());
                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, obj.getStoreSign())
                            .setText(R.id.tv_recommend_goods_description, obj.getStoreName())
                            .setOnClickListener(R.id.ly_item, v -> {
                                // Operate type selects the destination: 0 opens a store page
                                // chosen by the in-store flag, 1 and 2 share the same shop page, 3
                                // opens the service shop page, and any other value does nothing.
                                int operateType = obj.getProductOperateType().getOperateType();
                                switch (operateType) {
                                    case 0:
                                        //门店商家
                                        if (obj.getInStoreFlag() == 0) {
                                            // In-store flag 0 opens shop details by store id; flag
                                            // 1 opens the arrival-shop page with merchant and
                                            // store ids; any other flag value does nothing.
                                            mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(obj.getStoreId())));
                                        } else if (obj.getInStoreFlag() == 1) {
                                            mFragment.start(ArrivalShopCmsFragment.getInstance(obj.getMerchantId(), obj.getStoreId()));
                                        }

                                        break;
                                    case 1:
                                    case 2:
                                        //全球购商家
                                        mFragment.start(GlobalShopFragment.newInstance(String.valueOf(obj.getStoreId())));
                                        break;
                                    case 3:
                                        //智慧门店
                                        mFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(obj.getStoreId())));
                                        break;
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_recommendation_goods);
        // The holder's RecyclerView is reused across binds, so the spacing decoration is added
        // only once; adding it on each bind would stack the 8dp gaps.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new VerticalDividerItemDecoration.Builder(mFragment.getContext())
                    .colorResId(R.color.color_transparent)
                    .sizeResId(R.dimen.dp_8)
                    .build());
        }
        // Attaching the adapter last means the list shows the merged stores, tagged or not, in the
        // order the store request returned them.
        rv.setAdapter(adapter);
    }
}
