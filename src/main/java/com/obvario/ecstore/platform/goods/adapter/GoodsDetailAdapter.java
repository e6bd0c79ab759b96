/*
 * Binds every row of a product detail screen in one RecyclerView. Each GoodsDetailBean carries an
 * item type, the constructor maps each type to a layout, and convert switches on the holder's view
 * type to fill that layout from the bean. Taps such as add to cart, choose a spec, favourite, open
 * the coupon list or open the promotion popup go to a GoodsDetailCallback, which may be null and
 * is read at tap time. Countdown rows work out the remaining time from the bean's promotion
 * entries and start a TimerWidget with it. Comment rows go through setCommentData, and prices go
 * through getPrice, which enlarges the integer part.
 */
package com.obvario.ecstore.platform.goods.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.group.widget.BannerRelativeLayoutView;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionRule;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.obvario.ecstore.widget.timber.TimerWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Multi-type adapter whose holders are BaseViewHolderExt. Every setGone call here passes a show
 * flag: true keeps the view visible and false removes it. The cart badge (shown when cartNum > 0)
 * and the add icon (shown only for a directly addable item) follow this.
 */
public class GoodsDetailAdapter extends BaseMultiItemQuickAdapter<GoodsDetailBean, BaseViewHolderExt> {

    /**
     * Receives every row action and may be null, so each click handler checks it first. The
     * listeners read this field when tapped, not when bound, so a callback set later through
     * setCallback also serves rows that are already on screen.
     */
    private GoodsDetailCallback callback;

