/*
 * Shows AdInfo images in a horizontal scrolling row and opens the matching ad when an image is
 * tapped. setAdInfos stores the list and fragment, creates the adapter and a horizontal layout
 * manager on its first call, and later only notifies the adapter when a different list is passed.
 * The adapter sizes each image when it is created and loads the image and sets the padding each
 * time it is bound.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewAdapter;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopMultiImageAdView extends FrameLayout {

    RecyclerView mRecyclerView;

    private ArrayList<AdInfo> mAdInfos;

    /**
     * Updated on every setAdInfos call, so taps always open the ad against the latest fragment.
     */
    private SupportFragment mFragment;

    ShopMultiImageAdapter mAdapter;

    public ShopMultiImageAdView(@NonNull Context context) {
        super(context);
    }

    public ShopMultiImageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMultiImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRecyclerView = findViewById(R.id.recycler_view);
    }

    public void setAdInfos(ArrayList<AdInfo> adInfos, SupportFragment fragment) {
        mFragment = fragment;
        // The check is by reference, so changing the same list in place does not refresh the row.
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;

            if (mAdapter == null) {
                mAdapter = new ShopMultiImageAdapter(mRecyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(
                        ShopMultiImageAdView.this.getContext(),
                        RecyclerView.HORIZONTAL,
                        false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class ShopMultiImageAdapter extends RecyclerViewAdapter {

        public ShopMultiImageAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(ShopMultiImageAdView.this.getContext())
                    .inflate(R.layout.shop_multi_image_item, parent, false));

            // Every image has the same size, so the size is set once per holder. The 20 is
            // subtracted as raw pixels, not through pxFormDip. With a 1080 px window: (1080 - 20)
            // * 3 / 4 = 795 px wide and 795 * 23 / 51 = 358 px high after integer division.
            int itemWidth = (SizeUtil.getWindowWidth(ShopMultiImageAdView.this.getContext()) - 20) * 3 / 4;
            ImageView imageView = (ImageView) holder.getView(R.id.img);
            // The cast requires the image's parent in shop_multi_image_item to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth * 23 / 51;

            return holder;
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section) {
            AdInfo adInfo = mAdInfos.get(index);
            ImageLoaderUtil.displayImage((ImageView) holder.getView(R.id.img), adInfo.imageURL);
            int margin = SizeUtil.pxFormDip(10, ShopMultiImageAdView.this.getContext());
            // Every image gets pxFormDip(10) on its left; only the last image also gets it on its
            // right, so the row ends with the same gap it starts with.
            holder.itemView.setPadding(
                    margin,
                    0,
                    index == mAdInfos.size() - 1 ? margin : 0,
                    0);
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Returns 0 until a list has been set.
            return mAdInfos == null ? 0 : mAdInfos.size();
        }

        @Override
        public void onItemClick(int index, int section, View view) {
            mAdInfos.get(index).open(ShopMultiImageAdView.this.getContext(), mFragment);
        }
    }
}
