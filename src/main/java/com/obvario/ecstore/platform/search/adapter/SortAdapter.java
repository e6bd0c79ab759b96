/*
 * Lists sort options and colours the one whose code equals the value given to setCurType. A null
 * or empty current type highlights none.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<GoodsSearchBean.SortByList, BaseViewHolderExt> {

    public SortAdapter(List<GoodsSearchBean.SortByList> data) {
        super(R.layout.sort_item, data);
    }



    private String sortType;

    @Override
    protected void convert(BaseViewHolderExt helper, GoodsSearchBean.SortByList item) {

        if (!TextUtils.isEmpty(sortType)&&sortType.equals(item.getSortTypeCode())) {
            helper.setTextColor(R.id.tv_sort_name, Color.parseColor("#FF4050"));
        } else {
            helper.setTextColor(R.id.tv_sort_name, Color.parseColor("#333333"));
        }
        helper.setText(R.id.tv_sort_name,item.getSortTypeDesc());
    }

    /**
     * Only stores the code; rows already shown keep their colour until they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setCurType(String sortType) {
        this.sortType=sortType;
    }
}
