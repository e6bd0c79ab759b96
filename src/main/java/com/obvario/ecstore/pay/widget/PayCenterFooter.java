/*
 * The bottom bar of the pay screen, with a total amount, a tip line and a pay button. The views
 * are bound in onFinishInflate(), so the getters return null until the layout is inflated. Callers
 * use the getters to wire the button. setOrderPriceInfo() fills in the amount and decides whether
 * the tip shows.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.model.OrderPriceInfo;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;

public class PayCenterFooter extends LinearLayout {

    private TextView mAmountTextView;

    private TextView mTipTextView;

    private Button mPayButton;

    private OrderPriceInfo mOrderPriceInfo;

    public PayCenterFooter(Context context) {
        super(context);
    }

    public PayCenterFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayCenterFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAmountTextView = findViewById(R.id.amount);
        mTipTextView = findViewById(R.id.tip);
        mPayButton = findViewById(R.id.pay_btn);
    }

    public TextView getAmountTextView() {
        return mAmountTextView;
    }

    public TextView getTipTextView() {
        return mTipTextView;
    }

    public Button getPayButton() {
        return mPayButton;
    }

    public void setOrderPriceInfo(OrderPriceInfo orderPriceInfo) {
        mOrderPriceInfo = orderPriceInfo;
        mAmountTextView.setText(PriceUtils.formatPrice(mOrderPriceInfo.totalPrice));
        // The tip shows only when the total parses to 0 or less: "12.50" hides it, while "0" shows
        // it.
        mTipTextView.setVisibility(StringUtil.parseFloat(mOrderPriceInfo.totalPrice) > 0
                ? GONE : VISIBLE);
    }
}
