/*
 * Renders a search-result module that previews goods for a keyword. It shows a two-column
 * staggered goods grid, four sort tabs, an empty-state message and a filter drawer, and each of
 * these opens a fuller result page through the host fragment. On each bind, convert compares the
 * item's keyword with the previous one. A new keyword, or the first bind, creates a fresh
 * GoodsListAdapter and requests prices for the listed goods; the goods reach the grid only when
 * that reply arrives. Price entries are attached to each product by id, and GoodsListAdapter reads
 * them to draw prices, tags and struck-out old prices.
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

/**
 * One provider instance serves every row of its view type, so these fields carry state from one
 * bind to the next, and the adapters are reused while the keyword stays the same.
 */
public class SearchGlobalProvider extends BaseItemProvider<SearchMultiItem, BaseViewHolderExt> {
    /**
     * Set when a bind brings a keyword that differs from searchWord; cleared as soon as the grid
     * adapter is rebuilt.
     */
    boolean isRefresh;
    boolean isTuanZhang;
    /**
     * Keyword of the previous bind, compared against the next one to detect a new search.
     */
    String searchWord;
    /**
     * Keyword of the latest bind. The click listeners read this field at click time, so they use
     * the current keyword rather than the one in force when they were set up.
     */
    private String mKeyWord;
    GoodsListAdapter goodsListAdapter;
    SearchResultCateAdapter searchResultCateAdapter;
    private CustomDrawerPopupView drawerPopupView;
    /**
     * Starts empty and is replaced by the drawer's confirm callback before being passed to the
     * result page.
     */
    private Map<String, String> filterMap = new HashMap<>();

    private BaseFragment mFragment;

