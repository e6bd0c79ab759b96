/*
 * Renders platform coupon cards in a list, choosing among three layouts: shipping coupon, random
 * coupon, or fixed-value/discount coupon. Each bind picks the number text, label, description and
 * backgrounds from the coupon's deduction type, random flag and discount type. A whole-number face
 * value is shown without decimals through doubleTrans. The right-hand card block is registered as
 * a child click target for the adapter's item-child click listener.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;

public class PlatformCouponsAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {

    /**
     * Binds every row to the single coupon card layout, backed by the passed list.
     */
    public PlatformCouponsAdapter(ArrayList<CouponItemBean> list) {
        super(R.layout.item_home_shop_platform_coupon, list);

    }

    @Override
    protected void convert(BaseViewHolderExt holder, CouponItemBean item) {
        // A blank use rule collapses the description line so that no empty space is left under the
        // amount.
        if (TextUtils.isEmpty(item.getUseRule())) {
            holder.setGone(R.id.tv_coupons_des,false);
        } else {
            holder.setGone(R.id.tv_coupons_des,true);
        }
        // Deduction type 1 takes priority over the random and discount checks. It shows the face
        // value, a fixed shipping label and the yellow card halves.
        if (item.getCouponDeductionType() == 1) {
            holder.setGone(R.id.tv_left,true);
            holder.setGone(R.id.tv_sui_ji,false);
            holder.setGone(R.id.tv_coupons_num,true);
            holder.setText(R.id.tv_coupons_num, doubleTrans(item.getCouponValue()));
            holder.setText(R.id.tv_coupons_des, "运费券");
            holder.setBackgroundRes(R.id.ly_left_bg, R.mipmap.shop_coupon_left_yellow);
            holder.setBackgroundRes(R.id.ly_right_bg, R.mipmap.shop_coupon_right_yellow);
        } else {
            // A random coupon hides the amount and shows the random label, because no fixed value
            // exists to display.
            if (item.getHasRandom() == 1) {
                holder.setGone(R.id.tv_sui_ji,true);
                holder.setText(R.id.tv_sui_ji, "随机券");
                holder.setGone(R.id.tv_coupons_num,false);
                holder.setText(R.id.tv_coupons_des, item.getUseRule());
            } else {
                switch (item.getCouponDiscountType()) {
                    //券面值抵扣
                    case 0:
                        holder.setGone(R.id.tv_left,true);
                        holder.setGone(R.id.tv_sui_ji,false);
                        holder.setGone(R.id.tv_coupons_num,true);
                        holder.setText(R.id.tv_coupons_num, doubleTrans(item.getCouponValue()));
                        holder.setText(R.id.tv_coupons_des, item.getUseRule());
                        break;
                    //打折券
                    case 1:
                        // Discount coupons append the discount suffix to getCouponAmount, not
                        // getCouponValue. For example, 8.5 reads "8.5折".
                        holder.setText(R.id.tv_coupons_num, item.getCouponAmount() + "折");
                        holder.setText(R.id.tv_coupons_des, item.getUseRule());
                        break;
                }
            }
        }
        // The right half of the card fires the adapter's item-child click, so the screen can react
        // to a tap on that block rather than the whole row.
        holder.addOnClickListener(R.id.ly_right_bg);
    }

    /**
     * Drops the fraction only for whole values: 5.0 rounds to 5, the difference is 0, and it
     * prints "5". For 5.5 the rounded value 6 differs, so it prints "5.5".
     */
    public String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

}
