/*
 * Shows a horizontal row of goods cards that opens the goods detail page when a card is tapped.
 * The RecyclerView is found in onFinishInflate. setGoodsInfos creates the adapter and layout
 * manager on its first call and later only notifies the adapter. The adapter reads the list, the
 * mCate flag and mCornerRadius from this view: the radius is applied when a card is created, and
 * the padding and width are applied each time a card is bound. setFragment must be called before a
 * card is tapped.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewAdapter;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopMultiGoodsFooter extends FrameLayout {

    RecyclerView mRecyclerView;

    private ArrayList<GoodsInfo> mGoodsInfos;

    /**
     * The last shop status read from ShareInfo, compared in setGoodsInfos to decide whether the
     * cards need rebinding.
     */
    private int mShopStatus;

    /**
     * Only the three-argument constructor sets this radius; the other constructors leave it at 0,
     * and setCate resets it to 0.
     */
    private int mCornerRadius;

    SupportFragment mFragment;

    ShopMultiGoodsAdapter mAdapter;

    private boolean mCate;// 栏目样式

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    public ShopMultiGoodsFooter(@NonNull Context context) {
        super(context);
    }

    public ShopMultiGoodsFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMultiGoodsFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mCornerRadius = SizeUtil.pxFormDip(5, context);
    }

    /**
     * Needs mRecyclerView, so it must run after inflation. It sets the radius to 0 whatever the
     * flag is, and because the radius is only read when cards are created, it should run before
     * the first setGoodsInfos.
     */
    public void setCate(boolean cate) {
        mCate = cate;

        FrameLayout.LayoutParams layoutParams = (LayoutParams) mRecyclerView.getLayoutParams();
        // The category style drops the pxFormDip(1) gap above the row.
        layoutParams.topMargin = mCate ? 0 : SizeUtil.pxFormDip(1, getContext());

        mCornerRadius = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRecyclerView = findViewById(R.id.recycler_view);
    }

    public void setGoodsInfos(ArrayList<GoodsInfo> goodsInfos) {
        // Without a shared shopInfo the last status is kept. A change in shop status forces a
        // rebind even when the list is the same instance.
        int status = ShareInfo.getInstance().shopInfo != null ? ShareInfo.getInstance().shopInfo.getStatus() : mShopStatus;
        if (mGoodsInfos != goodsInfos || status != mShopStatus) {
            mGoodsInfos = goodsInfos;
            mShopStatus = status;

            // The first call attaches a horizontal, non-reversed LinearLayoutManager and the
            // adapter together. Later calls reuse both and only refresh them.
            if (mAdapter == null) {
                mAdapter = new ShopMultiGoodsAdapter(mRecyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(
                        ShopMultiGoodsFooter.this.getContext(),
                        RecyclerView.HORIZONTAL,
                        false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class ShopMultiGoodsAdapter extends RecyclerViewAdapter {

        public ShopMultiGoodsAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(ShopMultiGoodsFooter.this.getContext())
                    .inflate(R.layout.shop_home_goods_list_item, parent, false));

            ShopHomeGoodsListItem shopHomeGoodsListItem = (ShopHomeGoodsListItem) holder.getItemView();
            shopHomeGoodsListItem.setAspectRatio("1:1");

            RCRelativeLayout container = shopHomeGoodsListItem.getContainer();
            // The radius is applied once per created card, so a later change to mCornerRadius
            // reaches only cards created after it.
            container.setRadius(mCornerRadius);
            container.setClipBackground(true);

            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section) {
            ShopHomeGoodsListItem shopHomeGoodsListItem = (ShopHomeGoodsListItem) holder.getItemView();
            shopHomeGoodsListItem.setGoodsInfo(mGoodsInfos.get(index));

            // The category style removes the outer margin and uses a pxFormDip(0.5f) gap between
            // cards; the default uses pxFormDip(10) at the ends and pxFormDip(5) between cards.
            int firstMargin = SizeUtil.pxFormDip(mCate ? 0 : 10, ShopMultiGoodsFooter.this.getContext());
            int margin = SizeUtil.pxFormDip(mCate ? 0.5f : 5, ShopMultiGoodsFooter.this.getContext());
            // Two fifths of the window, less one outer margin and two gaps, so about two and a
            // half cards are visible at once. With a 1080 px window, a 30 px outer margin and 15
            // px gaps: (1080 - 30 - 30) * 2 / 5 = 408 px.
            int itemWidth = (SizeUtil.getWindowWidth(ShopMultiGoodsFooter.this.getContext()) - firstMargin - margin * 2) * 2 / 5;

            // The first card gets the outer margin on its left, and the last card gets it on its
            // right instead of the gap; a single card gets the outer margin on both sides.
            int left = index == 0 ? firstMargin : 0;
            int right = index == mGoodsInfos.size() - 1 ? firstMargin : margin;
            shopHomeGoodsListItem.setPadding(left, 0, right, 0);
            shopHomeGoodsListItem.setCate(mCate);
            ((RecyclerView.LayoutParams) shopHomeGoodsListItem.getLayoutParams()).width = itemWidth + shopHomeGoodsListItem.getPaddingLeft() + shopHomeGoodsListItem.getPaddingRight();
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Returns 0 before any list has been set, so the adapter can be attached with no data.
            return mGoodsInfos == null ? 0 : mGoodsInfos.size();
        }

        @Override
        public void onItemClick(int index, int section, View view) {
            GoodsInfo goodsInfo = mGoodsInfos.get(index);
            // mFragment must have been set with setFragment, or this call throws a
            // NullPointerException.
            mFragment.start(GoodsDetailContainerFragment.newInstance(goodsInfo.goodsId, null));
        }
    }
}
