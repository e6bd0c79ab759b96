/*
 * Renders one coupon row in the usable or unusable coupon list by binding a CouponInfo's name,
 * validity and formatted amount to child views looked up after inflation. The list adapter drives
 * it: setUseEnable switches between normal and grey styling, and the adapter shows the tip
 * container on rows that are not the selected coupon. The tick image either shows selection or is
 * hidden at a narrower width.
 */
package com.obvario.ecstore.coupon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.utils.SizeUtil;

/**
 * 优惠券列表 item
 *
 */

public class CouponListItem extends LinearLayout {

    private TextView mNameTextView;
    private TextView mValidTimeTextView;
    private TextView mAmountTextView;
    private TextView mTipTextView;
    private TextView mLimitTextView;
    private ImageView mBackgroundImageView1;
    private ImageView mBackgroundImageView2;
    private FrameLayout mTipContainer;
    private ImageView mTickImageView;

    private CouponInfo mCouponInfo;
    private boolean mUseEnable = true;

    public CouponListItem(Context context) {
        super(context);
    }

    public CouponListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only after inflation, so every setter below depends on this having run
        // first.
        mNameTextView = (TextView) findViewById(R.id.name);
        mValidTimeTextView = (TextView) findViewById(R.id.valid_time);
        mAmountTextView = (TextView) findViewById(R.id.amount);
        mAmountTextView.getPaint().setFakeBoldText(true);
        mTipTextView = (TextView) findViewById(R.id.tip);
        // The tip container is the tip text's parent, and it stays hidden until the adapter shows
        // it.
        mTipContainer = (FrameLayout) mTipTextView.getParent();
        mBackgroundImageView1 = (ImageView) findViewById(R.id.bg1);
        mBackgroundImageView2 = (ImageView) findViewById(R.id.bg2);
        mTickImageView = (ImageView) findViewById(R.id.tick);

        mTipContainer.setVisibility(GONE);
    }

    public FrameLayout getTipContainer() {
        return mTipContainer;
    }

    /**
     * mUseEnable starts as true, so a first call with true changes nothing and the row keeps the
     * styling from its layout; only a real change repaints both text colours and swaps both
     * background images.
     */
    public void setUseEnable(boolean useEnable) {
        if (mUseEnable != useEnable) {
            mUseEnable = useEnable;

            mNameTextView.setTextColor(mUseEnable ? ContextCompat.getColor(getContext(), R.color.color_333333) : Color.parseColor("#afafaf"));
            mValidTimeTextView.setTextColor(Color.parseColor(mUseEnable ? "#666666" : "#afafaf"));
            mBackgroundImageView1.setImageResource(mUseEnable ? R.drawable.coupones_bg1 : R.drawable.coupones_bg_gray1);
            mBackgroundImageView2.setImageResource(mUseEnable ? R.drawable.coupones_bg2 : R.drawable.coupones_bg_gray2);
        }
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        mCouponInfo = couponInfo;

        mNameTextView.setText(mCouponInfo.desc);
        mValidTimeTextView.setText(mCouponInfo.validTime);
        // getFormatAmount caches its result inside the CouponInfo, so rebinding the same coupon
        // reuses the same styled text.
        mAmountTextView.setText(mCouponInfo.getFormatAmount());
    }

    public void setTick(boolean tick) {
        // Selection is shown through the image's selected state, not by swapping its drawable
        // here.
        mTickImageView.setSelected(tick);
    }

    public void setShowTick(boolean showTick) {
        // INVISIBLE keeps the tick's space, and its width is set to 40dp when shown or 25dp when
        // hidden.
        mTickImageView.setVisibility(showTick ? VISIBLE : INVISIBLE);
        ((RelativeLayout.LayoutParams) mTickImageView.getLayoutParams()).width = SizeUtil.pxFormDip(showTick ? 40 : 25, getContext());
    }
}
