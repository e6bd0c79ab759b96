/*
 * Binds the group-discount section of a multi-type search result list: each bind shows either a
 * two-column grid of products or an empty-state message with the keyword in red, plus sort tabs
 * and a filter drawer that open a full result page. Products come from the search item, and their
 * prices and stock are fetched by id on a background thread. The results are merged into the same
 * product objects before the grid adapter receives them. The grid adapter, the tab adapter and the
 * last keyword are kept in fields across binds, so a new grid adapter and a new price request are
 * made only on the first bind or when the keyword changes. Each grid cell sizes its card from the
 * loaded image's aspect ratio.
 */
package com.obvario.ecstore.platform.search.fragment.provider;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.bean.SearchResultTypeBean;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultCateAdapter;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 团购优惠
 */
public  class SearchGroupDiscountProvider extends BaseItemProvider<SearchMultiItem, BaseViewHolderExt> {

    /**
     * Host fragment, used for the context, for binding the price request to its view lifecycle,
     * and for navigation via start.
     */
    private BaseFragment mFragment;
    private String mKeyWord;
    /**
     * Keyword seen on the previous bind; comparing it with the new keyword sets isRefresh, which
     * forces a new grid adapter and a fresh price request.
     */
    String searchWord;
    boolean isRefresh;
    /**
     * Grid adapter reused across binds while the keyword stays the same; getPriceStockList fills
     * it later, asynchronously.
     */
    GoodsListAdapter goodsListAdapter;
    SearchResultCateAdapter searchResultCateAdapter;
    /**
     * Rebuilt on every bind and given the current search data, so the filter drawer reflects the
     * latest result.
     */
    private CustomDrawerPopupView drawerPopupView;


    /**
     * Last filter selection confirmed in the drawer; each confirm replaces it as a whole.
     */
    private Map<String, String> filterMap = new HashMap<>();


    public SearchGroupDiscountProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int viewType() {
        // Returns 3 as this provider's view type, while SearchGroupProvider returns 2, so the two
        // sections map to different layouts.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.provider_search_group_discount;
    }