    /**
     * Replaces the callback and returns this adapter so the call can be chained after
     * construction.
     */
    public GoodsDetailAdapter setCallback(GoodsDetailCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Handed to the banner view together with the holder and the banner beans; nothing else in the
     * adapter uses it.
     */
    private final SupportFragment fragment;

    /**
     * The view types are the TYPE_* item types of GoodsDetailBean; convert
     * switches on the same values.
     */
    public GoodsDetailAdapter(List<GoodsDetailBean> data, SupportFragment supportFragment, GoodsDetailCallback callback) {
        super(data);
        this.fragment = supportFragment;
        this.callback = callback;
        // Every type that convert handles is registered here with its layout. A new row type needs
        // both an entry here and a case in convert.
        addItemType(GoodsDetailBean.TYPE_BANNER, R.layout.goods_banner_layout);
        addItemType(GoodsDetailBean.TYPE_GOODS_TITLE_DAOJIA, R.layout.goods_title_daojia);
        addItemType(GoodsDetailBean.TYPE_GOODS_TITLE_NORMAL, R.layout.goods_title_normal);
        addItemType(GoodsDetailBean.TYPE_GOODS_TITLE_SERVER, R.layout.goods_title_server);
        addItemType(GoodsDetailBean.TYPE_GOODS_TITLE_LIANSHENG, R.layout.goods_title_liansheng);
        addItemType(GoodsDetailBean.TYPE_GOODS_TITLE_MIAOSHA, R.layout.goods_title_miaosha);
        addItemType(GoodsDetailBean.TYPE_GOODS_COUPON, R.layout.platform_goods_detail_promotions_coupon);
        addItemType(GoodsDetailBean.TYPE_GOODS_SERVICE, R.layout.platform_goods_detail_service_delivery);
        addItemType(GoodsDetailBean.TYPE_GOODS_SHOP, R.layout.platform_goods_shop);
        addItemType(GoodsDetailBean.TYPE_GOODS_DETAIL, R.layout.platform_goods_detail_info);
        addItemType(GoodsDetailBean.TYPE_GOODS_COMMENT, R.layout.goods_detail_comment_item);
        addItemType(GoodsDetailBean.TYPE_GOODS_INDECATE, R.layout.platform_goods_detail_indicate);
        addItemType(GoodsDetailBean.TYPE_COMMENT_TITLE, R.layout.comment_title);

    }

    @Override
    protected void convert(final BaseViewHolderExt holder, final GoodsDetailBean bean) {
        // The base adapter derives the view type from the bean's item type, so the holder's type
        // and the bean's type always agree. Each registered type has a case below.
        switch (holder.getItemViewType()) {
            case GoodsDetailBean.TYPE_BANNER:
                // 设置轮播图
                BannerRelativeLayoutView descriptionView = holder.getView(R.id.banner);
                // The banner view does its own binding from the holder, the bean's banner list and
                // the fragment.
                descriptionView.setMultiItem(holder, bean.bannerBeans, fragment);
                break;
            case GoodsDetailBean.TYPE_GOODS_TITLE_DAOJIA: // 到家
                holder.setText(R.id.tv_title, bean.goodsTitle); // 商品标题
                holder.setText(R.id.tv_desc, bean.goodsDesc); // 商品描述
                holder.setText(R.id.tv_peisong_fee, bean.peisongFee); // 配送费
                holder.setText(R.id.tv_sale_count, bean.saleNum); // 月销量
                // getPrice expects the text to contain the currency marker followed by a space and
                // also a decimal point. For example, price 12.5 becomes '¥ 12.5', and ' 12' is
                // drawn larger.
                holder.setText(R.id.tv_price, getPrice("¥ " + bean.price));
                holder.setText(R.id.tv_origin_price, "¥ " + bean.originPrice);
                TextView tvOriginPrice = holder.getView(R.id.tv_origin_price);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through original price shows only when the selling price is strictly
                // lower. An equal or higher selling price hides it.
                holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
                holder.setText(R.id.tv_cart_num, String.valueOf(bean.cartNum));
                // The cart badge shows only for a positive count. A count of 0 hides it, and a
                // count of 2 shows '2'.
                holder.setGone(R.id.tv_cart_num, bean.cartNum > 0);

                // The button label follows a fixed priority: delisted comes before sold out, which
                // comes before having specs. Only a saleable item without specs shows the add icon
                // next to its label.
                if (bean.isXiaJia) { // 已下架
                    holder.setGone(R.id.iv_add, false);
                    holder.setText(R.id.tv_add, "已下架");
                } else if (!bean.canSale) { // 售罄
                    holder.setGone(R.id.iv_add, false);
                    holder.setText(R.id.tv_add, "售罄");
                } else if (!bean.result.isEmpty()) { // 带规格
                    holder.setGone(R.id.iv_add, false);
                    holder.setText(R.id.tv_add, "选规格");
                } else {
                    holder.setGone(R.id.iv_add, true);
                    holder.setText(R.id.tv_add, "加入购物车");
                }
                // The click repeats the delisted and sold-out checks, so such items do nothing
                // when tapped. Items with a non-empty spec list open the spec chooser instead of
                // going straight into the cart.
                holder.setOnClickListener(R.id.ll_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!bean.isXiaJia && bean.canSale && callback != null) { // 没有下架、可以销售
                            if (!bean.result.isEmpty()) {
                                callback.choiceGuiGe(bean);
                            } else {
                                callback.addCard(bean);
                            }
                        }
                    }
                });
                break;
            case GoodsDetailBean.TYPE_GOODS_TITLE_NORMAL: // 普通商品
                holder.setText(R.id.tv_title, bean.goodsTitle); // 商品标题
                holder.setText(R.id.tv_desc, bean.goodsDesc); // 商品描述
                holder.setText(R.id.tv_sale_count, bean.saleNum); // 月销量
                holder.setText(R.id.tv_price, getPrice("¥ " + bean.price));
                holder.setText(R.id.tv_origin_price, "¥ " + bean.originPrice);
                TextView tvOriginPrice1 = holder.getView(R.id.tv_origin_price);
                tvOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
                // The favourite icon and label both follow bean.isFav. The click only reports to
                // the callback, so the row changes only after the bean is updated and the item is
                // bound again.
                holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
                holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
                holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.fav(bean);
                        }
                    }
                });

                break;
            case GoodsDetailBean.TYPE_GOODS_TITLE_SERVER: // 卡券
                holder.setText(R.id.tv_title, bean.goodsTitle); // 商品标题
                holder.setText(R.id.tv_youxiaoqi, bean.youxiaoqi); // 有效期
                holder.setText(R.id.tv_sale_count, bean.saleNum); // 月销量
                holder.setText(R.id.tv_price, getPrice("¥ " + bean.price));
                holder.setText(R.id.tv_origin_price, "¥ " + bean.originPrice);
                TextView tvOriginPrice2 = holder.getView(R.id.tv_origin_price);
                tvOriginPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
                holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
                holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
                holder.setText(R.id.tv_share, bean.sharePrice);
                // The share text is set even when empty. setVisible keeps the view's space when
                // hiding it, while setGone removes the view.
                holder.setVisible(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice));
                holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.fav(bean);
                        }
                    }
                });
                break;
            case GoodsDetailBean.TYPE_GOODS_TITLE_LIANSHENG: // 连锁拼团
                // Only entries of promotion type 2900 set the group-buy countdown. Without such an
                // entry, countdownTime keeps whatever the bean already holds.
                if (bean.promotionIcons != null)
                for (PromotionBean promotionBean :bean.promotionIcons){
                    Log.e("szfdzf","promotionIcon:"+promotionBean.promotionType);
                    // Worked example: start 1,000, end 5,000 and now 3,000 give 2,000 ms left. If
                    // now is 500, the start is used and the full 4,000 ms shows. Once now is past
                    // the end, the value is negative.
                    if (promotionBean.promotionType == 2900){

                        // bean.promotionIcons may be null here, as the check further down also
                        // allows.
                        Log.e("szfdzf","promotionIcon.startTime:"+promotionBean.startTime+"  promotionIcon.endTime:"+promotionBean.endTime);
                        // The countdown is the time left until the promotion ends, counted from its
                        // start when it has not started yet. When several 2900 entries exist, the
                        // last one in the list wins.
                        bean.countdownTime = (promotionBean.endTime - Math.max(promotionBean.startTime, System.currentTimeMillis()));
                    }
                }
                Log.e("szfdzf","bean.countdownTime:"+bean.countdownTime);
                holder.setText(R.id.tv_title, bean.goodsTitle); // 商品标题
                holder.setText(R.id.tv_desc, bean.goodsDesc); // 商品描述
                holder.setText(R.id.tv_youxiaoqi, bean.youxiaoqi); // 有效期
                holder.setText(R.id.tv_sale_count, bean.saleNum); // 月销量
                // The group-price and retail-price labels each carry a prefix. getPrice still
                // finds the currency marker after the prefix, so with price 12.5 the part ' 12' is
                // enlarged.
                holder.setText(R.id.tv_price, getPrice("团购价:¥ " + bean.price));
                holder.setText(R.id.tv_origin_price, "零售价：¥ " + bean.originPrice);
                TextView tvOriginPrice3 = holder.getView(R.id.tv_origin_price);
                tvOriginPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
                holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
                holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
                holder.setText(R.id.tv_share, bean.sharePrice);
                holder.setVisible(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice));
                // 设置连锁拼团计时器
                TimerWidget ly_active_timer =  holder.getView(R.id.ly_active_timer);
                // The timer starts from the value computed above. It is set up again with a fresh
                // display config and fresh listeners on every bind of this row.
                ly_active_timer.start(bean.countdownTime);
                ly_active_timer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(true)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                // Each tick stores the remaining time back into the bean. A later bind without a
                // 2900 entry then resumes from the stored value instead of the original one.
                ly_active_timer.setOnCountdownIntervalListener(bean.countdownTime, new TimerWidget.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(TimerWidget timerWidget, long remainTime) {
                        Log.e("szfdzf","remainTime:"+remainTime);
                        bean.countdownTime = remainTime;

                    }
                });
                ly_active_timer.setOnCountdownEndListener(timerWidget -> {
                    // 倒计时结束回调
                    Timber.i("活动结束了");
                });
                // The action row shows only the name of the first promotion entry. A null first
                // entry, or an empty or missing list, hides the whole row.
                if (bean.promotionIcons != null && bean.promotionIcons.size() > 0) {
                    holder.setGone(R.id.ll_action, true);
                    PromotionBean promotionIcon = bean.promotionIcons.get(0);
                    if (promotionIcon != null){
                        holder.setText(R.id.tv_action_name,promotionIcon.promotionName);
                    }else{
                        holder.setGone(R.id.ll_action, false);
                    }

                } else {
                    holder.setGone(R.id.ll_action, false);
                }

                holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.fav(bean);
                        }
                    }
                });
                break;
            case GoodsDetailBean.TYPE_GOODS_TITLE_MIAOSHA: // 秒杀
                // Uses the same countdown rule as the group-buy row, but with entries of promotion
                // type 7. No interval listener is attached here, so the bean keeps the value
                // computed at bind time rather than the ticking one.
                if (bean.promotionIcons != null)
                for (PromotionBean promotionBean :bean.promotionIcons){
                    if (promotionBean.promotionType == 7 ){
                        bean.countdownTime = (promotionBean.endTime - Math.max(promotionBean.startTime, System.currentTimeMillis()));
                    }
                }
                holder.setText(R.id.tv_title, bean.goodsTitle); // 商品标题
                holder.setText(R.id.tv_desc, bean.goodsDesc); // 商品描述
                holder.setText(R.id.tv_sale_count, bean.saleNum); // 月销量
                holder.setText(R.id.tv_price, getPrice("¥ " + bean.price));
                holder.setText(R.id.tv_origin_price, "¥ " + bean.originPrice);
                holder.setText(R.id.tv_share, bean.sharePrice);
                TextView tvOriginPrice4 = holder.getView(R.id.tv_origin_price);
                tvOriginPrice4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
                // As in the card row, an empty share text only makes the view invisible, and it
                // keeps its space.
                holder.setVisible(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice));
                // 设置秒杀计时器
                TimerWidget ly_active_timer1 =  holder.getView(R.id.ly_active_timer);
                // The flash-sale timer shows days, hours, minutes and seconds, and its end
                // listener only logs.
                ly_active_timer1.start(bean.countdownTime);
                ly_active_timer1.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(true)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                ly_active_timer1.setOnCountdownEndListener(timerWidget -> {
                    // 倒计时结束回调
                    Timber.i("活动结束了");
                });

                break;
            case GoodsDetailBean.TYPE_GOODS_COUPON: // 优惠券、促销
                // This case reads bean.coupons with no null check, so the bean must carry a list,
                // which may be empty.
                Log.e("szfdzf","coupons:"+bean.coupons.toString());
                // The coupon row and the shared coupon-and-promotion container are both shown only
                // when coupons exist. Any of the first three promotion rules below can show the
                // container again even with no coupons.
                holder.setGone(R.id.ly_coupons, !bean.coupons.isEmpty());
                holder.setGone(R.id.ly_coupons_promotions, !bean.coupons.isEmpty());
                // At most three coupons go to the inner list, so five coupons give indices 0 to 2.
                // subList returns a view over the bean's list, not a copy.
                List<CouponBean> subList = bean.coupons.subList(0, Math.min(3, bean.coupons.size()));
                RecyclerView rvCoupons = holder.getView(R.id.rv_coupons);
                // A new Flexbox manager and a new CouponsItemAdapter are made on every bind.
                // NOWRAP keeps the coupon chips on a single line.
                rvCoupons.setLayoutManager(new FlexboxLayoutManager(holder.itemView.getContext(), FlexDirection.ROW, FlexWrap.NOWRAP));
                CouponsItemAdapter couponsItemAdapter = new CouponsItemAdapter(subList);
                rvCoupons.setAdapter(couponsItemAdapter);
                holder.setOnClickListener(R.id.ly_coupons, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.showCouponList(bean);
                        }
                    }
                });
                // 优惠信息
                holder.setGone(R.id.ly_promotions,false);
                // The promotion section starts hidden on each bind and is shown by any non-null
                // rule among the first three. Rule 0 fills the offer row and makes it open the
                // promotion popup, rule 1 fills the integral chip and rule 2 fills the special
                // chip. Each clears its spannable companion text, and rules after the third are
                // never shown.
                if (bean.getPromotionRules().size() > 0 ){
                    PromotionRule promotionRule = bean.getPromotionRules().get(0);

                    if (promotionRule != null){
                        ((CouponView) holder.getView(R.id.tv_promotions_offer)).setLeftText(promotionRule.iconText).setRigthText(promotionRule.description);
                        holder.setGone(R.id.ly_coupons_promotions,true).setGone(R.id.ly_promotions,true).setGone(R.id.ly_offer,true)
                                .setText(R.id.tv_promotions_offer_spannable,"")
                                .setOnClickListener(R.id.ly_offer, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (callback!=null){
                                            callback.shoPromotionPop(bean);
                                        }
                                    }
                                });
                    }
                }

                // The second rule shows both the integral row and the promotion container.
                if (bean.getPromotionRules().size() > 1){
                    PromotionRule promntionRule = bean.getPromotionRules().get(1);
                    if (promntionRule != null){
                        ((CouponView) holder.getView(R.id.tv_promotions_integral)).setLeftText(promntionRule.iconText).setRigthText(promntionRule.description);
                        holder.setGone(R.id.ly_coupons_promotions,true).setGone(R.id.ly_integral,true).setGone(R.id.ly_promotions,true)
                                .setText(R.id.tv_promotions_integral_spannable,"");
                    }
                }

                // The third rule fills the special chip but toggles the same integral, promotion
                // and container views as the second rule.
                if (bean.getPromotionRules().size() > 2){
                    PromotionRule promntionRule2= bean.getPromotionRules().get(2);
                    if (promntionRule2 != null){
                        ((CouponView) holder.getView(R.id.tv_promotions_special)).setLeftText(promntionRule2.iconText).setRigthText(promntionRule2.description);
                        holder.setGone(R.id.ly_coupons_promotions,true).setGone(R.id.ly_integral,true).setGone(R.id.ly_promotions,true)
                                .setText(R.id.tv_promotions_special_spannable,"");
                    }
                }
                break;
            case GoodsDetailBean.TYPE_GOODS_SERVICE: // 配送、运费、服务
                // Delivery, freight and service promises share one container. It starts hidden and
                // is shown by whichever of the three parts has content.
                String logistics_type = bean.logistics_type;
                holder.setGone(R.id.ly_service_promise_delivery,false);
                if (!TextUtils.isEmpty(logistics_type)){
                    StringBuilder stringBuilder1 = new StringBuilder();
                    // 'all' means self-pickup and home delivery, 'pickup' means self-pickup only,
                    // and any other non-empty value means home delivery. An empty or null type
                    // leaves the delivery row untouched.
                    if (logistics_type.equals("all")){
                        stringBuilder1.append("支持门店自提、配送上门");
                    }else if (logistics_type.equals("pickup")){
                        stringBuilder1.append("支持门店自提");
                    }else{
                        stringBuilder1.append("配送上门");
                    }
                    holder.setGone(R.id.ly_service_promise_delivery,true).setGone(R.id.ly_delivery,true).setText(R.id.tv_delivery, stringBuilder1.toString());
                }

                // The freight text joins the descriptions of every rule in promotion type 9
                // entries, each followed by a space. For example, rules 'A' and 'B' give 'A B '.
                // With no such rules the string stays empty and the freight row is hidden.
                StringBuilder stringBuilder = new StringBuilder();
                if (bean.promotionIcons != null)
                for (PromotionBean promotionBean : bean.promotionIcons){

                    if (promotionBean.promotionType == 9){
                        if (promotionBean.promotionRuleList != null){
                            for (PromotionRule promotionRule : promotionBean.promotionRuleList){
                                stringBuilder.append(promotionRule.description+" ");
                            }
                        }

                    }
                }
                String freigtTitle = stringBuilder.toString();
                if (!TextUtils.isEmpty(freigtTitle)){
                    holder.setGone(R.id.ly_service_promise_delivery,true).setGone(R.id.ly_freight,true).setText(R.id.tv_freight, freigtTitle);
                }else{
                    holder.setGone(R.id.ly_freight,false);
                }


                List<ServiceBean> serviceBeans = bean.serviceBeans;
                // Service promises wrap across lines in a Flexbox row. A null or empty list skips
                // this section, so it neither shows nor hides the promise row.
                if (serviceBeans != null && !serviceBeans.isEmpty()) {
                    RecyclerView recyclerView = holder.getView(R.id.tv_promise_list);
                    ServiceAdapter itemViewBinder1 = new ServiceAdapter(serviceBeans);
                    recyclerView.setLayoutManager(new FlexboxLayoutManager(holder.itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP));
                    recyclerView.setAdapter(itemViewBinder1);
                    holder.setGone(R.id.ly_service_promise, true);
                    holder.setGone(R.id.ly_service_promise_delivery,true);
                }
                break;
            case GoodsDetailBean.TYPE_GOODS_SHOP: // 店铺
                // The logo, the shop name and the star rating are set only when shopBean exists.
                // The rating comes from the bean's own star value, not from the shop bean.
                if (bean.shopBean != null){
                    holder.loadImage(R.id.iv_logo,holder.itemView.getContext(),bean.shopBean.getLogo());
                    holder.setText(R.id.tv_name,bean.shopBean.getMerchantShopName());
                    holder.setRatingExt(R.id.ly_comment_rating, bean.star);
                }
                // The whole shop row is shown exactly when shopBean is non-null.
                holder.setGone(R.id.rl_shop,bean.shopBean == null ? false : true);
                break;
            case GoodsDetailBean.TYPE_GOODS_DETAIL: // 商品详情
                WebView webView = holder.getView(R.id.webview);
                // The HTML body gets a style prefix that caps images at the view's width, keeps
                // their aspect ratio and removes default margins and padding.
                webView.loadDataWithBaseURL(null, "<style>img{ max-width:100%; height:auto }*{margin:0;padding:0}</style>"+bean.content, "text/html", "UTF-8", null);
                break;
            case GoodsDetailBean.TYPE_GOODS_COMMENT: // 评论
                // Each comment row carries its own comment bean, and setCommentData reads it
                // without a null check.
                setCommentData(holder,bean.comment);

                break;
            case GoodsDetailBean.TYPE_GOODS_INDECATE: // 详情/评论切换
                CommonTabLayout ly_tab_bar =  holder.getView(R.id.ly_tab_bar);
                // The tab data is rebuilt and reset to the first tab on every bind. A rebind
                // therefore shows the detail tab again, whatever tab was selected before.
                ly_tab_bar.setTabData(getTabEntities());
                ly_tab_bar.setCurrentTab(0);
                ly_tab_bar.setOnTabSelectListener(new OnSimpleTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                    }
                });
                break;
            case GoodsDetailBean.TYPE_COMMENT_TITLE: // 评论标题
                holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                break;
        }
    }

    /**
     * Fills one review row: avatar, user name, date, stars, text, the first follow-up's text and
     * pictures, and the reply. Each optional text view is hidden when its text is empty or null.
     */
    private void setCommentData(BaseViewHolderExt holder, ShopCommentBean.DataBean.MpcListBean.ListObjBean comment){

        ImageLoaderUtil.displayCircleImage((ImageView) holder.getView(R.id.iv_iamge), comment.getUserImg());
        holder.setText(R.id.tv_username, comment.getUserUsername());
        // createTime goes to Date as epoch milliseconds and is shown as year-month-day.
        holder.setText(R.id.tv_time, DateUtil.formatDate(new Date(comment.getCreateTime()),"yyyy-MM-dd"));

        // 设置星星
        holder.setRatingExt(R.id.ly_comment_rating, comment.getRate());

        // TextUtils.isEmpty treats null and "" alike, so either hides the content view.
        if (TextUtils.isEmpty(comment.getContent())) {
            holder.setGone(R.id.tv_content, false);
        } else {
            holder.setGone(R.id.tv_content, true);
            holder.setText(R.id.tv_content, comment.getContent());
        }

        // tv_additional shows the first follow-up's text; tv_reply below shows the reply.
        String addContent = comment.getAddMPCommentVOList() == null || comment.getAddMPCommentVOList().isEmpty()
                ? null : comment.getAddMPCommentVOList().get(0).getAddContent();
        if (TextUtils.isEmpty(addContent)) {
            holder.setGone(R.id.tv_additional, false);
        }else{
            holder.setGone(R.id.tv_additional, true);
            holder.setText(R.id.tv_additional, addContent);
        }

        if (TextUtils.isEmpty(comment.getReplyContent())) {
            holder.setGone(R.id.tv_reply, false);
        }else{
            holder.setGone(R.id.tv_reply, true);
            holder.setText(R.id.tv_reply,comment.getReplyContent());
        }

        // 评论图片
        holder.setGone(R.id.ll_comment_pic_holder,false);
        holder.setGone(R.id.ll_addcomment_pic_holder,false);
        // Both picture rows start hidden on each bind. A row is shown only when it has pictures,
        // and all four of its slots are hidden first so slots from an earlier bind do not stay
        // visible.
        if (comment.getMpShinePicList() != null && comment.getMpShinePicList().size() > 0 ){
            holder.setGone(R.id.ll_comment_pic_holder,true);
            holder.setGone(R.id.card_pic_one,false);
            holder.setGone(R.id.card_pic_two,false);
            holder.setGone(R.id.card_pic_three,false);
            holder.setGone(R.id.card_pic_four,false);
            // 最多显示四张，更多时不显示
            switch (comment.getMpShinePicList().size()){
                case 4:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_pic_four), comment.getMpShinePicList().get(3));
                    holder.setGone(R.id.card_pic_four,true);
                case 3:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_pic_three), comment.getMpShinePicList().get(2));
                    holder.setGone(R.id.card_pic_three,true);
                case 2:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_pic_two),comment.getMpShinePicList().get(1));
                    holder.setGone(R.id.card_pic_two,true);
                case 1:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_pic_one), comment.getMpShinePicList().get(0) );
                    holder.setGone(R.id.card_pic_one,true);
                    break;
                default:
                    break;
            }
        }
        // The follow-up row shows the first follow-up's pictures, at most four, in its own slots.
        if (comment.getAddMPCommentVOList() != null && comment.getAddMPCommentVOList().size() > 0 ){
            holder.setGone(R.id.ll_addcomment_pic_holder,true);
            holder.setGone(R.id.card_add_pic_one,false);
            holder.setGone(R.id.card_addpic_two,false);
            holder.setGone(R.id.card_addpic_three,false);
            holder.setGone(R.id.card_addpic_four,false);
            List<String> addPics = comment.getAddMPCommentVOList().get(0).getAddMpShinePicList();
            // The count here is clamped, so six pictures select case 4 and show the first four. A
            // null list gives 0 and leaves every slot hidden while the row itself stays shown.
            switch (addPics == null ? 0 : Math.min(addPics.size(), 4)){
                case 4:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_addpic_four), addPics.get(3));
                    holder.setGone(R.id.card_addpic_four,true);
                case 3:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_addpic_three), addPics.get(2));
                    holder.setGone(R.id.card_addpic_three,true);
                case 2:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_addpic_two), addPics.get(1));
                    holder.setGone(R.id.card_addpic_two,true);
                case 1:
                    ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.card_add_pic_one), addPics.get(0));
                    holder.setGone(R.id.card_add_pic_one,true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 设置价格样式
     * @param price 价格文本
     */
    private SpannableString getPrice(String price) {
        // The enlarged span starts one past the currency sign, at its space, and ends before the
        // first '.'. For '¥ 12.50' that is indices 1 to 4, covering ' 12', and the decimals keep
        // the view's own size. Text with no '.' gives an end of -1, which setSpan rejects with an
        // exception.
        SpannableString spannableString = new SpannableString(price);
        // 19 sp is converted to pixels because this AbsoluteSizeSpan constructor takes a size in
        // pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(19)); //sp
        int start = price.indexOf("¥ ");
        int i = start + 1;
        int end = price.indexOf(".");
        spannableString.setSpan(sizeSpan, i, end, 0);
        return spannableString;
    }

    private ArrayList<CustomTabEntity> getTabEntities() {
        // Builds two tabs in fixed order, detail first and then comments. Index 0 is the one
        // selected on bind.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("详情"));
        tabEntities.add(new TabEntity("评论"));
        return tabEntities;
    }


}
