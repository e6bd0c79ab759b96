/*
 * Shows the goods subtotal and the item count from a CheckoutBean. The price goes through
 * PriceUtils.formatPrice, and the count line is shown only when there is at least one item.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.utils.PriceUtils;

public class GoodsTotalLayout extends LinearLayout {
    private TextView tvGoodsTotalCount;
    private TextView tvGoodsTotalPrice;
    private LinearLayout llGoodsTotal;

    public GoodsTotalLayout(Context context) {
        super(context);
        initView(context);
    }

    public GoodsTotalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsTotalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_goods_total, this);
        tvGoodsTotalCount = findViewById(R.id.tv_goods_total_count);
        tvGoodsTotalPrice = findViewById(R.id.tv_goods_total_price);
        llGoodsTotal = findViewById(R.id.ll_goods_total);
    }

    public void setGoodsTotalData(CheckoutBean checkoutBean){
        if(checkoutBean==null){
            // A null bean leaves the previous price and count in place rather than clearing them.
            return;
        }
        tvGoodsTotalPrice.setText(PriceUtils.formatPrice(checkoutBean.getProductAmount()));
        int totalNum = checkoutBean.getTotalNum();
        // For example, totalNum 3 gives "共计3件商品" (3 items in total). A count of zero or less hides
        // the line instead of showing 0.
        if(totalNum>0){
            tvGoodsTotalCount.setText(String.format("共计%d件商品",totalNum));
            tvGoodsTotalCount.setVisibility(View.VISIBLE);
        }else{
            tvGoodsTotalCount.setVisibility(View.GONE);
        }
    }
}
