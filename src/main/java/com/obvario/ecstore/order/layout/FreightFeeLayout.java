/*
 * Shows one merchant's delivery fee, as "+fee" when it is positive or "free shipping" otherwise,
 * and hides the row when no merchant is given.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

public class FreightFeeLayout extends LinearLayout {

    private TextView tvFreight;

    public FreightFeeLayout(Context context) {
        super(context);
        initView(context);
    }

    public FreightFeeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FreightFeeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_freight, this);
        tvFreight = findViewById(R.id.tv_freight);
    }

    public void setFreightData(CheckoutBean.MerchantList merchantList){
        if(merchantList==null){
            setVisibility(GONE);
            return;
        }
        double deliveryFee = merchantList.getDeliveryFee();
        // The fee is a double joined without formatting, so 8 shows as "+8.0". Zero or a negative
        // fee shows "包邮" (free shipping). A non-null merchant only changes the text, not the row's
        // visibility.
        if(deliveryFee>0){
            tvFreight.setText("+"+deliveryFee);
        }else{
            tvFreight.setText("包邮");
        }
    }
}
