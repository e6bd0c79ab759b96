/*
 * Renders coupon rows in one of two layouts chosen once from couponType: type "3" uses the offline
 * layout, and any other uses the list layout, which holds both a normal and a freight section.
 * convert formats the start and end dates, then sends each row to setOfflineData, setFreightData
 * or the normal path. Each path fills the value, unit and store or validity text and registers its
 * button for child clicks. doubleTrans turns amounts into display text for all three paths.
 */
package com.obvario.ecstore.coupon.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券信息展示
 */
public class CouponsItemAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {

    /**
     * Same value that chose the layout; convert relies on it to pick a path that fits that layout.
     * It must be non-null, since equals is called on it.
     */
    private String mCouponType;

    public CouponsItemAdapter(List<CouponItemBean> list, String couponType) {
        super(couponType.equals("3") ? R.layout.my_coupons_list_offline_item : R.layout.get_coupons_list_item, list);
        this.mCouponType = couponType;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, CouponItemBean item) {
        String startDate = DateUtil.formatTime(item.getStartTime(), "yyyy.MM.dd");
        String endDate = DateUtil.formatTime(item.getEndTime(), "yyyy.MM.dd");

        if (mCouponType.equals("3")) {
            setOfflineData(helper, item, startDate, endDate);
            return;
        }

        //运费券
        if (item.getCouponDeductionType() == 1) {
            setFreightData(helper, item, startDate, endDate);
            return;
        }

        // Rows are recycled across both paths, so the normal section is shown and the freight one
        // removed again here. With BaseQuickAdapter's setGone, true means visible and false means
        // gone.
        helper.setGone(R.id.ll_normal_coupons_holder, true);
        helper.setGone(R.id.ll_freight_holder, false);
        ((StateButton) helper.getView(R.id.get_coupon)).setNormalBackgroundColor(item.getCouponColor());
        helper.setVisible(R.id.tv_more_info, true);
        helper.setText(R.id.tv_coupons_name, item.getThemeTitle());
        helper.setVisible(R.id.tv_yue_num, false);

        // A null value, or several names joined by the separator, falls back to the generic
        // partial-stores text; a single name is shown as is. An empty string splits into one
        // element, so here it shows blank, unlike in setFreightData.
        String storeNames = item.getStoreNames();
        if(storeNames != null && storeNames.split("、").length == 1){
            helper.setText(R.id.tv_coupons_bounds, storeNames);
        }else{
            helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
        }

        if (TextUtils.isEmpty(item.getCouponThreshold())){
            helper.setVisible(R.id.tv_coupons_num_des,false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des,true);
            // The fixed zero-threshold text is swapped for the no-threshold label; any other
            // threshold text is shown unchanged.
            if ("满0.00元可用".equals(item.getCouponThreshold())){
                helper.setText(R.id.tv_coupons_num_des,"无门槛");
            } else {
                helper.setText(R.id.tv_coupons_num_des,item.getCouponThreshold());
            }
        }

        // A non-empty day count wins over the start-end range; for example, "7" shows a
        // seven-days-valid label instead of the dates.
        if (TextUtils.isEmpty(item.getEffDays())) {
            helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startDate, endDate));
        } else {
            helper.setText(R.id.tv_coupons_validity, item.getEffDays() + "天内有效");
        }
        // Reset to visible first because a recycled row with hasRandom 1 may have left them gone.
        helper.setVisible(R.id.deduct_money, true);
        helper.setVisible(R.id.deduct_money_unit, true);
        if(item.getHasRandom() == 1){
            helper.setGone(R.id.deduct_money, false);
            helper.setGone(R.id.deduct_money_unit, false);
        }else{
            // Types 0 and 99 show the value as a currency amount. Any other type treats it as a
            // fraction and shows ten times its value with the discount unit. BigDecimal.valueOf
            // works from the decimal text, so 0.85 becomes 8.5 and prints "8.5", while 0.8 prints
            // "8".
            if (item.getCouponDiscountType() == 0 || item.getCouponDiscountType() == 99) {
                helper.setText(R.id.deduct_money, doubleTrans(item.getCouponValue()));
                helper.setText(R.id.deduct_money_unit, "元");
            } else {
                helper.setText(R.id.deduct_money, "" + doubleTrans(BigDecimal.valueOf(item.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
                helper.setText(R.id.deduct_money_unit, "折");
            }
        }
        helper.setText(R.id.get_coupon, item.getCouponGetState());
        helper.addOnClickListener(R.id.tv_more_info, R.id.get_coupon);
    }

    /**
     * Hides the normal section and shows the freight one with setVisible, which leaves a hidden
     * view taking space, unlike the gone state used in convert.
     */
    private void setFreightData(BaseViewHolderExt helper, CouponItemBean item, String startDate, String endDate) {
        helper.setVisible(R.id.ll_normal_coupons_holder, false);
        helper.setVisible(R.id.ll_freight_holder, true);
        helper.setText(R.id.tv_freight_name, item.getThemeTitle());
        String storeNames = item.getStoreNames();

        if(!TextUtils.isEmpty(storeNames) && storeNames.split("、").length == 1){
            helper.setText(R.id.tv_freight_use_shop, storeNames);
        }else{
            helper.setText(R.id.tv_freight_use_shop, "限部分店铺可用");
        }
        helper.setText(R.id.tv_freight_expair, String.format("%s - %s", startDate, endDate));
        helper.setText(R.id.tv_freight_num, doubleTrans(item.getCouponValue()));
        helper.setText(R.id.tv_freight_unit, "元");
        helper.setText(R.id.get_coupon_yufei, item.getCouponGetState());
        ((StateButton) helper.getView(R.id.get_coupon_yufei)).setNormalBackgroundColor(item.getCouponColor());
        helper.addOnClickListener(R.id.get_coupon_yufei);
    }

    /***
     * 整数值去掉小数部分，否则原样输出
     * @param d
     * @return
     */
    public String doubleTrans(double d) {
        // Math.round returns a long, so the difference is zero only for whole values: 12.0 gives
        // "12", while 12.5 gives "12.5".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * Offline rows never take the freight path. They always show the value block and the
     * unmodified threshold text, and hide the store text and coupon type.
     */
    private void setOfflineData(BaseViewHolderExt helper, CouponItemBean item, String startDate, String endDate) {
        ((StateButton) helper.getView(R.id.get_coupon)).setNormalBackgroundColor(item.getOfflineCouponColor());
        helper.setGone(R.id.tv_coupons_type, false);
        helper.setVisible(R.id.tv_coupons_bounds, false);
        helper.setVisible(R.id.tv_more_info, true);
        helper.setText(R.id.tv_coupons_name, item.getThemeTitle());
        if (TextUtils.isEmpty(item.getEffDays())) {
            helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startDate, endDate));
        } else {
            helper.setText(R.id.tv_coupons_validity, item.getEffDays() + "天内有效");
        }
        helper.setVisible(R.id.deduct_money, true);
        helper.setVisible(R.id.deduct_money_unit, true);
        if(item.getHasRandom() == 1){
            helper.setGone(R.id.deduct_money, false);
            helper.setGone(R.id.deduct_money_unit, false);
        }else{
            if (item.getCouponDiscountType() == 0 || item.getCouponDiscountType() == 99) {
                helper.setText(R.id.deduct_money, doubleTrans(item.getCouponValue()));
                helper.setText(R.id.deduct_money_unit, "元");
            } else {
                helper.setText(R.id.deduct_money, "" + doubleTrans(BigDecimal.valueOf(item.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
                helper.setText(R.id.deduct_money_unit, "折");
            }
        }

        if (TextUtils.isEmpty(item.getCouponThreshold())){
            helper.setVisible(R.id.tv_coupons_num_des,false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des,true);
            helper.setText(R.id.tv_coupons_num_des,item.getCouponThreshold());
        }

        helper.setText(R.id.get_coupon, item.getCouponGetState());
        helper.addOnClickListener(R.id.get_coupon);
    }
}
