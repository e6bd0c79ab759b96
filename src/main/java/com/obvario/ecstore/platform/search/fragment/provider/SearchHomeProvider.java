/*
 * Renders the shop section of a search result page as one item of a multi-type list: a list of
 * shops, where each shop row holds its own product list and promotion tags. When the keyword
 * changes, binding builds a fresh shop adapter and starts a chain of requests: promotion tags,
 * then coupons, then store open state. Each stage copies its results into the same ShopBean
 * objects before calling the next, and the last stage hands the list to the shop adapter. A failed
 * stage logs and moves on, so the shops still appear. A location change reruns the shop search for
 * the current keyword and feeds the same chain, or shows the empty state when nothing comes back.
 */
package com.obvario.ecstore.platform.search.fragment.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopAllCateFragment;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StorePromotionBean;
import com.obvario.ecstore.platform.search.bean.BusinessTime;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchAllDataBean;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.bean.SearchResultTypeBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultCateAdapter;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllHomeResultFragment;
import com.obvario.ecstore.platform.search.fragment.widget.SearchShopDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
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

/**
 * Provider for view type 1 that also listens to LocationManager. It keeps one shop adapter and one
 * sort-option adapter across binds, and swaps in a new shop adapter only when the keyword changes.
 */
public class SearchHomeProvider extends BaseItemProvider<SearchMultiItem, BaseViewHolderExt> implements LocationManager.LocationHandler {

    /**
     * Host fragment: it supplies the context, starts every navigation target, binds each request
     * to its view lifecycle and hides its loading indicator.
     */
    private BaseFragment mFragment;
    /**
     * Keyword of the item bound last; read by click handlers, the empty-state text and the
     * location-driven reload.
     */
    private String mKeyWord;
    /**
     * One flag for the whole provider, not one per row: changePreView flips it on every expand
     * click, whichever row was clicked.
     */
    boolean isExpandAll = false;
    ShopListAdapter shopListAdapter;
    SearchResultCateAdapter searchResultCateAdapter;
    /**
     * Views captured from the latest bind so noItemList and the location callback can update them
     * outside convert; they are null until convert has run once.
     */
    TextView tv_location;
    /**
     * Keyword of the previous bind, compared with the new one to decide whether the shop list must
     * be rebuilt. It starts null, so the first bind always rebuilds.
     */
    String searchWord;
    LinearLayout search_empty;
    LinearLayout ly_more;
    RelativeLayout rl_cate;
    /**
     * Set when the keyword differs from searchWord, and cleared as soon as the new shop adapter is
     * built.
     */
    boolean isRefresh;
    TextView not_keyword_content;
    private SearchShopDrawerPopupView shopDrawerPopupView;

