/*
 * Binds pickup package rows. Each GroupReciverBean.ItemBean sets the package number, a thumbnail
 * area chosen by how many pictures it has, the ship time, and a status block chosen by the numeric
 * package status. Two alternative holders are toggled: a single-product layout with name and
 * count, or a strip of up to three thumbnails with a count. Taps on the receive-all button and the
 * row root are registered for the adapter's item-child listener.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.bean.GroupReciverBean;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * 自提item
 */

public class ZiTiItemAdapter extends BaseQuickAdapter<GroupReciverBean.ItemBean, BaseViewHolderExt> {

    public ZiTiItemAdapter(List<GroupReciverBean.ItemBean> data) {
        super(R.layout.fragment_group_reciver_child_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GroupReciverBean.ItemBean item) {
        helper.setText(R.id.tv_order_num, "收货单号:" + item.getPackageCode());

        // 5dp in pixels, used as the corner radius for every thumbnail.
        int dp_13 = ScreenUtil.dp2px(5);
        // pictureList with one entry uses the single-product layout. An empty list leaves the
        // thumbnail strip blank.
        int size = item.getPictureList().size();
        if (size == 1) {
            helper.getView(R.id.fl_middle_holder_two).setVisibility(View.VISIBLE);
            helper.getView(R.id.fl_middle_holder_one).setVisibility(View.GONE);
            ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_image), item.getPictureList().get(0),
                    new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));
            helper.setText(R.id.tv_name, item.getProductCname());
            helper.setText(R.id.tv_total_order_num_two, "共" + item.getTotalProductNum() + "件");

        } else {
            helper.getView(R.id.fl_middle_holder_two).setVisibility(View.GONE);
            helper.getView(R.id.fl_middle_holder_one).setVisibility(View.VISIBLE);

            // Only two or more pictures load the first two slots. With zero pictures both slots
            // are cleared, so a recycled row does not keep an earlier package's images.
            if (size >= 2) {
                ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_one), item.getPictureList().get(0),
                        new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));
                ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_two), item.getPictureList().get(1),
                        new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));
            } else {
                ((ImageView) helper.getView(R.id.iv_order_pic_one)).setImageDrawable(null);
                ((ImageView) helper.getView(R.id.iv_order_pic_two)).setImageDrawable(null);
            }

            // The third thumbnail shows only for exactly three pictures. Four or more still show
            // just the first two.
            if (size == 3) {
                helper.setVisible(R.id.iv_order_pic_three, true);
                ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_order_pic_three), item.getPictureList().get(2),
                        new ImageLoaderUtil.PartialRound(dp_13, dp_13, dp_13, dp_13));

            } else {
                helper.setVisible(R.id.iv_order_pic_three, false);
            }

            helper.setText(R.id.tv_total_order_num_one, "共" + item.getTotalProductNum() + "件");

        }

        helper.setText(R.id.tv_time_send, "发货时间：" + item.getOrderLogisticsTime());


        int packageStatus = item.getPackageStatus();
        //收货状态：3000-待收货 ；3030-已经收货
        switch (packageStatus) {
            // Only 3000 and 3030 are handled. Any other status leaves the receive time, the button
            // and the state text as the recycled view last had them.
            case 3000://待收货
                helper.setVisible(R.id.tv_time_get, false);
                helper.setVisible(R.id.tv_all_to_get, true);

                helper.setText(R.id.tv_all_to_get, "全部收货");
                helper.setText(R.id.tv_order_state, "待收货");
                break;
            case 3030://已经收货
                helper.setVisible(R.id.tv_time_get, true);
                helper.setVisible(R.id.tv_all_to_get, false);

                helper.setText(R.id.tv_time_get, "收货时间：" + item.getDeliveryTime());
                helper.setText(R.id.tv_order_state, "已完成");

                break;
        }


        // Both targets are registered on every bind. Under 3030 the receive-all view is INVISIBLE,
        // and an INVISIBLE view takes no taps.
        helper.addOnClickListener(R.id.tv_all_to_get);
        helper.addOnClickListener(R.id.ll_root);
    }
}
