// Pages stacked vertically, one on screen at a time (missing from the first commit; written from
// its caller, the OLD goods detail with its info page above its web page): the adapter gives each
// page's view and hears when a page joins the pager and when it leaves; scrollTo(page, animated)
// slides the next page in from below (or the previous one from above). With auto-play the pager
// moves on to the next page (round to the first) every few seconds while it is on screen.
package com.obvario.ecstore.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {

    /** The page came in without a move (the first page). */
    private static final int FLAG_NONE = 0;
    /** The page came in from below, or went out upwards. */
    private static final int FLAG_FORWARD = 1;
    /** The page came in from above, or went out downwards. */
    private static final int FLAG_BACKWARD = -1;

    private static final long ANIMATION_DURATION = 300;
    private static final long AUTO_PLAY_INTERVAL = 3000;

    /** The pages of a VerticalViewPager. */
    public abstract static class Adapter {

        public abstract int getCount();

        /** The view of the page; convertView is a view of the same view type to reuse, or null. */
        public abstract View getView(View convertView, int position, int flag);

        public int getViewType(int position) {
            return 0;
        }

        /**
         * The page's view joined the pager; flag is 0 for the first page, 1 when it came in from
         * below, -1 from above.
         */
        public void onAttachToParent(View view, int position, int flag) {
        }

        /** The page's view left the pager; flag is 1 when it went out upwards, -1 downwards. */
        public void onDetachToParent(View view, int position, int flag) {
        }
    }

    private Adapter mAdapter;
    private View mCurrentView;
    private int mCurrentPosition = -1;
    private final SparseArray<View> mReusableViews = new SparseArray<>();
    /**
     * Auto-play is on until setShouldAutoPlay(false) is called.
     */
    private boolean mShouldAutoPlay = true;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 1) {
                // The page wraps round: with 3 pages, page 2 goes to 0, and since 0 < 2 that page
                // slides in from above.
                scrollTo((mCurrentPosition + 1) % mAdapter.getCount(), true);
            }
            scheduleAutoPlay();
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldAutoPlay(boolean shouldAutoPlay) {
        mShouldAutoPlay = shouldAutoPlay;
        scheduleAutoPlay();
    }

    /** Shows the adapter's first page. */
    public void setAdapter(Adapter adapter) {
        View oldView = mCurrentView;
        // The current view is cleared before detach, because detach keeps whatever view is
        // current.
        mCurrentView = null;
        if (oldView != null) {
            detach(oldView, mCurrentPosition, FLAG_NONE);
        }
        mAdapter = adapter;
        mCurrentPosition = -1;
        // Pooled views belong to the old adapter, so the pool is emptied.
        mReusableViews.clear();
        if (adapter != null && adapter.getCount() > 0) {
            mCurrentPosition = 0;
            mCurrentView = attach(0, FLAG_NONE);
        }
        scheduleAutoPlay();
    }

    /** Moves to the page, sliding it in when animated. */
    public void scrollTo(int position, boolean animated) {
        // Out-of-range positions and the page already shown are ignored.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount() || position == mCurrentPosition) {
            return;
        }
        final int flag = position > mCurrentPosition ? FLAG_FORWARD : FLAG_BACKWARD;
        final View oldView = mCurrentView;
        final int oldPosition = mCurrentPosition;
        // The state is updated before the old view is detached, so detach does not treat the old
        // view as current.
        mCurrentPosition = position;
        mCurrentView = attach(position, flag);
        if (oldView == null) {
            return;
        }
        int height = getHeight();
        // A height of 0 means the pager has not been laid out, so the switch happens without a
        // slide.
        if (animated && height > 0) {
            // Forward, the new page starts one height below and the old one leaves upwards;
            // backward is the mirror.
            mCurrentView.setTranslationY(flag * height);
            mCurrentView.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
            // The old view stays a child until its slide ends.
            oldView.animate().translationY(-flag * height).setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> detach(oldView, oldPosition, flag)).start();
        } else {
            detach(oldView, oldPosition, flag);
        }
    }

    private View attach(int position, int flag) {
        int viewType = mAdapter.getViewType(position);
        // The pool holds one view per view type, and taking it empties that slot.
        View convertView = mReusableViews.get(viewType);
        mReusableViews.remove(viewType);
        View view = mAdapter.getView(convertView, position, flag);
        view.setTranslationY(0);
        // The adapter may hand back a view that is still a child here, and adding it again would
        // throw.
        if (view.getParent() != this) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mAdapter.onAttachToParent(view, position, flag);
        return view;
    }

    private void detach(View view, int position, int flag) {
        // Any running slide is stopped and the offset reset, so the view is pooled at rest.
        view.animate().cancel();
        view.setTranslationY(0);
        // After quick moves back and forth the adapter may have made this view current again, so
        // it stays.
        if (view == mCurrentView) {
            return;
        }
        removeView(view);
        // With no adapter the view is removed but not pooled.
        if (mAdapter != null) {
            // A second view of the same type replaces the one already pooled.
            mReusableViews.put(mAdapter.getViewType(position), view);
            mAdapter.onDetachToParent(view, position, flag);
        }
    }

    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlay);
        if (mShouldAutoPlay && isAttachedToWindow()) {
            postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runs are dropped while the pager is off screen; onAttachedToWindow schedules
        // again.
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
