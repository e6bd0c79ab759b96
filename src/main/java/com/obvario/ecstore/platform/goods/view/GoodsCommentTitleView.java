/*
 * Title row of the goods-detail comment section. It shows the total comment count and forwards
 * taps on tv_more to GoodsDetailCallback.gotoAllComment. setData reads only totalCommentSize from
 * the bean passed in.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 产品详情 用户评论标题：商品评价(数量)，查看全部评论
 */
public class GoodsCommentTitleView extends IGoodItemView {
    /**
     * Item bean of type 12 returned by getData. setData does not update it.
     */
    GoodsDetailBean data = new GoodsDetailBean(12);
    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    public GoodsCommentTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only this constructor stores a callback. Views built with the attribute constructors ignore
     * taps on tv_more.
     */
    public GoodsCommentTitleView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.comment_title, null);
        holder = new BaseViewHolderExt(contentView);
        this.addView(contentView);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        // Example: totalCommentSize 25 shows "商品评价(25)".
        holder.setText(R.id.tv_title, "商品评价(" + bean.totalCommentSize + ")");
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the tap is ignored.
                if (callback != null) {
                    callback.gotoAllComment();
                }
            }
        });
    }
}
