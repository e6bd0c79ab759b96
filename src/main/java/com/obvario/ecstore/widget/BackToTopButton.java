// A round "back to top" button over a list page (missing from the first commit; written from its
// callers): shown once the list has scrolled past a position, a tap scrolls the list to the top.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

/**
 * Shown while the list's first visible position is at or past mBackToTopPosition and hidden below
 * it. A tap jumps the list to position 0.
 */
public class BackToTopButton extends AppCompatTextView {

    /**
     * By default the button appears once item 20 is the first visible row.
     */
    private int mBackToTopPosition = 20;
    private AbsListView mListView;

    public BackToTopButton(Context context) {
        super(context);
        setText("↑");
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int size = dp(40);
        // The radius is half the 40dp size, so the background is a circle. The border is half a dp
        // but never under 1 px.
        CornerBorderDrawable.setDrawable(this, size / 2, Color.WHITE, Math.max(1, dp(1) / 2),
                Color.parseColor("#E5E5E5"));
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (mListView != null) {
                mListView.setSelection(0);
            }
            // Hidden at once so it does not linger until the next scroll callback.
            setVisibility(GONE);
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Adds the button to the bottom-right corner of the page frame. */
    public void attachTo(RelativeLayout container) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(40), dp(40));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = dp(15);
        params.bottomMargin = dp(60);
        container.addView(this, params);
    }

    /** First visible position from which the button shows. */
    public void setBackToTopPosition(int position) {
        mBackToTopPosition = position;
    }

    /** Follows the list's scrolling. */
    public void setAbsListView(AbsListView listView) {
        mListView = listView;
        if (listView == null) {
            return;
        }
        // AbsListView keeps one scroll listener, so this replaces any the list already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, so the button shows and hides as the list moves
                // either way.
                setVisibility(firstVisibleItem >= mBackToTopPosition ? VISIBLE : GONE);
            }
        });
    }
}
