/*
 * Binds the left-hand category column. The row at the stored selected position gets red text on a
 * white background, and every other row gets dark text on a transparent background. Six fixed
 * category names also get a matching badge icon. Changing the selection through
 * setLeftTagSelectPos rebinds every row, so only one row looks selected at a time.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;

public class CategoryAdapter extends BaseQuickAdapter<ChildCategoryBean.DataBean, BaseViewHolderExt> {

    /**
     * Index of the selected row, compared with each row's adapter position; the first row starts
     * out selected.
     */
    private int mLeftTagSelectPos = 0;

    public int getLeftTagSelectPos() {
        return mLeftTagSelectPos;
    }

    public void setLeftTagSelectPos(int leftTagSelectPos) {
        mLeftTagSelectPos = leftTagSelectPos;
        notifyDataSetChanged();
    }

    public CategoryAdapter(ArrayList<ChildCategoryBean.DataBean> categoryList) {
        super(R.layout.item_home_category, categoryList);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ChildCategoryBean.DataBean item) {

        if (helper.getAdapterPosition() == mLeftTagSelectPos) {
            // The select indicator view is hidden in both branches, so selection shows only
            // through the text and background colours.
            helper.setVisible(R.id.select, false).setTextColor(R.id.tv_name, Color.parseColor("#FF4050"));
            helper.getView(R.id.ll_root).setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            helper.setVisible(R.id.select, false).setTextColor(R.id.tv_name, Color.parseColor("#333333"));
            helper.getView(R.id.ll_root).setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView iv_mark = helper.getView(R.id.iv_mark);

        // Names are matched exactly. Any name outside the six known ones hides the badge, which
        // matters because a recycled row may still carry an earlier row's icon.
        if ("特价".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_te_jia_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else if ("直降".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_zhi_jiang_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else if ("折扣".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_zhe_kou_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else if ("满减".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_man_jian_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else if ("推荐".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_tui_jian_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else if ("搜索".equals(item.getName())) {
            iv_mark.setImageResource(R.mipmap.shop_search_icon);
            iv_mark.setVisibility(View.VISIBLE);
        } else {
            helper.setGone(R.id.iv_mark, false);
        }

        helper.setText(R.id.tv_name, item.getName());
    }
}
