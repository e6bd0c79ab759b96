/*
 * Shows the checkout promotion row: the layout inflates itself, and setData shows the saved amount
 * as a negative price when it is above zero and hides the row otherwise.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

public class PromotionLayout extends LinearLayout {

    private LinearLayout llPromotion;
    private TextView tvPromotionPrice;

    public PromotionLayout(Context context) {
        super(context);
        initView(context);
    }

    public PromotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PromotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_promotion, this);
        tvPromotionPrice = (TextView) findViewById(R.id.tv_promotion_price);
        llPromotion = (LinearLayout) findViewById(R.id.ll_promotion);

    }


    public void setData(CheckoutBean bean) {
        // A null bean leaves the row's current text and visibility unchanged.
        if (bean == null) return;
        if(bean.getPromotionSavedAmount()>0){
            setVisibility(View.VISIBLE);
            // %s prints the amount's own string form, so a saved amount of 5.5 shows as "-￥5.5"
            // and is not padded to two decimals.
            tvPromotionPrice.setText(String.format("-￥%s", bean.getPromotionSavedAmount()));
        }else{
            // The text is reset to a zero price before hiding, so an earlier amount is not left
            // behind in the hidden row.
            tvPromotionPrice.setText(String.format("￥0.00"));
            setVisibility(View.GONE);
        }

    }
}
