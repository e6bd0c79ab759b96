/*
 * Summarises an order as a single list row. It shows the first goods entry's image, name and
 * specs, plus the order's total item count. Child views are looked up once after inflation, and
 * setOrderInfo then copies data into them.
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
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;

public class OrderListGoodsItem extends RelativeLayout {
    private ImageView mImageView;
    private TextView mNameTextView;
    private TextView mSpecsTextView;
    private TextView mCountTextView;

    private OrderInfo mOrderInfo;

    public OrderListGoodsItem(@NonNull Context context) {
        super(context);
    }

    public OrderListGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = findViewById(R.id.img);
        mNameTextView = findViewById(R.id.name);
        mSpecsTextView = findViewById(R.id.specs);
        mCountTextView = findViewById(R.id.count);
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // The comparison is by reference. Rebinding the same OrderInfo instance does nothing, so
        // changes to its fields are not shown until a different instance is passed.
        if (mOrderInfo != orderInfo) {
            mOrderInfo = orderInfo;
            // Requires goodsInfos to hold at least one entry, because get(0) throws on an empty
            // list. Any further entries are not shown.
            OrderGoodsInfo goodsInfo = mOrderInfo.goodsInfos.get(0);
            ImageLoaderUtil.displayImage(mImageView, goodsInfo.imageURL);
            mNameTextView.setText(goodsInfo.goodsName);
            // Specs that StringUtil.isEmpty reports as empty are shown as an empty string.
            mSpecsTextView.setText(StringUtil.isEmpty(goodsInfo.specs) ? "" : goodsInfo.specs);
            // A goodsTotalCount of 5 gives 共5件商品. The count comes from the order itself, not from
            // the size of goodsInfos.
            mCountTextView.setText("共" + mOrderInfo.goodsTotalCount + "件商品");
        }
    }
}
