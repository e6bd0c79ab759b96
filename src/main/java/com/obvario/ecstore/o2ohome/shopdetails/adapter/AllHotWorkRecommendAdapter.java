/*
 * Binds a list of category items as text labels, drawing the row whose adapter position equals the
 * stored key position in red fake-bold and every other row in grey. The key position starts at 0
 * or -1 depending on the constructor flag. It can be changed from outside, and resetData resets it
 * together with the data. Each convert call reads it. Taps on the label go to the base adapter's
 * child-click handling.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class AllHotWorkRecommendAdapter extends BaseQuickAdapter<ChildCategoryBean.DataBean, BaseViewHolderExt> {

    /**
     * 默认-1，无重点词
     */
    private int mKeyWorkPos = -1;

    public AllHotWorkRecommendAdapter(boolean isHasKeyWork, @Nullable List<ChildCategoryBean.DataBean> data) {
        super(R.layout.item_all_hot_work_recommend, data);
        if (isHasKeyWork) {
            mKeyWorkPos = 0;
        }
    }

    public int getKeyWorkPos() {
        return mKeyWorkPos;
    }

    /**
     * Only stores the value, so the new highlight appears when rows are next bound, and the caller
     * has to refresh the list.
     */
    public void setKeyWorkPos(int keyWorkPos) {
        mKeyWorkPos = keyWorkPos;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ChildCategoryBean.DataBean item) {

        TextView tvName = helper.getView(R.id.tv_name);

        tvName.setText(item.getName());

        if (mKeyWorkPos == helper.getAdapterPosition()) {
            tvName.setTextColor(Color.parseColor("#FF4050"));
            TextPaint paint = tvName.getPaint();
            paint.setFakeBoldText(true);
        } else {
            tvName.setTextColor(Color.parseColor("#666666"));
            TextPaint paint = tvName.getPaint();
            paint.setFakeBoldText(false);
        }

        helper.addOnClickListener(R.id.tv_name);
    }

    /**
     * When isHasKeyWork is false, mKeyWorkPos is reset to -1, so no highlight from the old data
     * carries over to the new list.
     */
    public void resetData(boolean isHasKeyWork, List<ChildCategoryBean.DataBean> data) {
        // True puts the highlight on the first item of the incoming list, and setNewData then
        // rebinds the rows.
        if (isHasKeyWork) {
            mKeyWorkPos = 0;
        } else {
            mKeyWorkPos = -1;
        }
        setNewData(data);
    }
}
