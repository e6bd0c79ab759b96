/*
 * Shows shop category chips in a list and highlights the chip whose adapter position equals a
 * stored selected index. The highlight uses a tinted background, red text and fake bold. Other
 * chips get a gray background and plain gray text. Each chip's name view is registered for
 * item-child clicks so the screen can pick a new category.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * 商家分类
 */
public class ShopSearchClassificationAdapter extends BaseQuickAdapter<GoodsSearchBean.NavCategoryTreeResult, BaseViewHolderExt> {

    /**
     * Selected chip position, starting at 0 so the first chip is highlighted before any selection.
     */
    private int mKeyWorkPos = 0;

    public ShopSearchClassificationAdapter(List<GoodsSearchBean.NavCategoryTreeResult> list) {
        super(R.layout.item_hot_work_recommend, list);
    }

    public int getKeyWorkPos() {
        return mKeyWorkPos;
    }

    /**
     * Only stores the index. The highlight moves once the caller notifies the adapter to rebind.
     */
    public void setKeyWorkPos(int keyWorkPos) {
        mKeyWorkPos = keyWorkPos;
    }

    @Override
    protected void convert(BaseViewHolderExt holder, GoodsSearchBean.NavCategoryTreeResult item) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // Compared with getAdapterPosition, so the stored index must be an adapter position. Both
        // branches set color, background and bold so that recycled chips never keep the other
        // style.
        if (mKeyWorkPos == holder.getAdapterPosition()) {
            tvName.setBackgroundResource(R.drawable.bg_hot_recommend_fff0f1);
            tvName.setTextColor(Color.parseColor("#FF4050"));
            tvName.getPaint().setFakeBoldText(true);
        } else {
            tvName.setTextColor(Color.parseColor("#666666"));
            tvName.setBackgroundResource(R.drawable.bg_hot_recommend_f5f5f5);
            tvName.getPaint().setFakeBoldText(false);
        }
        // Tapping the chip name raises the adapter's item-child click, where the caller can update
        // the selected index.
        holder.addOnClickListener(R.id.tv_name);
    }

}
