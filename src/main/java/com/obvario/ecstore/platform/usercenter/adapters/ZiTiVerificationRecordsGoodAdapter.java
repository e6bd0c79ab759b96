/*
 * Binds rows of verification records, each showing a fixed label-and-time text and a nested list
 * of goods titles. The outer convert fills one row, then builds an inner adapter, attaches it to
 * the row's nested RecyclerView and hands it three generated entries. The inner convert writes one
 * entry's product name into its title view.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class ZiTiVerificationRecordsGoodAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {


    public ZiTiVerificationRecordsGoodAdapter(Context context, List<OrderListBean.Items> groupOrder) {
        super(R.layout.ziti_verification_records_goods_list, groupOrder);
    }

    @Override
    protected void convert(BaseViewHolderExt baseViewHolderExt, OrderListBean.Items items) {
        baseViewHolderExt.setText(R.id.tv_time, "核销时间：" + "2022-2-15 17:26:32");

        RecyclerView mRecyclerView = baseViewHolderExt.getView(R.id.tv_goods_list);
        // A fresh inner adapter is made on every bind, so a recycled row drops the nested list it
        // showed before instead of reusing it.
        ZiTiVerificationRecordsGoodItemAdapter ziTiVerificationRecordsGoodItemAdapter = new ZiTiVerificationRecordsGoodItemAdapter(null);
        mRecyclerView.setAdapter(ziTiVerificationRecordsGoodItemAdapter);

        // 占位数据
        List<OrderListBean.Items> placeholderItems = new ArrayList<>();
        // Three entries with the same product name are built on each bind, so every row's nested
        // list shows exactly three equal titles.
        for (int i = 0; i < 3; i++) {
            OrderListBean.Items items1 =new OrderListBean.Items();
            items1.setProductCname("副标题");
            placeholderItems.add(items1);
        }
        ziTiVerificationRecordsGoodItemAdapter.setNewData(placeholderItems);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing outer adapter.
     */
    class ZiTiVerificationRecordsGoodItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {

        public ZiTiVerificationRecordsGoodItemAdapter(List<OrderListBean.Items> items) {
            super(R.layout.ziti_verification_records_goods_list_item, items);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolderExt, OrderListBean.Items items) {
            baseViewHolderExt.setText(R.id.tv_good_title, items.getProductCname());
        }
    }
}