    public SearchHomeProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_search_home_shop;
    }

    @Override
    public int viewType() {
        // The type key this provider is registered under in the multi-type adapter; items must
        // report the same type to be bound here.
        return 1;
    }

    @Override
    public void convert(BaseViewHolderExt helper, SearchMultiItem item, int position) {

        // The item carries the whole search result, and only its shop part is used here.
        final SearchAllDataBean searchAllDataBean = item.getModule();
        mKeyWord = item.getKeyword();
        // mKeyWord must be non-null here. Because searchWord is null on the first bind, a first
        // bind or any new keyword sets isRefresh.
        if (!mKeyWord.equals(searchWord)){
            isRefresh = true;

        }
        searchWord = mKeyWord;
        // Shops from the search result itself. They seed the request chain but are not shown
        // directly: the new adapter starts empty and is filled by setMultiItem at the end of the
        // chain.
        List<ShopBean> shopBeans = searchAllDataBean.getShopSearchBean().getDataList();
        //商家数据
        RecyclerView rv_goods_list = helper.getView(R.id.rv_goods_list);
         // Fetched on every bind and stored in fields so later callbacks reach the views that are
         // currently bound.
         tv_location = helper.getView(R.id.tv_location);
        search_empty = helper.getView(R.id.search_empty);
        ly_more = helper.getView(R.id.ly_more);
        rl_cate = helper.getView(R.id.rl_cate);
        //不存在关键字
        not_keyword_content = helper.getView(R.id.not_keyword_content);

        // Rebuild only on the first bind or on a keyword change, so rebinding the same keyword
        // keeps the current shops and repeats no requests. Each rebuild also registers this
        // provider again as a location handler.
        if (shopListAdapter == null || isRefresh) {
            isRefresh = false;
            shopListAdapter = new ShopListAdapter(null);
            rv_goods_list.setAdapter(shopListAdapter);
            if (shopBeans != null && shopBeans.size() > 0) {
                // Starts the chain of promotion tags, coupons and store state; the shops reach the
                // adapter only when checkStoreTime finishes.
                queryStorePromotionTagsMap(shopBeans);
            }
            //监听位置
            LocationManager.getInstance().addLocationHandler(this);
        }
        // The item view can be recycled into a RecyclerView that holds another adapter, so the
        // current adapter is reattached when they differ.
        if (rv_goods_list.getAdapter() != shopListAdapter) {
            rv_goods_list.setAdapter(shopListAdapter);
        }

        // The sort-option adapter and its click listener are created once and reused for every
        // later bind.
        if (searchResultCateAdapter == null) {
            searchResultCateAdapter = new SearchResultCateAdapter(null);
            RecyclerView rv_classification = helper.getView(R.id.rv_classification);
            rv_classification.setAdapter(searchResultCateAdapter);
            searchResultCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped option as selected and redraws only when the selection
                    // changes. It then opens the full result page with that option's sort code;
                    // for example, the second option passes 20.
                    if (searchResultCateAdapter.getKeyWorkPos() != position){
                        searchResultCateAdapter.setKeyWorkPos(position);
                        searchResultCateAdapter.notifyDataSetChanged();
                    }
                    SearchResultTypeBean searchResultTypeBean = (SearchResultTypeBean) adapter.getItem(position);
                    mFragment.start(SearchAllHomeResultFragment.newInstance(mKeyWord,searchResultTypeBean.getSortType()));
                }
            });
        }
        RecyclerView rv_classification = helper.getView(R.id.rv_classification);
        // Reattached for the same reason as the shop list above.
        if (rv_classification.getAdapter() != searchResultCateAdapter) {
            rv_classification.setAdapter(searchResultCateAdapter);
        }
        // With shops present, the empty view is hidden and the more link and sort bar are shown;
        // the else branch does the reverse.
        if (shopBeans != null && shopBeans.size() > 0) {
            helper.setGone(R.id.search_empty, false)
                    .setGone(R.id.ly_more, true)
                    .setGone(R.id.rl_cate, true);

                    /*综合排序 sortType：10
                    距离优先 sortType：20*/

            List<SearchResultTypeBean> searchResultTypeBeans = new ArrayList<>();

            // Sort codes sent to the full result page, in display order: 10, 20, 15, 31, 32. The
            // first two match the note above, and every code is passed through unchanged.
            searchResultTypeBeans.add(new SearchResultTypeBean("综合排序","10"));
            searchResultTypeBeans.add(new SearchResultTypeBean("距离优先","20"));
            searchResultTypeBeans.add(new SearchResultTypeBean("销量最高","15"));
            searchResultTypeBeans.add(new SearchResultTypeBean("最低起送","31"));
            searchResultTypeBeans.add(new SearchResultTypeBean("最低配送","32"));

            searchResultCateAdapter.setNewData(searchResultTypeBeans);

            /**
             * 筛选-更多 */
            shopDrawerPopupView = new SearchShopDrawerPopupView(mFragment.getContext());
            // A new drawer is built on every bind that has shops. Its confirm opens the full
            // result page with sort code 10 and the orderByFields string.
            shopDrawerPopupView.setOnConfirmListener(new SearchShopDrawerPopupView.OnConfirmListener() {
                @Override
                public void confirm(boolean acceptReservation, boolean freeShipping, String orderByFields) {
                    mFragment.start(
                            SearchAllHomeResultFragment.newInstance(mKeyWord,"10",orderByFields));
                }
            });
        } else {
            // No shops: clear any rows the shop adapter still holds.
            shopListAdapter.setNewData(null);
            helper.setGone(R.id.search_empty, true)
                    .setGone(R.id.ly_more, false)
                    .setGone(R.id.rl_cate, false);

            if (!StringUtil.isEmpty(mKeyWord)) {

                // The text before the keyword is two characters long, so the color span runs from
                // index 2 to 2 plus the keyword length. For a three-letter keyword it covers
                // indices 2 to 5, which is just the keyword.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("与“" + mKeyWord + "”相关的同城配送内容");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(), R.color.color_ff101b));
                spannableString.setSpan(colorSpan, 2, 2 + mKeyWord.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                not_keyword_content.setText(spannableString);
            }
        }

        if (!StringUtil.isEmpty(mKeyWord)) {
            helper.setText(R.id.tv_keyword, mKeyWord);
            helper.setText(R.id.tv_keyword2, mKeyWord);
        }
        // Shows the address ShareInfo holds at bind time; onLocationManagerAddressChange updates
        // the same view later.
        helper.setText(R.id.tv_location, "送至: " + ShareInfo.getInstance().getAddress());
        helper.setOnClickListener(R.id.ly_location, v -> {
            mFragment.start(new ShopAddressSelectFragment());
        });
        // The more link and the title both open the full result page with sort code 10.
        helper.setOnClickListener(R.id.ly_more, v -> {
            mFragment.start(SearchAllHomeResultFragment.newInstance(mKeyWord,"10"));
        });
        helper.setOnClickListener(R.id.ly_title, v -> {
            mFragment.start(SearchAllHomeResultFragment.newInstance(mKeyWord,"10"));
        });
        // Shows the drawer built in the latest bind that had shops, sliding in from the right.
        helper.setOnClickListener(R.id.sort_screen,v -> {
            new XPopup.Builder(mFragment.getContext())
                    .popupPosition(PopupPosition.Right) //右边
                    .hasStatusBarShadow(false) //不启用状态栏阴影
                    .asCustom(shopDrawerPopupView)
                    .show();
        });


    }

    /**
     * Shop rows. Each row shows store info, delivery timing, a nested product list priced by a
     * separate request, and promotion tags in a wrapping layout.
     */
    public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {

        public ShopListAdapter(@Nullable List<ShopBean> data) {
            super(R.layout.provider_search_home_shop_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ShopBean item) {
            //商家是否营业
            boolean isOpen = item.getIsOpen();
            //当前时间
            long currentTimeMillis = item.getNowTime();
            /**营业时间*/
            List<BusinessTime> effectiveTimeBeans = item.getEffectiveTime();
            // inBusiness ends true when the shop's nowTime falls inside any listed time window;
            // businessTime then holds the text for when delivery starts.
            boolean inBusiness = false;
            String businessTime = "";
            // Times are parsed only for open shops with at least one window. Closed shops, and
            // shops without windows, hide the reservation mark.
            if (isOpen && effectiveTimeBeans != null && !effectiveTimeBeans.isEmpty()) {
                for (BusinessTime businessTimeBean : effectiveTimeBeans) {
                    String beginTime = businessTimeBean.getBeginTime();
                    String endTime = businessTimeBean.getEndTime();
                    // Times must look like HH:mm:ss: the hour is the text before the first colon
                    // and the minute is the text between the first and second colons, so
                    // "09:30:00" gives 9 and 30. A value with fewer than two colons makes
                    // substring throw.
                    String beginTime1 = beginTime.substring(0, beginTime.indexOf(":"));
                    String beginTime2 = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                    String endTime1 = endTime.substring(0, endTime.indexOf(":"));
                    String endTime2 = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));
                    // The first window that contains the current time stops the loop.
                    inBusiness = TimerHelper.getInstance().isCurrentInTimeScope(currentTimeMillis, Integer.parseInt(beginTime1),
                            Integer.parseInt(beginTime2), Integer.parseInt(endTime1), Integer.parseInt(endTime2));
                    if (inBusiness) {
                        break;
                    }
                }
                // Outside every window: look for the first window TimerHelper reports as still
                // ahead, and show its start without seconds, so "09:30:00" becomes "09:30".
                if (!inBusiness) {
                    boolean nextBusinessTime = false;
                    for (BusinessTime businessTimeBean : effectiveTimeBeans) {
                        String beginTime = businessTimeBean.getBeginTime();
                        String beginTime1 = beginTime.substring(0, beginTime.indexOf(":"));
                        String beginTime2 = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));
                        nextBusinessTime = TimerHelper.getInstance().isNextBusinessTime(currentTimeMillis,
                                Integer.parseInt(beginTime1), Integer.parseInt(beginTime2));
                        if (nextBusinessTime) {
                            businessTime = beginTime.substring(0, beginTime.lastIndexOf(":"));
                            break;
                        }
                    }
                    // No window is left ahead, so the first listed window's start is shown with
                    // the prefix for the next day.
                    if (!nextBusinessTime) {
                        businessTime = effectiveTimeBeans.get(0).getBeginTime();
                        businessTime = "明天" + businessTime.substring(0, businessTime.lastIndexOf(":"));
                    }
                }
                // An open shop outside all windows shows the reservation mark with the computed
                // start time. Inside a window the mark is hidden, and the right-hand text is still
                // set to an empty time plus the suffix.
                helper.setGone(R.id.accept_reservation, isOpen && !inBusiness);
                helper.setText(R.id.tv_right, businessTime + "后配送");
            } else {
                helper.setGone(R.id.accept_reservation, false);
            }
            LinearLayout ly_shop_info = helper.getView(R.id.ly_shop_info);
            // Closed shops are dimmed to 0.3 alpha and show the closed label.
            if (item.getIsOpen()) {
                ly_shop_info.setAlpha(1);
                helper.setGone(R.id.tv_shop_close, false);
            } else {
                ly_shop_info.setAlpha(0.3f);
                helper.setGone(R.id.tv_shop_close, true);
            }
            // Binding errors in this block are caught and printed so the rest of the row still
            // binds. The minimum and delivery prices go through zHuan, so 5.0 shows as 5.
            try {
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getLogo())
                        .setText(R.id.store_name, item.getMerchantShopName())
                        .setText(R.id.qi_song, "起送￥" + zHuan(item.getMinPrice()))
                        .setText(R.id.pei_song, "配送￥" + zHuan(item.getDistributionPrice()))
                        .setText(R.id.month_sales_num, "月售" + item.getMonthSalesOrderNum())
                        .setText(R.id.ju_li, item.getAwayFrom())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // Flag 0 opens the shop detail page. Flag 1 opens the all-categories
                            // page with the merchant of the first product, which needs a non-empty
                            // product list. Any other flag does nothing.
                            if (item.getInStoreFlag() == 0) {
                                //inStoreFlag：0（非进店商家）  inStoreFlag: 1（进店商家）inStoreFlag: 2（其它商家）
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId()), mKeyWord, true));
                            } else if (item.getInStoreFlag() == 1) {
                                mFragment.start(NewHomeShopAllCateFragment.getInstance(String.valueOf(item.getStoreId()), mKeyWord, item.getProductList().get(0).getMerchantId(), true));
                            }
                        })
                        .setOnClickListener(R.id.expand_all, v -> {
                            // Toggles the shared isExpandAll flag and resizes this row's promotion
                            // area.
                            changePreView(helper);
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            //根据返回的商品展示
            RecyclerView rv_recommendation_goods_item = helper.getView(R.id.rv_recommendation_goods_item);

            // A new product adapter is made on each bind. It is filled at once with the shop's
            // products, and filled again when getPriceStockList returns prices; tempItem gives its
            // click handler the owning shop.
            GoodsItemAdapter goodsItemAdapter = new GoodsItemAdapter(item.getProductList());
            goodsItemAdapter.setTempItem(item);
            // The divider is added only once per RecyclerView, since rows are recycled and
            // decorations would otherwise pile up.
            if (rv_recommendation_goods_item.getItemDecorationCount() == 0) {
                rv_recommendation_goods_item.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                        .showFirstDivider()
                        .showLastDivider()
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            rv_recommendation_goods_item.setAdapter(goodsItemAdapter);

            // Sends one price and stock request per row bind, so scrolling a row back into view
            // requests prices again.
            getPriceStockList(item, goodsItemAdapter, rv_recommendation_goods_item);

            /**
             * 优惠卷和商家活动
             */
            TextView id_tv_tejia_title = helper.getView(R.id.tejia_title);
            TextView id_tv_activity_title = helper.getView(R.id.activity_title);
            TextView id_tv_coupon_title = helper.getView(R.id.coupon_title);
            RecyclerView tv_ser_activities_list = helper.getView(R.id.tv_ser_activities_list);
            // Collects, in order, the shop's filtered promotion icons and one entry per coupon
            // rule; the summary tags are later put in front.
            List<PromotionIcon> activityList = new ArrayList<>();

            boolean isTejia = false;//商家特价
            boolean isActivity = false;//商家活动
            boolean isCoupon = false;//商家优惠券
            List<PromotionIcon> promotionIconList = item.getPromotionIconList();
            if (promotionIconList != null && !promotionIconList.isEmpty()) {
                for (PromotionIcon promotionIcon : promotionIconList) {
                    // Icons with either of the two excluded texts, or with promotion type 1, 7, 8,
                    // 1016 or 1017, are not listed, but every icon still counts toward the summary
                    // flags below.
                    if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText()) &&
                            promotionIcon.getPromotionType() != 1 && promotionIcon.getPromotionType() != 7
                            && promotionIcon.getPromotionType() != 8 && promotionIcon.getPromotionType() != 1016
                            && promotionIcon.getPromotionType() != 1017) {
                        activityList.add(promotionIcon);
                    }
                    // promType 1 sets the special-price summary; promType 2 or 3 sets the activity
                    // summary.
                    if (promotionIcon.getPromType() == 1) {
                        isTejia = true;
                    }
                    if (promotionIcon.getPromType() == 2 || promotionIcon.getPromType() == 3) {
                        isActivity = true;
                    }
                }
            }
            id_tv_tejia_title.setVisibility(isTejia ? View.VISIBLE : View.GONE);
            id_tv_activity_title.setVisibility(isActivity ? View.VISIBLE : View.GONE);
            List<CouponItemBean> couponItemBeans = item.getCouponItemList();
            // Coupons with an empty use rule are removed from the shop's own list, which changes
            // the ShopBean in place. The rest become tags with type 10086, the code the inline
            // comment ties to coupon style.
            if (couponItemBeans != null && couponItemBeans.size() > 0) {
                id_tv_coupon_title.setVisibility(View.VISIBLE);
                Iterator<CouponItemBean> iterator = couponItemBeans.iterator();
                while (iterator.hasNext()) {
                    CouponItemBean couponItemBean = iterator.next();
                    if (StringUtil.isEmpty(couponItemBean.getUseRule())) {
                        iterator.remove();
                    } else {
                        PromotionIcon promotionIcon = new PromotionIcon();
                        promotionIcon.setPromotionType(10086); //默认 10086 优惠券样式
                        promotionIcon.setIconText(null);
                        promotionIcon.setDescription(couponItemBean.getUseRule());
                        activityList.add(promotionIcon);
                    }
                }
                // isCoupon is set whenever the coupon list was non-empty, even if every coupon was
                // removed for lacking a rule.
                isCoupon = true;
            } else {
                id_tv_coupon_title.setVisibility(View.GONE);
            }

            // Summary tags, all type 10087, are built in a fixed order: special price, activity,
            // coupon. Each add at size() appends to the end.
            List<PromotionIcon> promotionIconList1 = new ArrayList<>();
            if (isTejia) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087); //默认 10087 其他活动
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("特价");
                promotionIconList1.add(promotionIconList1.size(), promotionIcon);
            }
            if (isActivity) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087); //默认 10087 其他活动
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("满减");
                promotionIconList1.add(promotionIconList1.size(), promotionIcon);
            }
            if (isCoupon) {
                PromotionIcon promotionIcon = new PromotionIcon();
                promotionIcon.setPromotionType(10087); //默认 10087 其他活动
                promotionIcon.setIconText(null);
                promotionIcon.setDescription("领券");
                promotionIconList1.add(promotionIconList1.size(), promotionIcon);
            }
            // Summaries go before all other tags. For example, with a special price and coupons
            // present, the list starts with those two summaries, then the filtered icons, then one
            // tag per coupon rule.
            activityList.addAll(0, promotionIconList1);
            if (activityList.size() > 0) {
                tv_ser_activities_list.setVisibility(View.VISIBLE);
                CouponViewAdapter couponViewAdapter = new CouponViewAdapter(activityList);
                // Flexbox lays the tags out in rows that wrap to the next line.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                tv_ser_activities_list.setLayoutManager(flexboxLayoutManager);
                tv_ser_activities_list.setAdapter(couponViewAdapter);
            } else {
                tv_ser_activities_list.setVisibility(View.GONE);
            }
            // No tags hides the expand button, and fewer than 5 tags hides it too; 5 or more shows
            // it. Both of the last two cases collapse the area to 20dp.
            if (tv_ser_activities_list.getVisibility() == View.GONE) {
                helper.setGone(R.id.expand_all, false);

            } else if (tv_ser_activities_list.getVisibility() == View.VISIBLE && tv_ser_activities_list.getAdapter() != null
                    && tv_ser_activities_list.getAdapter().getItemCount() < 5) {
                defaultNoExpand(helper, false);
            } else {
                defaultNoExpand(helper, true);
            }
        }
    }

    /**
     * Renders each PromotionIcon as a CouponView: the type picks the style, the icon text goes
     * left and the description right. Summary and coupon tags have no left text.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

        public CouponViewAdapter(List<PromotionIcon> activityList) {
            super(R.layout.provider_widgets_shop_promotion_tag_item, activityList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionIcon item) {
            CouponView couponView = helper.getView(R.id.cv_tag);
            couponView.setPromotionType(item.getPromotionType());
            couponView.setLeftText(item.getIconText());
            couponView.setRigthText(item.getDescription());

        }
    }

    /**
     * Empty state for the location-driven reload. It mirrors the empty branch of convert on the
     * views cached from the last bind, so convert must have run first.
     */
    public void noItemList() {
        shopListAdapter.setNewData(null);
        search_empty.setVisibility(View.VISIBLE);
        ly_more.setVisibility(View.GONE);
        rl_cate.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(mKeyWord)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("与“" + mKeyWord + "”相关的同城配送内容");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(), R.color.color_ff101b));
            spannableString.setSpan(colorSpan, 2, 2 + mKeyWord.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            not_keyword_content.setText(spannableString);
        }
    }

    /**
     * First stage of the chain. Store ids go out as strings under storeList. The response's data
     * object is keyed by store id, and each entry's tag list replaces promotionIconList on the
     * shop whose id, as a string, matches the key.
     */
    public void queryStorePromotionTagsMap(List<ShopBean> shopBeans) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shopBean : shopBeans) {
            storeIds.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeList", storeIds);
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionTagsMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Either outcome hides the loading indicator and continues with coupons, so a
                    // failure here leaves the shops without tags but still shown.
                    mFragment.hideLoading();
                    // If parsing throws, RxJava's lambda observer routes the exception to the
                    // error handler, which still moves on to coupons.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        StorePromotionBean storePromotionBean = JsonHelper.parseJson2Obj(jsonObject.getString(next), StorePromotionBean.class);
                        List<PromotionIcon> tagList = storePromotionBean.getTagList();
                        for (ShopBean shopBean : shopBeans) {
                            if (("" + shopBean.getStoreId()).equals(next)) {
                                shopBean.setPromotionIconList(tagList);
                            }
                        }
                    }
                    couponThemeListMap(shopBeans);


                }, error -> {
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                    couponThemeListMap(shopBeans);
                });
    }


    /**
     * Second stage, with the same shape as the first but keyed storeIds. Each data entry is a JSON
     * list of coupons, set as that shop's couponItemList, and the chain then moves to
     * checkStoreTime on success or failure.
     */
    public void couponThemeListMap(List<ShopBean> shopBeans) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shopBean : shopBeans) {
            storeIds.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().couponThemeListMap(map)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mFragment.hideLoading();
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        List<CouponItemBean> couponItemBeans = JsonHelper.parseJson2List(jsonObject.getString(next),
                                CouponItemBean.class);
                        for (ShopBean shopBean : shopBeans) {
                            if (("" + shopBean.getStoreId()).equals(next)) {
                                shopBean.setCouponItemList(couponItemBeans);
                            }
                        }
                    }
                    checkStoreTime(shopBeans);

                }, error -> {
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                    checkStoreTime(shopBeans);
                });
    }


    /**
     * Last stage. ResultCodeTransformFunction unwraps the response into store states; each shop
     * takes the state of the entry with the same numeric store id, and then the list goes to the
     * adapter.
     */
    public void checkStoreTime(List<ShopBean> shopBeans) {
        List<String> storeIds = new ArrayList<>();
        for (ShopBean shopBean : shopBeans) {
            storeIds.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeIds", storeIds);
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    for (ShopBean shopBean : shopBeans) {
                        for (ShopStateBean shopStateBean : response) {
                            // Shops with no matching entry keep their previous state.
                            if (shopBean.getStoreId() == shopStateBean.getStoreId()) {
                                shopBean.setIsOpe(shopStateBean.getStoreState());
                            }
                        }
                    }
                    setMultiItem(shopBeans);

                }, error -> {
                    // On failure every shop is marked open so none is dimmed, and the list is
                    // still shown.
                    mFragment.hideLoading();
                    for (int i = 0; i < shopBeans.size(); i++) {
                        shopBeans.get(i).setIsOpe(true);
                    }
                    setMultiItem(shopBeans);
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Replaces the shop adapter's rows with the same ShopBean objects the earlier stages changed.
     */
    public void setMultiItem(List<ShopBean> shopBeans) {

        shopListAdapter.setNewData(shopBeans);

    }

    /**
     * Product cells inside a shop row; tempItem is the owning shop and must be set before any
     * click.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

        ShopBean tempItem;

        public void setTempItem(ShopBean tempItem) {
            this.tempItem = tempItem;
        }

        public GoodsItemAdapter(@Nullable List<GoodsSearchBean.ProductList> data) {
            super(R.layout.provider_search_home_shop_list_item_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
            try {
                // Every price field comes from the product's Plist, which getPriceStockList
                // replaces. An exception anywhere here is caught, so the cell just stays partly
                // bound.
                int stockNum = item.getPlist().getStockNum();
                boolean isVisible = false;
                double priceDouble = 0;
                // Stock of zero or less shows both sold-out overlays.
                if (stockNum > 0) {
                    helper.setGone(R.id.tv_failure_state, false);
                    helper.setGone(R.id.tv_failure_state_bg, false);
                } else {
                    helper.setGone(R.id.tv_failure_state, true);
                    helper.setGone(R.id.tv_failure_state_bg, true);
                }
                // The crossed-out price is the original price when it is positive and above the
                // selling price, for example 12.00 over 9.90.
                if (item.getPlist().getOriginalPrice() > 0 && item.getPlist().getOriginalPrice() > item.getPlist().getAvailablePrice()) {
                    priceDouble = item.getPlist().getOriginalPrice();
                    isVisible = true;
                }
                // For operate type 3 without the excluded icon text, a positive market price above
                // the selling price replaces the original price as the crossed-out value.
                if (item.getPlist().getTypeOfOperation().getOperateType() == 3 && !(item.getPlist().getPromotionIconTexts()!=null && item.getPlist().getPromotionIconTexts().contains("联盛团"))) {  //如果是第三方商品 //没有参加活动    默认获取市场价
                    if (item.getPlist().getMarketPrice() > 0 && item.getPlist().getMarketPrice() > item.getPlist().getAvailablePrice()) {
                        priceDouble = item.getPlist().getMarketPrice();
                        isVisible = true;
                    }
                }
                // Hidden when neither check passed, although the price is still formatted, as 0.
                helper.setGone(R.id.tv_recommend_goods_price_2, isVisible);

                helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, priceDouble);
                // The selling price passes through getPrice so the whole-number part is drawn
                // larger.
                helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                        .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPlist().getAvailablePrice())))
                        .setText(R.id.tv_recommend_goods_description, item.getMpName())
                        .setOnClickListener(R.id.ly_item, v -> {

                            // Same navigation rules as tapping the shop row, using the owning
                            // shop.
                            if (tempItem.getInStoreFlag() == 0) {
                                //inStoreFlag：0（非进店商家）  inStoreFlag: 1（进店商家）inStoreFlag: 2（其它商家）
                                mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(tempItem.getStoreId()), mKeyWord, true));
                            } else if (tempItem.getInStoreFlag() == 1) {
                                mFragment.start(NewHomeShopAllCateFragment.getInstance(String.valueOf(tempItem.getStoreId()), mKeyWord, tempItem.getProductList().get(0).getMerchantId(), true));
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Called by LocationManager after the address changes: it refreshes the delivery label cached
     * from the last bind and reruns the shop search.
     */
    @Override
    public void onLocationManagerAddressChange() {
        tv_location.setText("送至: " + ShareInfo.getInstance().getAddress());
        getShopList();

    }

    /**
     * No action is taken when locating starts or finishes.
     */
    @Override
    public void onLocationManagerStart() {

    }

    @Override
    public void onLocationManagerFinish() {

    }

    /**
     * Enlarges the text between the ¥ and the first dot to 18sp; for example, "¥12.50" gets the
     * span on indices 1 to 3, which is "12". The text must contain a dot after the ¥, or the end
     * index is -1 and setSpan throws.
     */
    private SpannableString getPrice(String pri) {
        SpannableString spannableString = new SpannableString(pri);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        //1.由于字符串默认有个 ¥ 所以我们应该从 ¥ 后面开始截取，
        //2.截取字符串到 . 之前
        //3.最后将截取的字符设置为设置好的字体大小
        spannableString.setSpan(span, pri.indexOf("¥") + 1, pri.indexOf("."), 0);
        return spannableString;
    }

    /**
     * 展开/收起优惠活动区域
     */
    private void changePreView(BaseViewHolderExt holder) {
        // The flag flips before it is read, so the first click expands: the height becomes
        // wrap_content and the icon switches to shrink. The next click restores the 20dp height.
        isExpandAll = !isExpandAll;
        LinearLayout viewById = holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        if (isExpandAll) {
            //展开
            holder.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        }
        viewById.setLayoutParams(layoutParams);
    }

    /**
     * Each bind collapses the area to 20dp without touching isExpandAll. isVisibilityImg only
     * decides whether the expand icon shows, and when shown it is reset to the expand picture.
     */
    private void defaultNoExpand(BaseViewHolderExt holder, boolean isVisibilityImg) {
        LinearLayout viewById = holder.getView(R.id.ly_promotion_coupon);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        if (isVisibilityImg) {
            holder.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            holder.setGone(R.id.expand_all, true);
        } else {
            holder.setGone(R.id.expand_all, false);
        }
        layoutParams.height = DensityUtils.dip2px(holder.itemView.getContext(), 20);
        viewById.setLayoutParams(layoutParams);
    }

    /**
     * Formats with at most two decimals and no trailing zeros: 5.0 gives 5, 5.5 gives 5.5 and
     * 3.456 gives 3.46.
     */
    public String zHuan(double a) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(a);
    }

    /**
     * Requests price and stock for all of a shop's products in one call, with ids joined by
     * commas, so 101 and 205 become "101,205". The other arguments are the fixed code 3 and the
     * area code from SysGlobal.
     */
    public void getPriceStockList(ShopBean item, GoodsItemAdapter goodsItemAdapter, RecyclerView rv_recommendation_goods_item) {
        List<String> mpIds = new ArrayList<>();
        List<GoodsSearchBean.ProductList> productList = item.getProductList();
        for (GoodsSearchBean.ProductList products : productList) {
            mpIds.add("" + products.getMpId());
        }
        String collect = String.join(",", mpIds);
        RetrofitClient.getInstance().getNewApiService().getPriceStockList(collect, "3", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Each product takes the Plist with the same mpId, and products without a
                    // match keep their current one. The adapter is then reset to the same list so
                    // every cell rebinds. On failure only a log is written.
                    for (GoodsSearchBean.ProductList list : productList) {
                        for (DetailPriceBean.Plist plist : response.getPlist()) {
                            if (list.getMpId() == plist.getMpId()) {
                                list.setPlist(plist);
                            }
                        }
                    }
                    goodsItemAdapter.setNewData(productList);
                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Reruns the shop search for mKeyWord on page 1, with 10 results and sort code 10, showing a
     * loading dialog until it answers.
     */
    private void getShopList() {

        if (mFragment != null) {
            DialogUtil.showYJGLoadingDialog(mFragment.getContext());
        }
        Map<String, Object> map = new HashMap<>();
        String userId;
        try {
            // Any null along the account chain falls back to an empty guid, so the search still
            // runs without a signed-in user.
            userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            userId = "";
        }
        map.put("companyId", "2100001");
        map.put("sortType", 10);
        map.put("modeType", "1");
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("platformId", 3);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        map.put("channelCode", "-1");
        map.put("showProduct", "1");
        map.put("keyword", mKeyWord);
        map.put("guid", userId);
        map.put("queryCustomFields[operateType]", "0");
        // Coordinates are sent only when ShareInfo has a position.
        LatLng location = ShareInfo.getInstance().getLatLng();
        if (location != null) {
            map.put("longitude", location.longitude);
            map.put("latitude", location.latitude);
        }

        RetrofitClient.getInstance().getNewApiService().getSearchShopList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopListBean -> {


                    DialogUtil.dismissYJGLoadingDialog();
                    // Results restart the enrichment chain on the new list, and rows change only
                    // when setMultiItem runs at its end; an empty result shows the empty state.
                    if (shopListBean.getDataList() != null && shopListBean.getDataList().size() > 0) {
                        queryStorePromotionTagsMap(shopListBean.getDataList());
                    } else {
                        noItemList();

                    }


                }, error -> {
                    // On failure the dialog closes and the current list stays.
                    Timber.e(error, error.getMessage());
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }
}
