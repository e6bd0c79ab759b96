// Followed goods offered as product cards in the customer-service chat (missing from the first
// commit; written from its caller, MyFollowFragment): picture, name and price.
package com.obvario.ecstore.messagecenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * Product cards for followed goods: picture, name and price, in their own layout.
 */
public class MyFollowAdapter extends BaseQuickAdapter<CollectionGoodBean.ListObj, BaseViewHolderExt> {

    public MyFollowAdapter(Context context, List<CollectionGoodBean.ListObj> data) {
        super(R.layout.message_item_follow, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, CollectionGoodBean.ListObj item) {
        helper.setText(R.id.tv_card_name, item.getChineseName());
        // The price is passed to the formatting as the reply gives it, with no conversion.
        helper.setTextFormatPrice(R.id.tv_card_amount, item.getPrice());
        helper.loadImage(R.id.iv_card_pic, mContext, item.getPicUrl());
    }
}
