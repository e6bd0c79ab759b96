/*
 * Shows one goods row in the order confirmation list. After inflation it caches its child views
 * once. setShopcartGoodsInfo then fills the image, name, specs, promotion tags, prices and count
 * from one cart entry. setLast changes the divider's left inset so the final row's divider runs
 * the full width. Both setters use the cached views, so onFinishInflate must have run first.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.widget.GoodsMultiTag;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;

public class OrderConfirmGoodsListItem extends FrameLayout {

    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mSpecsTextView;
    private TextView mPriceTextView;
    private TextView mMarketPriceTextView;
    private TextView mCountTextView;
    private GoodsMultiTag mMultiTag;
    private View mDivider;

    private ShopcartGoodsInfo mShopcartGoodsInfo;
    private boolean mLast;
    public OrderConfirmGoodsListItem(Context context) {
        super(context);
    }

    public OrderConfirmGoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmGoodsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = (ImageView) findViewById(R.id.img);
        mNameTextView = (TextView) findViewById(R.id.name);
        mSpecsTextView = (TextView) findViewById(R.id.specs);
        mPriceTextView = (TextView) findViewById(R.id.price);
        mMarketPriceTextView = (TextView) findViewById(R.id.market_price);
        mCountTextView = (TextView) findViewById(R.id.count);
        mMultiTag = (GoodsMultiTag) findViewById(R.id.multi_tag);
        mDivider = findViewById(R.id.divider);
    }

    /**
     * The check compares references, so passing the same object again skips every update even if
     * its fields changed; only a different object refreshes the row. A null argument is ignored
     * only while no info has been set, since otherwise its fields are read.
     */
    public void setShopcartGoodsInfo(ShopcartGoodsInfo shopcartGoodsInfo) {
        if (mShopcartGoodsInfo != shopcartGoodsInfo) {
            mShopcartGoodsInfo = shopcartGoodsInfo;

            ImageLoaderUtil.displayImage(mGoodsImageView, mShopcartGoodsInfo.imageURL);
            mNameTextView.setText(mShopcartGoodsInfo.goodsName);
            mSpecsTextView.setText(mShopcartGoodsInfo.specs);
            // Empty specs get zero lines, so the row collapses instead of keeping a blank line.
            mSpecsTextView.setLines(StringUtil.isEmpty(mShopcartGoodsInfo.specs) ? 0 : 1);
            mMultiTag.setInfos(mShopcartGoodsInfo.promotionInfos);
            mPriceTextView.setText(mShopcartGoodsInfo.getFormatPrice());
            mMarketPriceTextView.setText(mShopcartGoodsInfo.getFormatMarketPrice());

            // A count of 3 is shown as "x3".
            mCountTextView.setText("x" + mShopcartGoodsInfo.count);
        }
    }


    /**
     * mLast starts false, so a first call with false changes nothing and the divider keeps the
     * margin from the layout. True sets the left margin to 0; false sets it to 15dp converted to
     * pixels.
     */
    public void setLast(boolean last) {
        if (mLast != last) {
            mLast = last;

            ((LayoutParams) mDivider.getLayoutParams()).leftMargin = mLast ? 0 : SizeUtil.pxFormDip(15, getContext());
        }
    }

    public View getDivider() {
        return mDivider;
    }
}
