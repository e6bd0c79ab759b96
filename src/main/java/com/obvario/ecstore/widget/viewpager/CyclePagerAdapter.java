// A ReusablePagerAdapter whose pages go round (missing from the first commit; written from its
// callers, banners): with more than one page of data (and cycling on, as it is at first) the pager
// gets many rounds of the pages and starts in the middle, so it can be swiped either way without
// end; with auto-play it moves on by itself every few seconds while the pager is on screen.
package com.obvario.ecstore.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class CyclePagerAdapter extends ReusablePagerAdapter {

    /**
     * With 5 pages of data the pager holds 1000 pages and starts near 500, so running out either
     * way is far off.
     */
    private static final int ROUNDS = 200;
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private boolean mShouldAutoPlay;
    private boolean mShouldCycle = true;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // The adapter check stops a replaced adapter from moving the pager. The next run is
            // scheduled either way.
            if (mShouldAutoPlay && getRealCount() > 1 && mViewPager.getAdapter() == CyclePagerAdapter.this) {
                int next = mViewPager.getCurrentItem() + 1;
                // At the last page the pager jumps back to 0.
                mViewPager.setCurrentItem(next < getCount() ? next : 0, true);
            }
            scheduleAutoPlay();
        }
    };

    public CyclePagerAdapter(ViewPager viewPager) {
        super(viewPager);
        // The listener is registered in the constructor, so the move to the middle also happens
        // when setAdapter is called later.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
            if (newAdapter == CyclePagerAdapter.this) {
                moveToMiddle();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // a swipe by hand starts the wait for the next move afresh
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scheduleAutoPlay();
                }
            }
        });
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                scheduleAutoPlay();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mViewPager.removeCallbacks(mAutoPlay);
            }
        });
    }

    /** The number of pages of data. */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int count = getRealCount();
        // With one page, or with cycling off, each page appears once.
        return mShouldCycle && count > 1 ? count * ROUNDS : count;
    }

    @Override
    public int getRealPosition(int position) {
        int count = getRealCount();
        // No data gives 0, which avoids a division by zero.
        return count == 0 ? 0 : position % count;
    }

    /** The pager's page nearest the current one that shows the data index. */
    public int getAdapterPosition(int realPosition) {
        int current = mViewPager.getCurrentItem();
        // The page is kept in the current round. For example, with 5 pages, current 503 is index
        // 3, and index 1 maps to page 501.
        return current - getRealPosition(current) + realPosition;
    }

    /** The view of the current page. */
    public View getCurrentView() {
        return getViewForPosition(mViewPager.getCurrentItem());
    }

    /** Shows the page of the data index. */
    public void scrollToPosition(int realPosition, boolean animated) {
        mViewPager.setCurrentItem(getAdapterPosition(realPosition), animated);
    }

    public void setShouldAutoPlay(boolean shouldAutoPlay) {
        mShouldAutoPlay = shouldAutoPlay;
        scheduleAutoPlay();
    }

    /** Whether the pages go round; without it the pager holds each page once. */
    public void setShouldCycle(boolean shouldCycle) {
        mShouldCycle = shouldCycle;
        // The page count changes, so the pager must be told before recentring.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        moveToMiddle();
    }

    private void moveToMiddle() {
        int count = getRealCount();
        if (mShouldCycle && count > 1 && mViewPager.getAdapter() == this) {
            int current = mViewPager.getCurrentItem();
            // The pager recentres only from the first or last round, so a position in the middle
            // is left alone. The data index is kept: with 5 pages, current 2 becomes 500 + 2 =
            // 502.
            if (current < count || current >= getCount() - count) {
                mViewPager.setCurrentItem(count * (ROUNDS / 2) + getRealPosition(current), false);
            }
        }
    }

    private void scheduleAutoPlay() {
        // Removing first keeps at most one run pending.
        mViewPager.removeCallbacks(mAutoPlay);
        // Runs are posted only while attached; the attach listener schedules again.
        if (mShouldAutoPlay && mViewPager.isAttachedToWindow()) {
            mViewPager.postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
        }
    }
}
