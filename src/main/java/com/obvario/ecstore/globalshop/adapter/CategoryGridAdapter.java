/*
 * Fills each grid cell with a sub-category's name and picture. BaseQuickAdapter inflates
 * global_category_grid_item per cell and calls convert with the item at that position.
 */
package com.obvario.ecstore.globalshop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * The grid of sub-categories on the store category page: picture and name of each.
 */
public class CategoryGridAdapter extends BaseQuickAdapter<ChildCategoryBean.DataBean, BaseViewHolderExt> {

    /**
     * Kept from construction and passed to the holder's image loading for every cell.
     */
    private final Context context;

    public CategoryGridAdapter(Context context, List<ChildCategoryBean.DataBean> data) {
        super(R.layout.global_category_grid_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ChildCategoryBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Loads the picture through BaseViewHolderExt, using the stored context rather than the
        // holder's own.
        helper.loadImage(R.id.iv_picture, context, item.getPictureUrl());
    }
}
