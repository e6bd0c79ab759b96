// Sectioned grid adapter of the OLD version (missing from the first commit; written from its
// subclasses): a RecyclerViewAdapter that lays its recycler view out as a grid of
// getDifferentColumnProduct() spans, where each section has its own number of columns (which must
// divide that product) and headers, footers, the empty row and the load-more row take a whole
// line. Items of a section can be set apart by getItemSpaceAtSection, and the gaps painted in the
// divider colour.
package com.obvario.ecstore.widget.recyclerView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewGridAdapter extends RecyclerViewAdapter {

    private boolean mShouldDrawDivider;
    private final Paint mDividerPaint = new Paint();
    private final RecyclerView.ItemDecoration mItemSpaceDecoration = new ItemSpaceDecoration();

    public RecyclerViewGridAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Transparent by default, so gaps stay invisible until setDividerColor.
        mDividerPaint.setColor(Color.TRANSPARENT);
    }

    /** The number of spans of a line: every section's column count divides it. */
    public abstract int getDifferentColumnProduct();

    public abstract int numberOfColumnInSection(int section);

    /** The gap between the items of a section, in pixels. */
    public int getItemSpaceAtSection(int section) {
        return 0;
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        mRecyclerView.invalidate();
    }

    /** Whether the gaps between items are painted in the divider colour. */
    public void setShouldDrawDivider(boolean draw) {
        mShouldDrawDivider = draw;
        mRecyclerView.invalidate();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read once at attach. A later change takes effect only after re-attaching.
        final int product = getDifferentColumnProduct();
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), product);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!isSectionRow(position)) {
                    // Empty, load-more, header and footer rows take the whole line.
                    return product;
                }
                int[] path = indexPathForPosition(position);
                if (path[0] != ITEM_TYPE_VIEW) {
                    return product;
                }
                // With a product of 6, a three-column section gives each item 2 spans. Zero or
                // negative column counts fall back to a full line.
                return product / Math.max(1, numberOfColumnInSection(path[1]));
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Removing first keeps a re-attach from adding the decoration twice.
        recyclerView.removeItemDecoration(mItemSpaceDecoration);
        recyclerView.addItemDecoration(mItemSpaceDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(mItemSpaceDecoration);
    }

    /** Spaces the items of each section by getItemSpaceAtSection and paints the gaps. */
    private class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        private final Rect mBounds = new Rect();

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // Every early return leaves zero offsets, because the rect is reused between children.
            outRect.setEmpty();
            int position = parent.getChildAdapterPosition(view);
            if (!isSectionRow(position)) {
                return;
            }
            int[] path = indexPathForPosition(position);
            if (path[0] != ITEM_TYPE_VIEW) {
                return;
            }
            int space = getItemSpaceAtSection(path[1]);
            if (space <= 0) {
                return;
            }
            int columns = Math.max(1, numberOfColumnInSection(path[1]));
            // Assumes items fill lines left to right from the section's first item, each taking
            // one column.
            int column = path[2] % columns;
            outRect.left = column * space / columns;
            // With space 12 and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0. Each gap
            // totals 12 and each cell loses 8, so widths stay equal.
            outRect.right = space - (column + 1) * space / columns;
            // Every line but the section's first gets a top gap. The bottom is never offset.
            outRect.top = path[2] >= columns ? space : 0;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!mShouldDrawDivider) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Translation is included so painted gaps follow item animations.
                int left = child.getLeft() + Math.round(child.getTranslationX());
                int top = child.getTop() + Math.round(child.getTranslationY());
                int right = child.getRight() + Math.round(child.getTranslationX());
                int bottom = child.getBottom() + Math.round(child.getTranslationY());
                // Paints the offset area between the decorated bounds and the child: the top
                // strip, then the left and right strips.
                canvas.drawRect(mBounds.left, mBounds.top, mBounds.right, top, mDividerPaint);
                canvas.drawRect(mBounds.left, top, left, bottom, mDividerPaint);
                canvas.drawRect(right, top, mBounds.right, bottom, mDividerPaint);
            }
        }
    }
}
