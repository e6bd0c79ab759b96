/*
 * A recharge payment-method row with a tick image, an icon loaded from a URL and a title.
 * setInfo() fills in the icon and title from a PaymentInfo. setTick() swaps the tick drawable on
 * every call. This differs from PaymentListItem, which toggles the view's selected state and skips
 * calls that don't change the value.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;

public class RechargePaymentItem extends LinearLayout {

    private ImageView mTickImageView;

    private ImageView mImageView;

    private TextView mTextView;

    private boolean mTick;

    public RechargePaymentItem(Context context) {
        super(context);
    }

    public RechargePaymentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargePaymentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTickImageView = findViewById(R.id.tick);
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.title);
    }

    public void setTick(boolean tick) {
        mTick = tick;
        // Swaps between the tick_s and tick_n drawables instead of using the selected state, so
        // any selector in the layout has no effect here.
        mTickImageView.setImageResource(mTick ? R.drawable.tick_s :R.drawable.tick_n);
    }

    public void setInfo(PaymentInfo info){
        ImageLoaderUtil.displayImage(mImageView, info.imageURL);
        mTextView.setText(info.title);
    }
}
