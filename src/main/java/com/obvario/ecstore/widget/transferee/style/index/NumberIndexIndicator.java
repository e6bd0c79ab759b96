// The "3/5" page count of the image viewer (widget.transferee) (missing from the first commit;
// written from its callers): a white text at the bottom centre that follows the viewer's pages.
package com.obvario.ecstore.widget.transferee.style.index;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public class NumberIndexIndicator {

    private TextView mTextView;

    /** Puts the count into the viewer and keeps it in step with the pager. */
    public void attach(FrameLayout parent, final ViewPager viewPager) {
        // Every attach adds a new TextView. Attaching twice leaves two counts in the parent.
        mTextView = new TextView(parent.getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Sits 30dp above the parent's bottom edge.
        params.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                parent.getResources().getDisplayMetrics()));
        parent.addView(mTextView, params);
        // Positions start at 0, so the third of five pictures shows "3/5". Without an adapter the
        // count is 0, shown as "1/0".
        show(viewPager.getCurrentItem(), viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count is read again on every page change, so a change to the adapter shows
                // up at the next selection.
                show(position, viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
            }
        });
    }

    private void show(int position, int count) {
        mTextView.setText(String.format(Locale.US, "%d/%d", position + 1, count));
    }
}
