/*
 * A selectable recharge-amount tile. setInfo() writes the amount and the amount obtained, so 100
 * becomes "100元" and "可得103元". setTick() switches the text colours, the background image and the
 * container stroke between a red selected look and a gray unselected look.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gcssloop.widget.RCRelativeLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.pay.model.RechargeAmountInfo;

public class RechargeAmountItem extends FrameLayout {

    private TextView mAmountTextView;

    private TextView mObtainTextView;

    private ImageView mImageView;

    private boolean mTick;

    private RCRelativeLayout mContainer;

    public RechargeAmountItem(Context context) {
        super(context);
    }

    public RechargeAmountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeAmountItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAmountTextView = findViewById(R.id.amount);
        mObtainTextView = findViewById(R.id.obtain_amount);
        mContainer = findViewById(R.id.container);
        mImageView = findViewById(R.id.background_img);
    }

    public void setTick(boolean tick) {
        // This setter has no equality guard and applies the full look on every call, so calling it
        // on a fresh tile sets the initial state.
        mTick = tick;

        mAmountTextView.setTextColor(ContextCompat.getColor(getContext(),mTick ? R.color.color_ff101b : R.color.color_333333));
        // When the tile is ticked, the obtained-amount text turns white and its background image
        // switches to pay_amount_red.
        mObtainTextView.setTextColor(mTick ? Color.WHITE
                : ContextCompat.getColor(getContext(), R.color.color_333333));
        mImageView.setImageResource(mTick ? R.drawable.pay_amount_red : R.drawable.pay_amount_gray);
        // The stroke uses the accent red when the tile is ticked and the fixed gray #999999 when
        // it is not.
        mContainer.setStrokeColor(mTick ? ContextCompat.getColor(getContext(),R.color.color_ff101b) : Color.parseColor("#999999"));
    }

    public void setInfo(RechargeAmountInfo info){
        mAmountTextView.setText(info.amount + "元");
        mObtainTextView.setText("可得" + info.obtainAmount + "元");
    }
}
