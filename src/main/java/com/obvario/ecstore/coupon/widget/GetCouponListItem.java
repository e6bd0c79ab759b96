/*
 * Renders one entry of the coupon collection screen from a CouponInfo: its name, validity,
 * formatted amount, a status stamp and an action label. The stamp and the label are chosen by
 * separate checks on fetchCount, fetchCountEnable and remainCount, and the second background image
 * is enabled or disabled together with the label.
 */
package com.obvario.ecstore.coupon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.model.CouponInfo;

/**
 * 领券中心 item
 *
 */

public class GetCouponListItem extends RelativeLayout {

    private TextView mNameTextView;
    private TextView mValidTimeTextView;
    private TextView mAmountTextView;

    private CouponInfo mCouponInfo;
    private TextView mGetTextView;
    private ImageView mTagImageView;
    private ImageView mImageView2;

    public GetCouponListItem(Context context) {
        super(context);
    }

    public GetCouponListItem(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public GetCouponListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mNameTextView = (TextView) findViewById(R.id.name);
        mValidTimeTextView = (TextView) findViewById(R.id.valid_time);
        mAmountTextView = (TextView) findViewById(R.id.amount);
        mAmountTextView.getPaint().setFakeBoldText(true);
        mGetTextView = (TextView) findViewById(R.id.btn);
        mTagImageView = (ImageView) findViewById(R.id.tag);
        mImageView2 = (ImageView) findViewById(R.id.bg2);
    }

    /**
     * Returns the second background image, whose enabled state setCouponInfo sets.
     */
    public ImageView getImageView2() {
        return mImageView2;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        mCouponInfo = couponInfo;

        mNameTextView.setText(mCouponInfo.desc);
        mValidTimeTextView.setText(mCouponInfo.validTime);

        // Reaching the per-user limit takes priority over sold out: with a limit of 1 and
        // fetchCount 1, the fetched stamp shows even when remainCount is 0.
        if (mCouponInfo.fetchCount == mCouponInfo.fetchCountEnable) {
            mTagImageView.setVisibility(VISIBLE);
            mTagImageView.setImageResource(R.drawable.coupones_geted);
        } else if (mCouponInfo.remainCount == 0) {
            mTagImageView.setVisibility(VISIBLE);
            mTagImageView.setImageResource(R.drawable.coupones_no);
        } else {
            mTagImageView.setVisibility(INVISIBLE);
        }

        // A coupon already held shows "去使用" with the background enabled if it is limited to some
        // goods, otherwise "已领取" with it disabled. A sold-out coupon that is not held shows "已领完"
        // with it disabled, and any other coupon shows "立即领取" with it enabled.
        if (mCouponInfo.fetchCount > 0) {
            mGetTextView.setText(mCouponInfo.isPartialGoods ? "去使用" : "已领取");
            mImageView2.setEnabled(mCouponInfo.isPartialGoods);
        } else if (mCouponInfo.remainCount == 0) {
            mGetTextView.setText("已领完");
            mImageView2.setEnabled(false);
        } else {
            mGetTextView.setText("立即领取");
            mImageView2.setEnabled(true);
        }

        mAmountTextView.setText(mCouponInfo.getFormatAmount());
    }

}
