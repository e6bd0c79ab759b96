package com.obvario.ecstore.cate.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.cate.widget.LeftCateItem;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Sectioned list: each top category is a section header. Only the selected section shows its
 * sub-categories as rows, so at most one section is expanded.
 */
public class LeftCateFragment extends ListViewFragment {

    private String mCateId;
    private int mSelectedSection;
    private int mSelectedIndex;

    private CateAdapter mAdapter;

    private ArrayList<CateInfo> mInfos;
    private LeftCateSelectHandler mSelectHandler;

    public void setCateId(String cateId) {
        mCateId = cateId;
    }

    public void setSelectHandler(LeftCateSelectHandler selectHandler) {
        mSelectHandler = selectHandler;
    }

    /**
     * Resets the selection to the first row of the section matching mCateId, or section 0 when
     * nothing matches. For example, a match at index 3 expands section 3 and ticks its row 0.
     */
    public void setInfos(ArrayList<CateInfo> infos) {
        mInfos = infos;
        mSelectedSection = 0;
        if (!StringUtil.isEmpty(mCateId) && mInfos != null && mInfos.size() > 0) {
            int section = 0;
            for (CateInfo cateInfo : mInfos) {
                if (cateInfo.type == 0 && mCateId.equals(cateInfo.id)) {
                    mSelectedSection = section;
                    break;
                }
                section++;
            }
        }
        mSelectedIndex = 0;
        reloadData();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void initialize(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        super.initialize(layoutInflater, viewGroup, savedState);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(Color.parseColor("#fafafa"));
        // Data set before the view existed is shown now; reloadData does nothing while mListView
        // is null.
        if (mInfos != null) {
            reloadData();
        }
    }

    @Override
    public boolean shouldDisplayBackToTop() {
        return false;
    }


    private void reloadData() {
        if (mListView == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new CateAdapter(mContext);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Section 0 is already at the top, so the list is scrolled only for later sections.
        if (mSelectedSection > 0) {
            if (mInfos != null && mInfos.size() > 0) {
                mListView.setSelection(mSelectedSection);
            }
        }
    }

    public interface LeftCateSelectHandler {
        void onSelectCate(CateInfo categoryInfo);
    }

    private class CateAdapter extends AbsListViewAdapter {

        public CateAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderForSection(int section, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(LeftCateFragment.this.mContext).inflate(R.layout.left_cate_item, viewGroup, false);
            }
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            // Headers are 46dp tall and rows 40dp. This assumes the recycled view's layout params
            // are AbsListView params, which the list sets on views it lays out.
            layoutParams.height = SizeUtil.pxFormDip(46f, LeftCateFragment.this.getContext());

            CateInfo cateInfo = mInfos.get(section);
            LeftCateItem item = (LeftCateItem) view;
            item.setCateInfo(cateInfo);
            item.setHeader(true);
            item.setTick(mSelectedSection == section);
            item.reloadData();
            // an expanded section hides its header divider
            boolean expanded = cateInfo.subInfos != null && cateInfo.subInfos.size() > 0 && mSelectedSection == section;
            item.getDivider().setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
            return view;
        }

        @Override
        public int getItemViewTypeForIndexPath(int row, int section, int s) {
            return 0;
        }

        @Override
        public View getViewForIndexPath(int row, int section, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(LeftCateFragment.this.mContext).inflate(R.layout.left_cate_item, viewGroup, false);
            }
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            layoutParams.height = SizeUtil.pxFormDip(40f, LeftCateFragment.this.getContext());

            CateInfo cateInfo = mInfos.get(section);
            LeftCateItem item = (LeftCateItem) view;
            // Rows exist only for the expanded section, whose subInfos numberOfItemInSection has
            // already checked are non-null.
            item.setCateInfo(cateInfo.subInfos.get(row));
            item.setHeader(false);
            item.setTick(mSelectedIndex == row);
            item.reloadData();
            // Only the last sub-category row shows its divider, which closes off the expanded
            // group.
            item.getDivider().setVisibility(row == cateInfo.subInfos.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            return view;
        }

        @Override
        public int numberOfItemInSection(int section) {
            CateInfo cateInfo = mInfos.get(section);
            if (mSelectedSection == section && cateInfo.subInfos != null) {
                return cateInfo.subInfos.size();
            }
            return 0;
        }

        @Override
        public int numberOfSection() {
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public void onHeaderClick(int section) {
            // Clicking the section that is already open does nothing; it does not collapse.
            if (mSelectedSection == section) {
                return;
            }
            mSelectedSection = section;
            mSelectedIndex = 0;
            CateInfo cateInfo = mInfos.get(section);
            // A parent with sub-categories sends its first sub-category, matching the row that is
            // ticked after the reset to index 0.
            if (cateInfo.subInfos != null && cateInfo.subInfos.size() > 0) {
                cateInfo = cateInfo.subInfos.get(0);
            }
            if (mSelectHandler != null) {
                mSelectHandler.onSelectCate(cateInfo);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int row, int section, View view) {
            // mSelectedIndex is a row within the expanded section, so comparing the row alone is
            // enough.
            if (mSelectedIndex == row) {
                return;
            }
            mSelectedIndex = row;
            if (mSelectHandler != null) {
                mSelectHandler.onSelectCate(mInfos.get(section).subInfos.get(row));
            }
            notifyDataSetChanged();

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a type 0 ShopcartEvent for the current shop each time this list becomes visible.
        ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
        if (shopInfo != null) {
            EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, shopInfo.id));
        }
    }
}
