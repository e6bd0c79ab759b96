/*
 * Shows a paged two-column grid of stores for a CMS module and loads further pages on request.
 * convert stores the bound holder, the module id and the last-widget flag in fields, resets to
 * page 1, attaches one reusable ShopsItemAdapter, styles the floor header, and calls bindShopList.
 * bindShopList fetches a page of stores for the user's stored location and passes non-empty
 * results to queryStorePromotionTagsMap. That method attaches promotion tags and then calls
 * setMultiItem, which replaces or appends the grid data and decides whether another page exists.
 * load requests the next page only after a full page has arrived for the last widget, and all
 * state follows the most recently bound item.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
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

public class RectangleShopPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Receiving exactly this many stores is taken to mean more may follow.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Set true only in setMultiItem after a full page for the last widget. It is cleared by load
     * before a request, so repeated load calls do not stack requests, and also by any short or
     * empty page.
     */
    boolean canLoadMore;
    /**
     * The 1-based page to request next. It is reset by convert and raised only after a full page,
     * so page 1 replaces the grid data and later pages append to it.
     */
    private int mPageNum = 1;
    /**
     * The holder from the latest convert. The asynchronous callbacks set visibility through it, so
     * responses act on whichever row was bound last.
     */
    BaseViewHolderExt helper;
    long id;
    private BaseFragment mFragment;
    /**
     * Paging and the end-of-list view apply only when this module is the last widget on the page.
     */
    private boolean isLastWidgets;
    /**
     * Created lazily and shared across binds, so paging appends to one data set.
     */
    ShopsItemAdapter shopsItemAdapter;
    String pageBgColor;

    public RectangleShopPagingProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Meant to be called when the page reaches its end. After page 1 returns 10 stores, mPageNum
     * is 2 and canLoadMore is true, so one call requests page 2 and a second call before the
     * response arrives does nothing.
     */
    public void load() {
        if (canLoadMore) {
            if (isLastWidgets) {
                canLoadMore = false;
                bindShopList();
            }
        }
        Log.v("asdasdasdas", "load===========RectangleShopPagingProvider");
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        pageBgColor = item.getModuleListBean().getPageBgColor();
        this.helper = helper;
        this.id = item.getModuleListBean().getId();
        this.isLastWidgets = item.getIsLastWidgets();
        // Every bind starts again from page 1, so the first response replaces the adapter's data
        // rather than appending to it.
        mPageNum = 1;
        RecyclerView rvRecommendationGoods = helper.getView(R.id.rv_recommendation_goods);
        // The adapter is created once; every list view that does not hold it yet gets it and a
        // layout manager, and later binds only swap the data.
        if (shopsItemAdapter == null) {
            shopsItemAdapter = new ShopsItemAdapter(null);
        }
        // A list view that already holds this adapter keeps its layout manager and decoration; any
        // other list view gets them here.
        if (rvRecommendationGoods.getAdapter() != shopsItemAdapter) {
            // Decorations persist on the view, so this check keeps the grid spacing from being
            // added twice.
            if ((rvRecommendationGoods.getItemDecorationCount() == 0)) {
                rvRecommendationGoods.addItemDecoration(new GridItemDecoration.Builder(mContext)
                        .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
                        .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_2))
                        .showLastDivider(false)
                        .build());
            }
            rvRecommendationGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvRecommendationGoods.setAdapter(shopsItemAdapter);
        }
        int mShopDisplayNum = item.getModuleListBean().getTemplateVariable().getShopDisplayNum();

        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        TemplateVariableBean ttv = moduleListBean.getTemplateVariable();

        // Colours are parsed only when non-empty; an empty value keeps the recycled view's
        // colours.
        if (!StringUtil.isEmpty(ttv.getShopFloorTitleColor())) {
            helper.setTextColor(R.id.shop_name, Color.parseColor(ttv.getShopFloorTitleColor()));
        }

        if (!StringUtil.isEmpty(ttv.getShopFloorBgColor())) {
            helper.setBackgroundColor(R.id.recent_bg, android.graphics.Color.parseColor(moduleListBean.getTemplateVariable().getShopFloorBgColor()));
        }

        // Header failures are caught so the store list still loads. When both the icon and the
        // title are empty, the header row is hidden.
        try {
            helper.loadImage(R.id.shop_icon, mContext, ttv.getShopFloorIcon())
                    .setText(R.id.shop_name, ttv.getShopFloorTitle());
            if (StringUtil.isEmpty(ttv.getShopFloorIcon()) && StringUtil.isEmpty(ttv.getShopFloorTitle())) {
                helper.setGone(R.id.ly_pre_sale_info, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page colour is also applied to the end view so it blends with the grid below it.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
        }
        bindShopList();
    }


    private void bindShopList() {
        // Without a stored location, the request sends 0.0, 0.0 as coordinates.
        double currentLatitude = 0.0;
        double currentLongitude = 0.0;
        LatLng location = ShareInfo.getInstance().getLatLng();
        if (location != null) {
            currentLatitude = location.latitude;
            currentLongitude = location.longitude;
        }
        // bindUntilEvent ends the request when the fragment's view is destroyed. The network work
        // runs on the io scheduler and the results arrive on the main thread.
        RetrofitClient.getInstance().getNewApiService().cmsModuleStore(id,
                mPageNum, PAGE_SIZE, currentLatitude, currentLongitude)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mFragment.hideLoading();
                    // A null response, a null list or an empty list all end paging: the loading
                    // tip hides, and the last widget shows the end view.
                    if (null != data && null != data.getListObj() && !data.getListObj().isEmpty()) {
                        queryStorePromotionTagsMap(helper, data.getListObj());
                    } else {
                        canLoadMore = false;
                        helper.setGone(R.id.load_tips, false);
                        if (isLastWidgets) {
                            helper.setGone(R.id.load_end_view, true);
                        }

                    }

                }, throwable -> {
                    // On failure, only the loader is hidden and the error logged. Paging state is
                    // left alone, so a request started by load, which cleared canLoadMore, is not
                    // retried by later load calls.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Fetches promotion tags for every store in the page, attaches them to the matching entries,
     * and only then shows the page; if the lookup fails, the page is shown without them.
     */
    public void queryStorePromotionTagsMap(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObj) {
        // Store IDs are sent as strings in a list under the storeList key, and the response keys
        // are matched against the same string form.
        List<String> storeList = new ArrayList<>();

        for (StoreModuleDataBean.ListObj item : listObj) {
            storeList.add(String.valueOf(item.getStoreId()));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("storeList", storeList);

        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storeTagsInfo -> {
                    mFragment.hideLoading();
                    // The response is a raw JSON string whose data object is keyed by store ID as
                    // text; parse errors go to the error handler, which shows the page untagged.
                    JSONObject root = new JSONObject(storeTagsInfo);
                    JSONObject data = root.getJSONObject("data");
                    Iterator<String> iterator = data.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(data.getString(key), StorePromotionBean.class);
                        // The tag list may be null; the item adapter treats that like an empty
                        // list and hides the coupon row.
                        List<PromotionIcon> value = storePromotionBean.getTagList();
                        for (StoreModuleDataBean.ListObj listBean : listObj) {
                            // A store missing from the data object keeps whatever promotion list
                            // it already had, and every entry sharing a key receives that key's
                            // list.
                            if (("" + listBean.getStoreId()).equals(key)) {
                                listBean.setPromotionIconList(value);
                            }
                        }
                    }

                    // Called only after all keys are processed, so the grid receives the page
                    // once, with tags attached.
                    setMultiItem(helper, listObj);

                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // The error path still shows the stores, without tags.
                    setMultiItem(helper, listObj);
                });
    }

    public void setMultiItem(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> listObjs) {
        // Page 1 replaces the grid data, and any later page appends to it.
        if (mPageNum == 1) {
            shopsItemAdapter.setNewData(listObjs);
        } else {
            shopsItemAdapter.addData(listObjs);
        }
        // A full page on the last widget means more stores may exist. For example, 10 stores on
        // page 1 sets mPageNum to 2 and shows the loading tip, while 7 stores ends paging and
        // shows the end view. A widget that is not last shows only its first page.
        if (listObjs.size() == PAGE_SIZE && isLastWidgets) {
            canLoadMore = true;
            mPageNum++;
            helper.setGone(R.id.load_tips, true);
        } else {
            canLoadMore = false;
            helper.setGone(R.id.load_tips, false);
            if (isLastWidgets) {
                helper.setGone(R.id.load_end_view, true);
            }

        }

    }

    @Override
    public int viewType() {
        // The view type under which the multi-type adapter routes rectangle-shop modules here.
        return CmsHomeAdapter.RECTANGLE_SHOP;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_rectangle_shop;
    }

    /**
     * Binds one store tile with its filtered promotion icons, logo, sign image and name, plus a
     * click that opens the store page matching the store's operate type.
     */
    class ShopsItemAdapter extends BaseQuickAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt> {
        public ShopsItemAdapter(List<StoreModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_rectangle_shop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, StoreModuleDataBean.ListObj item) {
            RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
            // Without tags, the coupon row is INVISIBLE and keeps its space; when every tag is
            // filtered out, it is GONE and collapses.
            if (item.getPromotionIconList() != null && !item.getPromotionIconList().isEmpty()) {
                List<PromotionIcon> promotionIcons = new ArrayList<>();
                for (PromotionIcon icon : item.getPromotionIconList()) {
                    // Icons whose text equals either excluded label are dropped, and the rest are
                    // laid out in a wrapping flex row.
                    if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())) {
                        promotionIcons.add(icon);
                    }
                }
                if (promotionIcons.size() > 0) {

                    rvCoupons.setVisibility(View.VISIBLE);
                    // A new coupon adapter and layout manager are created on every bind of the
                    // tile.
                    CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcons);
                    rvCoupons.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                    rvCoupons.setAdapter(couponViewAdapter);
                } else {
                    rvCoupons.setVisibility(View.GONE);
                }
            } else {
                rvCoupons.setVisibility(View.INVISIBLE);
            }
            // Any exception while loading images, setting text or attaching the listener is caught
            // and printed, which can leave the tile partly bound.
            try {
                ImageView shopIcon = helper.getView(R.id.iv_recommend_goods_state2);
                ImageLoaderUtil.displayRoundImage(shopIcon, item.getLogoUrl(), 10);
                // Only a null store sign falls back to the fixed default image; an empty string is
                // passed through unchanged.
                String imgSrcUrl = item.getStoreSign() != null ? item.getStoreSign() : "https://image.shop.example/fe/35/5a/90c15f7c9207ec607f32e2b3f32ae088ca418047.jpg";
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, imgSrcUrl)
                        .setText(R.id.tv_recommend_goods_description, item.getStoreName())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // The operate type is read at click time. Type 3 opens the service
                            // shop detail, and types 1 and 2 open the global shop. Type 0 depends
                            // on the in-store flag: 0 opens the home shop details and 1 opens the
                            // arrival shop with the merchant and store IDs. Other values do
                            // nothing.
                            int operateType = item.getProductOperateType().getOperateType();
                            switch (operateType) {
                                case 3://服务
                                    mFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(item.getStoreId())));
                                    break;
                                case 2:
                                case 1:
                                    mFragment.start(GlobalShopFragment.newInstance(String.valueOf(item.getStoreId())));
                                    break;
                                case 0:
                                    if (item.getInStoreFlag() == 0) {
                                        mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId())));
                                    } else if (item.getInStoreFlag() == 1) {
                                        mFragment.start(ArrivalShopCmsFragment.getInstance(item.getMerchantId(), item.getStoreId()));
                                    }
                                    break;
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
