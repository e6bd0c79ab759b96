/*
 * Renders group-buying order cards in a RecyclerView and reports which cards are selected. The
 * order type and tab position are fixed at construction. In convert they decide whether the
 * selection icon, pickup-time row, divider lines and contact row appear, and whether tap targets
 * for selection, SMS notice and contact are registered. The bean's groupType decides whether the
 * pickup-person line shows, and its item list fills up to three thumbnails. convert only reads
 * each row's isSlect flag, and getSelectData walks the current data to gather the rows whose flag
 * is set.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.bean.GroupOrderBean;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderItemAdapter extends BaseQuickAdapter<GroupOrderBean.DataBean, BaseViewHolderExt> {

    /**
     * Order type from the constructor. convert matches it against 0 to 3, and any other value gets
     * the all-hidden default layout.
     */
    private int mOrderType;
    /**
     * Tab position, read only when mOrderType is 1, to choose among the captain sub-layouts.
     */
    private int mOrderPos;

    public GroupOrderItemAdapter(int orderType, int orderPos, List<GroupOrderBean.DataBean> data) {
        super(R.layout.fragment_user_center_ziti_list_item, data);
        this.mOrderType = orderType;
        this.mOrderPos = orderPos;
    }


    @Override
    protected void convert(BaseViewHolderExt helper, GroupOrderBean.DataBean item) {


        //0待收货 1 队长收货 2待自提 3待发货  4配送中  5已完成
        switch (mOrderType) {

            // setGone(id, false) makes a view GONE and true makes it VISIBLE. Each branch sets all
            // five views because rows are recycled and would otherwise keep the previous row's
            // visibility.
            case 0:
                helper.setGone(R.id.iv_select, false);//选中

                helper.setGone(R.id.ziti_line_one, false);//线
                helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                helper.setGone(R.id.ziti_line_two, false);//线

                helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                break;
            case 1://队长
                Log.e("liansheng", item.getOrderStatus() + "============mOrderPos===================");
                switch (mOrderPos) {
                    case 0://待自提
                        helper.setGone(R.id.iv_select, true);//选中

                        helper.setGone(R.id.ziti_line_one, true);//线
                        helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                        helper.setGone(R.id.ziti_line_two, false);//线

                        helper.setGone(R.id.ziti_contact_linear, true);//底部积分等布局
                        // The icon image is recomputed from isSlect on every bind. Taps on it, on
                        // the SMS notice and on the contact button reach the adapter's item-child
                        // click listener.
                        helper.addOnClickListener(R.id.iv_select);
                        if (item.isSlect()) {
                            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.mipmap.icon_ziti_selected);

                        } else {
                            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.mipmap.icon_ziti_unselected);
                        }

                        helper.addOnClickListener(R.id.ziti_sms_notification);//点击通知
                        helper.addOnClickListener(R.id.ziti_contact_user);//点击联系
                        break;
                    case 1://待发货
                        helper.setGone(R.id.iv_select, false);//选中
                        helper.setGone(R.id.ziti_line_one, false);//线
                        helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                        helper.setGone(R.id.ziti_line_two, false);//线
                        helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                        break;
                    case 2://配送中
                        // Only rows whose status text equals the literal 待自提 get the contact row,
                        // the first divider and the click targets. The select icon stays GONE here
                        // even though its image and listener are set. Any other status falls to
                        // the all-hidden layout.
                        if (item.getOrderStatusStr().equals("待自提")) {
                            helper.setGone(R.id.iv_select, false);//选中
                            helper.setGone(R.id.ziti_line_one, true);//线
                            helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                            helper.setGone(R.id.ziti_line_two, false);//线
                            helper.setGone(R.id.ziti_contact_linear, true);//底部积分等布局
                            helper.addOnClickListener(R.id.iv_select);
                            if (item.isSlect()) {
                                ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.mipmap.icon_ziti_selected);

                            } else {
                                ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.mipmap.icon_ziti_unselected);
                            }
                            helper.addOnClickListener(R.id.ziti_sms_notification);//点击通知
                            helper.addOnClickListener(R.id.ziti_contact_user);//点击联系
                        } else {
                            helper.setGone(R.id.iv_select, false);//选中
                            helper.setGone(R.id.ziti_line_one, false);//线
                            helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                            helper.setGone(R.id.ziti_line_two, false);//线
                            helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                        }
                        break;
                    default:
                        helper.setGone(R.id.iv_select, false);//选中
                        helper.setGone(R.id.ziti_line_one, false);//线
                        helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                        helper.setGone(R.id.ziti_line_two, false);//线
                        helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                        break;
                }

                break;
            case 2:
                helper.setGone(R.id.iv_select, false);//选中

                helper.setGone(R.id.ziti_line_one, false);//线
                helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                helper.setGone(R.id.ziti_line_two, false);//线

                helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                break;
            case 3:
                helper.setGone(R.id.iv_select, false);//选中

                helper.setGone(R.id.ziti_line_one, false);//线
                helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                helper.setGone(R.id.ziti_line_two, false);//线

                helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                break;
            default:
                helper.setGone(R.id.iv_select, false);//选中

                helper.setGone(R.id.ziti_line_one, false);//线
                helper.setGone(R.id.ziti_tihuo_time_linear, false);//时间
                helper.setGone(R.id.ziti_line_two, false);//线

                helper.setGone(R.id.ziti_contact_linear, false);//底部积分等布局
                break;
        }


        // groupType 0 shows the pickup-person line, and 1 or 2 hide it. Any other value leaves
        // tv_name as the recycled view last had it.
        int orderKind = item.getGroupType();
        //团长团长类型 0团长购物团1创建团2参团
        switch (orderKind) {
            case 0:
                //团长购物团
                helper.setGone(R.id.tv_name, true);
                break;
            case 1:
                helper.setGone(R.id.tv_name, false);
                break;
            case 2:
                helper.setGone(R.id.tv_name, false);
                break;
        }
        // tv_name receives its text whatever visibility was chosen above.
        helper.setText(R.id.tv_order_kind, item.getGroupTypeStr())
                .setText(R.id.tv_order_num, "订单号:" + item.getOrderCode())
                .setText(R.id.tv_order_statue, item.getOrderStatusStr())
                .setText(R.id.tv_nick, item.getUserName())
                .setText(R.id.tv_name, "提货人:" + item.getGoodReceiverName())
                .setText(R.id.tv_order_time, "下单时间:" + item.getOrderCreateTimeStr());


        ImageView imageview = helper.getView(R.id.iv_head);
        ImageLoaderUtil.displayCircleImage(imageview, item.getHeadPicUrl());

        // A 5dp radius converted to pixels, used for all four corners of every thumbnail.
        int dp_13 = ScreenUtil.dp2px(5);
        // The first product image is read unconditionally, so getItems() must hold at least one
        // entry.
        ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_one), item.getItems().get(0).getProductPicPath(),
                new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));

        // One product shows its title block and hides the other two thumbnails; with more products
        // the title block is hidden and the second thumbnail is loaded. setVisible uses INVISIBLE
        // rather than GONE, so hidden views keep their space.
        if (item.getItems().size() == 1) {
            helper.setVisible(R.id.ll_good_guige_holder, true);
            helper.setVisible(R.id.iv_order_pic_two, false);
            helper.setVisible(R.id.iv_order_pic_three, false);
            helper.setText(R.id.tv_good_title, item.getItems().get(0).getProductCname());
            helper.setGone(R.id.tv_guige, false);
        } else {
            helper.setVisible(R.id.ll_good_guige_holder, false);
            helper.setVisible(R.id.iv_order_pic_two, true);

            ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_two), item.getItems().get(1).getProductPicPath(),
                    new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));

            // The third thumbnail appears only when exactly three products exist. With two, or
            // with four, just two images show.
            if (item.getItems().size() == 3) {
                helper.setVisible(R.id.iv_order_pic_three, true);
                ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_three), item.getItems().get(2).getProductPicPath(),
                        new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));

            } else {
                helper.setVisible(R.id.iv_order_pic_three, false);
            }
        }

        // The product count is narrowed to int for the 共…件 label, and both amounts go through
        // PriceUtils.formatPrice with its flag false.
        helper.setText(R.id.tv_total_order_num, "共" + ((int) item.getOrderProductNum()) + "件")
                .setText(R.id.tv_money_num, PriceUtils.formatPrice(item.getOrderAmount(), false))
                .setText(R.id.tv_yongjin_num, PriceUtils.formatPrice(item.getCaptainAmount(), false));

        // A tap on the card root is also delivered as an item-child click.
        helper.addOnClickListener(R.id.card_root);
    }

    /**
     * Returns a new list of rows whose isSlect flag is set, in adapter order, or an empty list
     * when none are set. The list is separate from the adapter's data but holds the same bean
     * objects.
     */
    public ArrayList<GroupOrderBean.DataBean> getSelectData() {

        ArrayList<GroupOrderBean.DataBean> selectGoodList = new ArrayList<GroupOrderBean.DataBean>();
        List<GroupOrderBean.DataBean> listAllGood = getData();

        for (int i = 0; i < listAllGood.size(); i++) {
            GroupOrderBean.DataBean over = listAllGood.get(i);
            if (over.isSlect()) {
                selectGoodList.add(over);
            }
        }
        return selectGoodList;
    }
}
