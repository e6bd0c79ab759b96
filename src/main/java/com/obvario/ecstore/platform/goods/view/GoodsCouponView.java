/*
 * Shows the coupon and promotion strip of a goods detail page. setData fills a single-row
 * RecyclerView with at most three coupons. It then filters the bean's promotion icons and places
 * the first three remaining ones into three fixed slots: offer, integral and special. Taps on the
 * coupon row and on the first promotion slot go to the GoodsDetailCallback given to the
 * four-argument constructor, together with the whole bean; operateType only affects how promotion
 * descriptions are worded.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.platform.goods.adapter.CouponsItemAdapter;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsCouponView extends IGoodItemView {
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    private BaseViewHolderExt holder;
    private String operateType;
    GoodsDetailBean data = new GoodsDetailBean(6);

    public GoodsCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsCouponView(Context context, SupportFragment _fragment, GoodsDetailCallback callback, String operateType) {
        super(context);
        this.fragment = _fragment;
        this.callback = callback;
        this.operateType = operateType;
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.platform_goods_detail_promotions_coupon, null);
        holder = new BaseViewHolderExt(root);
        addView(root);
    }

    @Override
    public GoodsDetailBean getData() {
        return GoodsCouponView.this.data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        Log.e("szfdzf", "coupons:" + bean.coupons.toString());
        // setGone's flag is true when there is something to show, so the coupon row and the
        // combined coupons-and-promotions block start hidden when the coupon list is empty. The
        // promotion code below can show the block again.
        holder.setGone(R.id.ly_coupons, !bean.coupons.isEmpty());
        holder.setGone(R.id.ly_coupons_promotions, !bean.coupons.isEmpty());
        //优惠券
        int size = Math.min(3, bean.coupons.size());
        List<CouponBean> couponBeans = bean.coupons.subList(0, size);
        RecyclerView rvCoupons = (RecyclerView) holder.getView(R.id.rv_coupons);
        // ROW direction with NOWRAP keeps all items on one line.
        rvCoupons.setLayoutManager(new FlexboxLayoutManager(holder.itemView.getContext(), FlexDirection.ROW, FlexWrap.NOWRAP));
        CouponsItemAdapter couponsItemAdapter = new CouponsItemAdapter(couponBeans);
        rvCoupons.setAdapter(couponsItemAdapter);
        // The callback receives the whole bean, not the trimmed couponBeans.
        holder.setOnClickListener(R.id.ly_coupons, v -> {
            if (callback != null) callback.showCouponList(bean);
        });

        // The promotion area is hidden first; any of the three slots below turns it back on.
        holder.setGone(R.id.ly_promotions, false);
        List<PromotionBean> pbeans = new ArrayList<>();
        // promotionIcons may be null, and types 2900 and 1012 are dropped before slots are
        // assigned. For example, icons of types [1012, X, Y] fill only the offer and integral
        // slots, with X and Y.
        if (bean.promotionIcons != null) for (PromotionBean pbean : bean.promotionIcons) {
            if (pbean.promotionType != 2900 && pbean.promotionType != 1012) pbeans.add(pbean);
        }

        if (pbeans.size() > 0) {
            PromotionBean promotionBean = pbeans.get(0);
            if (promotionBean != null) {
                CouponView tvPromotion = (CouponView) holder.getView(R.id.tv_promotions_offer);
                // The replacement writes into the bean's own description, so it persists for later
                // binds. It is skipped when operateType equals "daojia_type" or the description is
                // empty.
                if (!"daojia_type".equals(operateType) && !StringUtil.isEmpty(promotionBean.description)) {
                    promotionBean.description = promotionBean.description.replace("免配送费", "包邮");
                }
                tvPromotion.setPromotionType(promotionBean.promotionType).setLeftText(promotionBean.iconText).setRigthText(promotionBean.description);
                // Showing any slot also shows ly_coupons_promotions again, so the block appears
                // even with no coupons. Only this first slot gets a click listener, which passes
                // the bean to shoPromotionPop.
                holder.setGone(R.id.ly_coupons_promotions, true).setGone(R.id.ly_promotions, true)
                        .setGone(R.id.ly_offer, true).setText(R.id.tv_promotions_offer_spannable, promotionBean.ruleDesc)
                        .setOnClickListener(R.id.ly_offer, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) callback.shoPromotionPop(bean);
                            }
                        });

            }
        }
        // The second and third promotions fill the integral and special slots the same way but get
        // no click listener.
        if (pbeans.size() > 1) {
            PromotionBean promotionBean = pbeans.get(1);
            if (promotionBean != null) {
                CouponView tvPromotion = (CouponView) holder.getView(R.id.tv_promotions_integral);
                tvPromotion.setPromotionType(promotionBean.promotionType).setLeftText(promotionBean.iconText).setRigthText(promotionBean.description);
                holder.setGone(R.id.ly_coupons_promotions, true).setGone(R.id.ly_integral, true).setGone(R.id.ly_promotions, true).
                        setText(R.id.tv_promotions_integral_spannable, promotionBean.ruleDesc);
            }
        }
        if (pbeans.size() > 2) {
            PromotionBean promotionBean = pbeans.get(2);
            if (promotionBean != null) {
                CouponView tvPromotion = (CouponView) holder.getView(R.id.tv_promotions_special);
                tvPromotion.setPromotionType(promotionBean.promotionType).setLeftText(promotionBean.iconText).setRigthText(promotionBean.description);
                holder.setGone(R.id.ly_coupons_promotions, true).setGone(R.id.ly_special, true).setGone(R.id.ly_promotions, true).
                        setText(R.id.tv_promotions_special_spannable, promotionBean.ruleDesc);
            }
        }


    }


}
