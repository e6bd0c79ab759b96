/*
 * Shows the checkout footer with the amount due and, when something was saved, a row with the
 * saved amount. The three constructors inflate the layout and look up the views, and
 * setBottomPriceData refills them from one CheckoutBean each time it is called.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.utils.PriceUtils;

public class BottomSubmitLayout extends LinearLayout {

    private TextView tvTotalAmount;
    private TextView tvAlreadyCouponsPrice;
    private LinearLayout llAlreadyCoupons;

    public BottomSubmitLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomSubmitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomSubmitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_bottom_submit, this);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        tvAlreadyCouponsPrice = findViewById(R.id.tv_already_coupons_price);
        llAlreadyCoupons = findViewById(R.id.ll_already_coupons);
    }

    public void setBottomPriceData(CheckoutBean checkoutBean){
        if(checkoutBean==null){
            return;
        }
        // The savings row is visible only when the saved amount is above zero, but its text is
        // rewritten on every call. The saved amount is joined to "￥" as it is, while the total
        // goes through PriceUtils.formatPrice, so the two figures can look different.
        llAlreadyCoupons.setVisibility(checkoutBean.getTotalSavedAmount()>0?VISIBLE:GONE);
        tvAlreadyCouponsPrice.setText("￥"+checkoutBean.getTotalSavedAmount());
        tvTotalAmount.setText(PriceUtils.formatPrice(checkoutBean.getAmount()));
    }
}
