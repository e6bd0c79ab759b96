// Horizontal divider lines between the rows of a vertical RecyclerView list (missing from the
// first commit; written from its callers' Builder chains). Sizes and margins are in pixels.
package com.obvario.ecstore.widget.recyclerView.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room for a line under every row except the last, plus optional lines above the first and
 * below the last, and paints each line in that room across the list's inner width.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final boolean mShowFirst;
    private final boolean mShowLast;
    /**
     * The colour is set once, in the constructor, and the paint is shared by every rectangle that
     * onDraw draws.
     */
    private final Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
        mShowFirst = builder.mShowFirst;
        mShowLast = builder.mShowLast;
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.top = position == 0 && mShowFirst ? mSize : 0;
        // With 3 items and no last divider, items 0 and 1 get mSize below them and item 2 gets 0.
        outRect.bottom = position < count - 1 || mShowLast ? mSize : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Space is reserved by getItemOffsets even when nothing is drawn, so a builder given no
        // colour still leaves blank gaps of mSize.
        if (mSize <= 0 || Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        // Lines stop at the list's padding and are further inset by the builder's margins.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Adding the translation keeps the lines attached to rows that are moving in an item
            // animation.
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            int top = child.getTop() + Math.round(child.getTranslationY());
            if (position == 0 && mShowFirst) {
                // This fills the space reserved above the first row by outRect.top.
                c.drawRect(left, top - mSize, right, top, mPaint);
            }
            // This uses the same test as getItemOffsets, so a line is drawn only where space was
            // reserved.
            if (position < count - 1 || mShowLast) {
                c.drawRect(left, bottom, right, bottom + mSize, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * The default is 1 px, so a builder that only sets a colour still gets a thin line.
         */
        private int mSize = 1;
        /**
         * Fully transparent by default, so onDraw draws nothing until a colour is set.
         */
        private int mColor = Color.TRANSPARENT;
        private int mMarginLeft;
        private int mMarginRight;
        private boolean mShowFirst;
        private boolean mShowLast;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder sizeResId(int dimenRes) {
            // The dimension is turned into pixels right away, through the builder's context.
            return size(mContext.getResources().getDimensionPixelSize(dimenRes));
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder colorResId(int colorRes) {
            return color(ContextCompat.getColor(mContext, colorRes));
        }

        /** Insets of the line from the left and right edges. */
        public Builder margin(int left, int right) {
            mMarginLeft = left;
            mMarginRight = right;
            return this;
        }

        /** Also a line above the first row. */
        public Builder showFirstDivider() {
            mShowFirst = true;
            return this;
        }

        /** Also a line below the last row. */
        public Builder showLastDivider() {
            mShowLast = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
