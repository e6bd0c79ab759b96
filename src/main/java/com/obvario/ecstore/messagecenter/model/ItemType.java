/*
 * Maps each message row kind to an Android layout resource id; these are instance fields, so
 * reading them needs an ItemType object.
 */
package com.obvario.ecstore.messagecenter.model;

import com.obvario.ecstore.R;

public class ItemType {
    public int ITEM_TYPE_01 = R.layout.msg_all_item_preferential;//优惠券推送
    public int ITEM_TYPE_02 = R.layout.msg_all_item_consumption;
    public int ITEM_TYPE_03 = R.layout.msg_all_item_order_notice;
    public int ITEM_TYPE_04 = R.layout.msg_all_item_card;//购物卡推送
    public int ITEM_TYPE_05 = R.layout.msg_all_item_notice;//公告推送
}
