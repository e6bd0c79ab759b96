// After-sales requests offered as order cards in the customer-service chat (missing from the first
// commit; written from its caller, MyAfterSalesFragment): return code and state, the first
// returned goods, amount asked for and time.
package com.obvario.ecstore.messagecenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * Uses the same card layout as MyOrderListAdapter, so both bind the same view ids.
 */
public class MyAfterSalesAdapter extends BaseQuickAdapter<AfterSalesBean.Data, BaseViewHolderExt> {

    public MyAfterSalesAdapter(Context context, List<AfterSalesBean.Data> data) {
        super(R.layout.message_item_order_card, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, AfterSalesBean.Data item) {
        String name = "";
        String picUrl = "";
        // Only the first returned goods is shown. With no goods the name and picture stay empty
        // instead of failing.
        if (item.getReturnProduct() != null && !item.getReturnProduct().isEmpty()) {
            name = item.getReturnProduct().get(0).getProductCname();
            picUrl = item.getReturnProduct().get(0).getProductPicPath();
        }
        helper.setText(R.id.tv_card_code, mContext.getString(R.string.message_return_code, item.getReturnCode()))
                .setText(R.id.tv_card_state, item.getReturnStatusStr())
                .setText(R.id.tv_card_name, name)
                .setText(R.id.tv_card_time, item.getCreateTime());
        // The amount is converted to text before the price formatting.
        helper.setTextFormatPrice(R.id.tv_card_amount, String.valueOf(item.getApplyReturnAmount()));
        // The picture URL is empty when the request has no returned goods.
        helper.loadImage(R.id.iv_card_pic, mContext, picUrl);
    }
}
