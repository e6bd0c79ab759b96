// Sectioned ListView adapter of the OLD version (missing from the first commit; written from its
// subclasses): sections of rows with optional headers and footers, an empty row (image and text)
// when there is nothing to show, and a "load more" row that calls onLoadMore when it comes into
// view. Clicks reach onItemClick / onHeaderClick / onFooterClick through StickListView.
package com.obvario.ecstore.widget.listView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.widget.seation.LoadMoreControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections are flattened into mPositions, a list of {kind, section, row} triples that is rebuilt
 * lazily after each notifyDataSetChanged. getCount, getItem, getItemId, getItemViewType, getView
 * and dispatchClick all index into that list, mapping ListView positions back to section hooks.
 */
public abstract class AbsListViewAdapter extends BaseAdapter {

    private static final int KIND_ITEM = 0;
    private static final int KIND_HEADER = 1;
    private static final int KIND_FOOTER = 2;
    private static final int KIND_EMPTY = 3;
    private static final int KIND_LOAD_MORE = 4;

    protected Context mContext;
    /**
     * Headers and footers store row -1. The empty and load-more entries store -1 for both section
     * and row.
     */
    private final List<int[]> mPositions = new ArrayList<>();
    private boolean mShouldDisplayEmptyView = true;
    private View mEmptyView;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private TextView mLoadMoreView;
    /**
     * The control receives this adapter's notifyDataSetChanged, so it can make the position list
     * rebuild.
     */
    private final LoadMoreControl mLoadMoreControl = new LoadMoreControl(this::notifyDataSetChanged);

    /**
     * This starts true so the first access builds the list.
     */
    private boolean mDirty = true;

    public AbsListViewAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    // ---- subclass hooks ----

    public int numberOfSection() {
        return 1;
    }

    public abstract int numberOfItemInSection(int section);

