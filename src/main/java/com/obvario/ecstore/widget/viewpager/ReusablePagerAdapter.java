// ViewPager adapter of plain views (missing from the first commit; written from its callers): a
// page view that leaves the pager is kept and handed back to instantiateItemForRealPosition for the
// next page, which binds it (or makes one when it gets null). A data change rebinds every page.
package com.obvario.ecstore.widget.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class ReusablePagerAdapter extends PagerAdapter {

    protected final ViewPager mViewPager;
    private final List<View> mReusableViews = new ArrayList<>();
    private final SparseArray<View> mPageViews = new SparseArray<>();

    public ReusablePagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * The view of a page: convertView is a view to reuse, or null. realPosition is the index in the
     * data, position the pager's page.
     */
    public abstract Object instantiateItemForRealPosition(View convertView, int realPosition, int position);

    /** The index in the data of the pager's page. */
    public int getRealPosition(int position) {
        return position;
    }

    /** The view of the pager's page, when the pager holds it. */
    public View getViewForPosition(int position) {
        return mPageViews.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The most recently released view is handed back, whatever page it showed. Pages of
        // different layouts share this pool, so the subclass must check convertView.
        View convertView = mReusableViews.isEmpty() ? null : mReusableViews.remove(mReusableViews.size() - 1);
        View view = (View) instantiateItemForRealPosition(convertView, getRealPosition(position), position);
        // A view the subclass keeps may still have a parent, and adding it again would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        mPageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The entry is cleared only if it still holds this view, so a page already made again at
        // this position stays mapped.
        if (mPageViews.get(position) == view) {
            mPageViews.remove(position);
        }
        mReusableViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so all pages
        // are bound again.
        return POSITION_NONE;
    }
}
