/*
 * Confirm-order summary row that, once inflated from XML, looks up its total price, fee, coupon
 * and promotion TextViews and keeps them in fields.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class OrderConfirmCombinedItem extends LinearLayout {

    private TextView mTotalPriceTextView;
    private TextView mFeeTextView;
    private TextView mCouponTextView;
    private TextView mPromotionTextView;

    public OrderConfirmCombinedItem(Context context) {
        super(context);
    }

    public OrderConfirmCombinedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmCombinedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The lookups run here because child views exist only after inflation finishes. The fields
     * stay null when the view is created in code.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTotalPriceTextView = (TextView) findViewById(R.id.total_price);
        mFeeTextView = (TextView) findViewById(R.id.fee);
        mCouponTextView = (TextView) findViewById(R.id.coupon);
        mPromotionTextView = (TextView) findViewById(R.id.promotion_price);
    }



}
