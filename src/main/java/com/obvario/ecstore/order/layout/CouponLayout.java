/*
 * Fills the coupon row on the checkout page from one AllCoupon bean. setData works in one of two
 * modes chosen by isSelectCoupon. In the short mode it shows only the count of usable coupons. In
 * the full mode it scans the order, freight and temporary coupon lists for a usable coupon, then
 * writes the discount or a grey prompt, plus an "N selected" line. setSelectCouponStatus must be
 * called before setData to take effect.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

import java.util.List;

/**
 * Coupon row on the checkout page. isAvailable is a field and is reset to false at the start of
 * each coupon scan in setData, so every call reports availability for its own data.
 */
public class CouponLayout extends LinearLayout {

    private TextView tvChoiceCoupons;
    private TextView tvCouponsPrice;
    private LinearLayout llChoiceCoupons;
    private boolean isSelectCoupon = true;//“选择优惠卷”LinearLayout是否展示
    private boolean isAvailable = false;//是否有可用的优惠卷

    public CouponLayout(Context context) {
        super(context);
        initView(context);
    }

    public CouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_coupons, this);
        tvChoiceCoupons = findViewById(R.id.tv_choice_coupons);
        tvCouponsPrice = findViewById(R.id.tv_coupons_price);
        llChoiceCoupons = findViewById(R.id.ll_choice_coupons);
    }

    public void setData(CheckoutBean.AllCoupon allCoupon) {
        if (allCoupon == null) {
            return;
        }

        //是否展示“选择优惠卷”LinearLayout
        if (!isSelectCoupon) {
            // Short mode shows "N available" in red from getAvailableQuantity and returns before
            // the scan, so isAvailable keeps whatever the last full-mode call left in it.
            tvChoiceCoupons.setVisibility(GONE);
            tvCouponsPrice.setText(allCoupon.getAvailableQuantity() + "张可用");
            tvCouponsPrice.setTextColor(getResources().getColor(R.color.card_red_color));
            return;
        }

        isAvailable = false;
        // A coupon counts as usable only when its isAvailable equals 1. The lists are checked in
        // order (order, freight, temporary). Each later list is scanned only if the earlier ones
        // gave no hit, and a null or empty list is skipped.
        List<CheckoutBean.CouponListBean> orderCoupons = allCoupon.getOrderCoupons();
        if (orderCoupons != null && orderCoupons.size() > 0) {
            for (CheckoutBean.CouponListBean couponBean : orderCoupons) {
                if (couponBean.isAvailable == 1) {
                    isAvailable = true;
                    break;
                }
            }
        }
        if (!isAvailable) {
            List<CheckoutBean.CouponListBean> freightCoupons = allCoupon.getFreightCoupons();
            if (freightCoupons != null && freightCoupons.size() > 0) {
                for (CheckoutBean.CouponListBean couponBean : freightCoupons) {
                    if (couponBean.isAvailable == 1) {
                        isAvailable = true;
                        break;
                    }
                }
            }
        }
        if (!isAvailable) {
            List<CheckoutBean.CouponListBean> tempCoupons = allCoupon.getTempCoupons();
            if (tempCoupons != null && tempCoupons.size() > 0) {
                for (CheckoutBean.CouponListBean couponBean : tempCoupons) {
                    if (couponBean.isAvailable == 1) {
                        isAvailable = true;
                        break;
                    }
                }
            }
        }

        //如果有可用优惠卷
        if (isAvailable) {
            //展示可用时的优惠金额
            if (allCoupon.getPreferentialPrice()>0) {
                // A positive preferential price is shown unformatted after "-￥" in red; for
                // example, 10 gives "-￥10".
                tvCouponsPrice.setText("-￥" + allCoupon.getPreferentialPrice());
                tvCouponsPrice.setTextColor(getResources().getColor(R.color.card_red_color));
            } else {
                // Usable coupons exist but none gives a discount, so a grey "choose coupon" prompt
                // is shown.
                tvCouponsPrice.setText("选择优惠券");
                tvCouponsPrice.setTextColor(getResources().getColor(R.color.color_999999));
            }
        } else {
            // No list had a usable coupon, so the text reads "none available" in grey.
            tvCouponsPrice.setText("暂无可用");
            tvCouponsPrice.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // Set when any freight coupon has deduction type 1 and selected 1. It adds the "(incl.
        // freight coupon)" suffix; for example, a selected count of 2 gives "已选2张(含运费券)".
        boolean isAllSelectFreightCoupon = false;
        if ((allCoupon.getFreightCoupons() != null) && (!allCoupon.getFreightCoupons().isEmpty())) {
            for (CheckoutBean.CouponListBean bean : allCoupon.getFreightCoupons()) {
                if (bean.getCouponDeductionType() == 1 && bean.getSelected() == 1) {
                    isAllSelectFreightCoupon = true;
                    break;
                }
            }
        }
        if (allCoupon.getSelectedCount()>0) {
            //已选中一张或两张
            String couponText;
            if (isAllSelectFreightCoupon) {
                couponText = "已选" + allCoupon.getSelectedCount() + "张" + "(含运费券)";
            } else {
                couponText = "已选" + allCoupon.getSelectedCount() + "张";
            }
            tvChoiceCoupons.setText(couponText);
            tvChoiceCoupons.setVisibility(VISIBLE);
        } else {
            // With no coupons selected, the "selected" text is hidden.
            tvChoiceCoupons.setVisibility(GONE);
        }
    }

    /**
     * Only changes the mode for the next setData call. The views are not redrawn here.
     */
    public void setSelectCouponStatus(boolean isSelectCoupon) {
        this.isSelectCoupon = isSelectCoupon;
    }
}
