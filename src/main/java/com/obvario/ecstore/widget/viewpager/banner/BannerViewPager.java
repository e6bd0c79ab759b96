// Banner pager of the FEATURES mall page (missing from the first commit; written from its
// callers): pages made from a layout and bound by a PageHelperListener, going round without end
// when there is more than one, opening on the chosen index, and moving on by themselves every few
// seconds between startAnim and stopAnim.
package com.obvario.ecstore.widget.viewpager.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvario.ecstore.widget.viewpager.banner.callback.PageHelperListener;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    private static final int ROUNDS = 200;
    private static final long ANIM_INTERVAL = 3000;

    private int mRealCount;
    private int mCurrentPosition;
    private boolean mAnimating;

    private final Runnable mAnim = new Runnable() {
        @Override
        public void run() {
            if (mRealCount > 1) {
                // Each run moves one page on within the rounds.
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // The run posts itself again even with one page, and stops only on stopAnim or detach.
            postDelayed(this, ANIM_INTERVAL);
        }
    };

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The index in the data of the page to open on when the pages are set. */
    public void setCurrentPosition(int position) {
        // The index takes effect only on the next setPageListener.
        mCurrentPosition = position;
    }

    /** The index in the data of the current page. */
    public int getRealCurrentItem() {
        // No data gives 0, which avoids a division by zero.
        return mRealCount == 0 ? 0 : getCurrentItem() % mRealCount;
    }

    /** Makes one page from the layout per datum, bound by the listener. */
    public <T> void setPageListener(int layoutId, List<T> data, PageHelperListener<T> listener) {
        // The data is copied, so later changes to the caller's list do not change the pages.
        final List<T> items = new ArrayList<>(data);
        mRealCount = items.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 4 banners the pager holds 800 pages; with one, a single page that does not
                // go round.
                return mRealCount > 1 ? mRealCount * ROUNDS : mRealCount;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // This is only reached with data, since an empty list gives 0 pages.
                int realPosition = position % mRealCount;
                // attachToRoot is false so the layout's own params apply; the view is added below.
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.bindView(view, items.get(realPosition), realPosition);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // The pager opens in the middle round. With 4 banners and index 6, it opens on 400 + 2 =
        // 402.
        int start = mRealCount > 1 ? mRealCount * (ROUNDS / 2) : 0;
        setCurrentItem(start + (mRealCount == 0 ? 0 : mCurrentPosition % mRealCount), false);
    }

    /** Starts moving on by itself. */
    public void startAnim() {
        // Removing first keeps one run pending however often startAnim is called.
        removeCallbacks(mAnim);
        mAnimating = true;
        postDelayed(mAnim, ANIM_INTERVAL);
    }

    public void stopAnim() {
        mAnimating = false;
        removeCallbacks(mAnim);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAnimating survives detaching, so coming back on screen restarts the cycle.
        if (mAnimating) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs stop while off screen, but mAnimating is kept.
        removeCallbacks(mAnim);
        super.onDetachedFromWindow();
    }
}
