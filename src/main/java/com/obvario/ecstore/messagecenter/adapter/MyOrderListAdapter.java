// Orders offered as order cards in the customer-service chat (missing from the first commit;
// written from its caller, MyOrderFragment): order code and state, the first goods of the first
// sub-order, amount and time.
package com.obvario.ecstore.messagecenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * Shares message_item_order_card with MyAfterSalesAdapter, so both bind the same view ids.
 */
public class MyOrderListAdapter extends BaseQuickAdapter<OrderListBean.Data, BaseViewHolderExt> {

    public MyOrderListAdapter(Context context, List<OrderListBean.Data> data) {
        super(R.layout.message_item_order_card, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, OrderListBean.Data item) {
        String name = "";
        String picUrl = "";
        // Each level is checked for null and empty before get(0). An order without sub-orders, or
        // a sub-order without items, shows an empty name and picture. Later sub-orders and items
        // are never shown.
        if (item.getOrders() != null && !item.getOrders().isEmpty() && item.getOrders().get(0).getItems() != null
                && !item.getOrders().get(0).getItems().isEmpty()) {
            OrderListBean.Items first = item.getOrders().get(0).getItems().get(0);
            name = first.getProductCname();
            picUrl = first.getProductPicPath();
        }
        helper.setText(R.id.tv_card_code, mContext.getString(R.string.message_order_code, item.getOrderCode()))
                .setText(R.id.tv_card_state, item.getOrderStatusStr())
                .setText(R.id.tv_card_name, name)
                .setText(R.id.tv_card_time, item.getOrderCreateTime());
        // The amount is converted to text before the price formatting.
        helper.setTextFormatPrice(R.id.tv_card_amount, String.valueOf(item.getPaymentAmount()));
        helper.loadImage(R.id.iv_card_pic, mContext, picUrl);
    }
}
