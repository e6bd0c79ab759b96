// The view of one tab of a TabBarActivity (missing from the first commit; written from its
// caller): the icon over the title, centred, and a count badge at the icon's top right once
// initBadge has made it.
package com.obvario.ecstore.widget.tabBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.widget.BadgeValueTextView;

public class TabBarItem extends RelativeLayout {

    private final LinearLayout mContent;
    private final ImageView mImageView;
    private final TextView mTitleTextView;
    private BadgeValueTextView mBadgeValueTextView;

    public TabBarItem(Context context) {
        super(context);
        mContent = new LinearLayout(context);
        // A RelativeLayout rule can only point at a view with an id, and initBadge's RIGHT_OF and
        // ALIGN_TOP rules point at this one.
        mContent.setId(View.generateViewId());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setId(View.generateViewId());
        mContent.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        mContent.addView(mTitleTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Icon and title stay centred as one block in the item, so a badge placed right of the
        // block stays beside the icon.
        params.addRule(CENTER_IN_PARENT);
        addView(mContent, params);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** The space between the icon and the title, in pixels. */
    public void setImageTextPadding(int padding) {
        ((LinearLayout.LayoutParams) mTitleTextView.getLayoutParams()).topMargin = padding;
        // Changing the margin on the existing params object does not lay the view out again by
        // itself. The cast holds because the title was added with LinearLayout.LayoutParams.
        mTitleTextView.requestLayout();
    }

    /** Makes the badge (empty, so not shown) at the icon's top right. */
    public void initBadge() {
        // A second call does nothing, so an item never has more than one badge.
        if (mBadgeValueTextView != null) {
            return;
        }
        mBadgeValueTextView = new BadgeValueTextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, mContent.getId());
        params.addRule(ALIGN_TOP, mContent.getId());
        // Pulls the badge 12dp back over the block's right edge so it overlaps the icon's corner.
        // At density 3 this is a left margin of -36 px.
        params.leftMargin = -Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        addView(mBadgeValueTextView, params);
    }

    /**
     * This is null until initBadge has run.
     */
    public BadgeValueTextView getBadgeValueTextView() {
        return mBadgeValueTextView;
    }
}
