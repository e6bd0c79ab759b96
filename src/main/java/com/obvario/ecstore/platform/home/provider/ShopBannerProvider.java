/*
 * Renders one home-page module as a swipeable banner of shops, each page showing a shop's picture
 * or logo, rating, sales, promotion tags and a row of its goods. On each bind, convert applies the
 * page colours and module flags, builds a fresh banner adapter and calls bindShopList. That method
 * loads the store list, trims it to the display count and passes it to queryStorePromotionTagsMap,
 * which attaches tags to each store before the banner gets its data. Each shop page then requests
 * its own goods with getGoods, and then their prices with getPriceStockList. Every request is tied
 * to the fragment's DESTROY_VIEW event, so it is disposed once the fragment's view goes away.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.StoreModuleDataBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class ShopBannerProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    /**
     * Host fragment, used to bind request lifetimes, hide its loading state and open detail
     * screens.
     */
    private BaseFragment mFragment;

    /**
     * Banner adapter of the most recent bind; the public queryStorePromotionTagsMap overload and
     * setMultiItem write into whichever adapter this holds at call time.
     */
    BannerItemAdapter mBannerAdapter;

    /**
     * Module state copied from the latest bound item, so these fields always reflect the last
     * convert call rather than any particular row.
     */
    long moduleId;
    String pageBgColor;
    String shopFloorBgColor;
    String shopFloorIcon;
    String shopFloorTitle;
    String shopFloorTitleColor;
    boolean shopPicture;
    boolean shopScore;


    public ShopBannerProvider(BaseFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Reads the module and its template variables, then sets up the banner; the banner starts
     * empty and is filled only by the asynchronous calls started from bindShopList.
     */
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        ReleasePageBean.ModuleListBean data = item.getModuleListBean();
        pageBgColor = item.getModuleListBean().getPageBgColor();
        TemplateVariableBean templateVariable = data.getTemplateVariable();

        moduleId = data.getId();
        shopPicture = templateVariable.getShopPicture();
        shopScore = templateVariable.getShopScore();

        // Color.parseColor throws IllegalArgumentException on malformed text, so a bad colour is
        // caught and the item keeps its existing background.
        if (!StringUtil.isEmpty(pageBgColor)) {
            try {
                helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        Banner mBanner = helper.getView(R.id.ly_banner);
        // A new adapter is built on every bind and stored in the field. The async callbacks keep
        // the adapter of their own bind, and it carries this module's id and display flags.
        mBannerAdapter = new BannerItemAdapter(null);
        mBannerAdapter.moduleId = moduleId;
        mBannerAdapter.shopPicture = shopPicture;
        mBannerAdapter.shopScore = shopScore;

        mBanner.setVisibility(View.VISIBLE);
        mBanner.setIndicator(new CircleIndicator(mContext));
        mBanner.setAdapter(mBannerAdapter);

        bindShopList(helper, templateVariable);
    }

    /**
     * Snapshots the adapter before any request starts, so a later bind that replaces
     * mBannerAdapter cannot redirect this bind's results into another row's banner.
     */
    private void bindShopList(BaseViewHolderExt helper, TemplateVariableBean templateVariable) {
        BannerItemAdapter bannerAdapter = mBannerAdapter;
        shopFloorBgColor = templateVariable.getShopFloorBgColor();
        shopFloorIcon = templateVariable.getShopFloorIcon();
        shopFloorTitle = templateVariable.getShopFloorTitle();
        shopFloorTitleColor = templateVariable.getShopFloorTitleColor();
        LinearLayout lyShopFloor = helper.getView(R.id.ly_shop_floor);

        // One try block covers all three colour and image settings, so a malformed floor colour
        // skips the icon and title steps that follow it.
        try {
            if (!StringUtil.isEmpty(shopFloorBgColor)) {
                lyShopFloor.setBackgroundColor(Color.parseColor(shopFloorBgColor));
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag passed is true when the floor icon or the title is non-empty, and false only
        // when both are empty.
        helper.setGone(R.id.ly_shop_floor, !(StringUtil.isEmpty(shopFloorIcon) && StringUtil.isEmpty(shopFloorTitle)));

        // Without a known location, both coordinates stay 0 and are sent as they are.
        double lat = 0;
        double lng = 0;

        LatLng latLng = ShareInfo.getInstance().getLatLng();

        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }

        // Read before the request so the callback compares against this bind's display count.
        int shopDisplayNum = templateVariable.getShopDisplayNum();
        RetrofitClient.getInstance().getNewApiService()
                .cmsModuleStore(moduleId, 1, 99, lat, lng)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(model -> {
                            mFragment.hideLoading();

                            List<StoreModuleDataBean.ListObj> listObj = model.getListObj();
                            // An empty or missing store list clears the banner directly, without
                            // the promotion call.
                            if (null == listObj || listObj.isEmpty()) {
                                bannerAdapter.setDatas(null);
                                bannerAdapter.notifyDataSetChanged();
                            } else {
                                // Only the first shopDisplayNum stores are kept; with 5 stores and
                                // a count of 3 the banner shows stores 0 to 2, and with a count of
                                // 5 or more all 5 are shown.
                                if (shopDisplayNum < listObj.size()) {
                                    // subList is a view backed by listObj, so the tags set later
                                    // are written onto the same store objects.
                                    List<StoreModuleDataBean.ListObj> subList = listObj.subList(0, shopDisplayNum);
                                    queryStorePromotionTagsMap(helper, subList, bannerAdapter);
                                } else {
                                    queryStorePromotionTagsMap(helper, listObj, bannerAdapter);
                                }
                            }
                        }
                        , throwable -> {
                            mFragment.hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        });

    }

    /**
     * Public entry that targets the latest adapter held in mBannerAdapter, not the adapter of any
     * earlier bind.
     */
    public void queryStorePromotionTagsMap(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> subList) {
        queryStorePromotionTagsMap(helper, subList, mBannerAdapter);
    }

    /**
     * Sends all store ids in one request and merges the returned tag lists back into subList
     * before handing it to the banner.
     */
    private void queryStorePromotionTagsMap(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> subList, BannerItemAdapter bannerAdapter) {
        ArrayList<String> ids = new ArrayList<>();
        for (StoreModuleDataBean.ListObj bean : subList) {
            // Ids are sent as strings because the response keys are compared as strings below.
            ids.add(bean.getStoreId() + "");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeList", ids);

        RetrofitClient.getInstance().getNewApiService()
                .queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mFragment.hideLoading();
                    // The response is raw JSON text whose data object is keyed by store id, each
                    // value being that store's promotion data.
                    JSONObject data = new JSONObject(response).getJSONObject("data");

                    Iterator<String> iterator = data.keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(data.getString(key), StorePromotionBean.class);
                        List<PromotionIcon> iconList = storePromotionBean.getTagList();
                        // Matches each key against every store, so a store id 1024 picks up the
                        // tags stored under key "1024"; stores with no key keep whatever icon list
                        // they already had.
                        for (StoreModuleDataBean.ListObj bean : subList) {

                            if (("" + bean.getStoreId()).equals(key)) {
                                bean.setPromotionIconList(iconList);
                            }
                        }
                    }
                    // The banner gets its data only after the promotion call answers. If that
                    // call fails, the banner gets the stores without their tags.
                    bannerAdapter.setDatas(subList);
                    bannerAdapter.notifyDataSetChanged();
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    bannerAdapter.setDatas(subList);
                    bannerAdapter.notifyDataSetChanged();
                });
    }

    /**
     * Replaces the banner data of the latest adapter directly, bypassing the promotion lookup.
     */
    public void setMultiItem(BaseViewHolderExt helper, List<StoreModuleDataBean.ListObj> entities) {
        mBannerAdapter.setDatas(entities);
        mBannerAdapter.notifyDataSetChanged();
    }


    /**
     * Banner pages for shops; it carries its own module id and display flags so an adapter from an
     * older bind still renders with that bind's settings.
     */
    class BannerItemAdapter extends BannerAdapter<StoreModuleDataBean.ListObj, BaseViewHolderExt> {
        long moduleId;
        boolean shopPicture;
        boolean shopScore;

        public BannerItemAdapter(List<StoreModuleDataBean.ListObj> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            // Each page fills the banner, so the inflated view is given MATCH_PARENT in both
            // directions.
            View itemView = View.inflate(mContext, R.layout.provider_widgets_banner_grass_jelly_shop_item, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);

            return new BaseViewHolderExt(itemView);
        }

        /**
         * Fills one shop page and starts a goods request for that store, so every bind of every
         * page fires its own network call.
         */
        @Override
        public void onBindView(BaseViewHolderExt holder, StoreModuleDataBean.ListObj obj, int position, int size) {
            // The built-in image is used only when storeSign is null; an empty storeSign stays
            // empty and no picture is loaded.
            String shopImg = obj.getStoreSign() != null ? obj.getStoreSign() : "https://image.shop.example/fe/35/5a/90c15f7c9207ec607f32e2b3f32ae088ca418047.jpg";
            if (!StringUtil.isEmpty(shopImg) && shopPicture) {
                holder.loadImage(R.id.iv_recommend_goods_picture, mContext, shopImg);
            }
            if (!StringUtil.isEmpty(obj.getLogoUrl())) {
                ImageLoaderUtil.displayRoundImage(((ImageView) holder.getView(R.id.iv_recommend_goods_state2)), obj.getLogoUrl(), 10);
            }

            RecyclerView rvCoupons;
            // Two coupon lists exist in the layout; the picture style uses the first with white
            // shop-name text, and the plain style uses the second with black text.
            if (shopPicture) {
                rvCoupons = holder.getView(R.id.rv_coupons_style1);
                holder.setTextColor(R.id.shop_name, Color.parseColor("#FFFFFF"));
            } else {
                rvCoupons = holder.getView(R.id.rv_coupons_style2);
                holder.setTextColor(R.id.shop_name, Color.parseColor("#000000"));
            }
            /***
             * 秒杀过滤
             */
            List<PromotionIcon> promotionIcons = new ArrayList<>();
            // Icons whose text equals either of the two listed values are left out, and only the
            // rest are shown as coupons.
            if (obj.getPromotionIconList() != null && !obj.getPromotionIconList().isEmpty()) {
                for (PromotionIcon promotionIcon : obj.getPromotionIconList()) {
                    if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                        promotionIcons.add(promotionIcon);
                    }
                }
                // When every icon was filtered out the list is GONE, while a store with no icons
                // at all gets INVISIBLE, which keeps its space.
                if (promotionIcons.size() > 0) {
                    rvCoupons.setVisibility(View.VISIBLE);
                    CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcons);

                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                    rvCoupons.setLayoutManager(flexboxLayoutManager);

                    rvCoupons.setAdapter(couponViewAdapter);
                } else {
                    rvCoupons.setVisibility(View.GONE);
                }

            } else {
                rvCoupons.setVisibility(View.INVISIBLE);
            }


            // The setGone calls on both coupon lists below would overwrite the choice made above,
            // so the visibility is saved here and restored afterwards.
            int couponVisibility = rvCoupons.getVisibility();
            try {
                // A numeric count such as "0042" is shown as 42; any non-numeric text is shown
                // unchanged after the label, and an empty value gets a fixed fallback text.
                if (!StringUtil.isEmpty(obj.getMonthSalesOrderNum())) {
                    // parseInt throws on non-numeric text, and the raw text is shown instead.
                    try {
                        holder.setText(R.id.month_sales_num, "月售 " + Integer.parseInt(obj.getMonthSalesOrderNum()));
                    } catch (NumberFormatException e) {
                        holder.setText(R.id.month_sales_num, "月售 " + obj.getMonthSalesOrderNum());
                    }
                } else {
                    holder.setText(R.id.month_sales_num, "月售 小于100");
                }
                // Both the rating text and its icon take shopScore as their flag, and the shop
                // info block and the two coupon lists take flags based on shopPicture.
                holder.setText(R.id.shop_name, obj.getStoreName())
                        .setText(R.id.ping_fen, " " + obj.getRating())
                        .setGone(R.id.ping_fen, shopScore)
                        .setGone(R.id.icon, shopScore)
                        .setGone(R.id.ly_shop_info, !shopPicture)
                        .setGone(R.id.rv_coupons_style1, shopPicture)
                        .setGone(R.id.rv_coupons_style2, !shopPicture)
                        .setOnClickListener(R.id.rl_title, v -> {
                                    // The in-store flag picks the detail screen: 0 opens the shop
                                    // detail by store id, 1 opens the arrival-shop page with
                                    // merchant and store ids, and any other value makes the tap do
                                    // nothing.
                                    if (obj.getInStoreFlag() == 0) {
                                        mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(obj.getStoreId())));
                                    } else if (obj.getInStoreFlag() == 1) {
                                        mFragment.start(ArrivalShopCmsFragment.getInstance(obj.getMerchantId(), obj.getStoreId()));
                                    }
                                }
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restores the visibility computed from the tags on the active coupon list.
            rvCoupons.setVisibility(couponVisibility);

            RecyclerView goodItem = holder.getView(R.id.rv_recommendation_goods_item);

            // A fresh goods adapter per bind starts empty and is filled when this store's goods
            // and prices arrive.
            GoodsItemAdapter jellyGoodAdapter = new GoodsItemAdapter(null);
            // Holders are reused as pages scroll, so the divider is added only once to stop
            // spacing from stacking on each rebind.
            if (goodItem.getItemDecorationCount() == 0) {
                goodItem.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                        .showFirstDivider()
                        .showLastDivider()
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            goodItem.setAdapter(jellyGoodAdapter);

            getGoods(moduleId, obj.getStoreId(), jellyGoodAdapter);
        }
    }

    /**
     * Goods row inside a shop page, showing picture, name, current price and an optional
     * struck-out price, and opening the goods detail on tap.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {
        public GoodsItemAdapter(List<GoodModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_grass_jelly_shop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj item) {
            try {
                final boolean need;
                final double originalPrice;
                // The original price is struck out only when it is positive and above the
                // available price; for example original 30 and available 20 shows 30.
                if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0
                        && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    need = true;
                    originalPrice = item.getPlist().getOriginalPrice();
                } else {
                    need = false;
                    originalPrice = 0;
                }

                /**
                 * 增加市场价展示
                 */
                boolean isMarketPrice = false;
                // The market price applies only to operate type 3, when the icon texts are missing
                // or lack the listed value, and when it is positive and above the available price.
                if (item.getProductOperateType().getOperateType() == 3 && item.getPlist() != null) {
                    if (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团")) {
                        if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                            isMarketPrice = true;
                        }
                    }
                }


                // The second price is shown when either rule holds; when both do, the market price
                // wins over the original price.
                helper.setGone(R.id.tv_recommend_goods_price_2, need || isMarketPrice);
                helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, isMarketPrice ? item.getPlist().getMarketPrice() : originalPrice);
                // Without a price list the price text is empty; otherwise the formatted price goes
                // through getPrice to enlarge its integer part.
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price, item.getPlist() == null ? "" : getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setText(R.id.tv_recommend_goods_description, item.getMpName())
                        .setOnClickListener(R.id.ly_item, view -> mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId()))));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the goods for one store in this module; like bindShopList, it falls back to 0, 0 when
     * no location is known.
     */
    private void getGoods(long moduleId, long storeId, GoodsItemAdapter jellyGoodAdapter) {

        double lat = 0;
        double lng = 0;

        LatLng latLng = ShareInfo.getInstance().getLatLng();

        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        RetrofitClient.getInstance().getNewApiService()
                .getModuleCategoryIdDataForStore(moduleId, storeId, 3L, lat, lng, "1", "-1")
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                            mFragment.hideLoading();
                            // A missing result or list clears the row; otherwise the goods are
                            // shown only after their prices are fetched.
                            if (null == model || null == model.getListObj()) {
                                jellyGoodAdapter.setNewData(null);
                            } else {
                                getPriceStockList(model, jellyGoodAdapter);
                            }
                        }
                        , throwable -> {
                            mFragment.hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Joins the goods ids with commas, for example "101,102", and asks for their prices and stock
     * in one call.
     */
    public void getPriceStockList(GoodModuleDataBean data, GoodsItemAdapter jellyGoodAdapter) {
        List<String> plist = new ArrayList<>();
        List<GoodModuleDataBean.ListObj> listObj1 = data.getListObj();
        for (GoodModuleDataBean.ListObj listObj : listObj1) {
            plist.add(listObj.getMpId());
        }
        String pMapIds = String.join(",", plist);

        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(pMapIds, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {

                    // Attaches each returned price entry to the goods item whose id matches it as
                    // a string, then shows the whole list at once.
                    for (GoodModuleDataBean.ListObj listObj : listObj1) {
                        for (DetailPriceBean.Plist plist1 : item.getPlist()) {
                            if (listObj.getMpId().equals("" + plist1.getMpId())) {
                                listObj.setPlist(plist1);
                            }
                        }
                    }
                    jellyGoodAdapter.setNewData(listObj1);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));

    }

    /**
     * Enlarges the digits between the currency sign and the decimal point; for "¥12.50" the span
     * covers indices 1 to 3, so "12" is drawn at 18sp and the rest at the default size.
     */
    private SpannableString getPrice(String source) {
        SpannableString ss = new SpannableString(source);
        //绝对大小（像素）
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), source.indexOf("¥") + 1, source.indexOf("."), 0);
        return ss;
    }

    /**
     * Ties this provider to the shop-banner item type in the home adapter.
     */
    @Override
    public int viewType() {
        return CmsHomeAdapter.SHOP_BANNER;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_banner_grass_jelly_shop;
    }
}
