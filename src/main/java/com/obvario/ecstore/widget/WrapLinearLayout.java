// A row of views that wraps onto the next line when the width runs out (missing from the first
// commit; written from its callers and subclasses): children keep their own size, set apart by the
// horizontal space within a line and the vertical space between lines.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places visible children left to right and starts a new line when the next one would pass the
 * right padding; GONE children take no space.
 */
public class WrapLinearLayout extends ViewGroup {

    /**
     * Gaps in pixels, 0 until set; the horizontal one goes between neighbours on a line and the
     * vertical one between lines.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;

    public WrapLinearLayout(Context context) {
        this(context, null);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both gaps enter the measure and the layout passes, so each setter asks for a new layout.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        mHorizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        mVerticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing ever wraps, and all children form a single line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding off the specs, so a WRAP_CONTENT child is
            // limited to the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A line wraps only when it already holds a child, so a child wider than the line
            // still takes a line of its own instead of leaving an empty one. Example: max 300, gap
            // 10, line at 250 and a 60px child gives 320 > 300, so a new line starts.
            if (lineWidth > 0 && lineWidth + mHorizontalSpace + childWidth > maxLineWidth) {
                // The vertical gap goes before every line except the first, so n lines add n − 1
                // gaps.
                height += lineHeight + (firstLine ? 0 : mVerticalSpace);
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last open line, which the loop never wraps; with no visible children the
        // height is just the padding.
        if (lineWidth > 0) {
            height += lineHeight + (firstLine ? 0 : mVerticalSpace);
            usedWidth = Math.max(usedWidth, lineWidth);
        }

        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped by
        // an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit relative to this view's own left edge, since children are placed in local
        // coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Mirrors the wrap test in onMeasure: x already includes the gap after the previous
            // child, and the test is skipped at the start of a line.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            // Children sit at the top of their line; a shorter child is not centred against a
            // taller neighbour.
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
