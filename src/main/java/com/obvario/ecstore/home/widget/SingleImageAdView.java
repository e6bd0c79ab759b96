/*
 * Shows a single advertisement image, sizing it by the ad's aspect ratio, rounding its corners,
 * applying inset margins and loading the picture with Glide. The image child is looked up in
 * onFinishInflate, so setAdInfo and setAspectRatio need inflation to have finished first.
 * setAdInfo reapplies the layout and reloads the image only when a different AdInfo object
 * arrives.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;

import me.yokeyword.fragmentation.SupportFragment;

public class SingleImageAdView extends ConstraintLayout {

    private RCImageView mImageView;

    private AdInfo mAdInfo;

    private SupportFragment mFragment;

    public SingleImageAdView(Context context) {
        super(context);
    }

    public SingleImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation is done, so the lookup waits until here.
        mImageView = findViewById(R.id.img);
        mImageView.setClipBackground(true);
    }

    public void setAdInfo(AdInfo adInfo, SupportFragment fragment) {
        mFragment = fragment;
        // A reference check: passing the same AdInfo object again skips the relayout and reload,
        // though the fragment is still replaced.
        if (mAdInfo != adInfo) {
            mAdInfo = adInfo;

            setAspectRatio(mAdInfo.aspectRatio);

            mImageView.setRadius(mAdInfo.cornerRadius);

            LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
            // Without insets every margin is reset to zero, so margins from an earlier AdInfo do
            // not carry over.
            if (mAdInfo.insets != null) {
                layoutParams.leftMargin = mAdInfo.insets.left;
                layoutParams.rightMargin = adInfo.insets.right;
                layoutParams.topMargin = adInfo.insets.top;
                layoutParams.bottomMargin = adInfo.insets.bottom;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
            }

            Glide.with(getContext()).load(mAdInfo.imageURL).into(mImageView);
        }
    }

    public void setAspectRatio(String aspectRatio) {
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        params.dimensionRatio = aspectRatio;
    }
}
