/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that centres an inflated layout holding
 * an arrow, a prompt text and a loading image. The constructor wires the views and builds two 200
 * ms linear arrow rotations, 0 to 180 degrees and back, each held at its end angle. onStateChanged
 * drives the views from the layout's state: pulling shows the pull prompt, crossing the release
 * threshold flips the arrow, and refreshing swaps arrow and text for the running drawable.
 * mShouldRotate records whether the arrow is flipped, so each flip starts once per threshold
 * crossing. onInitialized and onFinish reset or hide the views.
 */
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.drawable.LoadingDrawable;
import com.obvario.ecstore.widget.refresh.RefreshHeader;

public class YJGRefreshHeader extends RefreshHeader {

    protected RelativeLayout mContainer;
    protected ImageView mImageView;
    protected LoadingDrawable mLoadingDrawable;

    protected ImageView mArrowImageView;
    protected TextView mTextView;
    /**
     * True while the arrow rests at 180 degrees after mRotateAnimation, and false once it is
     * reversed or cleared.
     */
    protected boolean mShouldRotate;

    protected RotateAnimation mRotateAnimation;
    protected RotateAnimation mReverseRotateAnimation;

    public YJGRefreshHeader(Context context) {
        this(context, null);
    }

    public YJGRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJGRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as root with attachToRoot false gives the layout params generated by this
        // view, which the next line casts to FrameLayout params and centres before addView.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        addView(mContainer);
        mImageView = (ImageView) findViewById(R.id.loading);
        mLoadingDrawable = new LoadingDrawable(getContext());
        mLoadingDrawable.setColor(0xff888888);
        mImageView.setImageDrawable(mLoadingDrawable);
        // Stays hidden until the Refreshing state shows it and starts the drawable.
        mImageView.setVisibility(INVISIBLE);

        mArrowImageView = (ImageView) findViewById(R.id.arrow);
        mTextView = (TextView) findViewById(R.id.text);

        // Pivots at half the arrow's own width and height, so it turns about its centre; fillAfter
        // keeps it at 180 degrees until the reverse animation runs.
        mRotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(200);
        mRotateAnimation.setFillAfter(true);

        mReverseRotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseRotateAnimation.setInterpolator(new LinearInterpolator());
        mReverseRotateAnimation.setDuration(200);
        mReverseRotateAnimation.setFillAfter(true);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Restores the idle look: spinner stopped and hidden, arrow unflipped and visible, pull
        // prompt shown.
        mImageView.setVisibility(INVISIBLE);
        mLoadingDrawable.stop();
        mShouldRotate = false;
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(VISIBLE);
        mTextView.setText("下拉刷新");
        mTextView.setVisibility(VISIBLE);

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The return value is the delay in ms before the layout closes the header: 0 when
        // mShouldCloseImmediately is set, otherwise 100.
        mImageView.setVisibility(INVISIBLE);
        mLoadingDrawable.stop();
        mTextView.setVisibility(INVISIBLE);
        return mShouldCloseImmediately ? 0 : 100;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTextView.setText("下拉刷新");
                mTextView.setVisibility(VISIBLE);
                mArrowImageView.setVisibility(VISIBLE);
                // Reverses only a flipped arrow, as when the user drags back below the threshold
                // after ReleaseToRefresh; an unflipped arrow is left still.
                if (mShouldRotate) {
                    mShouldRotate = false;
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mReverseRotateAnimation);
                }
                break;
            case Refreshing:
                mImageView.setVisibility(VISIBLE);
                mLoadingDrawable.start();
                mTextView.setVisibility(INVISIBLE);

                // Clearing drops the held rotation, so the arrow is upright when the next pull
                // shows it again.
                mArrowImageView.clearAnimation();
                mShouldRotate = false;
                mArrowImageView.setVisibility(INVISIBLE);

                break;
            case ReleaseToRefresh:
                mTextView.setText("松开后刷新");
                mTextView.setVisibility(VISIBLE);
                // Repeated ReleaseToRefresh events leave the running or finished flip alone.
                if (!mShouldRotate) {
                    mShouldRotate = true;
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateAnimation);
                }
                break;
            default:
                break;
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

}
