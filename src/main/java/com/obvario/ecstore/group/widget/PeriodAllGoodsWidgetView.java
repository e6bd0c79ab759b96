/*
 * Binds a goods section as a list of rows, each row a GroupItemView drawing one card, in the same
 * way as GroupWidgetView. It uses the same group_item layout and rv_group_widget list id.
 * setMultiItem wraps each item, when its row binds, in a one-item params bean that carries the
 * section's bgcolor. It passes that bean on together with the fragment stored in this view.
 */
package com.obvario.ecstore.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.bean.GoodsSectionMultiItem;
import com.obvario.ecstore.platform.home.bean.NewWidgets;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @description 商品模块列表，每一项由 GroupItemView 展示
 */
public class PeriodAllGoodsWidgetView extends LinearLayout {

    /**
     * The row adapter reads this field during each bind, so it must be set by setMultiItem before
     * any row binds.
     */
    private SupportFragment mFragment;

    public PeriodAllGoodsWidgetView(Context context) {
        super(context);
    }

    public PeriodAllGoodsWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodAllGoodsWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMultiItem(BaseViewHolderExt holder, GoodsSectionMultiItem mItem,SupportFragment fragment) {
        mFragment = fragment;
        NewWidgets.ParamsBean mNewWidgetModel = mItem.getParamsBean();
        List<NewWidgets.ParamsBean.ItemBean> itemBeans = mNewWidgetModel.getItem();
        // The row layout's root is cast to GroupItemView in convert, so group_item must keep that
        // class as its root view.
        BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt> mAdapter = new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.group_item, itemBeans) {
            @Override
            protected void convert(BaseViewHolderExt holder, NewWidgets.ParamsBean.ItemBean item) {
                // The row gets a section of its own item alone, with the section's background colour.
                NewWidgets.ParamsBean rowParams = new NewWidgets().new ParamsBean();
                rowParams.setBgcolor(mNewWidgetModel.getBgcolor());
                // For a section of four items, the fourth row receives a params bean whose list
                // holds just that fourth item, so its inner list shows one card in the section's
                // colour.
                rowParams.setItem(Collections.singletonList(item));
                ((GroupItemView) holder.getConvertView()).setMultiItem(holder, new GoodsSectionMultiItem(mItem.getItemType(), rowParams), PeriodAllGoodsWidgetView.this.mFragment);
            }
        };
        RecyclerView rv_recommend_goods = holder.getView(R.id.rv_group_widget);
        // 添加分割线
        if (rv_recommend_goods.getItemDecorationCount() == 0) {
            // Rebinding a recycled holder reaches this code again; the count check keeps a single
            // 8dp transparent divider rather than one more per bind.
            VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration
                    .Builder(getContext())
                    .showFirstDivider()
                    .showLastDivider()
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_transparent)
                    .build();
            rv_recommend_goods.addItemDecoration(dividerItemDecoration);
        }
        // Each bind replaces the list's adapter with one over the current section's items.
        rv_recommend_goods.setAdapter(mAdapter);
        rv_recommend_goods.setBackgroundColor(ColorUtil.hex2Int(mNewWidgetModel.getBgcolor(), getContext().getResources().getColor(R.color.color_f7f7f7)));
    }
}
