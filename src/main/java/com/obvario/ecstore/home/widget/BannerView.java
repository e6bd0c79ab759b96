/*
 * Shows a swipeable, cycling banner of images and opens the matching ad when a slide is tapped.
 * The banner is built from a ViewPager, a page indicator and a horizontal refresh layout, all
 * found in onFinishInflate, which also creates the pager adapter. Slides come either from a list
 * of ad records or from a plain list of image URLs. The adapter reads these fields each time it
 * builds a page or counts pages, and the ad list wins whenever it is set. The adapter is attached
 * to the pager only when the first list is supplied; later lists just trigger a data refresh.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.widget.viewpager.CyclePagerAdapter;
import com.obvario.ecstore.widget.viewpager.PageControl;

import java.util.ArrayList;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.yokeyword.fragmentation.SupportFragment;

public class BannerView extends ConstraintLayout {

    PageControl mPageControl;
    ViewPager mViewPager;
    CyclePagerAdapter mAdapter;

    ArrayList<AdInfo> mAdInfos;
    ArrayList<String> mImageURLs;

    /**
     * Hosts the pager; setAspectRatio sizes the banner through this view's constraint params.
     */
    private HorizontalSmoothRefreshLayout mRefreshLayout;
    /**
     * Passed to AdInfo.open on tap; may still be null if setFragment was never called.
     */
    SupportFragment fragment;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Edits the params object in place, so the new ratio (for example "16:9") is used on the next
     * layout pass; it needs onFinishInflate to have run first.
     */
    public void setAspectRatio(String ratio){
        ConstraintLayout.LayoutParams param = (LayoutParams) mRefreshLayout.getLayoutParams();
        param.dimensionRatio = ratio;
    }

    public void setFragment(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public CyclePagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both refresh and load-more are switched off, so this layout never fires either callback.
        mRefreshLayout = findViewById(R.id.horizontal_refresh);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setDisableLoadMore(true);
        mRefreshLayout.setDisableRefresh(true);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.WHITE));
        mViewPager.setPageMargin(0);
        mPageControl = findViewById(R.id.page_control);
        mPageControl.setPointSizeDip(8);
        mPageControl.setPointIntervalDip(8);
        mPageControl.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
        mPageControl.setNormalColor(Color.parseColor("#b0aaae"));
        final Context context = getContext();
        // The adapter reads mAdInfos and mImageURLs live rather than copying them, so it sees
        // whatever list the setters last stored.
        mAdapter = new CyclePagerAdapter(mViewPager) {
            @Override
            public Object instantiateItemForRealPosition(View convertView, final int position, int itemId) {
                // A recycled view keeps its listener and scale type, so only a new view needs
                // them.
                if (convertView == null) {
                    convertView = new ImageView(context);
                    ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
                    // The tap listener is attached only if ad records exist when the view is first
                    // created; views created in URL-only mode have none.
                    if (mAdInfos != null) {
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the tag instead of the captured position because a
                                // recycled view is rebound to other slides, and each bind rewrites
                                // the tag.
                                int position = (int) v.getTag();
                                mAdInfos.get(position).open(context, fragment);
                            }
                        });
                    }
                }
                convertView.setTag(position);
                ImageView imageView = (ImageView) convertView;
                // With both lists set, ad images are used and the URL list is ignored.
                if (mAdInfos != null) {
                    ImageLoaderUtil.displayImage(imageView, mAdInfos.get(position).imageURL);
                } else {
                    ImageLoaderUtil.displayImage(imageView, mImageURLs.get(position));
                }
                return convertView;
            }

            @Override
            public int getRealCount() {
                // Matches the choice made in instantiateItemForRealPosition, for example 3 ads
                // give 3 pages even if 5 URLs are also set. No list gives 0.
                if (mAdInfos != null) {
                    return mAdInfos.size();
                } else if(mImageURLs != null) {
                    return mImageURLs.size();
                }
                return 0;
            }
        };
        mAdapter.setShouldAutoPlay(true);
        mPageControl.setViewPager(mViewPager);
    }

    public HorizontalSmoothRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Converts the pager's internal index into an index within the data list.
     */
    public int getCurrentPosition() {
        return mAdapter.getRealPosition(mViewPager.getCurrentItem());
    }

    public void setPosition(int position) {
        // Jumps to the given data index without a scroll animation.
        mAdapter.scrollToPosition(position, false);
    }

    public PageControl getPageControl() {
        return mPageControl;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdInfos(ArrayList<AdInfo> adInfos) {
        // Passing the same list object again does nothing, so changes made inside that list are
        // not shown until a different list is passed.
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;
            // The first list attaches the adapter; from then on the pager just gets notified of
            // the change.
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setImageURLs(ArrayList<String> imageURLs) {
        if(mImageURLs != imageURLs) {
            mImageURLs = imageURLs;
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes a data index, turns it into the adapter's own index, and returns the page view built
     * for it.
     */
    public ImageView getImageViewForPosition(int position) {
        return (ImageView) mAdapter.getViewForPosition(mAdapter.getAdapterPosition(position));
    }

    public ImageView getCurrentImageView() {
        return (ImageView) mAdapter.getCurrentView();
    }
}
