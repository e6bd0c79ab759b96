/*
 * Binds one claimable-coupon row per item in the shared "get coupons" list layout. Each call to
 * convert recolours the card by deduction type, builds the title, store line, threshold, validity
 * and amount, then picks the claim button image and opacity from the claim-state text. The two
 * formatting helpers turn a double into display text: doubleTrans drops a whole ".0" and zHuan
 * rounds to one decimal place. Clicks on the claim button go to the adapter's child-click
 * listener.
 */
package com.obvario.ecstore.coupon.adapters;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.platform.home.selectcity.utils.DisplayUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.text.DecimalFormat;
import java.util.List;

public class CouponsItemNewAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {

    private String mCouponType;

    public CouponsItemNewAdapter(List<CouponItemBean> data,String couponType) {
        super(R.layout.get_coupons_list_new_item, data);
        this.mCouponType = couponType;
    }

    /**
     * Rows are recycled, so anything that only some branches set (such as visibility, text or
     * alpha) can keep the value from an earlier item unless another line resets it.
     */
    @Override
    protected void convert(BaseViewHolderExt helper, CouponItemBean item) {
        String startStr = DateUtil.formatTime(item.getStartTime(), "yyyy.MM.dd");
        String endStr = DateUtil.formatTime(item.getEndTime(), "yyyy.MM.dd");
        // Deduction type 1 uses the orange card and plain title text. Every other type uses the
        // red card and puts a type icon before the title.
        if(item.getCouponDeductionType()==1){
            helper.getView(R.id.ll_normal_coupons_holder).setBackgroundResource(R.mipmap.get_coupons_origin_bg);
            helper.setText(R.id.tv_coupons_name,item.getThemeTitle());
        }else{
            helper.getView(R.id.ll_normal_coupons_holder).setBackgroundResource(R.mipmap.get_coupons_red_bg);
            TextView textView=helper.getView(R.id.tv_coupons_name);
            String text=" "+item.getThemeTitle();
            // The single leading character "图" is only a placeholder: the ImageSpan set on range
            // 0..1 below draws the icon in its place, and the space in text separates the icon
            // from the title.
            SpannableString spannableString=new SpannableString("图"+text);
            Drawable drawable=mContext.getResources().getDrawable(R.mipmap.coupon_discount_icon);
            if(item.getCouponDiscountType()==1){
                // 折扣
                drawable=mContext.getResources().getDrawable(R.mipmap.coupon_discount_icon);
            }
            // The checks run in order and a later match replaces the icon chosen before it. The
            // default is the discount icon, hasLast == 1 switches to the balance icon, and
            // discount type 0 always ends on the money icon, even when hasLast is 1.
            if(item.getHasLast()==1){
                // 余额
                drawable=mContext.getResources().getDrawable(R.mipmap.coupon_balance_icon);
            }
            if(item.getCouponDiscountType()==0){
                // 满减
                drawable=mContext.getResources().getDrawable(R.mipmap.coupon_money_icon);
            }
            // Without bounds an ImageSpan drawable would not size to the line, so it is fixed at
            // 35 x 13 dp.
            drawable.setBounds(0,0, DisplayUtil.dip2px(mContext,35),DisplayUtil.dip2px(mContext,13));
            ImageSpan imageSpan=new ImageSpan(drawable);
            spannableString.setSpan(imageSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

        // A name list with no "、" separator is one store and is shown by name. Null or several
        // names show the generic partial-stores text.
        if (item.getStoreNames() != null && item.getStoreNames().split("、").length == 1) {
            helper.setVisible(R.id.tv_coupons_bounds,true);
            helper.setText(R.id.tv_coupons_bounds, item.getStoreNames());
        } else {
            helper.setVisible(R.id.tv_coupons_bounds,true);
            helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
        }

        //优惠券金额门槛
        if (TextUtils.isEmpty(item.getCouponThreshold())) {
            helper.setGone(R.id.tv_coupons_num_des, false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des,true);
            // When a threshold exists, the threshold line takes the place of the store-scope line,
            // which is hidden.
            helper.setGone(R.id.tv_coupons_bounds, false);
            if("满0.00元可用".equals(item.getCouponThreshold())){
                helper.setText(R.id.tv_coupons_num_des, "无门槛");
            }else{
                helper.setText(R.id.tv_coupons_num_des, item.getCouponThreshold());
            }
        }

        if(TextUtils.isEmpty(item.getEffDays())){
            helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startStr,endStr));
        }else{
            helper.setText(R.id.tv_coupons_validity, item.getEffDays()+"天内有效");
        }

        // Amount views are reset here because a recycled row may come from a random or a discount
        // coupon.
        helper.setVisible(R.id.deduct_money, true);
        helper.setGone(R.id.deduct_money_unit, false);
        // Random-value coupons hide the currency sign, amount and unit, and show "?" instead.
        if (item.getHasRandom()==1) {
            helper.setGone(R.id.deduct_money_company, false)
                    .setGone(R.id.deduct_money, false)
                    .setGone(R.id.deduct_money_unit, false)
                    .setGone(R.id.random_coupon_tv, true)
                    .setText(R.id.random_coupon_tv, "?");
        } else {
            helper.setGone(R.id.random_coupon_tv, false);
            helper.setGone(R.id.deduct_money_company, true);
            //couponDiscountType 0是满减，1是折扣，99是无门槛
            if (item.getCouponDiscountType() != 0 && item.getCouponDiscountType() != 99) {
                // couponValue is a fraction and ×10 gives the 折 figure. A result such as 8.5
                // prints as "8.5" (3 characters) and is shown as is. A longer string such as
                // "8.888" goes through zHuan and becomes "8.9".
                double discount=10*item.getCouponValue();
                if((""+discount).length()>4){
                    helper.setText(R.id.deduct_money, zHuan(discount));
                }else{
                    helper.setText(R.id.deduct_money, discount+"");
                }
                helper.setText(R.id.deduct_money_unit, "折");
                helper.setGone(R.id.deduct_money_company, false);
                helper.setVisible(R.id.deduct_money_unit, true);
            } else {
                helper.setText(R.id.deduct_money, doubleTrans(item.getCouponValue())).setGone(R.id.deduct_money, true);
            }
        }
        // The known state strings set the button image and dim claimed-out or already-claimed
        // cards to 0.6. Any other state leaves the image and alpha as they were.
        if ("立即领取".equals(item.getCouponGetState())) {
            helper.setImageResource(R.id.get_coupon, R.mipmap.get_coupon_button);
            helper.getView(R.id.ll_normal_coupons_holder).setAlpha(1.0f);
        } else if ("已领完".equals(item.getCouponGetState())) {
            helper.setImageResource(R.id.get_coupon, R.mipmap.get_coupon_collected_button);
            helper.getView(R.id.ll_normal_coupons_holder).setAlpha(0.6f);
        } else if ("已领取".equals(item.getCouponGetState())) {
            helper.setImageResource(R.id.get_coupon, R.mipmap.get_coupon_received_button);
            helper.getView(R.id.ll_normal_coupons_holder).setAlpha(0.6f);
        }
        helper.addOnClickListener(R.id.get_coupon);
    }

    /**
     * Math.round equal to the value means it is whole. For example, 20.0 gives "20" and 20.5 gives
     * "20.5".
     */
    public String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * "#.0" always keeps one decimal place and rounds with DecimalFormat's default half-even mode.
     * The integer digit is optional, so a value below 1 prints without a leading zero.
     */
    public String zHuan(double d) {//使用java里的DecimalFormat类
        DecimalFormat df = null;
        String str = "#.0";
        df = new DecimalFormat(str);
        return df.format(d);
    }
}
