/*
 * Shows one tab's comments as a list of cards over the comment list it is given, or an empty-state
 * image and message when that list is null or empty. The owner must call setType and
 * setCommentInfos before initialize runs, because the adapter is built there and its constructor
 * reads mType to choose the empty view. One ReuseViewsController is created per fragment and
 * handed to the image grid of every row.
 */
package com.obvario.ecstore.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.comment.widget.GoodsCommentListItem;
import com.obvario.ecstore.comment.widget.GridImageView;
import com.obvario.ecstore.widget.ReuseViewsController;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;

public class GoodsCommentFragment extends ListViewFragment {

    private GoodsCommentAdapter mAdapter;
    private ArrayList<GoodsCommentInfo> mCommentInfos;
    private String mGoodsId;
    /**
     * This single instance is passed to every row's GridImageView, so all rows on this tab share
     * one controller.
     */
    private ReuseViewsController<ImageView, GridImageView> mReuseViewsController = new ReuseViewsController<>();
    /**
     * Left at 0 when setType is never called, which selects the same empty view as the "all" tab.
     */
    private int mType;

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        mListView.setDividerHeight(0);
        // The adapter must be built here and not earlier, since its constructor reads mType and
        // the owner sets the type after constructing the fragment.
        mAdapter = new GoodsCommentAdapter(mContext);
        mAdapter.loadMoreComplete(false);
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setAdapter(mAdapter);
    }


    public void setCommentInfos(ArrayList<GoodsCommentInfo> commentInfos) {
        this.mCommentInfos = commentInfos;
    }

    private class GoodsCommentAdapter extends AbsListViewAdapter {
        public GoodsCommentAdapter(Context context) {
            super(context);
            // The empty view is inflated once per adapter, so its image and text are fixed by the
            // type the fragment has when initialize runs.
            View emptyView = LayoutInflater.from(GoodsCommentFragment.this.mContext).inflate(R.layout.goods_comment_empty_view, null);
            ImageView img = emptyView.findViewById(R.id.img);
            TextView text = emptyView.findViewById(R.id.text);
            // empty view depends on the tab: 0-2 all/good/medium, 3 bad, 4 with pictures
            switch (mType) {
                case 0:
                case 1:
                case 2:
                    img.setImageResource(R.drawable.img_empty_no_rate);
                    text.setText("暂时还没有评论");
                    break;
                case 3:
                    img.setImageResource(R.drawable.img_empty_no_bad_rate);
                    text.setText("哇塞！这个商品不错，没有一个差评！");
                    break;
                case 4:
                    img.setImageResource(R.drawable.img_empty_no_picture);
                    text.setText("暂无晒单");
                    break;
            }
            setEmptyView(emptyView);
        }

        @Override
        public View getViewForIndexPath(int index, int section, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Recycled rows skip inflation and are only rebound below; the cast that follows
                // requires this layout's root to be a GoodsCommentListItem.
                convertView = LayoutInflater.from(GoodsCommentFragment.this.mContext).inflate(R.layout.goods_comment_list_item, parent, false);
            }

            GoodsCommentListItem listItem = (GoodsCommentListItem) convertView;
            listItem.getGridImageView().setReuseViewsController(mReuseViewsController);
            listItem.setCommentInfo(mCommentInfos.get(index));
            // Only the first card hides its top divider, so the list starts without a line above
            // it; rows recycled to other positions show it again.
            listItem.getTopDivider().setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A null list counts as zero rows, which, with shouldDisplayEmptyView returning true,
            // lets the empty view appear.
            return mCommentInfos == null ? 0 : mCommentInfos.size();
        }

        @Override
        public boolean loadMoreEnable() {
            return true;
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            return true;
        }
    }
}
