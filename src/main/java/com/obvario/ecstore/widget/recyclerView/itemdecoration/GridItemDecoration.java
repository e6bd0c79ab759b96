// Even gaps between the cells of a grid (GridLayoutManager, StaggeredGridLayoutManager, or a
// linear list as a one-span grid) (missing from the first commit; written from its callers'
// Builder chains). horSize is the gap between columns, verSize the gap between rows, in pixels.
package com.obvario.ecstore.widget.recyclerView.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spreads a fixed gap evenly over the cells of a grid so that every cell in a row gives up the
 * same total width to gaps. A horizontal linear list is handled on its own; any other layout
 * manager is treated as a one-span grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorSize;
    private final int mVerSize;
    private final boolean mShowFirst;
    private final boolean mShowLast;

    private GridItemDecoration(Builder builder) {
        mHorSize = builder.mHorSize;
        mVerSize = builder.mVerSize;
        mShowFirst = builder.mShowFirst;
        mShowLast = builder.mShowLast;
    }

    /**
     * Each item only gets offsets here; nothing is drawn, so the gaps show the list's background.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so its rect is left as it
        // was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it has to be excluded here or a
        // horizontal grid would take this branch.
        if (lm instanceof LinearLayoutManager && !(lm instanceof GridLayoutManager)
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            // One row: gaps between the items, optionally at both ends.
            outRect.left = position == 0 ? (mShowFirst ? mHorSize : 0) : mHorSize / 2;
            // For an odd size the two halves still sum to the full gap: with horSize 5, the left
            // item gives 5 - 2 = 3 on its right and the next item gives 5 / 2 = 2 on its left.
            outRect.right = position == count - 1 ? (mShowLast ? mHorSize : 0) : mHorSize - mHorSize / 2;
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        int lastRow = count - 1;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            // Spans and groups come from the span lookup, so cells wider than one span still get
            // their true column and row.
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            }
            // Here row only separates the first spanCount positions (0) from all others (1).
            row = position < spanCount ? 0 : 1;
            // Only the final spanCount positions get lastRow equal to their row; every other item
            // gets a different value, so it never counts as last.
            lastRow = position >= count - spanCount ? row : row + 1;
        }
        if (spanCount > 1) {
            // With horSize 30 and 3 spans, column 0 gets left 0 and right 20, column 1 gets 10 and
            // 10, and column 2 gets 20 and 0. Each gap is 20 + 10 = 30, and each cell loses 20.
            outRect.left = column * mHorSize / spanCount;
            outRect.right = mHorSize - (column + 1) * mHorSize / spanCount;
        }
        outRect.top = row == 0 ? (mShowFirst ? mVerSize : 0) : mVerSize;
        if (spanCount == 1 && mVerSize == 0) {
            // A vertical list with only horSize set: use it between the rows.
            outRect.top = row == 0 ? (mShowFirst ? mHorSize : 0) : mHorSize;
        }
        // Both tests must hold. With 3 spans and 7 items, item 6 is in the last group (2) and is
        // among the last 3 positions, so it counts as last; item 4 is in group 1, so it does not.
        boolean last = row == lastRow && position >= count - spanCount;
        // The bottom gap uses horSize in the same case where the top gap does, so a one-span list
        // built with only horSize also gets its closing gap.
        outRect.bottom = last && mShowLast ? (spanCount == 1 && mVerSize == 0 ? mHorSize : mVerSize) : 0;
    }

    public static class Builder {
        private int mHorSize;
        private int mVerSize;
        private boolean mShowFirst;
        private boolean mShowLast;

        /**
         * The context is not kept; sizes are passed in as pixels.
         */
        public Builder(Context context) {
        }

        public Builder horSize(int size) {
            mHorSize = size;
            return this;
        }

        public Builder verSize(int size) {
            mVerSize = size;
            return this;
        }

        public Builder showFirstDivider(boolean show) {
            mShowFirst = show;
            return this;
        }

        public Builder showLastDivider(boolean show) {
            mShowLast = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
