// Sectioned RecyclerView adapter of the OLD version (missing from the first commit; written from
// its subclasses, in the manner of widget.listView.AbsListViewAdapter): sections of rows with
// optional headers and footers, one view-type hook for all three kinds of row, an empty row when
// there is nothing to show and a "load more" row that calls onLoadMore when it comes into view.
// A tap on a row reaches onItemClick with the row's index within its section.
package com.obvario.ecstore.widget.recyclerView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.widget.seation.LoadMoreControl;
import com.obvario.ecstore.widget.seation.SectionHandler;
import com.obvario.ecstore.widget.section.SectionInfo;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
        implements SectionHandler {

    /** View types of the adapter's own rows, apart from the subclass's. */
    private static final int VIEW_TYPE_EMPTY = -1000;
    private static final int VIEW_TYPE_LOAD_MORE = -1001;

    /** Row kinds beyond SectionHandler's item, header and footer. */
    private static final int KIND_EMPTY = 3;
    /**
     * The kinds share the first slot of a position entry with ITEM_TYPE_VIEW, HEADER and FOOTER
     * (0, 1, 2), so they must stay distinct from those values.
     */
    private static final int KIND_LOAD_MORE = 4;

    protected Context mContext;
    protected RecyclerView mRecyclerView;

    /**
     * Per adapter position: kind, section, and the index within the section (for a footer: the
     * number of items of its section).
     */
    private final List<int[]> mPositions = new ArrayList<>();

    private boolean mShouldDisplayEmptyView;
    private View mEmptyView;
    /**
     * The control's change callback triggers a full rebind, which rebuilds the position table
     * through getItemCount.
     */
    private final LoadMoreControl mLoadMoreControl = new LoadMoreControl(this::notifyDataSetChanged);

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    // ---- subclass hooks ----

    @Override
    public int numberOfSection() {
        return 1;
    }

    @Override
    public abstract int numberOfItemInSection(int section);

    @Override
    public boolean shouldExistSectionHeaderForSection(int section) {
        return false;
    }

    @Override
    public boolean shouldExistSectionFooterForSection(int section) {
        return false;
    }

    /**
     * View type of a row. itemType is ITEM_TYPE_VIEW (0), ITEM_TYPE_HEADER (1) or ITEM_TYPE_FOOTER
     * (2); position is the row's index within its section (0 for a header or footer).
     */
    public int getItemViewTypeForIndexPath(int position, int section, int itemType) {
        return 0;
    }

    public abstract RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent);

    public abstract void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section);

    public void onBindHeaderViewHolderForSection(RecyclerViewHolder holder, int section) {
    }

    public void onBindFooterViewHolderForSection(RecyclerViewHolder holder, int section) {
    }

    /** Row tap: the row's index within its section comes first, then the section. */
    public void onItemClick(int index, int section, View view) {
    }

    /** Row tap without the view, called after the three-argument one. */
    public void onItemClick(int index, int section) {
    }

    /** Whether an empty row shows when there are no rows (see setShouldDisplayEmptyView). */
    protected boolean shouldDisplayEmptyView() {
        return mShouldDisplayEmptyView;
    }

    public void setShouldDisplayEmptyView(boolean display) {
        mShouldDisplayEmptyView = display;
        notifyDataSetChanged();
    }

    /** The empty row is about to show. */
    protected void onEmptyViewDisplay(View emptyView) {
    }

    /** The view shown as the empty row. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Whether the "load more" row shows after the rows. */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreControl.setEnable(enable);
    }

    /** Whether the data of the last section allows loading more. */
    public boolean loadMoreEnableForData(int section) {
        return true;
    }

    /** The "load more" row came into view: fetch the next page, then call loadMoreComplete. */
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

    // ---- positions ----

    /** The section holding the adapter position, or null for the empty and load-more rows. */
    public SectionInfo sectionInfoForPosition(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null rather than throwing.
        if (position < 0 || position >= mPositions.size()) {
            return null;
        }
        int[] p = mPositions.get(position);
        if (p[0] == KIND_EMPTY || p[0] == KIND_LOAD_MORE) {
            return null;
        }
        int first;
        if (p[0] == ITEM_TYPE_HEADER) {
            first = position + 1;
        } else {
            // an item holds its index, a footer the number of items before it
            first = position - p[2];
        }
        // Carries the adapter position of the section's first item. For a header at 5, items 6 to
        // 8 and a footer at 9 storing 3, every row gives 6.
        return new SectionInfo(first);
    }

    /** Kind (ITEM_TYPE_VIEW / HEADER / FOOTER), section and index of an adapter position. */
    protected int[] indexPathForPosition(int position) {
        return mPositions.get(position);
    }

    /**
     * Order per section is header, items, footer. After all sections comes either the empty row or
     * the load-more row, never both.
     */
    private void buildPositions() {
        mPositions.clear();
        int rows = 0;
        int sections = numberOfSection();
        for (int s = 0; s < sections; s++) {
            if (shouldExistSectionHeaderForSection(s)) {
                mPositions.add(new int[]{ITEM_TYPE_HEADER, s, 0});
            }
            int count = numberOfItemInSection(s);
            for (int i = 0; i < count; i++) {
                mPositions.add(new int[]{ITEM_TYPE_VIEW, s, i});
            }
            rows += count;
            if (shouldExistSectionFooterForSection(s)) {
                mPositions.add(new int[]{ITEM_TYPE_FOOTER, s, count});
            }
        }
        // The empty row appears only when there are no headers or footers either. A lone header
        // counts as content.
        if (rows == 0 && mPositions.isEmpty()) {
            if (shouldDisplayEmptyView()) {
                mPositions.add(new int[]{KIND_EMPTY, -1, 0});
            }
        } else if (mLoadMoreControl.shouldDisplay(mLoadMoreControl.isEnable())
                && loadMoreEnableForData(Math.max(0, sections - 1))) {
            // The load-more row asks about the last section, or section 0 when there are none.
            mPositions.add(new int[]{KIND_LOAD_MORE, -1, 0});
        }
    }

    /** Whether the adapter position is a row of the subclass (not the empty or load-more row). */
    protected boolean isSectionRow(int position) {
        if (position < 0 || position >= mPositions.size()) {
            return false;
        }
        int kind = mPositions.get(position)[0];
        return kind != KIND_EMPTY && kind != KIND_LOAD_MORE;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Rebuilt on every call, so the hooks are queried again each time. The other methods index
        // the table from the latest call.
        buildPositions();
        return mPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = mPositions.get(position);
        switch (p[0]) {
            case KIND_EMPTY:
                return VIEW_TYPE_EMPTY;
            case KIND_LOAD_MORE:
                return VIEW_TYPE_LOAD_MORE;
            default:
                // Items pass their index within the section, while headers and footers pass 0 and
                // not the stored item count. Subclass view types must avoid -1000 and -1001.
                return getItemViewTypeForIndexPath(p[0] == ITEM_TYPE_VIEW ? p[2] : 0, p[1], p[0]);
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolder(frame);
        }
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            TextView textView = mLoadMoreControl.newRowView(mContext);
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    pxFromDip(44)));
            // A tap on the load-more row goes to retry.
            textView.setOnClickListener(v -> mLoadMoreControl.retry());
            return new RecyclerViewHolder(textView);
        }
        final RecyclerViewHolder holder = onCreateViewHolderForViewType(viewType, parent);
        // A listener the subclass set itself is kept, and such rows never reach onItemClick.
        if (!holder.itemView.hasOnClickListeners()) {
            // The position is read at tap time because the holder is rebound to other rows. It may
            // be NO_POSITION during a layout change, which dispatchClick drops.
            holder.itemView.setOnClickListener(v -> dispatchClick(holder.getAdapterPosition(), v));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        int[] p = mPositions.get(position);
        switch (p[0]) {
            case ITEM_TYPE_HEADER:
                onBindHeaderViewHolderForSection(holder, p[1]);
                break;
            case ITEM_TYPE_FOOTER:
                onBindFooterViewHolderForSection(holder, p[1]);
                break;
            case KIND_EMPTY:
                // These casts hold because onCreateViewHolder builds a FrameLayout and a TextView
                // for these two view types.
                bindEmptyRow((FrameLayout) holder.itemView);
                break;
            case KIND_LOAD_MORE:
                mLoadMoreControl.bind((TextView) holder.itemView, mRecyclerView, this::onLoadMore);
                break;
            default:
                onBindItemViewHolderForIndexPath(holder, p[2], p[1]);
                break;
        }
    }

    private void bindEmptyRow(FrameLayout frame) {
        if (mEmptyView == null) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText("暂无数据");
            int padding = pxFromDip(60);
            textView.setPadding(0, padding, 0, padding);
            // The default view is made once and kept, and a later setEmptyView replaces it.
            mEmptyView = textView;
        }
        // One empty view is shared across holders. A View can have only one parent, so it is
        // detached from the old one before addView.
        if (mEmptyView.getParent() != frame) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            frame.removeAllViews();
            frame.addView(mEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Called on every bind, not only the first showing.
        onEmptyViewDisplay(mEmptyView);
    }

    private void dispatchClick(int position, View view) {
        if (position < 0 || position >= mPositions.size()) {
            return;
        }
        int[] p = mPositions.get(position);
        // Only item rows report taps; headers and footers ignore them.
        if (p[0] == ITEM_TYPE_VIEW) {
            onItemClick(p[2], p[1], view);
            onItemClick(p[2], p[1]);
        }
    }

    // ---- helpers for subclasses ----

    public int pxFromDip(float dip) {
        // For example, 44 dp at density 2.75 rounds to 121 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                mContext.getResources().getDisplayMetrics()));
    }
}
