/*
 * Binds one search-result section in a multi-type list. It shows a two-column staggered goods
 * grid, a row of sort tabs, a filter drawer and an empty-state message for the current keyword. On
 * the first bind, or when the keyword changes, it builds a new GoodsListAdapter and requests price
 * and stock for the products' mpIds. The response is merged into each product and only then handed
 * to the adapter, so the grid fills in asynchronously. Taps on the tabs, the "more" and title
 * views, or a confirmed filter all open SearchAllGoodsResultFragment with the keyword, a sort type
 * and, for filters, the chosen map.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obvario.ecstore.base.App;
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
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SearchCountryProvider extends BaseItemProvider<SearchMultiItem, BaseViewHolderExt> {
    /**
     * Recreated on every bind. It receives the current GoodsSearchBean as filter data and is shown
     * from the sort_screen click.
     */
    private CustomDrawerPopupView drawerPopupView;
    /**
     * The keyword from the previous bind, compared with the new one to decide whether the goods
     * grid must be rebuilt.
     */
    String searchWord;
    private BaseFragment mFragment;
    /**
     * The keyword of the latest bind, read at click time by every listener, so taps always use the
     * newest keyword.
     */
    private String mKeyWord;
    /**
     * Kept across binds so that rebinding with the same keyword reuses the loaded rows and does
     * not fetch prices again.
     */
    GoodsListAdapter goodsListAdapter;
    SearchResultCateAdapter searchResultCateAdapter;

    /**
     * Replaced by whatever map the drawer confirms. It is only passed on to the next page, never
     * read here otherwise.
     */
    private Map<String, String> filterMap = new HashMap<>();

    boolean isRefresh;//关键词变化时重建商品列表
    boolean isTuanZhang;//是否团长身份

    /**
     * The fragment supplies the context, the navigation through start() and the lifecycle that
     * ends the price request.
     */
    public SearchCountryProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.provider_search_country;
    }

    /**
     * Decides whether to rebuild the grid, reattaches the adapters to this holder's views, and
     * fills either the result or the empty state. It then rebuilds the filter drawer and refreshes
     * the group-leader flag from the cache.
     */
    @Override
    public void convert(BaseViewHolderExt helper, SearchMultiItem item, int position) {

        mKeyWord = item.getKeyword();
        // The first bind leaves searchWord null, so any non-null keyword marks a refresh.
        if (!mKeyWord.equals(searchWord)) {
            isRefresh = true;
        }

        searchWord = mKeyWord;

        // The product list may be null. Both the fetch and the result/empty switch below treat
        // null like an empty list.
        GoodsSearchBean listBeans = item.getModule().getGoodsSearchBean();
        List<GoodsSearchBean.ProductList> productList = listBeans.getProductList();
        // A new adapter starts empty. Rows appear only after getPriceStockList succeeds, and with
        // no products nothing is requested at all.
        if (goodsListAdapter == null || isRefresh) {
            isRefresh = false;
            goodsListAdapter = new GoodsListAdapter(null);
            RecyclerView rvList = helper.getView(R.id.rv_recommendation_goods);
            rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvList.setAdapter(goodsListAdapter);

            if (productList != null && productList.size() > 0) {
                getPriceStockList(helper, productList);
            }
        }
        // Covers a reused adapter bound to a different holder, whose RecyclerView still holds
        // another adapter or none.
        RecyclerView rvGoods = helper.getView(R.id.rv_recommendation_goods);
        if (rvGoods.getAdapter() != goodsListAdapter) {
            rvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvGoods.setAdapter(goodsListAdapter);
        }

        // Created once and never rebuilt, because its tab data is reset below on every bind that
        // has products.
        if (searchResultCateAdapter == null) {
            searchResultCateAdapter = new SearchResultCateAdapter(null);
            RecyclerView rvClassification = helper.getView(R.id.rv_classification);
            rvClassification.setAdapter(searchResultCateAdapter);
            searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on another tab moves the selection. Any tap, also on the tab already
                    // selected, opens the full result page with that tab's sort type.
                    if (searchResultCateAdapter.getKeyWorkPos() != position) {
                        searchResultCateAdapter.setKeyWorkPos(position);
                        searchResultCateAdapter.notifyDataSetChanged();
                    }

                    mFragment.start(SearchAllGoodsResultFragment.newInstance(1, mKeyWord, ((SearchResultTypeBean) adapter.getItem(position)).getSortType()));
                }
            });
        }
        RecyclerView rvCate = helper.getView(R.id.rv_classification);
        if (rvCate.getAdapter() != searchResultCateAdapter) {
            rvCate.setAdapter(searchResultCateAdapter);
        }

        // When there are products, the empty view is hidden and the "more" row and the tabs are
        // shown.
        if (productList != null && productList.size() > 0) {
            helper.setGone(R.id.search_empty, false)
                    .setGone(R.id.ly_more, true)
                    .setGone(R.id.rl_cate, true);

            // Each tab pairs a label with the sort-type code that its click listener passes on to
            // the result page.
            List<SearchResultTypeBean> list = new ArrayList<>();
            list.add(new SearchResultTypeBean("综合排序", "10"));
            list.add(new SearchResultTypeBean("价格最低", "13"));
            list.add(new SearchResultTypeBean("销量最高", "15"));
            list.add(new SearchResultTypeBean("最新上架", "12"));
            searchResultCateAdapter.setNewData(list);

            helper.setText(R.id.tv_type_search, "全国配送")
                    .setGone(R.id.ly_more, true);
        } else {
            // With no products, the empty view is shown and the "more" row and the tabs are
            // hidden.
            helper.setGone(R.id.search_empty, true)
                    .setGone(R.id.ly_more, false)
                    .setGone(R.id.rl_cate, false);

            if (!StringUtil.isEmpty(mKeyWord)) {
                TextView mNotKeyKord = helper.getView(R.id.not_keyword_content);
                SpannableStringBuilder builder = new SpannableStringBuilder("与“" + mKeyWord + "”相关的全国配送内容");
                // The prefix "与“" is two characters long, so the keyword spans from index 2 to
                // length + 2. For the keyword "茶", that gives a span of 2 to 3.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(), R.color.color_ff101b)), 2, mKeyWord.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mNotKeyKord.setText(builder);
            }
        }

        // An empty keyword leaves both keyword views with their previous text.
        if (!StringUtil.isEmpty(mKeyWord)) {
            helper.setText(R.id.tv_keyword, mKeyWord)
                    .setText(R.id.tv_keyword2, mKeyWord);

        }

        // A new drawer on each bind drops any earlier drawer and its listener. The confirm handler
        // always uses the current mKeyWord.
        drawerPopupView = new CustomDrawerPopupView(mFragment.getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> map) {
                // The chosen filters are stored in filterMap and passed to the next page with the
                // keyword and sort type "10".
                filterMap = map;
                mFragment.start(SearchAllGoodsResultFragment.newInstance(1, mKeyWord, "10", filterMap));
            }
        });

        // Loads the current search bean into the new drawer before it can be opened.
        getFilterBean(listBeans);

        // Both the "more" row and the title open the full result page with sort type "10" and no
        // filters.
        helper.setOnClickListener(R.id.ly_more, v -> mFragment.start(SearchAllGoodsResultFragment.newInstance(1, mKeyWord, "10")))
                .setOnClickListener(R.id.ly_title, v -> mFragment.start(SearchAllGoodsResultFragment.newInstance(1, mKeyWord, "10")))
                .setOnClickListener(R.id.sort_screen, v -> {
                    new XPopup.Builder(mFragment.getContext())
                            .popupPosition(PopupPosition.Right)
                            .hasStatusBarShadow(false)
                            .asCustom(drawerPopupView)
                            .show();
                });

        // Only the presence of a cached id matters. Rows read isTuanZhang when they bind, and most
        // bind after the asynchronous price fetch has returned.
        String tuanzhang_id = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!StringUtil.isEmpty(tuanzhang_id)) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }

    }

    /**
     * Fetches price and stock for every product in one call, merges the results into the same bean
     * objects, and then shows the list.
     */
    public void getPriceStockList(BaseViewHolderExt helper, List<GoodsSearchBean.ProductList> list) {
        ArrayList ids = new ArrayList();
        for (GoodsSearchBean.ProductList spuIdBean : list) {
            ids.add(spuIdBean.getMpId() + "");
        }
        // The ids are joined with commas, so mpIds 101 and 102 become "101,102".
        String mpids = String.join(",", ids);
        // The request runs on the io scheduler and is delivered on the main thread. It is dropped
        // when the fragment's view is destroyed, so no result reaches a dead view.
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(mpids, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(priceStockBean -> {
                    // Each product is matched by mpId against every returned entry. A product with
                    // no match keeps a null plist and later renders as name-only.
                    for (GoodsSearchBean.ProductList bean : list) {
                        for (DetailPriceBean.Plist plist : priceStockBean.getPlist()) {
                            if (bean.getMpId() == plist.getMpId()) {
                                bean.setPlist(plist);
                            }
                        }
                    }
                    // The adapter is swapped in only after the merge, so no row binds before its
                    // price data is attached.
                    setMultiItem(helper, list);
                }, throwable -> {
                    // On error the failure is only logged, and the grid stays empty.
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Replaces the grid's data with the given list. The helper argument is not used.
     */
    public void setMultiItem(BaseViewHolderExt helper, List<GoodsSearchBean.ProductList> list) {
        goodsListAdapter.setNewData(list);
    }

    private void getFilterBean(GoodsSearchBean mGoodsBean) {

        drawerPopupView.setData(mGoodsBean, false);
    }

    /**
     * 放大价格中"¥"与"."之间的整数部分
     */
    private SpannableString getPrice(String str) {
        // Enlarges only the integer digits. For "¥12.50", the span runs from index 1 to 3 and
        // covers "12".
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18)), str.indexOf("¥") + 1,
                str.indexOf("."), 0);
        return spannableString;
    }

    /**
     * Shows metres below 1000 and kilometres with a decimal otherwise. For example, 999 becomes
     * "999m" and 1500 becomes "1.5km".
     */
    private String distanceFormat(long distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            double v = (double) distance;
            return v / 1000 + "km";
        }
    }

    /**
     * An inner class, so it can use mFragment and isTuanZhang from the provider for navigation,
     * image loading and the share views.
     */
    public class GoodsListAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

        public GoodsListAdapter(@Nullable List<GoodsSearchBean.ProductList> data) {
            super(R.layout.provider_search_group_discount_item, data);
        }

        /**
         * Binds one product card. The image load, the coupon icons, the strike-through price, the
         * badge and the price text are set in that order inside a single try. Any exception is
         * printed, and the rest of the card keeps the values from its previous use.
         */
        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList bean) {
            // The card width is half the screen minus 8dp of spacing. With a 1080px screen and
            // 24px of spacing, that gives 516px.
            int width = ScreenUtils.getScreenWidth() / 2;
            int spaceWidth = ScreenUtils.dp2px(8);
            try {

                int goodsPicWidth = width - spaceWidth;
                ImageView goodsPic = helper.getView(R.id.iv_recommend_goods_picture);
                // The last Glide target is stored in a view tag, so it can be found and cleared
                // when the holder binds another product.
                Object oldTarget = goodsPic.getTag(R.id.iv_recommend_goods_picture);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.with(mFragment).clear((SimpleTarget<?>) oldTarget);
                }
                // The image is loaded as a raw Bitmap rather than into the ImageView, so its size
                // can set the card height first.
                SimpleTarget<Bitmap> target = Glide.with(mFragment).asBitmap().load(bean.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // The helper is captured by the async callback. When the holder is
                        // recycled for another row, this load is cleared before the next starts.
                        CardView imageView = (CardView) helper.getView(R.id.card);
                        if (imageView != null) {
                            ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
                            imageLayoutParams.width = goodsPicWidth;
                            // The multiplication comes before the division, which keeps integer
                            // precision. A 600x900 image on a 516px card gives 516 * 900 / 600 =
                            // 774.
                            imageLayoutParams.height = goodsPicWidth * h / w;
                            imageView.setLayoutParams(imageLayoutParams);
                            // The bitmap is resized to exactly the card's size, so it fills the
                            // card without further scaling.
                            Bitmap map = zoomImg(resource, imageLayoutParams.width, imageLayoutParams.height);
                            goodsPic.setImageBitmap(map);
                        }

                    }
                });
                // The target is stored under the view's own id as tag key. That key is the one the
                // code above reads to clear the target.
                goodsPic.setTag(R.id.iv_recommend_goods_picture, target);

                RecyclerView couponView = helper.getView(R.id.rv_coupons);
                // The icon row shows only when the product has a price entry with a non-empty icon
                // list.
                if (bean.getPlist() != null && bean.getPlist().getPromotionIcon() != null && !bean.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> icons = new ArrayList<>();
                    for (PromotionIcon promotionIcon : bean.getPlist().getPromotionIcon()) {
                        // Icons with these two texts are left out of the coupon row, because the
                        // same texts select the badge shown further down.
                        if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                            icons.add(promotionIcon);
                        }

                        // The amount shown in tv_left comes from the captain commission of an icon
                        // with this promotion type. If several such icons match, the last one
                        // wins.
                        if (promotionIcon.getPromotionType() == 2900) {
                            bean.setAmount(promotionIcon.getCaptainCommission());
                        }
                    }

                    if (icons.size() > 0) {
                        couponView.setVisibility(View.VISIBLE);
                        CouponViewAdapter adapter = new CouponViewAdapter(icons);
                        // The icons wrap onto new rows when they exceed the card width.
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                        couponView.setLayoutManager(flexboxLayoutManager);
                        couponView.setAdapter(adapter);
                    } else {
                        couponView.setVisibility(View.GONE);
                    }

                } else {
                    couponView.setVisibility(View.GONE);
                }

                // A product with no price entry shows only its name and click handler.
                if (bean.getPlist() == null) {
                    // Clears the price text and hides the strike price, share, badge and overlay
                    // views, so values from a recycled row do not show here.
                    helper.setText(R.id.tv_recommend_goods_description, bean.getName())
                            .setText(R.id.tv_recommend_goods_price, "")
                            .setGone(R.id.tv_price2, false)
                            .setGone(R.id.tv_share, false)
                            .setGone(R.id.ly_share_view, false)
                            .setGone(R.id.iv_recommend_goods_picture_button, false)
                            .setGone(R.id.tv_share_linear, false)
                            .setGone(R.id.iv_recommend_goods_fragment_image, false)
                            .setOnClickListener(R.id.rl_top_view, view1 -> {
                                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                            });
                    return;
                }
                // Zero with visible set to false hides the strike-through price when no rule below
                // applies.
                double marketPrice = 0.0;
                boolean visible = false;

                //原价高于售价时显示划线价
                if (bean.getPlist().getOriginalPrice() > 0 && bean.getPlist().getOriginalPrice() > bean.getPlist().getAvailablePrice()) {
                    // The original price is shown only when it is above the sale price, for
                    // example 30 against 20.
                    marketPrice = bean.getPlist().getOriginalPrice();
                    visible = true;
                }

                //运营类型为3且非联盛团时改用市场价作划线价
                if (bean.getPlist().getTypeOfOperation().getOperateType() == 3 && (bean.getPlist().getPromotionIconTexts() == null || !bean.getPlist().getPromotionIconTexts().contains("联盛团"))) {
                    // For operate type 3, a higher market price replaces the original price. With
                    // original 30, market 40 and available 20, the card shows 40.
                    if (bean.getPlist().getMarketPrice() > 0 && bean.getPlist().getMarketPrice() > bean.getPlist().getAvailablePrice()) {
                        marketPrice = bean.getPlist().getMarketPrice();
                        visible = true;
                    }
                }

                helper.setGone(R.id.tv_price2, visible);
                // The text is set even when the view is hidden, so hidden rows still hold 0.
                helper.setTextFormatPriceStrickout(R.id.tv_price2, marketPrice);

                TextView textView = helper.getView(R.id.tv_recommend_goods_description);
                TextView iv_btn = helper.getView(R.id.iv_recommend_goods_picture_button);
                FrameLayout fl_bottom = helper.getView(R.id.iv_recommend_goods_fragment);
                TextView tv_share_title = helper.getView(R.id.tv_share_title);
                LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);

                ImageView iv_recommend_goods_fragment_image = helper.getView(R.id.iv_recommend_goods_fragment_image);
                // True only for the two badge cases. It decides whether the share price shows and,
                // combined with isTuanZhang, whether the share view shows.
                boolean isShare = false;
                // The first text found wins. A product carrying both texts gets the first badge,
                // which also shows the overlay image that the second branch leaves as it was.
                if (bean.getPlist().getPromotionIconTexts() != null && bean.getPlist().getPromotionIconTexts().contains("联盛团")) {
                    SpanUtils.setCmsGoodsName(mContext, textView, "联盛团", "#ffffff", "#FF9101", bean.getName());
                    iv_btn.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                    iv_btn.setVisibility(View.VISIBLE);
                    iv_recommend_goods_fragment_image.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("团购价 ¥");
                    isShare = true;
                } else if (bean.getPlist().getPromotionIconTexts() != null && bean.getPlist().getPromotionIconTexts().contains("秒杀")) {
                    SpanUtils.setCmsGoodsName(mContext, textView, "秒杀", "#ffffff", "#FF9101", bean.getName());
                    iv_btn.setBackgroundResource(R.mipmap.seconds_kill_border_botton);
                    iv_btn.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("秒杀价 ¥");
                    isShare = true;

                } else {
                    // Plain products reset the picture margins to zero, so a holder reused from a
                    // badge row loses any badge layout.
                    helper.setText(R.id.tv_recommend_goods_description, bean.getName());

                    // The new params are built from the current ones, which keeps the width and
                    // height and changes only the margins.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(goodsPic.getLayoutParams());
                    lp.setMargins(0, 0, 0, 0);
                    goodsPic.setLayoutParams(lp);

                    iv_btn.setVisibility(View.GONE);
                    tv_share_linear.setVisibility(View.GONE);
                    iv_recommend_goods_fragment_image.setVisibility(View.GONE);
                }

                // The sale price is built as "¥" plus the formatted amount, so getPrice finds both
                // "¥" and the decimal point.
                helper.setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(bean.getPlist().getAvailablePrice())))
                        .setGone(R.id.tv_share, isShare)
                        .setText(R.id.tv_share, PriceUtils.zHuan2(bean.getPlist().getAvailablePrice()))
                        .setGone(R.id.ly_share_view, isTuanZhang && isShare)
                        .setText(R.id.tv_left, "¥" + bean.getAmount())
                        .setOnClickListener(R.id.rl_top_view, view1 -> {
                            mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(bean.getMpId())));
                        });

            } catch (Exception e) {
                // Failures are printed, not rethrown, so one bad product does not stop the list
                // from binding other rows.
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight, with each axis scaled on its own, using
     * a filtered createBitmap over the whole source.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The float division keeps fractional scales. A 400x800 bitmap resized to 200x400 uses 0.5
        // on both axes.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }


}
