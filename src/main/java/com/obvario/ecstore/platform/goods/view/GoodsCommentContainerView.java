/*
 * Goods-detail comment section: a title row with the total comment count, followed by at most
 * three comment rows. setData copies totalCommentSize into this view's own data bean, which the
 * title reads, and then setCommentData fills ll_container. Each row is a GoodsCommentView given a
 * new type-10 GoodsDetailBean that holds one comment. Each call appends views to ll_container
 * without removing the existing ones.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsCommentContainerView extends IGoodItemView {
    /**
     * Item bean of type 10. Only totalCommentSize is written, and the title row reads it.
     */
    GoodsDetailBean data = new GoodsDetailBean(10);
    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    public GoodsCommentContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsCommentContainerView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.goods_detail_comment_container_item, null);
        holder = new BaseViewHolderExt(contentView);
        this.addView(contentView);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        // The count must be copied before setCommentData, because the title row is built from data
        // and not from bean.
        data.totalCommentSize = bean.totalCommentSize;
        setCommentData(holder, bean.commentList);
    }

    private void setCommentData(BaseViewHolderExt holder, List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> commentList) {
        // A null or empty list still gets the title row with its count, but no comment rows.
        if (commentList == null || commentList.isEmpty()) {
            holder.setGone(R.id.ll_container, true);
            LinearLayout ll_container = holder.getView(R.id.ll_container);
            // The title gets the callback so its more link can open all comments. No fragment is
            // passed to it.
            GoodsCommentTitleView titleView = new GoodsCommentTitleView(getContext(), null, callback);

            titleView.setData(data);
            ll_container.addView(titleView);
        } else {
            holder.setGone(R.id.ll_container, true);
            LinearLayout ll_container = holder.getView(R.id.ll_container);
            GoodsCommentTitleView titleView = new GoodsCommentTitleView(getContext(), null, callback);

            titleView.setData(data);
            ll_container.addView(titleView);
            // At most three comments are shown. For example, 5 comments give 3 rows.
            int size = Math.min(commentList.size(), 3);
            for (int i = 0; i < size; i++) {
                GoodsDetailBean vo = new GoodsDetailBean(10);
                vo.comment = commentList.get(i);
                // Each comment row gets the fragment but no callback.
                GoodsCommentView view = new GoodsCommentView(getContext(), fragment, null);
                view.setData(vo);
                ll_container.addView(view);
            }
        }
    }
}
