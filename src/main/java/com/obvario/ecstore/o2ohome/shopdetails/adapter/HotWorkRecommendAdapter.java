/*
 * Shows category names as chips, with at most one chip highlighted. mKeyWorkPos holds the
 * highlighted adapter position, and -1 means none. When hasMore is true, the first chip is
 * highlighted from the start. convert compares each holder's position with it to choose
 * red-on-pink bold or grey plain styling, and taps on the name are passed to the base adapter's
 * child-click handling.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;

public class HotWorkRecommendAdapter extends BaseQuickAdapter<ChildCategoryBean.DataBean, BaseViewHolderExt> {

    /**
     * -1 never equals a real adapter position, so with this value no chip is highlighted.
     */
    private int mKeyWorkPos = -1;

    public HotWorkRecommendAdapter(boolean hasMore, ArrayList<ChildCategoryBean.DataBean> data) {
        super(R.layout.item_hot_work_recommend, data);
        if (hasMore) {
            mKeyWorkPos = 0;
        }
    }

    public int getKeyWorkPos() {
        return mKeyWorkPos;
    }

    /**
     * Changes the highlighted position without redrawing anything. Use setSelectPos when the
     * screen should update right away.
     */
    public void setKeyWorkPos(int keyWorkPos) {
        mKeyWorkPos = keyWorkPos;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ChildCategoryBean.DataBean item) {
        TextView textWork = (TextView) helper.getView(R.id.tv_name);
        textWork.setText(item.getName());
        // The check uses the holder's current adapter position, so the highlight follows the row's
        // position, not the item's data.
        if (mKeyWorkPos == helper.getAdapterPosition()) {
            textWork.setBackgroundResource(R.drawable.bg_hot_recommend_fff0f1);
            textWork.setTextColor(Color.parseColor("#FF4050"));
            textWork.getPaint().setFakeBoldText(true);
        } else {
            textWork.setBackgroundResource(R.drawable.bg_hot_recommend_f5f5f5);
            textWork.setTextColor(Color.parseColor("#333333"));
            textWork.getPaint().setFakeBoldText(false);
        }
        // Registers tv_name for the base adapter's child-click callback.
        helper.addOnClickListener(R.id.tv_name);
    }

    /**
     * When hasMore is false the highlighted position is reset to -1, so no highlight from the old
     * data carries over to the new list.
     */
    public void resetData(boolean hasMore, ArrayList<ChildCategoryBean.DataBean> data) {
        if (hasMore) {
            mKeyWorkPos = 0;
        } else {
            mKeyWorkPos = -1;
        }
        setNewData(data);
    }

    /**
     * Moves the highlight and redraws every chip, so the old chip loses its styling and the new
     * one gains it.
     */
    public void setSelectPos(int pos) {
        mKeyWorkPos = pos;
        notifyDataSetChanged();
    }
}
