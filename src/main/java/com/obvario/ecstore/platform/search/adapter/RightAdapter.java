/*
 * Shows child categories as text rows where at most one is highlighted. A tap clears the select
 * flag on every item in the adapter's data, marks the tapped one, passes it to the optional
 * OnRightSelect listener and redraws the whole list so the colours match the flags.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<GoodsSearchBean.Children, BaseViewHolderExt> {


    OnRightSelect onRightSelect;

    public RightAdapter(List<GoodsSearchBean.Children> data) {
        super(R.layout.right_item, data);
    }

    public void setOnRightSelect(OnRightSelect onRightSelect) {
        this.onRightSelect = onRightSelect;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, final GoodsSearchBean.Children rightBean) {

        // An item with id 0 takes its label from getName_lan2 instead of getName.
        if (rightBean.getId()==0L){
            helper.setText(R.id.tv_name, rightBean.getName_lan2());
        }else {
            helper.setText(R.id.tv_name, rightBean.getName());
        }
        if (rightBean.isSelect()) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#FF4050"));
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
        }
        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one selected item, so
                // repeated taps on other rows never leave two highlighted.
                for (GoodsSearchBean.Children item : getData()) {
                    item.setSelect(false);
                }
                rightBean.setSelect(true);
                if (onRightSelect != null) {
                    onRightSelect.onSelect(rightBean);
                }
                // Runs after the listener, so the redraw reflects the new flags even if the
                // listener also changes data.
                notifyDataSetChanged();

            }
        });
    }

    public interface OnRightSelect {
        void onSelect(GoodsSearchBean.Children bean);
    }

}
