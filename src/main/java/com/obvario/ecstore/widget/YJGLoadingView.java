/*
 * Shows a centred loading layout that plays a GIF through Glide and draws a white rotating arc
 * from an inner drawable. The constructor inflates the container, finds its image views and
 * installs the arc drawable on one of them. Window attach, window detach and visibility changes
 * start and stop the arc animation, and the arc drawable's `mRunning` flag keeps repeated starts
 * or stops from restarting or re-ending its animator. `getContentView` hands the inflated
 * container to the `LoadingView` base type.
 */
package com.obvario.ecstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.BaseDrawable;
import com.obvario.ecstore.widget.loading.LoadingView;

/**
 * Loading view with a GIF and a rotating arc
 *
 */
public class YJGLoadingView extends LoadingView {
    private FrameLayout mContainer;
    private ImageView mLogoImageView;
    private CircularAnimatedDrawable mAnimatedDrawable;
    private ImageView mAnimatedImageView;

    ImageView mLoadingIV;

    public YJGLoadingView(Context context) {
        this(context, null);
    }

    public YJGLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJGLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating against this view without attaching gives the root layout params of this
        // view's kind, and the cast below relies on them being `FrameLayout` params; centre
        // gravity then takes effect once `addView` attaches the container.
        mContainer = (FrameLayout) LayoutInflater.from(context).
                inflate(R.layout.loading_view, this, false);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        addView(mContainer);


        // The lookups run after `addView`, so `findViewById` on this view can reach the inflated
        // children.
        mLoadingIV = findViewById(R.id.iv_loading);
        mLogoImageView = findViewById(R.id.logo);
        mAnimatedImageView = findViewById(R.id.animate_img);

        mAnimatedDrawable = new CircularAnimatedDrawable(getContext());
        // The arc drawable gets a fixed intrinsic size of 31dp on each side, converted to pixels
        // for this context.
        mAnimatedDrawable.setIntrinsicWidth(SizeUtil.pxFormDip(31, context));
        mAnimatedDrawable.setIntrinsicHeight(SizeUtil.pxFormDip(31, context));

        mAnimatedImageView.setImageDrawable(mAnimatedDrawable);

        // Glide decodes and plays the GIF resource into `mLoadingIV`, separately from the arc
        // animation.
        Glide.with(getContext())
                .load(R.mipmap.gif_loading)
                .into(mLoadingIV);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The branch tests this view's own visibility, not the `visibility` argument. A change
        // reported for an ancestor therefore starts or stops the arc according to this view's flag
        // alone.
        final boolean visible = getVisibility() == View.VISIBLE;
        if (visible) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // The null check covers calls that arrive before the constructor has created the drawable.
        if (mAnimatedDrawable != null) {
            mAnimatedDrawable.start();
        }
    }

    private void stopAnimation() {
        if (mAnimatedDrawable != null) {
            mAnimatedDrawable.stop();
        }
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    /**
     * Rotating arc drawable
     */
    private class CircularAnimatedDrawable extends BaseDrawable implements Animatable {
        /**
         * Kept only so that `copy` can build a new drawable for the same context.
         */
        private Context mContext;

        /**
         * Set and cleared by `start` and `stop`, so each of them does its work only once per state
         * change.
         */
        private boolean mRunning;
        private ValueAnimator mValueAnimator;
        private float mRotateAngle;
        private float mStartAngle;
        private float mSweepAngle;
        /**
         * Holds the sweep reached in the growing phase, which becomes the fixed start angle in the
         * shrinking phase.
         */
        private float mEndAngle;

        public CircularAnimatedDrawable(Context context) {
            mContext = context;

            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(SizeUtil.pxFormDip(2, context));
            mPaint.setStyle(Paint.Style.STROKE);

            // One linear pass from 0 to 1 takes 1500 ms and then restarts indefinitely, so the arc
            // repeats a 1.5 s grow-and-shrink cycle.
            mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
            mValueAnimator.setDuration(1500);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            // All angles return to 0 at the start and at each repeat, so every cycle begins from
            // an empty, unrotated arc.
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    mStartAngle = 0;
                    mSweepAngle = 0;
                    mRotateAngle = 0;
                    mEndAngle = 0;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mStartAngle = 0;
                    mSweepAngle = 0;
                    mRotateAngle = 0;
                    mEndAngle = 0;
                }
            });
        }

        @Override
        public void start() {
            if (isRunning()) {
                return;
            }
            mRunning = true;
            mValueAnimator.start();
            invalidateSelf();
        }

        @Override
        public void stop() {
            if (!isRunning()) {
                return;
            }
            mRunning = false;
            // `end` stops the infinitely repeating animator, and the invalidation redraws with
            // whatever angles the last update left.
            mValueAnimator.end();
            invalidateSelf();
        }

        @Override
        public boolean isRunning() {
            return mRunning;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            final float strokeWidth = mPaint.getStrokeWidth();
            // Insetting by the full stroke width keeps the stroke, which is centred on the arc
            // path, inside the drawable's bounds.
            mRectF.inset(strokeWidth, strokeWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            final int checkpoint = canvas.save();
            // Rotation is applied about the rectangle's centre and only when positive. The save
            // and restore confine it to this draw call.
            if (mRotateAngle > 0) {
                canvas.rotate(mRotateAngle, mRectF.centerX(), mRectF.centerY());
            }
            canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mPaint);
            canvas.restoreToCount(checkpoint);
        }

        ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener
                = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float rate = (float) animation.getAnimatedValue();

                // In the first third of a cycle (the first 500 ms), the sweep grows from 0 to 255
                // degrees and the rotation from 0 to 105. For example, at rate 1/6 the sweep is
                // 127.5 and the rotation 52.5.
                if (rate < 0.33333334f) {
                    mStartAngle = 0;
                    mSweepAngle = ((rate / 0.33333334f) * 255);
                    mRotateAngle = ((rate / 0.33333334f) * 105);
                    mEndAngle = mSweepAngle;
                } else {
                    // In the last two thirds, rotation stays at its last value and the start is
                    // pinned at the saved end. A negative sweep then shrinks from -255 toward 0.
                    // For example, at rate 2/3 the sweep is -255 × (1 − 0.5) = -127.5, so the
                    // arc's tail retracts toward its head.
                    mStartAngle = mEndAngle;
                    mSweepAngle = -255 * (1 - ((rate - 0.33333334f) / 0.6666666f));
                }

                invalidateSelf();
            }
        };

        @Override
        public BaseDrawable copy() {
            // The copy shares only the context. It gets its own animator and starts stopped.
            return new CircularAnimatedDrawable(mContext);
        }
    }
}
