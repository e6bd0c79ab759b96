/*
 * A grid that lists either brands or categories, switched by setSelectBrand, and ticks the entry
 * whose id matches the current selection. Callers set the lists, the selection and the mode, then
 * call reloadData. reloadData creates or refreshes the adapter and sizes the grid to show at most
 * three and a half rows. Tapping an entry with a different id updates the selection, reports it
 * through the handler and refreshes the grid. Tapping the already selected entry does nothing.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.cate.model.BrandInfo;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;

public class RightCateContainer extends FrameLayout {

    /**
     * Receives the newly chosen brand or category. It is called only when the tapped entry's id
     * differs from the current selection.
     */
    public interface RightCateContainerHandler {

        void onSelectCate(CateInfo cateInfo);
        void onSelectBrand(BrandInfo brandInfo);
    }


    private GridView mGridView;
    private CateAdapter mAdapter;
    /**
     * Used for the row-count and first-row padding maths. setColumnCount updates both this field
     * and the GridView.
     */
    private int mColumnCount = 3;

    private ArrayList<CateInfo> mCateInfos;
    private ArrayList<BrandInfo> mBrandInfos;
    private CateInfo mSelectedCateInfo;
    private BrandInfo mSelectedBrandInfo;
    private boolean mSelectBrand;

    public void setRightCateContainerHandler(RightCateContainerHandler rightCateContainerHandler) {
        mRightCateContainerHandler = rightCateContainerHandler;
    }

    private RightCateContainerHandler mRightCateContainerHandler;


    public RightCateContainer(Context context) {
        this(context, null);
    }

    public RightCateContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightCateContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.parseColor("#fafafa"));
        mGridView = new GridView(context);
        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setHorizontalScrollBarEnabled(false);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }

    public void setColumnCount(int count) {
        mColumnCount = count;
        mGridView.setNumColumns(count);
    }

    public void setSelectedCateInfo(CateInfo info) {
        mSelectedCateInfo = info;
    }

    public void setCateInfos(ArrayList<CateInfo> cateInfos) {
        mCateInfos = cateInfos;
    }

    public void setBrandInfos(ArrayList<BrandInfo> brandInfos) {
        mBrandInfos = brandInfos;
    }

    public void setSelectedBrandInfo(BrandInfo info) {
        mSelectedBrandInfo = info;
    }

    public void setSelectBrand(boolean brand) {
        mSelectBrand = brand;
    }

    /**
     * True once both lists have been set, even if either is empty.
     */
    public boolean visibleEnable(){
        return mBrandInfos != null && mCateInfos != null;
    }

    public void reloadData() {
        if (mAdapter == null) {
            mAdapter = new CateAdapter(getContext());
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        int cnt = 0;
        // A container that is not visible counts zero entries and gets height 0. When visible, the
        // list for the current mode must be non-null.
        if(getVisibility() == View.VISIBLE){
            cnt = mSelectBrand ? mBrandInfos.size() : mCateInfos.size();
        }

        float row = 0.0f;
        if (cnt > 0) {
            // Integer ceiling of entries over columns: 7 entries in 3 columns give (6 / 3) + 1 = 3
            // rows.
            row = (cnt - 1) / mColumnCount + 1;
        }

        // 最多显示3.5行
        float showRow = 0.0f;
        if(row >  0){
            showRow = Math.min(3.5f,row);
        }

        LayoutParams lp = (LayoutParams) mGridView.getLayoutParams();
        float height = 0;
        if(showRow > 0){
            // Each row is 22 dp tall, plus 10 dp gaps whose count truncates showRow + 1. So 3.5
            // rows give 22 * 3.5 + 10 * 4 = 117 dp, and 2 rows give 44 + 30 = 74 dp.
            height = 22 * showRow + 10 * (int)(showRow + 1);
        }
        float pxHeight = SizeUtil.pxFormDip(height,getContext());
        lp.height = (int)(pxHeight);
    }

    /**
     * Entries are indexed by the section argument, both when binding a view and when handling a
     * click.
     */
    private class CateAdapter extends AbsListViewAdapter {

        public CateAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null){
                view = convertView;
            }else {
                view = LayoutInflater.from(RightCateContainer.this.getContext()).inflate(R.layout.right_cate_item, parent, false);
            }

            RightCateItem item = (RightCateItem) view;

            if (mSelectBrand) {
                BrandInfo info = mBrandInfos.get(section);
                item.getTextView().setText(info.name);
                // The selection for the current mode must be set before the grid renders, because
                // its id is read for every entry.
                item.setTick(TextUtils.equals(info.id, mSelectedBrandInfo.id));
            } else {
                CateInfo info = mCateInfos.get(section);
                item.getTextView().setText(info.name);
                item.setTick(TextUtils.equals(info.id, mSelectedCateInfo.id));
            }

            int padding = SizeUtil.pxFormDip(10,RightCateContainer.this.getContext());
            // Entries in the first row, where the section is below the column count, also get 10
            // dp of top padding, so that row has the same gap above it as the others have between
            // them.
            view.setPadding(0, section < mColumnCount ? padding : 0, 0, padding);
            return view;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A null list counts as zero entries.
            return mSelectBrand ?  (mBrandInfos != null ? mBrandInfos.size() : 0) : (mCateInfos != null ? mCateInfos.size() : 0) ;
        }

        @Override
        public void onItemClick(int section, int row, View view) {
            if (mSelectBrand) {
                BrandInfo info = mBrandInfos.get(section);
                // The list and selection are swapped before notifyDataSetChanged, so the re-render
                // ticks the new entry.
                if (!TextUtils.equals(info.id, mSelectedBrandInfo.id)) {
                    mSelectedBrandInfo = info;
                    if (mRightCateContainerHandler != null) mRightCateContainerHandler.onSelectBrand(info);
                    notifyDataSetChanged();
                }
            } else {
                CateInfo info = mCateInfos.get(section);
                if (!TextUtils.equals(info.id, mSelectedCateInfo.id)) {
                    mSelectedCateInfo = info;
                    if (mRightCateContainerHandler != null) mRightCateContainerHandler.onSelectCate(info);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
