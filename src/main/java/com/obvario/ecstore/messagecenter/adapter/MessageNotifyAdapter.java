// Rows of a message-centre tab (missing from the first commit; written from its caller,
// MessageNotifyBaseFragment). The row type is the tab's category: logistics messages (0) show the
// order's picture and code, the other categories (1 account, 2 promotion, 3 notice) title and text.
// Unread messages carry a dot.
package com.obvario.ecstore.messagecenter.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;

/**
 * The row type comes from each NotifyInfo's itemType, which the tab sets. The type must be one of
 * the four registered below.
 */
public class MessageNotifyAdapter extends BaseMultiItemQuickAdapter<MessageNotifyBean.NotifyInfo, BaseViewHolderExt> {

    static final int TYPE_LOGISTICS = 0;

    public MessageNotifyAdapter(Context context) {
        // Starts empty; the fragment adds rows later.
        super(new ArrayList<>());
        mContext = context;
        addItemType(TYPE_LOGISTICS, R.layout.message_item_logistics);
        // Categories 1 to 3 share one layout and differ only in their data.
        addItemType(1, R.layout.message_item_notify);
        addItemType(2, R.layout.message_item_notify);
        addItemType(3, R.layout.message_item_notify);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, MessageNotifyBean.NotifyInfo item) {
        // Time, title, content and the unread dot are bound for every type. Every layout
        // registered above must therefore contain these views.
        helper.setText(R.id.tv_msg_time, item.getCreateTime())
                .setText(R.id.tv_msg_title, item.getTitle())
                .setText(R.id.tv_msg_content, item.getContent())
                .setVisible(R.id.view_unread, item.isUnread());
        if (helper.getItemViewType() == TYPE_LOGISTICS) {
            // Only logistics rows have the order code, formatted through message_order_code.
            helper.setText(R.id.tv_msg_order_code, mContext.getString(R.string.message_order_code, item.getOrderCode()));
            helper.setGone(R.id.iv_msg_pic, !TextUtils.isEmpty(item.getPicUrl()));
            // The picture is loaded only when a URL is present.
            if (!TextUtils.isEmpty(item.getPicUrl())) {
                helper.loadImage(R.id.iv_msg_pic, mContext, item.getPicUrl());
            }
        }
    }
}
