// Vertical divider lines between the items of a horizontal RecyclerView list (missing from the
// first commit; written from its callers' Builder chains). Sizes are in pixels.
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
 * Leaves a strip of mSize after every item except the last, and optional strips before the first
 * and after the last. It paints each strip over the list's full inner height.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    /** Width before the first / after the last item; 0 = none. */
    private final int mFirstSize;
    private final int mLastSize;
    private final Paint mPaint = new Paint();

    private VerticalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        // A negative builder value comes from the no-argument showFirstDivider(). It is resolved
        // here, so a size() call made after it still applies: showFirstDivider().size(4) gives a
        // first strip 4 px wide.
        mFirstSize = builder.mFirstSize < 0 ? builder.mSize : builder.mFirstSize;
        mLastSize = builder.mLastSize < 0 ? builder.mSize : builder.mLastSize;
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
        outRect.left = position == 0 ? mFirstSize : 0;
        // With a single item, position 0 is both first and last, so it gets mFirstSize on the left
        // and mLastSize on the right.
        outRect.right = position < count - 1 ? mSize : mLastSize;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a transparent colour stops drawing here. End strips of width 0 are skipped by the
        // checks further down.
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        // Strips span the list's height inside its top and bottom padding, not the child's height.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Adding the translation makes the strips follow items during horizontal item
            // animations.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int right = child.getRight() + Math.round(child.getTranslationX());
            if (position == 0 && mFirstSize > 0) {
                c.drawRect(left - mFirstSize, top, left, bottom, mPaint);
            }
            // This width matches outRect.right for the same position, so the strip exactly fills
            // the reserved space.
            int after = position < count - 1 ? mSize : mLastSize;
            if (after > 0) {
                c.drawRect(right, top, right + after, bottom, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mSize = 1;
        private int mColor = Color.TRANSPARENT;
        /**
         * Zero means no strip before the first item and none after the last unless one of the show
         * methods is called.
         */
        private int mFirstSize = 0;
        private int mLastSize = 0;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder sizeResId(int dimenRes) {
            return size(mContext.getResources().getDimensionPixelSize(dimenRes));
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder colorResId(int colorRes) {
            return color(ContextCompat.getColor(mContext, colorRes));
        }

        /** Also a divider before the first item, as wide as the others. */
        public Builder showFirstDivider() {
            // The value -1 stands for "same width as size" until build() resolves it.
            mFirstSize = -1;
            return this;
        }

        /** Also a divider before the first item, with the width of the dimension resource. */
        public Builder showFirstDivider(int dimenRes) {
            mFirstSize = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** Also a divider after the last item, as wide as the others. */
        public Builder showLastDivider() {
            mLastSize = -1;
            return this;
        }

        public Builder showLastDivider(int dimenRes) {
            // This sets the width after the last item in pixels, read from the dimension resource.
            mLastSize = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