    @Override
    public void convert(@NonNull BaseViewHolderExt helper, SearchMultiItem item, int position) {
        mKeyWord = item.getKeyword();
        // A changed keyword marks the grid for rebuilding, and so does the first bind, where
        // searchWord is still null.
        if(!mKeyWord.equals(searchWord)){
            isRefresh=true;
        }
        searchWord=mKeyWord;
        GoodsSearchBean goodsSearchBean = item.getModule().getGoodsSearchBean();
        List<GoodsSearchBean.ProductList> productList = goodsSearchBean.getProductList();
        // The price request runs only here. Binding keyword "tea" twice makes one request;
        // switching to "rice" makes a new, empty adapter and a new request.
        if(goodsListAdapter==null||isRefresh){
            isRefresh=false;
            goodsListAdapter=new GoodsListAdapter( null);
            RecyclerView rvRecommendationGoods = helper.getView(R.id.rv_recommendation_goods);
            rvRecommendationGoods.setLayoutManager(  new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvRecommendationGoods.setAdapter(goodsListAdapter);
            //获取商品价格与库存
            if (productList != null && productList.size() > 0) {
                getPriceStockList( helper, productList);
            }
        }
        // A recycled holder may carry another adapter, so the grid is reattached whenever it does
        // not hold the current one.
        RecyclerView rvGoodsList = helper.getView(R.id.rv_recommendation_goods);
        if (rvGoodsList.getAdapter() != goodsListAdapter) {
            rvGoodsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvGoodsList.setAdapter(goodsListAdapter);
        }

        // The tab adapter and its listener are created once and survive keyword changes; the
        // listener reads mKeyWord at tap time, so it always uses the latest keyword.
        if(searchResultCateAdapter==null){
            searchResultCateAdapter=new SearchResultCateAdapter( null);
            RecyclerView rvClassification = helper.getView(R.id.rv_classification);
            rvClassification.setAdapter(searchResultCateAdapter);
            searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the tab already selected keeps the selection and opens its result
                    // page again.
                    if (searchResultCateAdapter.getKeyWorkPos() != position) {
                        searchResultCateAdapter.setKeyWorkPos(position);
                        searchResultCateAdapter.notifyDataSetChanged();
                    }
                    // Opens the full result page for section 3, sorted by the tapped tab's sort
                    // code.
                    mFragment.start(SearchAllGoodsResultFragment.newInstance(3, mKeyWord, ((SearchResultTypeBean) adapter.getItem(position)).getSortType()));
                }
            });
        }
        RecyclerView rvCateList = helper.getView(R.id.rv_classification);
        if (rvCateList.getAdapter() != searchResultCateAdapter) {
            rvCateList.setAdapter(searchResultCateAdapter);
        }
        // With products, the empty view is hidden and the more link and sort tabs are shown. The
        // tabs are reset to four fixed options. Without products the visibility is reversed and a
        // keyword message is built.
        if (productList != null && productList.size() > 0) {
            helper.setGone(R.id.search_empty, false)
                    .setGone(R.id.ly_more, true)
                    .setGone(R.id.rl_cate, true);
            // Each tab pairs a label with the sort code passed to the result page; for example,
            // the second tab sends "13".
            List<SearchResultTypeBean> cateList = new ArrayList<>();
            cateList.add(new SearchResultTypeBean("综合排序", "10"));
            cateList.add(new SearchResultTypeBean("价格最低", "13"));
            cateList.add(new SearchResultTypeBean("销量最高", "15"));
            cateList.add(new SearchResultTypeBean("最新上架", "12"));
            searchResultCateAdapter.setNewData(cateList);
            helper.setText(R.id.tv_type_search,"团购优惠")
                    .setGone(R.id.ly_more,true);

        } else {
            helper.setGone(R.id.search_empty, true)
                    .setGone(R.id.ly_more, false)
                    .setGone(R.id.rl_cate, false);
            if (!StringUtil.isEmpty(mKeyWord)) {
                TextView textView = helper.getView(R.id.not_keyword_content);
                SpannableStringBuilder builder = new SpannableStringBuilder("与“" + mKeyWord + "”相关的团购优惠内容");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(),R.color.color_ff101b));
                // The span starts at index 2, after the two leading characters, and covers exactly
                // the keyword; for "tea" it spans indices 2 to 5.
                builder.setSpan(redSpan, 2, mKeyWord.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        }
        if (!StringUtil.isEmpty(mKeyWord)) {
            helper.setText(R.id.tv_keyword, mKeyWord).setText(R.id.tv_keyword2, mKeyWord);
        }
        // A fresh drawer per bind keeps its confirm listener and data in step with the current
        // item; the previous drawer is dropped.
        drawerPopupView = new CustomDrawerPopupView(mFragment.getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> filterMap) {
                // The chosen filters are stored here and handed, with the keyword and default
                // sort, to the result page opened next.
                SearchGroupDiscountProvider. this.filterMap = filterMap;
                mFragment.start(SearchAllGoodsResultFragment.newInstance(3, mKeyWord, "10", SearchGroupDiscountProvider.this.filterMap));
            }
        });
        // Must come after drawerPopupView is assigned above, because getFilterBean writes into
        // that field.
        getFilterBean(goodsSearchBean);
        helper.setOnClickListener(R.id.ly_more, v -> {
            mFragment.start(SearchAllGoodsResultFragment.newInstance(3, mKeyWord, "10"));
        }).setOnClickListener(R.id.ly_title, v -> {
            mFragment.start(SearchAllGoodsResultFragment.newInstance(3, mKeyWord, "10"));
        }).setOnClickListener(R.id.sort_screen, v -> {
            XPopup.Builder builder = new XPopup.Builder(mFragment.getContext());
            builder.popupPosition(PopupPosition.Right)//右边
                    .hasStatusBarShadow(false)//不显示状态栏阴影
                    .asCustom(drawerPopupView)
                    .show();
        });
    }

    /**
     * Joins the product ids into one comma-separated string (ids 11 and 42 become "11,42") and
     * requests price and stock with type "3" and the current area code. The request is bound to
     * the fragment's view lifecycle, runs on the io scheduler and delivers on the main thread. On
     * error it only logs, so the grid keeps no items.
     */
    public void getPriceStockList(BaseViewHolderExt helper, final List<GoodsSearchBean.ProductList> plist) {
        String mpIds;
        List<String> mps = new ArrayList<>();
        for (GoodsSearchBean.ProductList product : plist) {
            mps.add("" + product.getMpId());
        }
        mpIds = String.join(",", mps);
        RetrofitClient.getInstance().getNewApiService()
                .getPriceStockList(mpIds, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuPriceStockBean -> {
                    // Matches prices to products by id; a product with no match keeps no price
                    // data, and the item adapter then shows it without a price.
                    for (GoodsSearchBean.ProductList list : plist) {
                        // Each product is compared with every returned entry; if several entries
                        // share an id, the last one wins.
                        for (DetailPriceBean.Plist plist1 : skuPriceStockBean.getPlist()) {
                            if (list.getMpId() == plist1.getMpId()) {
                                list.setPlist(plist1);
                            }
                        }
                    }
                    // The same product objects, now carrying prices, become the grid's data.
                    setMultiItem(helper, plist);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());

                });
    }

    /**
     * Replaces the data of whichever grid adapter the field holds when the response arrives.
     */
    public void setMultiItem(BaseViewHolderExt helper, List<GoodsSearchBean.ProductList> plist) {
        goodsListAdapter.setNewData(plist);
    }

    private void getFilterBean(GoodsSearchBean goodsSearchBean) {
        drawerPopupView.setData(goodsSearchBean,false);
    }


    /**
     * Enlarges only the digits between the currency sign and the decimal point to 18sp; for
     * "¥12.50" the span covers indices 1 to 3, the "12".
     */
    private SpannableString getPrice(String priceString) {
        SpannableString spannableString = new SpannableString(priceString);
        AbsoluteSizeSpan mainSize = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        spannableString.setSpan(mainSize, priceString.indexOf("¥") + 1, priceString.indexOf("."), 0);
        return spannableString;
    }


    /**
     * Below 1000 the value is shown in metres, otherwise as a decimal in kilometres; for example,
     * 850 gives "850m" and 1500 gives "1.5km".
     */
    private String distanceFormat(long distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            double d = (double) distance;
            return d/1000 + "km";
        }
    }
    /**
     * Inner adapter for the two-column grid; it uses the provider's mFragment for image loading
     * and navigation.
     */
    public class GoodsListAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

        public GoodsListAdapter(@Nullable List<GoodsSearchBean.ProductList> data) {
            super(R.layout.provider_search_group_discount_item2, data);

        }

        @Override
        protected void convert(@NonNull  BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
            final int screenWidth = ScreenUtils.getScreenWidth();
            final int padding = ScreenUtils.dp2px(8);
            // Each column is half the screen minus 8dp; on a 1080px-wide screen at density 3 that
            // is 540 - 24 = 516px.
            final int itemWidth = screenWidth / 2 - padding;
            // Any failure while binding one item is printed and leaves that item partly bound
            // instead of crashing the list.
            try {
                ImageView imageView = helper.getView(R.id.iv_recommend_goods_picture);
                // The previous image request is stored as a view tag and cleared first, so a
                // recycled cell does not receive a late bitmap meant for an earlier product.
                Object oldTarget = imageView.getTag(R.id.iv_recommend_goods_picture);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.with(mFragment).clear((SimpleTarget<?>) oldTarget);
                }
                SimpleTarget<Bitmap> picTarget = Glide.with( mFragment)
                        .asBitmap()
                        .load(item.getPicUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {//采用SimpleTarget得到Bitmap
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                CardView viewById = helper.getView(R.id.card);
                                if (viewById != null) {
                                    ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                                    layoutParams.width = itemWidth;
                                    // The card height keeps the image's aspect ratio: an 800x600
                                    // bitmap in a 516px column gives 516 * 600 / 800 = 387px.
                                    int temp = itemWidth * height / width;
                                    layoutParams.height = temp;
                                    viewById.setLayoutParams(layoutParams);
                                    // The bitmap is rescaled to the exact card size before it is
                                    // displayed.
                                    Bitmap resizeBitmap = zoomImg(bitmap, layoutParams.width, layoutParams.height);
                                    imageView.setImageBitmap(resizeBitmap);//设置自适应效果
                                }
                            }
                        });
                imageView.setTag(R.id.iv_recommend_goods_picture, picTarget);
                RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
                // Promotion tags appear only once prices have arrived. Two specific icon texts are
                // left out, and the row is hidden if no tag remains.
                if (item.getPlist()!= null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> promotionIcons = new ArrayList<>();
                    for (PromotionIcon promotionIcon : item.getPlist().getPromotionIcon()) {
                        if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                            promotionIcons.add(promotionIcon);
                        }
                    }
                    if (promotionIcons.size() > 0) {
                        rvCoupons.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIcons);
                        rvCoupons.setLayoutManager(new FlexboxLayoutManager(mContext,FlexDirection.ROW,FlexWrap.WRAP));
                        rvCoupons.setAdapter(couponViewAdapter);
                    } else {
                        rvCoupons.setVisibility(View.GONE);
                    }
                } else {
                    rvCoupons.setVisibility(View.GONE);
                }
                // The original price is struck through when it is positive and above the available
                // price. For operate type 3 items without the group tag text, a higher market
                // price replaces it. When neither case applies, the strikethrough is hidden.
                double originalPrice = 0.0;
                boolean isOriginalPrice = false;//原价
                if (item.getPlist() != null && item.getPlist().getOriginalPrice() > 0
                        && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    originalPrice = item.getPlist().getOriginalPrice();
                    isOriginalPrice = true;
                }

                if (item.getPlist() != null && item.getPlist().getTypeOfOperation().getOperateType() == 3
                        && (item.getPlist().getPromotionIconTexts() == null
                        || !item.getPlist().getPromotionIconTexts().contains("联盛团"))) {
                    if(item.getPlist().getMarketPrice()>0&&item.getPlist().getMarketPrice()>item.getPlist().getAvailablePrice()){
                        originalPrice = item.getPlist().getMarketPrice();
                        isOriginalPrice = true;
                    }
                }

                helper.setGone(R.id.tv_price2, isOriginalPrice);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, originalPrice);

                // The store row is shown only when the product has a store name and hidden
                // otherwise.
                if (!StringUtil.isEmpty(item.getStoreName())) {
                    helper.setText(R.id.store_name, item.getStoreName())
                            .setGone(R.id.ly_store, true);
                } else {
                    helper.setGone(R.id.ly_store, false);
                }
                // Without a logo URL the store icon is left untouched, so a recycled cell keeps
                // its earlier image.
                if (!StringUtil.isEmpty(item.getLogoUrl())) {
                    ImageLoaderUtil.displayRoundImage(helper.getView(R.id.store_icon), item.getLogoUrl(), 12);
                }
                // The price text stays empty until the price request has filled the product's
                // price data.
                helper.setText(R.id.tv_recommend_goods_price, item.getPlist() != null
                        ? getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())) : (CharSequence) "")
                        .setText(R.id.tv_recommend_goods_description, item.getName())
                        .setOnClickListener(R.id.rl_top_view, v -> {
                            mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                        })
                        .setOnClickListener(R.id.ly_store, v -> {
                            mFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(item.getStoreId())));
                        })
                ;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales each axis independently to exactly newWidth by newHeight, so the aspect ratio is kept
     * only when the target matches it; filtering is on for a smoother result.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
