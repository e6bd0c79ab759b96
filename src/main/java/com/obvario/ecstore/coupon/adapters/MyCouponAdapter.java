/*
 * Binds the user's own coupon list with one of three row forms. Coupon type "3" selects the
 * offline layout at construction and setOfflineData at bind time. For other types, deduction type
 * 1 is a freight coupon with a fixed 96 dp root, and everything else is a normal coupon with
 * wrap-content height. The three-argument constructor switches on history mode: each row is shaded
 * and stamped as used when couponStatus is "2" and as expired otherwise. Outside history mode, a
 * "will expire" mark appears when the end time is within the next 24 hours. mCouponType,
 * mCouponHistory and couponStatus are set once and read on every bind.
 */
package com.obvario.ecstore.coupon.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.azhon.appupdate.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.math.BigDecimal;
import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {
    private String mCouponType;
    private boolean mCouponHistory = false;
    private String couponStatus;

    public MyCouponAdapter(String mCouponType, List<CouponItemBean> list) {
        // mCouponType must be non-null here and in convert, because equals is called on it.
        super(mCouponType.equals("3") ? R.layout.my_coupons_list_offline_item : R.layout.my_coupons_list_item, list);
        this.mCouponType = mCouponType;
    }

    /**
     * Builds a history-mode adapter. couponStatus must be non-null, since every bind path in
     * history mode calls couponStatus.equals.
     */
    public MyCouponAdapter(String couponStatus, String mCouponType, List<CouponItemBean> list) {
        super(mCouponType.equals("3") ? R.layout.my_coupons_list_offline_item : R.layout.my_coupons_list_item, list);
        this.mCouponType = mCouponType;
        this.mCouponHistory = true;
        this.couponStatus = couponStatus;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, CouponItemBean item) {
        String startStr = DateUtil.formatTime(item.getStartTime(), "yyyy.MM.dd");
        String endStr = DateUtil.formatTime(item.getEndTime(), "yyyy.MM.dd");
        if (mCouponType.equals("3")) {
            setOfflineData(helper, item, startStr, endStr);
        } else {
            // The root height is set on every bind, because a recycled view may be moving from a
            // freight row to a normal row or the other way round. The offline path never changes
            // it.
            View view = helper.getView(R.id.fl_root);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if(item.getCouponDeductionType()==1){
                lp.height= DensityUtil.dip2px(helper.itemView.getContext(),96);
                setFreightData(helper, item, startStr, endStr);
            } else {
                lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                setNormalCouponsData(helper, item, startStr, endStr);
            }
            view.setLayoutParams(lp);
        }

    }

    private void setOfflineData(BaseViewHolderExt helper, CouponItemBean item, String startStr, String endStr) {
        // The leading spaces indent the title text inside its view.
        helper.setText(R.id.tv_coupons_name, "             " + item.getThemeTitle())
                .setText(R.id.tv_coupons_validity, String.format("%s - %s", startStr, endStr));

        if (item.getCouponDiscountType() != 0 && item.getCouponDiscountType() != 99) {
            // BigDecimal.valueOf goes through the decimal string of the double, so 0.85 × 10
            // becomes exactly 8.50, then 8.5, then "8.5". Multiplying the double directly can
            // leave binary rounding digits in the result.
            helper.setText(R.id.deduct_money, "" + doubleTrans(BigDecimal.valueOf(item.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
            helper.setText(R.id.deduct_money_unit, "折");
        } else {
            helper.setText(R.id.deduct_money, "" + doubleTrans(item.getCouponValue()));
            helper.setText(R.id.deduct_money_unit, "元");
        }
        //优惠券金额门槛
        if (TextUtils.isEmpty(item.getCouponThreshold())) {
            helper.setVisible(R.id.tv_coupons_num_des, false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des, true);
            if ("满0.00元可用".equals(item.getCouponThreshold())) {
                helper.setText(R.id.tv_coupons_num_des, "无门槛");
            } else {
                helper.setText(R.id.tv_coupons_num_des, item.getCouponThreshold());
            }
        }
        helper.setText(R.id.get_coupon, "去使用");
        // In history mode, both the stamp and the shade are shown, and the shade also receives
        // clicks.
        if (mCouponHistory) {
            helper.setVisible(R.id.iv_will_expire, true)
                    .setVisible(R.id.iv_shade, true);
            helper.addOnClickListener(R.id.iv_shade);
            if (couponStatus.equals("2")) {
                helper.setImageResource(R.id.iv_will_expire, R.mipmap.icon_coupons_used);
            } else {
                helper.setImageResource(R.id.iv_will_expire, R.mipmap.icon_coupon_expair);
            }
        } else {
            // 一天内到期时显示即将过期标记
            long disTime = item.getEndTime() - System.currentTimeMillis();
            // 86,400,000 ms is 24 hours. The mark is shown only when 0 ≤ remaining time ≤ 24 h, so
            // coupons that have already expired (negative remaining time) do not get it.
            if (disTime <= 86400000L && disTime >= 0) {
                helper.setVisible(R.id.iv_will_expire, true);
            } else {
                helper.setVisible(R.id.iv_will_expire, false);
            }
        }
        // All three views report clicks through the adapter's child-click listener. The handler
        // tells them apart by view id.
        helper.addOnClickListener(R.id.tv_more_info,R.id.get_coupon,R.id.fl_root);
    }


    /**
     * Shows the normal holder and hides the freight holder, because both sit in the same layout.
     */
    private void setNormalCouponsData(BaseViewHolderExt helper, CouponItemBean item, String startStr, String endStr) {
        helper.setVisible(R.id.ll_normal_coupons_holder, true);
        helper.setVisible(R.id.ll_freight_holder,false);
        // 更多详情
        helper.setVisible(R.id.tv_more_info,true);
        helper.setText(R.id.tv_coupons_name, "             " + item.getThemeTitle())
                .setText(R.id.tv_coupons_validity, String.format("%s - %s", startStr, endStr));
        helper.setVisible(R.id.tv_yue_num, false);
        helper.setVisible(R.id.tv_coupons_type, true);
        // The use button is hidden for every normal coupon, but its click is still registered at
        // the end of this method.
        helper.setGone(R.id.get_coupon,false);
        // Type "2" is labelled as a general coupon and points to its code details. All other types
        // get a platform or store label and a store-scope line.
        if(mCouponType.equals("2")){
            helper.setText(R.id.tv_coupons_type, "通用券");
            helper.setText(R.id.tv_more_info, "查看券码详情");
        }else{
            helper.setGone(R.id.tv_coupons_bounds, true);
            if(item.getThemeType()==0){
                // 平台等
                helper.setBackgroundRes(R.id.tv_coupons_type,R.drawable.bg_ff4050_r20);
                helper.setText(R.id.tv_coupons_type, "平台券");
                // A platform coupon with payForVirtual == 1 is relabelled with its own colour and
                // drops the store-scope line.
                if(item.getPayForVirtual()==1){
                    helper.setText(R.id.tv_coupons_type, "买单券");
                    helper.setBackgroundRes(R.id.tv_coupons_type,R.drawable.bg_ae5da1_r20);
                    helper.setGone(R.id.get_coupon,false);
                    helper.setGone(R.id.tv_coupons_bounds, false);
                }
            }else{
                helper.setBackgroundRes(R.id.tv_coupons_type,R.drawable.bg_29baae_r20);
                helper.setText(R.id.tv_coupons_type, "店铺券");
            }
            // Balance coupons also show the remaining balance from couponValueNow, for example
            // 12.0 gives "余额:12元".
            if(item.getHasLast()==1){
                helper.setVisible(R.id.tv_yue_num, true);
                helper.setText(R.id.tv_yue_num, "余额:" + doubleTrans(item.getCouponValueNow()) + "元");
            }
            String storeNames=item.getStoreNames();
            // Names are split on "、". "A" shows "A", while "A、B" (two parts), an empty string or
            // null show the generic partial-stores text.
            if (!TextUtils.isEmpty(storeNames) && storeNames.split("、").length == 1) {
                helper.setText(R.id.tv_coupons_bounds, storeNames);
            }
            else {
                helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
            }
        }


        // Discount types are any value other than 0 and 99. They show couponValue × 10 with the
        // unit "折", and the others show the value in 元.
        if (item.getCouponDiscountType() != 0 && item.getCouponDiscountType() != 99) {
            helper.setText(R.id.deduct_money, "" + doubleTrans(BigDecimal.valueOf(item.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
            helper.setText(R.id.deduct_money_unit, "折");
        } else {
            helper.setText(R.id.deduct_money, "" + doubleTrans(item.getCouponValue()));
            helper.setText(R.id.deduct_money_unit, "元");
        }
        //优惠券金额门槛
        if (TextUtils.isEmpty(item.getCouponThreshold())) {
            helper.setVisible(R.id.tv_coupons_num_des, false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des, true);
            if("满0.00元可用".equals(item.getCouponThreshold())){
                helper.setText(R.id.tv_coupons_num_des, "无门槛");
            }else{
                helper.setText(R.id.tv_coupons_num_des, item.getCouponThreshold());
            }
        }
        if (mCouponHistory) {
            helper.setVisible(R.id.iv_will_expire, true)
                    .setVisible(R.id.iv_shade, true);
            helper.addOnClickListener(R.id.iv_shade);
            if (couponStatus.equals("2")) {
                helper.setImageResource(R.id.iv_will_expire, R.mipmap.icon_coupons_used);
            } else {
                helper.setImageResource(R.id.iv_will_expire, R.mipmap.icon_coupon_expair);
            }
        } else {
            long disTime = item.getEndTime() - System.currentTimeMillis();
            if (disTime <= 86400000L && disTime >= 0) {
                helper.setVisible(R.id.iv_will_expire, true);
            } else {
                helper.setVisible(R.id.iv_will_expire, false);
            }
        }

        helper.addOnClickListener(R.id.tv_more_info,R.id.get_coupon,R.id.fl_root);
    }

    /**
     * Whole values lose the ".0": 5.0 gives "5", while 5.5 stays "5.5".
     */
    public String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }


    /**
     * Freight rows use their own tv_freight_* views and their own stamp view,
     * iv_will_expire_feight. The amount is always in 元, and there is no threshold or discount
     * branch.
     */
    private void setFreightData(BaseViewHolderExt helper, CouponItemBean item, String startStr, String endStr) {
        helper.setVisible(R.id.ll_normal_coupons_holder,false);
        helper.setVisible(R.id.ll_freight_holder,true);
        helper.setText(R.id.tv_freight_name, item.getThemeTitle());
        String storeNames=item.getStoreNames();
        if (!TextUtils.isEmpty(storeNames) && storeNames.split("、").length == 1) {
            helper.setText(R.id.tv_freight_use_shop, storeNames);
        }
        else {
            helper.setText(R.id.tv_freight_use_shop, "限部分店铺可用");
        }
        helper.setText(R.id.tv_freight_expair, String.format("%s - %s", startStr,endStr));
        helper.setText(R.id.tv_freight_num, "" + doubleTrans(item.getCouponValue()));
        helper.setText(R.id.tv_freight_unit, "元");
        helper.addOnClickListener(R.id.get_coupon_yufei);
        // The freight button is hidden right after its click is registered, so the registration
        // has no visible effect while it stays hidden.
        helper.setGone(R.id.get_coupon_yufei,false);
        if (mCouponHistory) {
            helper.setVisible(R.id.iv_will_expire_feight, true)
                    .setVisible(R.id.iv_shade, true);
            helper.addOnClickListener(R.id.iv_shade);
            if (couponStatus.equals("2")) {
                helper.setImageResource(R.id.iv_will_expire_feight, R.mipmap.icon_coupons_used);
            } else {
                helper.setImageResource(R.id.iv_will_expire_feight, R.mipmap.icon_coupon_expair);
            }
        }  else {
            // Same 24-hour window as the other paths, applied to the freight stamp view.
            long disTime = item.getEndTime() - System.currentTimeMillis();
            if (disTime <= 86400000L && disTime >= 0) {
                helper.setVisible(R.id.iv_will_expire_feight, true);
            } else {
                helper.setVisible(R.id.iv_will_expire_feight, false);
            }
        }


    }
}
