// A spinning "loading" indicator of twelve fading bars (missing from the first commit; written
// from its callers: the refresh header and the QR scan background).
package com.obvario.ecstore.widget.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import com.obvario.ecstore.utils.SizeUtil;

/**
 * A repeating animator moves mStep through 0..11 once per second and invalidates on each change.
 * draw paints twelve bars 30 degrees apart, with the bar at mStep the most opaque.
 */
public class LoadingDrawable extends BaseDrawable implements Animatable {

    private static final int BARS = 12;

    private final Context mContext;
    private final ValueAnimator mAnimator;
    private int mStep;
    private int mColor = Color.WHITE;

    public LoadingDrawable(Context context) {
        mContext = context;
        int size = SizeUtil.pxFormDip(20, context);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(SizeUtil.pxFormDip(2, context));
        // ofInt(0, BARS) yields values 0..12. The modulo in the listener folds 12 back into 0.
        mAnimator = ValueAnimator.ofInt(0, BARS);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mStep = (Integer) animation.getAnimatedValue() % BARS;
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps a second start call from restarting the cycle mid-turn.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = mRectF.centerX();
        float cy = mRectF.centerY();
        // The stroke width is subtracted so the round caps stay inside the bounds. Bounds too
        // small for that leave nothing drawn.
        float radius = Math.min(mRectF.width(), mRectF.height()) / 2f - mPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        int save = canvas.save();
        for (int i = 0; i < BARS; i++) {
            // age counts how many steps bar i lags behind mStep. For example, mStep 3 and i 1 give
            // age 2, and i 5 gives (3-5+12)%12 = 10.
            int age = (mStep - i + BARS) % BARS;
            // 200/12 is 16 in integer arithmetic, so alpha runs from 255 at age 0 down to
            // 255-11*16 = 79 at age 11.
            int alpha = 255 - age * (200 / BARS);
            // The colour's RGB is kept and its alpha is replaced with the computed one.
            mPaint.setColor((mColor & 0x00ffffff) | (alpha << 24));
            // Each bar runs from the full radius to half of it, straight up from the centre. The
            // rotation below carries the next bar round.
            canvas.drawLine(cx, cy - radius, cx, cy - radius / 2f, mPaint);
            canvas.rotate(360f / BARS, cx, cy);
        }
        // Restoring to the saved count undoes the twelve rotations, whatever the canvas held
        // before.
        canvas.restoreToCount(save);
    }

    @Override
    public BaseDrawable copy() {
        // The copy has its own animator, which is not running until start is called.
        LoadingDrawable copy = new LoadingDrawable(mContext);
        copy.setColor(mColor);
        return copy;
    }
}