    /** The view of a row; the row comes first, then its section (as the pages override it). */
    public abstract View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent);

    public boolean shouldExistSectionHeaderForSection(int section) {
        return false;
    }

    public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
        return new View(mContext);
    }

    public boolean shouldExistSectionFooterForSection(int section) {
        return false;
    }

    public View getSectionFooterForSection(int section, View convertView, ViewGroup parent) {
        return new View(mContext);
    }

    public int numberOfItemViewTypes() {
        return 1;
    }

    /** View type (0 .. numberOfItemViewTypes()-1) of a row. */
    public int getItemViewTypeForIndexPath(int position, int section, int row) {
        // Values must stay below numberOfItemViewTypes(). The types from there up belong to
        // header, footer, empty and load-more rows.
        return 0;
    }

    /**
     * By default, a row's id is its flattened list position.
     */
    public int getItemIdForIndexPath(int position, int section, int row) {
        return position;
    }

    /** Row click: the row comes first, then its section. */
    public void onItemClick(int row, int section, View view) {
    }

    /** Row click, spelled (row, section) by some pages; called after the three-argument one. */
    public void onItemClick(int row, int section) {
    }

    public void onHeaderClick(int section) {
    }

    public void onFooterClick(int section) {
    }

    /** Whether an empty row shows when there are no rows (see setShouldDisplayEmptyView). */
    protected boolean shouldDisplayEmptyView() {
        return mShouldDisplayEmptyView;
    }

    public void setShouldDisplayEmptyView(boolean display) {
        mShouldDisplayEmptyView = display;
        // The empty row is decided in buildPositions, so the list is marked for a rebuild.
        notifyDataSetChanged();
    }

    /** Whether the "load more" row shows after the rows (see setLoadMoreEnable). */
    public boolean loadMoreEnable() {
        return mLoadMoreControl.isEnable();
    }

    public void setLoadMoreEnable(boolean enable) {
        // The change reaches the row list only once positions are rebuilt after a
        // notifyDataSetChanged.
        mLoadMoreControl.setEnable(enable);
    }

    /** Whether the data of the last section allows loading more. */
    public boolean loadMoreEnableForData(int section) {
        return true;
    }

    /** The empty row is about to show (its text view has the id text). */
    protected void onEmptyViewDisplay(View emptyView) {
    }

    public void onLoadMore() {
    }

    // ---- load more ----

    public boolean isLoadingMore() {
        return mLoadMoreControl.isLoading();
    }

    /** The requested page arrived (hasMore: there may be another). */
    public void loadMoreComplete(boolean hasMore) {
        mLoadMoreControl.complete(hasMore);
    }

    /** The requested page failed: the load-more row offers a retry (a tap on it). */
    public void loadMoreFail() {
        mLoadMoreControl.fail();
    }

    public LoadMoreControl getLoadMoreControl() {
        return mLoadMoreControl;
    }

    // ---- empty row ----

    public ImageView getEmptyImageView() {
        ensureEmptyView();
        return mEmptyImageView;
    }

    public TextView getEmptyTextView() {
        ensureEmptyView();
        return mEmptyTextView;
    }

    /** Replaces the empty row with the given view. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        ensureEmptyView();
        return mEmptyView;
    }

    private void ensureEmptyView() {
        if (mEmptyView != null) {
            return;
        }
        // This is built once and reused: a centred image above grey 14sp text, with 60dp of
        // vertical padding.
        LinearLayout emptyView = new LinearLayout(mContext);
        mEmptyView = emptyView;
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        int padding = pxFromDip(60);
        emptyView.setPadding(0, padding, 0, padding);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mEmptyImageView = new ImageView(mContext);
        emptyView.addView(mEmptyImageView);
        mEmptyTextView = new TextView(mContext);
        mEmptyTextView.setId(com.obvario.ecstore.R.id.text);
        mEmptyTextView.setTextColor(Color.parseColor("#999999"));
        mEmptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyTextView.setGravity(Gravity.CENTER);
        // Subclasses can change this default text through getEmptyTextView.
        mEmptyTextView.setText("暂无数据");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pxFromDip(10);
        emptyView.addView(mEmptyTextView, params);
    }

    // ---- helpers for subclasses ----

    public int pxFromDip(float dip) {
        // The value is rounded to the nearest pixel. For example, 10dp at density 1.5 gives 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                mContext.getResources().getDisplayMetrics()));
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(mContext, drawableRes);
    }

    // ---- BaseAdapter ----

    private List<int[]> positions() {
        // The flag is cleared before building, so the section hooks are queried once per change,
        // however many adapter calls follow.
        if (mDirty) {
            mDirty = false;
            buildPositions();
        }
        return mPositions;
    }

    private void buildPositions() {
        mPositions.clear();
        int rows = 0;
        int sections = numberOfSection();
        for (int s = 0; s < sections; s++) {
            if (shouldExistSectionHeaderForSection(s)) {
                // A section header comes before its rows, and the footer comes after them.
                mPositions.add(new int[]{KIND_HEADER, s, -1});
            }
            int count = numberOfItemInSection(s);
            for (int r = 0; r < count; r++) {
                mPositions.add(new int[]{KIND_ITEM, s, r});
            }
            // Only item rows are counted, not headers or footers.
            rows += count;
            if (shouldExistSectionFooterForSection(s)) {
                mPositions.add(new int[]{KIND_FOOTER, s, -1});
            }
        }
        // The empty row appears only when no entry was added at all. A section with only a header
        // is treated as non-empty, so the load-more check runs instead.
        if (rows == 0 && mPositions.isEmpty()) {
            if (shouldDisplayEmptyView()) {
                mPositions.add(new int[]{KIND_EMPTY, -1, -1});
            }
        } else if (mLoadMoreControl.shouldDisplay(loadMoreEnable())
                && loadMoreEnableForData(Math.max(0, sections - 1))) {
            // The load-more row goes after every section. With zero sections, section 0 is the one
            // passed to loadMoreEnableForData.
            mPositions.add(new int[]{KIND_LOAD_MORE, -1, -1});
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is marked dirty before super notifies observers, so the ListView's re-query
        // sees the rebuilt positions.
        mDirty = true;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return positions().size();
    }

    @Override
    public Object getItem(int position) {
        return positions().get(position);
    }

    @Override
    public long getItemId(int position) {
        int[] p = positions().get(position);
        // Non-item rows get -position-1, so position 0 gives -1. These never collide with the
        // default item ids, which are positions of 0 or more.
        return p[0] == KIND_ITEM ? getItemIdForIndexPath(position, p[1], p[2]) : -position - 1;
    }

    @Override
    public int getViewTypeCount() {
        // The four extra types are header, footer, empty and load-more.
        return numberOfItemViewTypes() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = positions().get(position);
        int base = numberOfItemViewTypes();
        switch (p[0]) {
            case KIND_ITEM:
                // The subclass type is returned as is, so it must stay below base.
                return getItemViewTypeForIndexPath(position, p[1], p[2]);
            case KIND_HEADER:
                return base;
            case KIND_FOOTER:
                return base + 1;
            case KIND_EMPTY:
                return base + 2;
            default:
                // The remaining kind is KIND_LOAD_MORE.
                return base + 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = positions().get(position);
        switch (p[0]) {
            case KIND_ITEM:
                // The hook takes the row before the section, so the stored order is swapped.
                return getViewForIndexPath(p[2], p[1], convertView, parent);
            case KIND_HEADER:
                return getSectionHeaderForSection(p[1], convertView, parent);
            case KIND_FOOTER:
                return getSectionFooterForSection(p[1], convertView, parent);
            case KIND_EMPTY:
                // The same empty view instance is returned whatever convertView holds.
                ensureEmptyView();
                onEmptyViewDisplay(mEmptyView);
                return mEmptyView;
            default:
                if (mLoadMoreView == null) {
                    // The row view is created once and rebound on each getView, with the parent
                    // and onLoadMore as its callback.
                    mLoadMoreView = mLoadMoreControl.newRowView(mContext);
                    mLoadMoreView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, pxFromDip(44)));
                }
                mLoadMoreControl.bind(mLoadMoreView, parent, this::onLoadMore);
                return mLoadMoreView;
        }
    }

    /** Called by StickListView for a click on the row at the position. */
    public void dispatchClick(int position, View view) {
        // Positions outside the flattened list are ignored.
        if (position < 0 || position >= positions().size()) {
            return;
        }
        int[] p = positions().get(position);
        if (p[0] == KIND_ITEM) {
            // Both row-click hooks run, the three-argument one first.
            onItemClick(p[2], p[1], view);
            onItemClick(p[2], p[1]);
        } else if (p[0] == KIND_HEADER) {
            onHeaderClick(p[1]);
        } else if (p[0] == KIND_FOOTER) {
            onFooterClick(p[1]);
        } else if (p[0] == KIND_LOAD_MORE) {
            // A tap on the load-more row is passed to the control's retry.
            mLoadMoreControl.retry();
        }
    }
}
