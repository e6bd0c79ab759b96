// Page dots under a ViewPager (missing from the first commit; written from its callers): one dot
// per page of data, the current one in the selected colour. A CyclePagerAdapter counts its pages
// of data, not its rounds.
package com.obvario.ecstore.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Dots are drawn on the canvas rather than as child views, and onMeasure sizes the view to fit
 * them exactly. setViewPager wires up three things: a page selection redraws, an adapter swap
 * moves the DataSetObserver to the new adapter, and that observer relayouts and redraws on data
 * changes. getPageCount and getCurrentPage decide how many dots there are and which one is lit;
 * both onMeasure and onDraw use them.
 */
public class PageControl extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPointSize;
    private int mPointInterval;
    private int mSelectedColor = Color.WHITE;
    private int mNormalColor = Color.LTGRAY;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    /**
     * requestLayout is needed because the dot count sets the width; invalidate is needed because
     * the lit dot may change.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both sizes default to 6dp and are stored in pixels.
        mPointSize = dip(6);
        mPointInterval = dip(6);
    }

    public void setPointSizeDip(int dip) {
        mPointSize = dip(dip);
        requestLayout();
    }

    public void setPointIntervalDip(int dip) {
        mPointInterval = dip(dip);
        requestLayout();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    /** Follows the pager's pages and its adapter (also one set later). */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Without this, dots would keep following an adapter the pager no longer uses.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> observe(newAdapter));
        observe(viewPager.getAdapter());
    }

    private void observe(PagerAdapter adapter) {
        // Unregistering keeps a replaced adapter from still triggering layouts here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Called directly so the view resizes at once; a null adapter gives zero dots.
        mObserver.onChanged();
    }

    private int getPageCount() {
        if (mAdapter instanceof CyclePagerAdapter) {
            return ((CyclePagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private int getCurrentPage() {
        if (mViewPager == null) {
            return 0;
        }
        int current = mViewPager.getCurrentItem();
        // The pager's page is mapped to a data index. For example, with 4 pages of data and pager
        // item 401, 401 % 4 = 1, so the second dot is lit.
        return mAdapter instanceof CyclePagerAdapter ? ((CyclePagerAdapter) mAdapter).getRealPosition(current) : current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // For example, with 3 pages at density 2, dots and gaps are 12px each, so the width is
        // 3*12 + 2*12 = 60 plus padding. The max(0, …) keeps zero pages from giving a negative
        // gap.
        int width = count * mPointSize + Math.max(0, count - 1) * mPointInterval + getPaddingLeft() + getPaddingRight();
        int height = mPointSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size win and caps the size at an at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        int current = getCurrentPage();
        int total = count * mPointSize + (count - 1) * mPointInterval;
        // Starts at the centre of the first dot with the row centred in the full width. For
        // example, width 100 and total 60 give x = 20 + 6 = 26.
        float x = (getWidth() - total) / 2f + mPointSize / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mPointSize / 2f, mPaint);
            x += mPointSize + mPointInterval;
        }
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    private int dip(int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics()));
    }
}
