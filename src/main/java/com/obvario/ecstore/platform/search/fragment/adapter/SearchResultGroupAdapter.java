/*
 * Binds one group-deal period per row. Each bind builds a horizontal nested list of the period's
 * goods and chooses a start or end time against the current clock. Taps on the row and on any
 * goods go through report to the one optional listener, which always receives the whole period.
 */
package com.obvario.ecstore.platform.search.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.bean.GroupSearchListBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * The group-deal section of the combined search page: one row per group period with its title,
 * its time and its goods; a tap on the row or a goods reports the period to the listener.
 */
public class SearchResultGroupAdapter extends BaseQuickAdapter<GroupSearchListBean, BaseViewHolderExt> {

    private final Context context;
    /**
     * Optional. While it is null, taps on a row or on its goods do nothing.
     */
    private GoodsOnClickListener goodsOnClickListener;

    public SearchResultGroupAdapter(Context context, List<GroupSearchListBean> data) {
        super(R.layout.search_result_group_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GroupSearchListBean item) {
        // The label depends on the clock at bind time and only changes on a rebind. With a start
        // one hour after now, the row shows the start time plus 开团. With a start one hour before
        // now, it shows the end time plus 结束, even when that end has also passed.
        long now = System.currentTimeMillis();
        String time = item.getStartTimeLong() > now
                ? DateUtil.getTime(item.getStartTimeLong(), 16, true) + "开团"
                : DateUtil.getTime(item.getEndTimeLong(), 16, true) + "结束";
        helper.setText(R.id.tv_group_title, item.getTitle())
                .setText(R.id.tv_group_type, item.getGroupTypeStr())
                .setText(R.id.tv_group_time, time);
        RecyclerView goodsRV = helper.getView(R.id.rv_group_goods);
        // Each bind installs a new layout manager and a new nested adapter, replacing whatever a
        // recycled row held before.
        goodsRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<GroupSearchListBean.ViewProductsEntity, BaseViewHolderExt> goods =
                new BaseQuickAdapter<GroupSearchListBean.ViewProductsEntity, BaseViewHolderExt>(
                        R.layout.search_result_group_goods_item, item.getMpInfoList()) {
                    @Override
                    protected void convert(BaseViewHolderExt h, GroupSearchListBean.ViewProductsEntity p) {
                        h.loadImage(R.id.iv_goods_pic, context, p.getPicUrl());
                        h.setTextFormatPrice(R.id.tv_goods_price, p.getPrice());
                    }
                };
        // A goods tap reports the enclosing period, not the tapped product, so both click paths
        // lead to the same callback.
        goods.setOnItemClickListener((adapter, view, position) -> report(item));
        goodsRV.setAdapter(goods);
        helper.getView(R.id.ly_item).setOnClickListener(v -> report(item));
    }

    private void report(GroupSearchListBean item) {
        if (goodsOnClickListener != null) {
            goodsOnClickListener.onClick(item);
        }
    }

    public void setGoodsOnClickListener(GoodsOnClickListener goodsOnClickListener) {
        this.goodsOnClickListener = goodsOnClickListener;
    }

    public interface GoodsOnClickListener {
        void onClick(GroupSearchListBean groupSearchListBean);
    }
}
