/*
 * Renders a CMS goods module as a two-column staggered grid with an optional category filter row,
 * and pages in more goods when the module is the last widget on the page. convert stores the bound
 * holder and module in fields, sets the grid up once and fetches page 1. Each page then passes
 * through getGoods, getPriceStockList, getDistanceList and checkStoreTime, which enrich the same
 * items before setMultiItem hands them to GoodsItemAdapter. setMultiItem sets canLoadMore and
 * mPageNum, which load() reads to request the next page. Separately, checkIsInStore detects a
 * surrounding store page and fetches that store's open state into storeIsRest, which the item
 * adapter reads when it binds add-to-cart buttons.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TwoColumnsPagingProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Copied from the module on every bind. load() fetches further pages only while this is true.
     */
    private boolean isLastWidgets;
    /**
     * Owner fragment. It supplies the lifecycle binding for every request, the Glide scope,
     * navigation to store pages and the loading indicator.
     */
    private BaseFragment mFragment;
    /**
     * When false, setCategory hides the category row before looking at any response data.
     */
    private boolean  displayNav;
    /**
     * Passed straight to setGone for each card's add button.
     */
    private boolean displayBuyBtn;
    /**
     * Holder from the latest convert. load() fetches into this holder.
     */
    BaseViewHolderExt helper;
    /**
     * Set true only by setMultiItem, when goods remain beyond the page just shown. load() clears
     * it before requesting, so a second call made while a request is in flight does nothing.
     */
    boolean canLoadMore;
    int pageSize;
    /**
     * The page number load() requests next.
     */
    private int mPageNum = 1;
    /**
     * Page size sent with every paging request. setMultiItem also uses it with the response total
     * to decide whether another page exists.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Applied to the load-end view, category row, goods list and load tips, but only when
     * non-empty, because Color.parseColor cannot parse an empty string.
     */
    String pageBgColor;
    /**
     * The module last bound, whose next page load() asks for.
     */
    PlatformPageMultiItem item;
    /**
     * Set by checkIsInStore and only ever set to true in this class. When true, cards show plain
     * names and hide the store row.
     */
    boolean isInStoreFragment;
    /**
     * Negation of the open state last fetched by checkStoreTime(String). It greys every add button
     * and is passed to the add-to-cart handler.
     */
    boolean storeIsRest;
    /**
     * Recomputed on every bind from the cache. Together with an item's getIsLianSheng it decides
     * whether the share view shows.
     */
    boolean isTuanZhang;

  /**
   * Keeps only the fragment. All other state is filled in per bind by convert.
   */
  public TwoColumnsPagingProvider(BaseFragment context){
    this.mFragment = context;
  }
    @Override
    public int layout() {
        return R.layout.provider_widgets_two_columns;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_GOODS_R1C2;
    }

    /**
     * Requests the next page into the holder and module from the latest bind. Clearing canLoadMore
     * first keeps repeated calls from starting overlapping requests. setMultiItem sets it again
     * only if goods remain after that page.
     */
    public void load() {
    if (canLoadMore && isLastWidgets) {
      canLoadMore = false;
      getGoods(helper, item, mPageNum);
    }
    Log.v("asdasdasdas", "load============================");
  }
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        this.helper = helper;
        this.pageBgColor = item.getModuleListBean().getPageBgColor();
        this.isLastWidgets = item.getIsLastWidgets();
        // Each bind restarts paging, so a rebound module shows page 1 again rather than continuing
        // from an earlier page.
        mPageNum=1;
        this.pageSize = item.getModuleListBean().getTemplateVariable().getDisplayNum();
        this.item = item;
        this.displayNav = item.getModuleListBean().getTemplateVariable().getDisplayNav();
        this.displayBuyBtn = item.getModuleListBean().getTemplateVariable().getDisplayBuyBtn();
        // A non-empty cached value under this key turns on the share view for items that also
        // carry the group-price flag.
        String tz_id = (String)CacheUtil.getObject(App.getInstance(),"tuanzhang_id");
      if (!StringUtil.isEmpty(tz_id)) {
        isTuanZhang = true;
      }else {
        isTuanZhang = false;
      }

    RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
    // The adapter is created once per list, which gets it with a layout manager and decoration.
    // Later binds of that list reuse them and only reload data.
    if (!(recyclerView.getAdapter() instanceof GoodsItemAdapter)) {
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
            .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
            .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_8))
            .showLastDivider(true)
            .build());
      }
      recyclerView.setAdapter(new GoodsItemAdapter(null));
    }
    // Only a non-empty color is parsed, since Color.parseColor throws on an unknown color string.
    if (!StringUtil.isEmpty(pageBgColor)) {
      helper.setBackgroundColor(R.id.load_end_view, Color.parseColor(pageBgColor));
    }
      // The first page always comes from here. Later pages come only through load().
      getGoods(helper, item, 1);
      // This runs independently of the goods chain, so storeIsRest may change before or after the
      // new items bind.
      checkIsInStore();
  }

  /**
   * Asks for one page of the module's goods, to be shown in the list of the given holder.
   */
  private void getGoods(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum) {
      // Zero coordinates are sent when no location is known.
      double latitude = 0;
      double longitude = 0;
      LatLng latLng= ShareInfo.getInstance().getLatLng();
      if (latLng!=null)
      {
        latitude=latLng.latitude;
        longitude=latLng.longitude;
      }
      // First step of a chain: goods, then price and stock, then distance, then store open state,
      // then setMultiItem. Each step fills in the same ListObj instances, and the adapter only
      // receives them at the end. If a step before the store open state fails, that page is
      // never shown.
      RetrofitClient.getInstance().getNewApiService().getModuleCategoryIdDataPaging(module.getModuleListBean().getId(),module.getCategoryId(),pageNum,PAGE_SIZE,latitude,longitude)
        .map(new ResultCodeTransformFunction<>())
        .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(moduleDataBean -> {
          mFragment.hideLoading();
          // The category row is refreshed from every response, including pages that have no goods.
          setCategory(helper, module, moduleDataBean.getNavCategoryList());
          if (moduleDataBean != null && moduleDataBean.getListObj() != null && !moduleDataBean.getListObj().isEmpty()) {
            List<GoodModuleDataBean.ListObj> listObj = moduleDataBean.getListObj();
            // The total travels down the chain so that setMultiItem can tell whether more pages
            // remain.
            getPriceStockList(helper, module, pageNum, listObj, moduleDataBean.getTotal());
          } else {
            // An empty page stops paging and hides the load tips. The end marker appears only for
            // the last widget.
            canLoadMore = false;
            helper.setGone(R.id.load_tips, false);
            if (module.getIsLastWidgets()) {
              helper.setGone(R.id.load_end_view, true);
            }
          }
        }, throwable -> {
          // A failure hides the loading indicator and logs. The grid keeps the data it already
          // shows.
          mFragment.hideLoading();
          Timber.e(throwable, throwable.getMessage());
        });
  }


  /**
   * Second step of the chain. It sends the page's mpIds as one comma-joined string, for example
   * ids 11, 12 and 13 become "11,12,13". It then attaches each matching price entry as the item's
   * Plist and passes the same list on to the distance step.
   */
  public void getPriceStockList(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> goodList, int total) {
        ArrayList<String> mpIds = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : goodList) {
            mpIds.add(listObj.getMpId());
        }
        String mpIdList = String.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpIdList, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    for (GoodModuleDataBean.ListObj listObj : goodList) {
                        for (DetailPriceBean.Plist plist : detailPriceBean.getPlist()) {
                            // Response ids are turned into strings to compare with the item ids.
                            // An item with no match keeps its previous Plist, and a null Plist
                            // binds as out of stock with a grey add button.
                            if (listObj.getMpId().equals(plist.getMpId() + "")) {
                                listObj.setPlist(plist);
                            }
                        }
                    }
                    getDistanceList(mpIds, helper, module, pageNum, goodList, total);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Third step of the chain. It sends the same ids as a list, plus the customer's coordinates
     * when known, and attaches each matching distance before moving on to the store-state step.
     */
    private void getDistanceList(ArrayList<String> mpIds, BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> goodList, int total) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("mpIds", mpIds);
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Without a location the coordinates are left out of the request, whereas getGoods sends
        // zeros.
        if (latLng != null) {
            paramMap.put("customerLongitude", latLng.longitude);
            paramMap.put("customerLatitude", latLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService().getCmsGoodsDistanceList(paramMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDistanceBeans -> {
                    for (GoodModuleDataBean.ListObj listObj : goodList) {
                        for (GoodsDistanceBean goodsDistanceBean : goodsDistanceBeans) {
                            if (listObj.getMpId().equals(goodsDistanceBean.getMpId() + "")) {
                                listObj.setGoodsDistance(goodsDistanceBean);
                            }
                        }
                    }
                    checkStoreTime(helper, module, pageNum, goodList, total);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Fourth step of the chain. It collects every item's store id, including repeats when several
     * items share a store, asks for their open state and copies it onto items by numeric store id.
     */
    public void checkStoreTime(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> list, int total) {
        ArrayList<String> storeIds = new ArrayList<>();
        for (GoodModuleDataBean.ListObj listObj : list) {
          storeIds.add(String.valueOf(listObj.getStoreId()));
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(paramsMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopStateBeans -> {
                    for (GoodModuleDataBean.ListObj listObj : list) {
                        for (ShopStateBean shopStateBean : shopStateBeans) {
                            if (listObj.getStoreId() == shopStateBean.getStoreId()) {
                                listObj.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(helper, module, pageNum, list, total);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    setMultiItem(helper, module, pageNum, list, total);
                });
    }

    

    /**
     * Shows the category filter row only when displayNav is on and the response has categories. It
     * rebuilds the row's adapter on every response, and a tap on a category reloads page 1 for
     * that category.
     */
    public void setCategory(BaseViewHolderExt helper, PlatformPageMultiItem module, List<GoodModuleDataBean.NavCategoryList> data) {
        RecyclerView rvCategory = (RecyclerView) helper.getView(R.id.rv_category_filter);
        if(!displayNav)
        {
            rvCategory.setVisibility(View.GONE);
            return;
        }

        if (!StringUtil.isEmpty(pageBgColor))
        {
          helper.setBackgroundColor(R.id.rv_category_filter, Color.parseColor(pageBgColor));
        }

        if(data == null || data.size() == 0) {
            rvCategory.setVisibility(View.GONE);
            return;
        }
        if (rvCategory == null) {
            return;
        }
        // This guard keeps repeated responses from stacking dividers on the same RecyclerView.
        if (rvCategory.getItemDecorationCount() == 0)
        rvCategory.addItemDecoration(new VerticalDividerItemDecoration.Builder(rvCategory.getContext())
                    .showFirstDivider()
                    .colorResId(R.color.color_transparent)
                    .sizeResId(R.dimen.dp_10)
                    .showLastDivider()
                    .build());

        // Each bind marks the entry matching the module's categoryId as selected, or the first one
        // when none matches. No categoryId is assigned here, so the
        // first page uses whatever the module's categoryId already holds.
        WidgetsGoodsCommonsHelper.checkCategory(data, module.getCategoryId());
        // A new adapter is built over the response's own list, so the checked flags live in that
        // list and reset with each response.
        rvCategory.setAdapter(new BaseQuickAdapter<GoodModuleDataBean.NavCategoryList, BaseViewHolderExt>(R.layout.fragment_new_home_goods_three_columns_item, data) {
          @Override
          protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.NavCategoryList item) {
            // A binding error is printed, and the entry stays as far as it was bound.
            try {
              helper.setText(R.id.tv_category_name, item.getCategoryName())
                      .setChecked(R.id.tv_category_name, item.getCheck())
                      .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.WHITE : Color.BLACK)
                      .setOnClickListener(R.id.tv_category_name, v -> refreshThreeColumns(item));
            } catch (Exception e) {
              e.printStackTrace();
            }


          }
          // Selection is matched by category name. Every entry with an equal name is checked, and
          // the module's categoryId takes the clicked entry's id before goods are reloaded.
          private void refreshThreeColumns(GoodModuleDataBean.NavCategoryList categoryListBean) {
            for (int i = 0; i < data.size(); i++) {
              GoodModuleDataBean.NavCategoryList mlistBean = data.get(i);

              String mCategoryName = mlistBean.getCategoryName();
              String categoryName = categoryListBean.getCategoryName();
              if (categoryName.equals(mCategoryName)) {
                mlistBean.setCheck(true);
                module.setCategoryId(categoryListBean.getCategoryId());
              } else mlistBean.setCheck(false);
            }
            // The row redraws with the new selection first. Goods then restart from page 1 under
            // the new categoryId, and setMultiItem replaces the grid's data.
            this.notifyDataSetChanged();
            getGoods(helper, module, 1);
          }
        });
    }

    /**
     * Final step of the chain. It hands a fully enriched page to the grid adapter and decides
     * whether load() may fetch another page.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageMultiItem module, int pageNum, List<GoodModuleDataBean.ListObj> list, int total) {
        // The cast relies on convert having installed a GoodsItemAdapter on this list before any
        // request for it started.
        GoodsItemAdapter mGoodsItemAdapter = (GoodsItemAdapter) ((RecyclerView) helper.getView(R.id.rv_recommendation_goods)).getAdapter();
        if (!StringUtil.isEmpty(pageBgColor))
        {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }

        // Page 1 replaces the adapter data and later pages append to it. mPageNum is reset to 1 in
        // convert and only advances after a page has been shown, so it picks the page load()
        // requests next.
        if (pageNum == 1) {
          mGoodsItemAdapter.setNewData(list);
        } else {
          mGoodsItemAdapter.addData(list);
        }

     // Example with PAGE_SIZE 10 and total 25: after page 1, 10 < 25, so page 2 is next. After
     // page 3, 30 is not below 25, so paging ends. A module that is not the last widget never
     // pages.
     if (pageNum * PAGE_SIZE < total && module.getIsLastWidgets()) {
        canLoadMore = true;
        mPageNum = pageNum + 1;
        // In this class the second argument of setGone acts as a visibility flag, so the load tips
        // stay visible while more pages remain.
        helper.setGone(R.id.load_tips, true);
        if (!StringUtil.isEmpty(pageBgColor))helper.setBackgroundColor(R.id.load_tips, Color.parseColor(pageBgColor));
      }else {
        canLoadMore = false;
        helper.setGone(R.id.load_tips, false);
        if (module.getIsLastWidgets()) {
          helper.setGone(R.id.load_end_view, true);
        }
      }
    }

    /**
     * Enlarges the digits between the currency sign and the decimal point to 18sp. For "¥12.50"
     * the span runs from index 1 to 3 and covers "12". The text must have a "." after the sign, or
     * the span bounds are invalid for setSpan.
     */
    private SpannableString getPrice(String priceText){
        SpannableString spannableString = new SpannableString(priceText);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));

        spannableString.setSpan(sizeSpan,priceText.indexOf("¥")+1,priceText.indexOf("."), 0);

        return spannableString;
    }

    /**
     * Below 1000 the value is printed as whole metres, otherwise as kilometres with at most one
     * decimal. For example, 850 gives "850m", 1234 gives "1.2km" and 2000 gives "2km".
     */
    private String distanceFormat(long distance){
        return distance<1000? distance+"m":zHuan(distance /1000.0)+"km";
    }

    /**
     * The "0.#" pattern keeps at least one integer digit and at most one decimal, and drops a
     * trailing zero. DecimalFormat rounds half-even, so 1.25 becomes "1.2".
     */
    public String zHuan(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * Binds one goods card per item. It uses the price, distance and open state filled in by the
     * request chain, together with the provider's storeIsRest, isInStoreFragment, isTuanZhang and
     * displayBuyBtn fields.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodModuleDataBean.ListObj, BaseViewHolderExt> {

        public GoodsItemAdapter(@Nullable List<GoodModuleDataBean.ListObj> data) {
            super(R.layout.fragment_new_home_goods_two_columns_item2, data);

        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodModuleDataBean.ListObj moduleDataBean) {

            // A card is half the screen wide less 8dp. On a 1080px screen where 8dp is 24px, that
            // gives 540 - 24 = 516px.
            int itemViewWidth = ScreenUtils.getScreenWidth() / 2;
            int itemViewPadding = ScreenUtils.dp2px(8);

            try {
                final int desiredWidth = itemViewWidth - itemViewPadding;
                ImageView iv = helper.getView(R.id.iv_recommend_goods_picture);
                final TextView iv_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);
                // The tag records which item the image view currently shows, so a bitmap that
                // arrives after the holder was recycled for another item can be recognised.
                iv.setTag(moduleDataBean);
                Glide.with(mFragment)
                        .asBitmap()
                        .load(moduleDataBean.getPicUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                // A late bitmap for an item this view no longer shows is dropped,
                                // so it cannot overwrite the newer picture.
                                if (iv.getTag() != moduleDataBean) {
                                    return;
                                }

                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                CardView cardView = helper.getView(R.id.card);
                                if (cardView != null) {
                                    ViewGroup.LayoutParams params = cardView.getLayoutParams();
                                    params.width = desiredWidth;
                                    // Height keeps the bitmap's aspect ratio. An 800x1200 bitmap
                                    // at width 516 gives 516 * 1200 / 800 = 774px. The
                                    // multiplication happens before the integer division, so
                                    // precision is lost only once.
                                    params.height = desiredWidth * imageHeight / imageWidth;
                                    cardView.setLayoutParams(params);
                                    Bitmap newbit = zoomImg(resource, params.width, params.height);
                                    iv.setImageBitmap(newbit);
                                }
                            }
                        });
                RecyclerView rv_coupons = helper.getView(R.id.rv_coupons);

                //联盛团前标
                FrameLayout fragment = helper.getView(R.id.iv_recommend_goods_fragment);
                //联盛团购买价位
                TextView tv_share_title = helper.getView(R.id.tv_share_title);
                //团购价
                TextView tv_share_price = helper.getView(R.id.tv_share_price);
                //图片后标
                ImageView tv_share_type = helper.getView(R.id.iv_recommend_goods_fragment_image);
                //团长提成view
                LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);


                // Without price data or promotion icons the coupon row is hidden. Otherwise its
                // visibility depends on what survives the filter below.
                if (moduleDataBean.getPlist() == null || moduleDataBean.getPlist().getPromotionIcon() == null || moduleDataBean.getPlist().getPromotionIcon().isEmpty()) {
                  rv_coupons.setVisibility(View.GONE);
                }else {
                  List<PromotionIcon> promotionIcons = new ArrayList<>();
                  // Each icon is filtered for display and separately checked for promotion type
                  // 2900. An icon hidden by the text filter can therefore still set the
                  // group-price flag and the commission.
                  for (PromotionIcon icon : moduleDataBean.getPlist().getPromotionIcon()) {
                    //过滤文本
                    if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())) {
                      promotionIcons.add(icon);
                    }
                    if (icon.getPromotionType() == 2900){
                      // The flag and commission are written onto the item bean itself, so they
                      // persist across rebinds of the same item.
                      moduleDataBean.setIsLianSheng(true);
                      moduleDataBean.setCaptainCommission(icon.getCaptainCommission());
                    }

                  }
                  if (promotionIcons.size()>0){
                    rv_coupons.setVisibility(View.VISIBLE);
                    CouponViewAdapter adapter = new CouponViewAdapter(promotionIcons);

                    // The flexbox manager wraps coupon tags onto further rows when they do not fit
                    // one line.
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(
                            mContext,
                            FlexDirection.ROW,
                            FlexWrap.WRAP);

                    rv_coupons.setLayoutManager(flexboxLayoutManager);
                    rv_coupons.setAdapter(adapter);
                  }else {
                    rv_coupons.setVisibility(View.GONE);
                  }

                }

                // Items with the group-price flag show the overlay, the rear badge and the
                // commission view, and use the available price as the group price.
                if (moduleDataBean.getIsLianSheng()){
                    iv_picture_button.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                    iv_picture_button.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_type.setVisibility(View.VISIBLE);
                    tv_share_title.setText("团购价 ¥");
                    tv_share_price.setText(PriceUtils.zHuan2(moduleDataBean.getPlist().getAvailablePrice()));
                }else {
                    iv_picture_button.setVisibility(View.GONE);
                    tv_share_type.setVisibility(View.GONE);
                    tv_share_linear.setVisibility(View.GONE);
                }



                TextView tvGoodsDescription = helper.getView(R.id.tv_recommend_goods_description);

                String stockNum = moduleDataBean.getProductOperateType().getIconText();
                // Inside a store page the name is shown plain. Elsewhere SpanUtils prefixes the
                // operate-type label, drawn in white on that type's background color.
                if (isInStoreFragment){
                  tvGoodsDescription.setText(moduleDataBean.getMpName());
                }else {
                  SpanUtils.setCmsGoodsName(mContext, tvGoodsDescription, stockNum, "#ffffff", moduleDataBean.getProductOperateType().getTextBgColor(), moduleDataBean.getMpName());
                }

                // The store row appears only for operate type 0 outside a store page. Tapping it
                // opens one of two store fragments according to getInStoreFlag, and any other flag
                // value does nothing.
                if (moduleDataBean.getProductOperateType().getOperateType() == 0 && !isInStoreFragment) {
                    helper.setGone(R.id.ly_store, true)
                            .setOnClickListener(R.id.ly_store, view -> {
                                if (moduleDataBean.getInStoreFlag() == 0) {
                                    mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(moduleDataBean.getStoreId())));
                                } else if (moduleDataBean.getInStoreFlag() == 1) {
                                    mFragment.start(ArrivalShopCmsFragment.getInstance(moduleDataBean.getMerchantId(), moduleDataBean.getStoreId()));
                                }

                            });

                    if (!StringUtil.isEmpty(moduleDataBean.getStoreName())) {
                        helper.setText(R.id.store_name, moduleDataBean.getStoreName());
                    }
                    if (!StringUtil.isEmpty(moduleDataBean.getLogoUrl())) {
                        helper.loadImage(R.id.store_icon, mContext, moduleDataBean.getLogoUrl());
                    }
                    if (!StringUtil.isEmpty(moduleDataBean.getMerchantRate())) {
                        helper.setText(R.id.ping_fen, moduleDataBean.getMerchantRate());
                    }

                    helper.setText(R.id.qi_song, "起送￥" + moduleDataBean.getMinPrice());
                } else {
                    helper.setGone(R.id.ly_store, false);
                }
                RelativeLayout rlShopInfo = helper.getView(R.id.rl_shop_info);
                helper.setGone(R.id.icon, false);
                helper.setGone(R.id.ping_fen, false);
                // A closed store dims the shop info to 30% opacity and shows the closed label.
                if (moduleDataBean.getIsOpen()) {
                    rlShopInfo.setAlpha(1.0f);
                    helper.setGone(R.id.tv_shop_close, false);
                } else {
                    rlShopInfo.setAlpha(0.3f);
                    helper.setGone(R.id.tv_shop_close, true);
                }
                // Missing price data counts as out of stock, so the failure overlay shows.
                if (moduleDataBean.getPlist() != null && moduleDataBean.getPlist().getStockNum() > 0) {
                    helper.setGone(R.id.tv_failure_state, false);
                    helper.setGone(R.id.tv_failure_state_bg, false);
                } else {
                    helper.setGone(R.id.tv_failure_state, true);
                    helper.setGone(R.id.tv_failure_state_bg, true);
                }
                if (moduleDataBean.getGoodsDistance() != null) {
                    helper.setText(R.id.tv_indicator, ("距离" + distanceFormat(moduleDataBean.getGoodsDistance().getDistance())))
                            .setGone(R.id.rl_indicator, moduleDataBean.getProductOperateType().getOperateType() == 3);
                }

                boolean gone = false;
                double priceShow = 0;
                // The struck-out price is the original price when it exceeds the available price.
                // For operate type 3 without the excluded icon text, a higher market price
                // replaces it. Example: available 8, original 10 and market 12 give 12 for type 3
                // and 10 otherwise.
                if (moduleDataBean.getPlist() != null && moduleDataBean.getPlist().getOriginalPrice() > 0 && moduleDataBean.getPlist().getOriginalPrice() > moduleDataBean.getPlist().getAvailablePrice()) {
                  gone = true;
                  priceShow = moduleDataBean.getPlist().getOriginalPrice();
                }
                if (moduleDataBean.getProductOperateType().getOperateType() == 3) {
                    if (moduleDataBean.getPlist() != null && (moduleDataBean.getPlist().getPromotionIconTexts() == null || !moduleDataBean.getPlist().getPromotionIconTexts().contains("联盛团"))) {
                      if (moduleDataBean.getPlist().getMarketPrice() > 0 && moduleDataBean.getPlist().getMarketPrice() > moduleDataBean.getPlist().getAvailablePrice()) {
                        gone = true;
                        priceShow = moduleDataBean.getPlist().getMarketPrice();
                      }
                    }
                }
                helper.setGone(R.id.tv_price2, gone);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, priceShow);

                // The add button is grey when the surrounding store is resting, the item's store
                // is closed, price data is missing, or stock is zero or less. The click handler
                // still receives storeIsRest and decides for itself.
                if (storeIsRest || moduleDataBean.getIsOpen() == false || moduleDataBean.getPlist() == null || moduleDataBean.getPlist().getStockNum() <= 0 ) {
                    helper.setImageResource(R.id.add, R.mipmap.add_cart_gray);
                } else {
                    helper.setImageResource(R.id.add, R.mipmap.add_cart);
                }
                // The price text is empty without price data. The share view needs both the cached
                // value and the item's group-price flag.
                helper.setText(R.id.tv_recommend_goods_price, moduleDataBean.getPlist() != null ? getPrice("¥" + StringUtil.getPrice(moduleDataBean.getPlist().getAvailablePrice())) : "")
                        .setGone(R.id.ly_share_view,isTuanZhang && moduleDataBean.getIsLianSheng())
                        .setText(R.id.tv_left,"¥" + moduleDataBean.getCaptainCommission())
                        .setGone(R.id.rl_indicator, moduleDataBean.getProductOperateType().getOperateType() == 3)
                        .setText(R.id.tv_indicator, moduleDataBean.getGoodsDistance() != null ? ("距离" + distanceFormat(moduleDataBean.getGoodsDistance().getDistance())) : "")
                        .setGone(R.id.add, displayBuyBtn)
            .setOnClickListener(R.id.rl_top_view, v -> {
              new WidgetsGoodsCommonsHelper(mFragment).clickItem(moduleDataBean);
            })
                        .setOnClickListener(R.id.add,v -> {

                            new WidgetsGoodsCommonsHelper(mFragment).clickAddButtonIfLogin(moduleDataBean, storeIsRest);
                        });
            } catch (Exception e) {
                // Any exception during binding is printed, and the card keeps whatever was bound
                // before the failure.
                e.printStackTrace();
            }

        }
    }

    //Bitmap 缩放到指定宽高
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        //获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image to exactly newWidth by newHeight. Because the
        // card height comes from the same aspect ratio, both factors match in practice. For
        // example, 800x1200 to 516x774 scales both by 0.645. The true flag passed below asks for
        // filtering while scaling.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Treats the list as inside a store when the owner fragment, or the fragment before it, is
     * either kind of store fragment, and then fetches that store's state. When several checks
     * match, the later ones win, so the previous fragment's id overrides the owner's.
     */
    private void checkIsInStore(){
      ISupportFragment preFragment = mFragment.getPreFragment();
      if (mFragment instanceof HomeShopDetailsFragment ||
          preFragment instanceof HomeShopDetailsFragment||
              mFragment instanceof ArrivalShopCmsFragment ||
      preFragment instanceof ArrivalShopCmsFragment){
        isInStoreFragment = true;
      }
      if (isInStoreFragment){
        String shopId = "";
        if (mFragment instanceof HomeShopDetailsFragment){
          shopId = ((HomeShopDetailsFragment)mFragment).getShopId();
        }
        if (preFragment instanceof HomeShopDetailsFragment){
          shopId = ((HomeShopDetailsFragment)preFragment).getShopId();
        }
        if (mFragment instanceof ArrivalShopCmsFragment){
          shopId = ((ArrivalShopCmsFragment)mFragment).getShopId();
        }
        if (preFragment instanceof ArrivalShopCmsFragment){
          shopId = ((ArrivalShopCmsFragment)preFragment).getShopId();
        }
        checkStoreTime(shopId);
      }

    }

  /**
   * Single-store lookup that reads only the first returned state and stores its negation in
   * storeIsRest. Cards already bound are not refreshed here and pick up the value on their next
   * bind. If the response list is empty, get(0) throws inside the consumer, RxJava routes that to
   * the error handler, and storeIsRest keeps its previous value.
   */
  public void checkStoreTime(String shopId) {
    List<String> storeIds = new ArrayList<>();
    storeIds.add(shopId);
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("storeIds", storeIds);
    RetrofitClient.getInstance().getNewApiService().checkStoreTime(paramsMap)
            .map(new ResultCodeTransformFunction<>())
            .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(shopStateBeans -> {
              ShopStateBean shopStateBean = shopStateBeans.get(0);
              storeIsRest = !shopStateBean.getStoreState();
            }, throwable -> {
              mFragment.hideLoading();
              Timber.e(throwable, throwable.getMessage());
            });
  }
}
