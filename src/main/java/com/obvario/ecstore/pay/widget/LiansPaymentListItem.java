/*
 * A payment-option row that shows an icon, a title, the balance and the usable amount, plus a tick
 * that can be selected. Its child views are bound in onFinishInflate(), so the setters work only
 * on an inflated row. setPaymentInfo() decides whether the tick is enabled and selected and
 * whether the card tip shows. setLast() insets the divider on every row except the last.
 */
package com.obvario.ecstore.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.pay.model.LiansPaymentInfo;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;

public class LiansPaymentListItem extends RelativeLayout {


    private ImageView mImageView;

    private TextView mTextView;

    private ImageView mTickImageView;

    private View mDivider;

    private boolean mTick;

    private boolean mLast;

    private LiansPaymentInfo mPaymentInfo;

    private TextView mBalanceTextView;

    private TextView mUseEnableTextView;

    private TextView mTipTextView;

    public LiansPaymentListItem(Context context) {
        super(context);
    }

    public LiansPaymentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiansPaymentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.title);
        mTickImageView = findViewById(R.id.tick);
        mDivider = findViewById(R.id.divider);
        mBalanceTextView = findViewById(R.id.balance);
        mUseEnableTextView = findViewById(R.id.use_enable);
        mTipTextView = findViewById(R.id.tip);
    }

    public void setLast(boolean last) {
        // mLast starts false, so calling setLast(false) on a fresh row changes nothing, and the
        // divider keeps its layout margin.
        if (mLast != last) {
            mLast = last;
            // The divider's params object is edited in place: the last row gets a 0 margin, and
            // the other rows get a 15 dp inset.
            RelativeLayout.LayoutParams params = (LayoutParams) mDivider.getLayoutParams();
            params.leftMargin = mLast ? 0 : SizeUtil.pxFormDip(15, getContext());
        }
    }

    public void setPaymentInfo(LiansPaymentInfo paymentInfo) {
        mPaymentInfo = paymentInfo;
        //可用金额大于0时才可选
        mTickImageView.setEnabled(StringUtil.parseFloat(mPaymentInfo.usefulAmount) > 0);
        mTickImageView.setSelected(mPaymentInfo.tick);

        // Calling equals on the constant means a null type simply hides the tip.
        mTipTextView.setVisibility("card".equals(mPaymentInfo.type) ? VISIBLE : GONE);

        mImageView.setImageResource(mPaymentInfo.iconRes);
        mTextView.setText(mPaymentInfo.title);
        // Both labels put a fixed prefix in front of the formatted price, for example "余额"
        // followed by the formatted balance.
        mBalanceTextView.setText("余额" + PriceUtils.formatPrice(mPaymentInfo.balance).toString());
        mUseEnableTextView.setText("可以使用" + PriceUtils.formatPrice(mPaymentInfo.usefulAmount).toString());
    }

    /**
     * Lets the owner attach click handling and read or change the selected state directly.
     */
    public ImageView getTickImageView() {
        return mTickImageView;
    }
}
