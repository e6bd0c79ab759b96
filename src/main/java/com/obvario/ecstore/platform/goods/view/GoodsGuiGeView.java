/*
 * Shows the spec selection row of a goods detail page. setData shows the current spec text in a
 * dark color, or a prompt in a lighter color when none is chosen. A click on the row hands the
 * bound bean to the callback's choiceGuiGe.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsGuiGeView extends IGoodItemView {


    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    /**
     * Returned by getData. It is never replaced by the bean given to setData.
     */
    GoodsDetailBean data = new GoodsDetailBean(9);

    public GoodsGuiGeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsGuiGeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsGuiGeView(Context context, final SupportFragment f, GoodsDetailCallback c) {
        super(context);
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_guige_info, null);

        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(final GoodsDetailBean bean) {
        // hasGuiGe is passed as the setGone flag. In these views a false flag is used where a row
        // should be hidden.
        holder.setGone(R.id.rl_root, bean.hasGuiGe);
        // A null or empty currGuiGe falls to the prompt branch, and the text color is reset on
        // both paths so a reused row never keeps the old color.
        if (!TextUtils.isEmpty(bean.currGuiGe)) {
            holder.setText(R.id.tv_desc, bean.currGuiGe);
            holder.setTextColor(R.id.tv_desc, Color.parseColor("#333333"));
        } else {
            holder.setText(R.id.tv_desc, "请选择商品规格");
            holder.setTextColor(R.id.tv_desc, Color.parseColor("#666666"));
        }
        // The listener is replaced on every setData so it captures the latest bean. The callback
        // is null when the view comes from an attribute constructor, hence the check.
        holder.setOnClickListener(R.id.rl_root, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.choiceGuiGe(bean);
                }
            }
        });


    }
}
