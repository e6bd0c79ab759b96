// A row of text tabs that scrolls sideways (missing from the first commit; written from its callers):
// setTitles builds one tab per title, the selected tab is red and bold with a bar under it, and a
// tap selects the tab and tells the flyco OnTabSelectListener (onTabReselect for the current one).
package com.obvario.ecstore.widget.tabBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Holds one LinearLayout row of tab views as its only child. Every state change calls updateTabs,
 * which restyles the existing tab views from mCurrentTab and the two colours without rebuilding
 * them.
 */
public class ScrollerTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private int mSelectColor = Color.parseColor("#FF4050");
    private int mUnselectColor = Color.parseColor("#333333");

    public ScrollerTabLayout(Context context) {
        this(context, null);
    }

    public ScrollerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to at least the view's own width when the tabs together are narrower.
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(String[] titles) {
        // A null array counts as no tabs, and the array passed in is kept as it is. An index that
        // no longer fits is reset to the first tab before the views are rebuilt.
        mTitles = titles == null ? new String[0] : titles;
        if (mCurrentTab >= mTitles.length) mCurrentTab = 0;
        notifyDataSetChanged();
    }

    public int getTabCount() {
        return mTitles.length;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int index) {
        setCurrentTab(index, false);
    }

    public void setCurrentTab(int index, boolean smoothScroll) {
        // Out-of-range indexes are ignored, including every index while there are no titles, so
        // the state and the views stay in step.
        if (index < 0 || index >= mTitles.length) return;
        mCurrentTab = index;
        updateTabs();
        View tab = mTabs.getChildAt(index);
        if (tab != null) {
            // Centres the tab in the view. With the tab's left edge at 300 px, a view width of 400
            // and a tab width of 80, x = 300 - (400 - 80) / 2 = 140. Tabs near the start give a
            // negative x, which is clamped to 0.
            int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (smoothScroll) smoothScrollTo(Math.max(0, x), 0);
            else scrollTo(Math.max(0, x), 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int color) {
        mSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        mUnselectColor = color;
        updateTabs();
    }

    /** Rebuilds the tab views from the titles. */
    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        // Each tab is a vertical column whose title takes the remaining height (weight 1) above a
        // 16x2 dp bar.
        int pad = dp(12);
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            TextView title = new TextView(getContext());
            title.setText(mTitles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
            View bar = new View(getContext());
            bar.setBackgroundColor(mSelectColor);
            tab.addView(bar, new LinearLayout.LayoutParams(dp(16), dp(2)));
            // onTabSelect fires after the state changes, so getCurrentTab inside it already
            // returns the new index. Tapping the current tab only reports onTabReselect.
            final int index = i;
            tab.setOnClickListener(v -> {
                if (index == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(index);
                    return;
                }
                setCurrentTab(index, true);
                if (mListener != null) mListener.onTabSelect(index);
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            boolean selected = i == mCurrentTab;
            // Relies on the child order built in notifyDataSetChanged: the title at 0 and the bar
            // at 1.
            TextView title = (TextView) tab.getChildAt(0);
            title.setTextColor(selected ? mSelectColor : mUnselectColor);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The bar is recoloured here so setTextSelectColor also reaches bars already built.
            // Only the selected tab's bar is visible, and INVISIBLE keeps its space so the titles
            // don't shift.
            tab.getChildAt(1).setBackgroundColor(mSelectColor);
            tab.getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, rounded: at density 2.0, dp(12) gives 24 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
