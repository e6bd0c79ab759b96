/*
 * Binds one goods section. setMultiItem reads the section's params from the item and builds a
 * BaseQuickAdapter that fills one card per goods entry. It attaches that adapter to the holder's
 * rv_recommendation_goods list. The list gets a transparent 8dp divider decoration once, and a
 * background colour from the section's bgcolor. GroupWidgetView and PeriodAllGoodsWidgetView call
 * it per row with a section holding a single item, so the same code draws both a full list and a
 * lone card.
 */
package com.obvario.ecstore.group.widget;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @description 可滑动的商品推荐
 */
public class GroupItemView extends LinearLayout {
    private SupportFragment mFragment;
    public GroupItemView(Context context) {
        super(context);
    }

    public GroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The holder is the one whose view contains the goods list. mItem must carry a non-null params
     * bean, since getItem is called on it directly. An empty item list still gets an adapter,
     * which then binds no cards.
     */
    public void setMultiItem(BaseViewHolderExt holder, GoodsSectionMultiItem mItem,SupportFragment fragment) {
        mFragment = fragment;
        NewWidgets.ParamsBean paramsBean = mItem.getParamsBean();
        List<NewWidgets.ParamsBean.ItemBean> itemBeans = paramsBean.getItem();
        holder.setGone(R.id.rv_recommendation_goods, itemBeans != null && !itemBeans.isEmpty());

        BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt> mGoodsAdapter = new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_widgets_goods_three_columns_item2, itemBeans) {
            @Override
            protected void convert(BaseViewHolderExt holder, NewWidgets.ParamsBean.ItemBean item) {
                // A stock of zero or below counts as sold out: realStore 0 or -1 shows the
                // sold-out state image, and realStore 3 hides it.
                boolean isSellOut = item.getRealStore() <= 0;
                // Each setter returns the holder, so the whole card is filled in one chain. The
                // discount label view is shown only when its text is non-empty, but the text is
                // set either way.
                holder.loadImage(R.id.iv_recommend_goods_picture, GroupItemView.this.getContext(), item.getImage_default_id())
                        .setTextFormatPrice(R.id.tv_recommend_goods_price, item.getCurrentPrice())
                        .setImageResource(R.id.iv_recommend_hot_label, item.getGoodsLabel())
                        .setText(R.id.tv_recommend_goods_description, item.getTitle())
                        .setVisible(R.id.iv_recommend_goods_state, isSellOut)
                        .setVisible(R.id.tv_active_discount, !TextUtils.isEmpty(item.getGoodsActiveDescLabel()))
                        .setText(R.id.tv_active_discount, item.getGoodsActiveDescLabel())
                        .setOnClickListener(R.id.ly_item, v -> {
                        });
            }
        };

        RecyclerView rv_recommend_goods = holder.getView(R.id.rv_recommendation_goods);
        // 添加分割线
        if (rv_recommend_goods.getItemDecorationCount() == 0) {
            // This method runs again each time a recycled holder is rebound. Without the count
            // check, every bind would stack another 8dp transparent gap and widen the spacing.
            VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration
                    .Builder(getContext())
                    .showFirstDivider()
                    .showLastDivider()
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_transparent)
                    .build();
            rv_recommend_goods.addItemDecoration(dividerItemDecoration);
        }
        // A fresh adapter is set on every bind, replacing whatever the recycled list showed
        // before.
        rv_recommend_goods.setAdapter(mGoodsAdapter);
        // The section's bgcolor string is converted by ColorUtil.hex2Int, with the color_f7f7f7
        // resource colour passed as its second argument.
        rv_recommend_goods.setBackgroundColor(ColorUtil.hex2Int(paramsBean.getBgcolor(), getContext().getResources().getColor(R.color.color_f7f7f7)));
    }
}
