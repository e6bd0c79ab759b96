/*
 * Shows the order's total delivery fee in one text view. setFreightTotalData hides the whole row
 * for a null bean and shows it for any other bean.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

public class FreightFeeTotalLayout extends LinearLayout {

    private TextView tvFreightCount;

    public FreightFeeTotalLayout(Context context) {
        super(context);
        initView(context);
    }

    public FreightFeeTotalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FreightFeeTotalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_freight_count, this);
        tvFreightCount = findViewById(R.id.tv_freight_count);
    }

    public void setFreightTotalData(CheckoutBean checkoutBean) {
        if (checkoutBean == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // A positive total is joined unformatted after "+￥". Zero or below always shows the fixed
        // "+￥0.00", so a negative total never appears.
        if (checkoutBean.getTotalDeliveryFee() > 0) {
            tvFreightCount.setText("+￥" + checkoutBean.getTotalDeliveryFee());
        } else {
            tvFreightCount.setText("+￥0.00");
        }
    }
}
