/*
 * Shows a single-select list of navigation categories, highlighting the selected one in red on
 * white and the rest in grey on light grey. Selection lives in each bean's select flag. A tap
 * clears every flag, marks the tapped bean, reports it to the optional listener, then redraws the
 * whole list so the colours follow the flags.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class LeftAdapter extends BaseQuickAdapter<GoodsSearchBean.NavCategoryTreeResult, BaseViewHolderExt> {

    /**
     * Optional; when it is null, taps still change the selection without notifying anyone.
     */
    OnLeftSelect onLeftSelect;

    public void setOnLeftSelect(OnLeftSelect onLeftSelect) {
        this.onLeftSelect = onLeftSelect;
    }

    public LeftAdapter(List<GoodsSearchBean.NavCategoryTreeResult> data) {
        super(R.layout.left_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt holder, GoodsSearchBean.NavCategoryTreeResult leftBean) {

        holder.setText(R.id.tv_name, leftBean.getName());

        // Both colours are set in each branch so that recycled rows never keep the previous bean's
        // highlight.
        if (leftBean.isSelect()) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF4050"));
            holder.setBackgroundColor(R.id.tv_name, Color.parseColor("#FFFFFF"));
        } else {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
            holder.setBackgroundColor(R.id.tv_name, Color.parseColor("#F1F1F1"));
        }

        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every item first, so at most one stays selected after the tap.
                for (GoodsSearchBean.NavCategoryTreeResult result : getData()) {
                    result.setSelect(false);
                }
                leftBean.setSelect(true);
                if (onLeftSelect != null) {
                    onLeftSelect.onSelect(leftBean);
                }
                // A full refresh rebinds every row, so the old selection loses its highlight too.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnLeftSelect{
        void onSelect(GoodsSearchBean.NavCategoryTreeResult data);
    }
}
