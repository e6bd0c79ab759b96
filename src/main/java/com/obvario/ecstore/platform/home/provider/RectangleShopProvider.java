/*
 * Shows a CMS home module as a two-column grid of shops. convert styles the header from the
 * module's template variables, puts a new ShopsItemAdapter on the grid, and calls bindShopList.
 * bindShopList requests up to ten stores for the module near the shared location.
 * queryStorePromotionTagsMap then fetches promotion tags for those store ids and attaches them to
 * each store object, and setMultiItem gives the list to the adapter. Each callback first checks
 * that the grid still holds the adapter it started with, so a holder rebound to another module
 * keeps its own content.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.view.View;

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

public class RectangleShopProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Used for lifecycle binding of requests, for hiding the loading indicator, and for navigating
     * from a tapped shop.
     */
    private BaseFragment mFragment;

    public RectangleShopProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int i) {
        ReleasePageBean.ModuleListBean moduleListBean = data.getModuleListBean();
        // Written to the provider-wide field and read again further down in this same call.
        pageBgColor = data.getModuleListBean().getPageBgColor();
        TemplateVariableBean bean = moduleListBean.getTemplateVariable();

        // Each colour is applied only when the template supplies one; an empty value leaves the
        // layout's default.
        if (!StringUtil.isEmpty(bean.getShopFloorTitleColor())) {
            helper.setTextColor(R.id.shop_name, Color.parseColor(bean.getShopFloorTitleColor()));
        }
        if (!StringUtil.isEmpty(bean.getShopFloorBgColor())) {
            helper.setBackgroundColor(R.id.recent_bg, Color.parseColor(moduleListBean.getTemplateVariable().getShopFloorBgColor()));
        }
        // If loading the icon or setting the title throws, the stack trace is printed and binding
        // goes on with the page background and the grid.
        try {
            helper.loadImage(R.id.shop_icon, mContext, bean.getShopFloorIcon())
                    .setText(R.id.shop_name, bean.getShopFloorTitle());

            // With neither icon nor title there is nothing for the header row to show, so passing
            // false hides it.
            if (StringUtil.isEmpty(bean.getShopFloorIcon()) && StringUtil.isEmpty(bean.getShopFloorTitle())) {
                helper.setGone(R.id.ly_pre_sale_info, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        // A fresh adapter is created on every bind; responses are delivered only to the adapter
        // currently set on this holder's grid.
        shopsItemAdapter = new ShopsItemAdapter(null);

        // The same RecyclerView is reused across binds, so the divider is added only once instead
        // of piling up on every rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
                    .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_2))
                    .showLastDivider(false)
                    .build());
        }
        // A new two-column layout manager is set on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(shopsItemAdapter);
        // Must run after setAdapter, because bindShopList reads the adapter back from the grid and
        // uses it as the identity check for both responses.
        bindShopList(helper, data);
    }


    /**
     * 首页栏目数据请求
     */
    private void bindShopList(BaseViewHolderExt helper, PlatformPageMultiItem data) {
        long cmsId = data.getModuleListBean().getId();
        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        // Captured now and compared with the grid's current adapter when the response arrives.
        ShopsItemAdapter adapter = (ShopsItemAdapter) recyclerView.getAdapter();

        // Without a known location both coordinates stay 0.0 and are sent that way.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        double latitude = 0.0;
        double logitude = 0.0;
        if (latLng != null) {
            latitude = latLng.latitude;
            logitude = latLng.longitude;
        }

        // The request asks for page 1 with the size capped at ten: 12 becomes 10, 6 stays 6, and
        // zero or a negative value is sent unchanged.
        int shopDisplayNum = data.getModuleListBean().getTemplateVariable().getShopDisplayNum();
        // The request is disposed when the fragment's view is destroyed; it runs on the io
        // scheduler and delivers on the main thread.
        RetrofitClient.getInstance().getNewApiService().cmsModuleStore(cmsId, 1, shopDisplayNum > 10 ? 10 : shopDisplayNum, latitude, logitude)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storeModuleDataBean -> {
                    // The loading indicator is hidden before the identity check, so it clears even
                    // when a response is stale.
                    mFragment.hideLoading();
                    if (recyclerView.getAdapter() != adapter) {
                        return;
                    }
                    List<StoreModuleDataBean.ListObj> listObj = storeModuleDataBean.getListObj();
                    // An empty result clears the grid; otherwise the list is shown only after the
                    // promotion-tag lookup answers, so a failed tag request shows it without
                    // tags.
                    if (listObj == null || listObj.isEmpty()) {
                        adapter.setNewData(null);
                    } else {
                        // The tag request captures the grid's adapter again and repeats the check
                        // before showing anything.
                        queryStorePromotionTagsMap(helper, storeModuleDataBean);
                    }
                }, throwable -> {
                    mFragment.hideLoading();
                    // Failures are only logged, so the grid keeps the empty adapter convert
                    // installed.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Store ids are sent as strings, for example store 1024 as "1024", in a body of the form
     * storeList -> list of ids.
     */
    public void queryStorePromotionTagsMap(BaseViewHolderExt helper, StoreModuleDataBean storeModuleDataBean) {
        List<StoreModuleDataBean.ListObj> listObj = storeModuleDataBean.getListObj();

        List<String> stringList = new ArrayList<>();
        for (StoreModuleDataBean.ListObj bean : listObj) {
            stringList.add(String.valueOf(bean.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeList", stringList);
        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    mFragment.hideLoading();
                    // If this parsing throws, RxJava routes the exception to the error consumer
                    // below, which still shows the stores without tags.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");

                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        StorePromotionBean bean = JsonHelper.parseJson2Obj(data.getString(key), StorePromotionBean.class);
                        List<PromotionIcon> tagList = bean.getTagList();
                        // Each key in "data" is compared with every store. Keys with no matching
                        // store are ignored, and several stores with the same id all get the same
                        // tag list.
                        for (StoreModuleDataBean.ListObj bean2 : listObj) {
                            if (("" + bean2.getStoreId()).equals(key)) {
                                bean2.setPromotionIconList(tagList);
                            }
                        }
                    }
                    // The list is handed over only if the grid still holds the adapter that was
                    // current when the request began.
                    if (recyclerView.getAdapter() == adapter) {
                        setMultiItem(helper, listObj);
                    }
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    if (recyclerView.getAdapter() == adapter) {
                        // On failure the list is still shown, carrying any tags attached before
                        // the error.
                        setMultiItem(helper, listObj);
                    }
                });
    }


    /**
     * Assumes the grid's adapter is a ShopsItemAdapter, which holds because convert always
     * installs one before any request starts.
     */
    public void setMultiItem(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> shopItemBeans) {
        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        ((ShopsItemAdapter) recyclerView.getAdapter()).setNewData(shopItemBeans);
    }


    @Override
    public int layout() {
        return R.layout.provider_widgets_rectangle_shop;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.RECTANGLE_SHOP_FIX_NUM;
    }


    /**
     * Provider-wide state overwritten on each convert call. pageBgColor is read later in the same
     * call, and shopsItemAdapter holds the adapter created most recently.
     */
    String pageBgColor;
    ShopsItemAdapter shopsItemAdapter;

    /**
     * An inner class, so its click handler can reach mFragment to open the chosen shop screen.
     */
    class ShopsItemAdapter extends BaseQuickAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt> {

        public ShopsItemAdapter(List<StoreModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_rectangle_shop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, StoreModuleDataBean.ListObj item) {
            RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
            // Three outcomes: no tags leaves the row INVISIBLE so it keeps its space, tags that
            // are all filtered out make it GONE, and any remaining tags make it VISIBLE.
            if (null != item.getPromotionIconList() && !item.getPromotionIconList().isEmpty()) {
                //标签
                List<PromotionIcon> promotionIconList = new ArrayList<>();
                for (PromotionIcon promotionIcon : item.getPromotionIconList()) {
                    // Icons whose text equals either of the two listed strings are left out of the
                    // row.
                    if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                        promotionIconList.add(promotionIcon);
                    }
                }
                if (promotionIconList.size() > 0) {
                    rvCoupons.setVisibility(View.VISIBLE);
                    // A new adapter and a wrapping flexbox row layout are created on each bind, so
                    // the tags flow onto extra lines when they don't fit.
                    CouponViewAdapter adapter = new CouponViewAdapter(promotionIconList);
                    rvCoupons.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                    rvCoupons.setAdapter(adapter);
                } else {
                    rvCoupons.setVisibility(View.GONE);
                }

            } else {
                rvCoupons.setVisibility(View.INVISIBLE);
            }

            try {
                // The logo is drawn with a corner radius of 10.
                ImageLoaderUtil.displayRoundImage(helper.getView(R.id.iv_recommend_goods_state2), item.getLogoUrl(), 10);
                // Only a null store sign falls back to the fixed default image; an empty string is
                // passed on as is.
                String storeSign = item.getStoreSign() != null ?
                        item.getStoreSign() : "https://images.example/fe/35/5a/90c15f7c9207ec607f32e2b3f32ae088ca418047.jpg";
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, storeSign)
                        .setText(R.id.tv_recommend_goods_description, item.getStoreName())
                        .setOnClickListener(R.id.ly_item, view -> {
                            // Operate type 0 opens by inStoreFlag, 0 for shop details and 1 for
                            // the arrival shop page, and any other flag does nothing. Types 1 and
                            // 2 open the global shop, 3 opens the service shop detail, and any
                            // other type ignores the tap.
                            switch (item.getProductOperateType().getOperateType()) {
                                //实体店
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
                                    break;
                                default:
                                    break;
                            }
                        });
            } catch (Exception e) {
                // An exception while loading images or setting the listener is printed, and the
                // card stays partly bound.
                e.printStackTrace();
            }
        }
    }
}
