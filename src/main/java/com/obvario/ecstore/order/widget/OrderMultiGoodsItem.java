/*
 * Shows a compact preview of a multi-item order or shopping-cart group: up to three product images
 * and a total-count label. The two setters fill the same views from different models, and each
 * skips work when handed the same object it last received.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;

public class OrderMultiGoodsItem extends RelativeLayout {

    private OrderInfo mOrderInfo;
    private ShopcartInfo mShopcartInfo;

    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mCountTextView;

    public OrderMultiGoodsItem(Context context) {
        super(context);
    }

    public OrderMultiGoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderMultiGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView1 = (ImageView) findViewById(R.id.img1);
        mImageView2 = (ImageView) findViewById(R.id.img2);
        mImageView3 = (ImageView) findViewById(R.id.img3);
        mCountTextView = (TextView) findViewById(R.id.count);
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // Identity check: re-binding the same instance, even after its goods changed, leaves the
        // views untouched. The list must hold at least two goods, because the second image is
        // always loaded.
        if (mOrderInfo != orderInfo) {
            mOrderInfo = orderInfo;

            // With exactly two goods the third image is hidden; with more than three, only the
            // first three are shown.
            mImageView3.setVisibility(mOrderInfo.goodsInfos.size() >= 3 ? VISIBLE : GONE);

            ImageLoaderUtil.displayImage(mImageView1, mOrderInfo.goodsInfos.get(0).imageURL);
            ImageLoaderUtil.displayImage(mImageView2, mOrderInfo.goodsInfos.get(1).imageURL);
            if (mOrderInfo.goodsInfos.size() >= 3) {
                ImageLoaderUtil.displayImage(mImageView3, mOrderInfo.goodsInfos.get(2).imageURL);
            }

            // The label uses goodsTotalCount rather than the number of listed goods.
            mCountTextView.setText("共" + mOrderInfo.goodsTotalCount + "件商品");
        }
    }

    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        // Tracked separately from mOrderInfo, so binding a cart does not reset the order check,
        // and vice versa; the same two-item minimum applies.
        if (mShopcartInfo != shopcartInfo) {
            mShopcartInfo = shopcartInfo;

            mImageView3.setVisibility(mShopcartInfo.goodsInfos.size() >= 3 ? VISIBLE : GONE);

            ImageLoaderUtil.displayImage(mImageView1, mShopcartInfo.goodsInfos.get(0).imageURL);
            ImageLoaderUtil.displayImage(mImageView2, mShopcartInfo.goodsInfos.get(1).imageURL);
            if (mShopcartInfo.goodsInfos.size() >= 3) {
                ImageLoaderUtil.displayImage(mImageView3, mShopcartInfo.goodsInfos.get(2).imageURL);
            }

            // The label uses the cart model's totalCount.
            mCountTextView.setText("共" + mShopcartInfo.totalCount + "件商品");
        }
    }
}
