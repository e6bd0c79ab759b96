/*
 * Binds one ordered goods entry to a row showing its image, name, specs, formatted price and
 * quantity. The child views are looked up once when inflation finishes. After that, setGoodsInfo
 * copies fields from the given OrderGoodsInfo into them.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.model.OrderGoodsInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;

public class OrderDetailGoodsItem extends RelativeLayout {

    private ImageView mImageView;
    private TextView mNameTextView;

    private TextView mSpecsTextView;
    private TextView mPriceTextView;
    private TextView mCountTextView;

    private OrderGoodsInfo mGoodsInfo;

    public OrderDetailGoodsItem(@NonNull  Context context) {
        super(context);
    }

    public OrderDetailGoodsItem(@NonNull  Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailGoodsItem(@NonNull  Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = findViewById(R.id.img);
        mNameTextView = findViewById(R.id.name);
        mSpecsTextView = findViewById(R.id.specs);
        mPriceTextView = findViewById(R.id.price);
        mCountTextView = findViewById(R.id.count);
    }

    public void setGoodsInfo(OrderGoodsInfo goodsInfo) {
        // The comparison is by reference. Passing the same instance again skips the rebind, so
        // edits to that object's fields are not shown until a different instance is set.
        if (mGoodsInfo != goodsInfo) {
            mGoodsInfo = goodsInfo;

            ImageLoaderUtil.displayImage(mImageView, mGoodsInfo.imageURL);
            mNameTextView.setText(mGoodsInfo.goodsName);
            mSpecsTextView.setText(mGoodsInfo.specs);
            // The raw price goes through PriceUtils.formatPrice instead of being shown as stored.
            mPriceTextView.setText(PriceUtils.formatPrice(mGoodsInfo.price));
            // A buyCount of 3 is shown as x3.
            mCountTextView.setText("x" + mGoodsInfo.buyCount);
        }
    }
}
