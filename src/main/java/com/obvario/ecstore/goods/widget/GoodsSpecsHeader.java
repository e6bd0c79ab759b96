/*
 * Top panel of the specs dialog showing the goods image, name, price, the chosen specs text and a
 * close button. Views are found once in onFinishInflate, and name and price stay hidden until the
 * first setInfo. The dialog writes the specs text and wires the close button through the two
 * getters.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsSkuInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;

public class GoodsSpecsHeader extends FrameLayout {
    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mSpecsTextView;
    private ImageView mCloseImageView;

    public GoodsSpecsHeader(@NonNull Context context) {
        super(context);
    }

    public GoodsSpecsHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSpecsHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCloseImageView = findViewById(R.id.close);
        mGoodsImageView = findViewById(R.id.img);
        mNameTextView = findViewById(R.id.name);
        mPriceTextView = findViewById(R.id.price);
        mSpecsTextView = findViewById(R.id.specs);
        // Hidden until setInfo has data, so empty fields do not show before detail arrives.
        mNameTextView.setVisibility(INVISIBLE);
        mPriceTextView.setVisibility(INVISIBLE);

    }

    public void setInfo(GoodsInfo info) {
        mNameTextView.setVisibility(VISIBLE);
        mPriceTextView.setVisibility(VISIBLE);
        // A SKU keeps the image already shown and replaces the name only when it has one, while
        // plain goods info loads the image and always sets the name; the price is updated in both
        // cases.
        if (info instanceof GoodsSkuInfo) {
            if (!StringUtil.isEmpty(info.goodsName)) mNameTextView.setText(info.goodsName);
        } else {
            ImageLoaderUtil.displayImage(mGoodsImageView, info.imageURL);
            mNameTextView.setText(info.goodsName);
        }
        mPriceTextView.setText(info.getFormatPrice());
    }

    public TextView getSpecsTextView() {
        return mSpecsTextView;
    }

    public ImageView getCloseImageView() {
        return mCloseImageView;
    }

}
