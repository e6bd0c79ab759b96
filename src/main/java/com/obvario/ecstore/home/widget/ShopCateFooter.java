/*
 * Shows a block of shop categories as a grid of image-and-title cells over a background image,
 * built from one HomeInfo. setHomeInfo loads the background and hands the record's ad list to the
 * grid. The adapter is created on the first list and refreshed for later ones. The inner adapter
 * reads the footer's current list for counts, binding and taps, and opens an ad through the
 * fragment set with setFragment.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewGridAdapter;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopCateFooter extends FrameLayout {

    private ImageView mBackgroundImageView;
    private RecyclerView mRecyclerView;

    /**
     * Stores the last record so repeat calls with the same object are skipped.
     */
    private HomeInfo mHomeInfo;
    private ArrayList<AdInfo> mAdInfos;
    private ShopCateAdapter mAdapter;

    /**
     * Passed to AdInfo.open on a tap; null until setFragment is called.
     */
    private SupportFragment mFragment;

    public ShopCateFooter(Context context) {
        super(context);
    }

    public ShopCateFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCateFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackgroundImageView = findViewById(R.id.background_img);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * homeInfo must be non-null when it differs from the stored one, because its fields are read
     * at once.
     */
    public void setHomeInfo(HomeInfo homeInfo) {
        if (mHomeInfo != homeInfo) {
            mHomeInfo = homeInfo;
            Glide.with(getContext()).load(mHomeInfo.backgroundImageURL).into(mBackgroundImageView);
            // The infos list must really be an ArrayList at runtime, or this cast throws
            // ClassCastException.
            setAdInfos((ArrayList<AdInfo>) mHomeInfo.infos);
        }
    }

    /**
     * An identical list object is ignored, so edits made inside that list are not shown until a
     * new list arrives.
     */
    private void setAdInfos(ArrayList<AdInfo> adInfos) {
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;
            // The adapter is created only once, since it reads mAdInfos live, and later calls just
            // notify it.
            if (mAdapter == null) {
                mAdapter = new ShopCateAdapter(mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }


    /**
     * Reads the outer mAdInfos directly, so it always reflects the list most recently set.
     */
    private class ShopCateAdapter extends RecyclerViewGridAdapter {

        public ShopCateAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup viewGroup) {
            return new RecyclerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.shop_home_cate_list_item, viewGroup, false));
        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder viewHolder, int position, int section) {
            AdInfo adInfo = mAdInfos.get(position);
            ImageLoaderUtil.displayImage((ImageView) viewHolder.getView(R.id.img), adInfo.imageURL);
            ((TextView) viewHolder.getView(R.id.title)).setText(adInfo.name);
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Returns 0 with no list, so nothing is bound before data arrives.
            return mAdInfos == null ? 0 : mAdInfos.size();
        }

        @Override
        public void onItemClick(int position, int section, View view) {
            mAdInfos.get(position).open(getContext(), mFragment);
        }

        @Override
        public int getDifferentColumnProduct() {
            return 5;
        }

        /**
         * Every section reports five columns, for example 12 categories fill two rows of five plus
         * a third row of two.
         */
        @Override
        public int numberOfColumnInSection(int section) {
            return 5;
        }
    }
}
