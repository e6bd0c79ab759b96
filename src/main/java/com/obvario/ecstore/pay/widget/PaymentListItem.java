/*
 * A payment-method row that shows a remotely loaded icon, a title and an optional red tip badge,
 * with a tick and a divider. The tip badge is styled once, when the row is inflated.
 * setPaymentInfo() fills in the content. setTick() and setLast() update only the selection and the
 * divider inset. All three setters skip work when the value has not changed.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class PaymentListItem extends RelativeLayout {


    private ImageView mImageView;

    private TextView mTextView;

    private TextView mTipTextView;

    private ImageView mTickImageView;

    private View mDivider;

    private boolean mTick;

    private boolean mLast;

    private PaymentInfo mPaymentInfo;

    public PaymentListItem(Context context) {
        super(context);
    }

    public PaymentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.title);
        mTipTextView = findViewById(R.id.tip);
        // The badge gets white text on a red background with 3 dp rounded corners, applied once
        // here and not on each bind.
        mTipTextView.setTextColor(Color.WHITE);
        CornerBorderDrawable.setDrawable(mTipTextView,
                SizeUtil.pxFormDip(3, getContext()),
                ContextCompat.getColor(getContext(), R.color.color_ff101b));
        mTickImageView = findViewById(R.id.tick);
        mDivider = findViewById(R.id.divider);
    }

    public void setTick(boolean tick) {

        // mTick starts false, so setTick(false) on a fresh row leaves the image's selected state
        // as the layout set it.
        if (mTick != tick) {
            mTick = tick;
            mTickImageView.setSelected(mTick);
        }
    }

    public void setLast(boolean last) {

        if (mLast != last) {
            mLast = last;
            RelativeLayout.LayoutParams params = (LayoutParams) mDivider.getLayoutParams();
            params.leftMargin = mLast ? 0 : SizeUtil.pxFormDip(15, getContext());
        }
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        // The check compares references, so passing the same object again after changing its
        // fields does not refresh the row.
        if (mPaymentInfo != paymentInfo) {
            mPaymentInfo = paymentInfo;
            ImageLoaderUtil.displayImage(mImageView, mPaymentInfo.imageURL);
            mTextView.setText(mPaymentInfo.title);
            mTipTextView.setText(mPaymentInfo.tip);
            // An empty tip hides the badge so that it does not show as an empty red shape.
            mTipTextView.setVisibility(StringUtil.isEmpty(mPaymentInfo.tip) ? GONE : VISIBLE);
        }
    }

    public ImageView getTickImageView() {
        return mTickImageView;
    }
}