    public SearchGlobalProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, SearchMultiItem item, int position) {
        mKeyWord = item.getKeyword();
        // On the first bind searchWord is null, so any keyword counts as new. Binding "shoes" and
        // then "bags" also sets isRefresh.
        if (!mKeyWord.equals(searchWord)) {
            isRefresh = true;
        }
        searchWord = mKeyWord;
        GoodsSearchBean goodsSearchBean = item.getModule().getGoodsSearchBean();
        List<GoodsSearchBean.ProductList> productList = goodsSearchBean.getProductList();
        // A fresh adapter starts with no data. The grid stays empty until the reply from
        // getPriceStockList calls setMultiItem, and no request is made when there are no products.
        if (goodsListAdapter == null || isRefresh) {
            isRefresh = false;
            goodsListAdapter = new GoodsListAdapter(null);
            RecyclerView rvGoods = helper.getView(R.id.rv_recommendation_goods);
            rvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvGoods.setAdapter(goodsListAdapter);
            if (productList != null && productList.size() > 0) {
                getPriceStockList(helper, productList);
            }
        }
        RecyclerView rvGoodsList = helper.getView(R.id.rv_recommendation_goods);
        // A recycled holder may carry another adapter instance or none. Re-attaching here keeps
        // the grid on the current adapter when the branch above did not run.
        if (rvGoodsList.getAdapter() != goodsListAdapter) {
            rvGoodsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvGoodsList.setAdapter(goodsListAdapter);
        }

        // Created once per provider; the tab list itself is reset on every bind that has products.
        if (searchResultCateAdapter == null) {
            searchResultCateAdapter = new SearchResultCateAdapter(null);
            RecyclerView rvCate = helper.getView(R.id.rv_classification);
            rvCate.setAdapter(searchResultCateAdapter);
            searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the already selected sort tab keeps the selection and opens its
                    // result page again.
                    if (searchResultCateAdapter.getKeyWorkPos() != position) {
                        searchResultCateAdapter.setKeyWorkPos(position);
                        searchResultCateAdapter.notifyDataSetChanged();
                    }
                    mFragment.start(SearchAllGoodsResultFragment.newInstance(2, mKeyWord, ((SearchResultTypeBean) adapter.getItem(position)).getSortType()));
                }
            });
        }
        RecyclerView rvCateList = helper.getView(R.id.rv_classification);
        if (rvCateList.getAdapter() != searchResultCateAdapter) {
            rvCateList.setAdapter(searchResultCateAdapter);
        }

        // With products, the empty view is hidden and the "more" link and sort tabs are shown. The
        // codes 10, 13, 15 and 12 are the sort types handed to the result page when a tab is
        // tapped.
        if (productList != null && productList.size() > 0) {
            helper.setGone(R.id.search_empty, false).setGone(R.id.ly_more, true).setGone(R.id.rl_cate, true);
            List<SearchResultTypeBean> list = new ArrayList<>();
            list.add(new SearchResultTypeBean("综合排序", "10"));
            list.add(new SearchResultTypeBean("价格最低", "13"));
            list.add(new SearchResultTypeBean("销量最高", "15"));
            list.add(new SearchResultTypeBean("最新上架", "12"));
            searchResultCateAdapter.setNewData(list);
            helper.setText(R.id.tv_type_search, "跨境好物").setGone(R.id.ly_more, true);
        } else {
            helper.setGone(R.id.search_empty, true).setGone(R.id.ly_more, false).setGone(R.id.rl_cate, false);
            if (!StringUtil.isEmpty(mKeyWord)) {
                TextView view = helper.getView(R.id.not_keyword_content);
                // Two characters precede the keyword, so it starts at offset 2. For the keyword
                // "abc", the colour span covers indexes 2 to 5, exactly the keyword.
                SpannableStringBuilder builder = new SpannableStringBuilder("与“" + mKeyWord + "”相关的跨境好物内容");
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(), R.color.color_ff101b)), 2, mKeyWord.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setText(builder);
            }
        }


        if (!StringUtil.isEmpty(mKeyWord)) {
            helper.setText(R.id.tv_keyword, mKeyWord).setText(R.id.tv_keyword2, mKeyWord);
        }


        // A new drawer is built on every bind, and the sort_screen click shows whichever drawer
        // was built last, filled by getFilterBean with this bind's search data.
        drawerPopupView = new CustomDrawerPopupView(mFragment.getContext());
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> map) {
                // The chosen filters are stored and passed along; the result page opens with
                // default sort "10".
                filterMap = map;
                mFragment.start(SearchAllGoodsResultFragment.newInstance(2, mKeyWord, "10", filterMap));
            }
        });


        // Must follow the drawer creation above, because getFilterBean writes into
        // drawerPopupView.
        getFilterBean(goodsSearchBean);

        // Both the "more" row and the title open the result page with default sort "10" and no
        // filters.
        helper.setOnClickListener(R.id.ly_more, (view -> {
            mFragment.start(SearchAllGoodsResultFragment.newInstance(2, mKeyWord, "10"));
        })).setOnClickListener(R.id.ly_title, (view -> {
            mFragment.start(SearchAllGoodsResultFragment.newInstance(2, mKeyWord, "10"));
        })).setOnClickListener(R.id.sort_screen, (view -> {
            new XPopup.Builder(mFragment.getContext())
                    .popupPosition(PopupPosition.Right)//右边
                    .hasStatusBarShadow(false)
                    .asCustom(drawerPopupView)
                    .show();
        }));

        // GoodsListAdapter reads this flag when it binds rows, to decide whether ly_share_view is
        // shown.
        if (StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id"))) {
            isTuanZhang = false;
        } else {
            isTuanZhang = true;
        }
    }

    //获取价格库存集合
    public void getPriceStockList(BaseViewHolderExt helper, List<GoodsSearchBean.ProductList> productLists) {
        // Builds a comma-separated id list; products with ids 101 and 102 give "101,102". These
        // ids are sent with type "3" and the current area code.
        List<String> strings = new ArrayList<>();
        for (GoodsSearchBean.ProductList productList : productLists) {
            strings.add(productList.getMpId() + "");
        }
        String goodsId = String.join(",", strings);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(goodsId, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    // Each product is compared against every returned entry by id. A product with
                    // no match keeps the plist it already had, and when several entries share an
                    // id the last one wins.
                    for (GoodsSearchBean.ProductList productList : productLists) {
                        for (DetailPriceBean.Plist plist : detailPriceBean.getPlist()) {
                            if (productList.getMpId() == plist.getMpId()) {
                                productList.setPlist(plist);
                            }
                        }
                    }
                    // The same product objects, now carrying their price data, become the grid's
                    // data.
                    setMultiItem(helper, productLists);
                }, (e) -> {
                    // On failure the error is only logged, and the grid keeps whatever data it
                    // already had.
                    Timber.e(e, e.getMessage());
                });
    }

    public void setMultiItem(BaseViewHolderExt helper, List<GoodsSearchBean.ProductList> productLists) {
        // Replaces the grid's whole content with the given list.
        goodsListAdapter.setNewData(productLists);
    }


    @Override
    public int viewType() {
        // The view type the multi-item adapter uses to route items to this provider; it must match
        // the type the items report.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.provider_search_global;
    }

    private void getFilterBean(GoodsSearchBean goodsSearchBean) {
        drawerPopupView.setData(goodsSearchBean, false);
    }

    /**
     * An inner class, so that rows can use the provider's fragment, isTuanZhang and getPrice.
     */
    public class GoodsListAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {
        public GoodsListAdapter(List<GoodsSearchBean.ProductList> data) {
            super(R.layout.provider_search_group_discount_item, data);

        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
            // Each cell is half the screen width minus 8dp. On a 1080px screen at density 3, that
            // is 540 - 24 = 516px.
            int screenWidth = ScreenUtils.getScreenWidth() / 2;
            int dp = ScreenUtils.dp2px(8);

            try {
                final int itemWidth = screenWidth - dp;

                ImageView imageView = helper.getView(R.id.iv_recommend_goods_picture);
                // The Glide target is kept as a view tag. Clearing the old target first stops a
                // previous row's image from arriving late in this recycled view.
                Object oldTarget = imageView.getTag(R.id.iv_recommend_goods_picture);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.with(mFragment).clear((SimpleTarget<?>) oldTarget);
                }
                SimpleTarget<Bitmap> target = Glide.with(mFragment)
                        .asBitmap()
                        .load(item.getPicUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                CardView card = helper.getView(R.id.card);
                                if (card != null) {
                                    ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                                    layoutParams.width = itemWidth;
                                    // The height keeps the bitmap's aspect ratio. With itemWidth
                                    // 516 and an 800x1200 bitmap, the height is 516*1200/800 =
                                    // 774; the multiplication happens before the integer division.
                                    layoutParams.height = itemWidth * bitmapHeight / bitmapWidth;
                                    card.setLayoutParams(layoutParams);
                                    // Scales the bitmap to exactly the card size, which in the
                                    // example above is a factor of 0.645 on both axes.
                                    Bitmap bitmap = zoomImg(resource, layoutParams.width, layoutParams.height);
                                    imageView.setImageBitmap(bitmap);

                                }
                            }
                        });
                imageView.setTag(R.id.iv_recommend_goods_picture, target);

                RecyclerView rvCoupons = helper.getView(R.id.rv_coupons);
                //标签
                if (item.getPlist() != null && item.getPlist().getPromotionIcon() != null && !item.getPlist().getPromotionIcon().isEmpty()) {
                    List<PromotionIcon> promotionIconList = new ArrayList<>();
                    for (PromotionIcon promotionIcon : item.getPlist().getPromotionIcon()) {
                        // Icons with either of these two texts are left out of the tag row. Every
                        // icon is still checked for type 2900 below.
                        if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                            promotionIconList.add(promotionIcon);
                        }

                        // An icon of type 2900 copies its captain commission into the item's
                        // amount, which tv_left shows after a ¥ sign.
                        if (promotionIcon.getPromotionType() == 2900) {//队长佣金
                            item.setAmount(promotionIcon.getCaptainCommission());
                        }
                    }

                    if (promotionIconList.size() > 0) {
                        rvCoupons.setVisibility(View.VISIBLE);
                        CouponViewAdapter couponViewAdapter = new CouponViewAdapter(promotionIconList);
                        rvCoupons.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                        rvCoupons.setAdapter(couponViewAdapter);
                    } else {
                        rvCoupons.setVisibility(View.GONE);
                    }
                } else {
                    rvCoupons.setVisibility(View.GONE);
                }


                // If getPlist() is null because no price entry matched, the first access below
                // throws, and the catch block draws the fallback row.
                boolean isNull = false;
                double oldPrice = 0;

                // Example: with original price 100 and available price 80, the struck-out price is
                // 100.
                if (item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    oldPrice = item.getPlist().getOriginalPrice();
                    isNull = true;
                }


                // This rule runs second and overrides the first. For operate type 3, without the
                // group text, a market price of 120 against an available price of 80 makes the
                // struck-out price 120.
                if (item.getPlist().getTypeOfOperation().getOperateType() == 3 && (item.getPlist().getPromotionIconTexts() == null || !item.getPlist().getPromotionIconTexts().contains("联盛团")) && item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                    oldPrice = item.getPlist().getMarketPrice();
                    isNull = true;
                }
                // tv_price2 is shown only when one of the two rules above set an old price.
                helper.setGone(R.id.tv_price2, isNull);
                helper.setTextFormatPriceStrickout(R.id.tv_price2, oldPrice);


                TextView tv_recommend_goods_description = helper.getView(R.id.tv_recommend_goods_description);
                TextView iv_recommend_goods_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);
                FrameLayout iv_recommend_goods_fragment = helper.getView(R.id.iv_recommend_goods_fragment);
                TextView tv_share_title = helper.getView(R.id.tv_share_title);
                LinearLayout tv_share_linear = helper.getView(R.id.tv_share_linear);
                ImageView iv_recommend_goods_fragment_image = helper.getView(R.id.iv_recommend_goods_fragment_image);

                // True for group and flash-sale goods. It shows tv_share, and together with
                // isTuanZhang it also shows ly_share_view.
                boolean isGone = false;

                // The group text is checked before the flash-sale text, so a product carrying both
                // gets the group label.
                if (item.getPlist().getPromotionIconTexts() != null && item.getPlist().getPromotionIconTexts().contains("联盛团")) {
                    SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, "联盛团", "#ffffff", "#FF9101", item.getName());
                    iv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
                    iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                    iv_recommend_goods_fragment_image.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("团购价 ¥");
                    isGone = true;
                } else if (item.getPlist().getPromotionIconTexts() != null && item.getPlist().getPromotionIconTexts().contains("秒杀")) {
                    SpanUtils.setCmsGoodsName(mContext, tv_recommend_goods_description, "秒杀", "#ffffff", "#FF9101", item.getName());
                    iv_recommend_goods_picture_button.setBackgroundResource(R.mipmap.seconds_kill_border_botton);
                    iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
                    tv_share_linear.setVisibility(View.VISIBLE);
                    tv_share_title.setText("秒杀价 ¥");
                    isGone = true;
                } else {
                    helper.setText(R.id.tv_recommend_goods_description, item.getName());
                    // Plain goods get zero image margins, replacing whatever margins this recycled
                    // row's image had.
                    FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(imageView.getLayoutParams());
                    linearParams.setMargins(0, 0, 0, 0);
                    imageView.setLayoutParams(linearParams);
                    iv_recommend_goods_picture_button.setVisibility(View.GONE);
                    tv_share_linear.setVisibility(View.GONE);
                    iv_recommend_goods_fragment_image.setVisibility(View.GONE);
                }

                // The price text passes through getPrice, which enlarges its integer part;
                // tv_share shows the same price without the ¥ sign.
                helper.setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice()))).setGone(R.id.tv_share, isGone).setText(R.id.tv_share, StringUtil.getPrice(item.getPlist().getAvailablePrice()))
                        .setGone(R.id.ly_share_view, isTuanZhang && isGone)
                        .setText(R.id.tv_left, "¥" + item.getAmount()).setOnClickListener(R.id.rl_top_view, (da -> {
                    mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                }));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception above lands here. The row keeps its name, amount and tap into
                // details, but hides the price, old price, share and promotion views.
                helper.setText(R.id.tv_recommend_goods_description, item.getName()).setText(R.id.tv_recommend_goods_price, "")
                        .setGone(R.id.tv_price2, false).setGone(R.id.tv_share, false).setGone(R.id.ly_share_view, false)
                        .setGone(R.id.iv_recommend_goods_picture_button, false).setGone(R.id.tv_share_linear, false)
                        .setGone(R.id.iv_recommend_goods_fragment_image, false)
                        .setText(R.id.tv_left, "¥" + item.getAmount()).setOnClickListener(R.id.rl_top_view, (da -> {
                    mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                }));
            }
        }
    }

    private SpannableString getPrice(String money) {
        // Enlarges the integer part between ¥ and the decimal point to 18sp. For "¥12.50", the
        // span covers indexes 1 to 3, which is "12". The input needs a "." after the ¥.
        SpannableString spannableString = new SpannableString(money);
        //放大¥与小数点之间的整数部分
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(18f)), money.indexOf("¥") + 1, money.indexOf("."), 0);
        return spannableString;
    }

    private String distanceFormat(long distance) {
        // Below 1000 the distance is shown in metres, otherwise in kilometres: 999 gives "999m"
        // and 1500 gives "1.5km".
        if (distance < 1000) {
            return distance + "m";
        } else {
            return distance / 1000.0 + "km";
        }
    }


    //图片缩放到指定宽高
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        //获取这个图片的宽和高
        int width = bm.getWidth();
        int height = bm.getHeight();
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        //计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Uses the scale matrix with filtering on to produce a bitmap of about newWidth by
        // newHeight. For example, an 800x1200 bitmap scaled to 516x774 uses a factor of 0.645 on
        // both axes.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
