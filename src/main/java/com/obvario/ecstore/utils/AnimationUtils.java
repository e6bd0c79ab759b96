/*
 * Plays a fly-to-cart effect: a temporary image is added to a root view and moved along a
 * quadratic curve from a source to a target over 700 ms, shrinking from full size to a tenth, and
 * it is removed when the animation ends or is cancelled. shopcartAddAnimation takes views and
 * centres the image over each view's centre, while addGoodsAnima takes raw screen points and uses
 * the Activity's decor view as the root. Both convert screen coordinates to root-relative ones by
 * subtracting the root's on-screen position.
 */
package com.obvario.ecstore.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AnimationUtils {

    public static void shopcartAddAnimation(ViewGroup rootView, String iconUrl, View sourceView, View targetView) {
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];
        int[] rootLocation = new int[2];

        sourceView.getLocationOnScreen(sourceLocation);
        targetView.getLocationOnScreen(targetLocation);
        rootView.getLocationOnScreen(rootLocation);

        final ImageView animImageView = new ImageView(rootView.getContext());
        ImageLoaderUtil.displayImage(animImageView, iconUrl);

        // The image is a square dimen pixels wide, and the offsets below centre it on the source
        // and the target.
        int dimen = SizeUtil.pxFormDip(80, rootView.getContext());
        rootView.addView(animImageView, new ViewGroup.LayoutParams(dimen, dimen));

        // Example: a source at screen x 100, a root at x 0, a source width of 200 and a dimen of
        // 160 give sX = 100 + (200 - 160) / 2 = 120, the left edge that centres the image over the
        // source.
        int sX = sourceLocation[0] - rootLocation[0] + (sourceView.getWidth() - dimen) / 2;
        int sY = sourceLocation[1] - rootLocation[1] + (sourceView.getHeight() - dimen) / 2;

        int tX = targetLocation[0] - rootLocation[0] + (targetView.getWidth() - dimen) / 2;
        int tY = targetLocation[1] - rootLocation[1] + (targetView.getHeight() - dimen) /2;

        Path path = new Path();
        path.moveTo(sX, sY);

        // The control point sits midway between the two x values and above the start by the
        // pxFormDip(150) offset, clamped at 0 so the curve never peaks above the root's top; with
        // sX 120 and tX 520 its x is 120 + 200 = 320.
        path.quadTo(Math.min(sX, tX) + Math.abs(sX - tX) / 2, Math.max(sY - SizeUtil.pxFormDip(150, rootView.getContext()), 0), tX, tY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] currentPosition = new float[2];

        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to all three child animators, so movement
        // and shrinking finish together.
        animatorSet.setDuration(700);

        // The animator runs over distance along the curve, and getPosTan turns each distance into
        // an x, y point that becomes the image's translation.
        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);
                animImageView.setTranslationX(currentPosition[0]);
                animImageView.setTranslationY(currentPosition[1]);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the image on both end and cancel leaves no stray view in the root.
                ViewUtil.removeFromParent(animImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ViewUtil.removeFromParent(animImageView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animImageView, "scaleX", 1.0f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animImageView, "scaleY", 1.0f, 0.1f);

        animatorSet.play(animator).with(scaleX).with(scaleY);
        animatorSet.start();
    }

    public static void addGoodsAnima(Context context, String iconUrl, int[] sourceLocation, int[] targetLocation) {
        // The context must be an Activity, because its window's decor view serves as the root
        // covering the whole window.
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();

        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);

        final ImageView animImageView = new ImageView(context);
        ImageLoaderUtil.displayImage(animImageView, iconUrl);

        int dimen = SizeUtil.pxFormDip(80, context);
        rootView.addView(animImageView, new ViewGroup.LayoutParams(dimen, dimen));

        // Here the given locations are centre points, so half of dimen is subtracted to centre the
        // image on them instead of using a view's size.
        int sX = sourceLocation[0] - rootLocation[0]  - dimen/2;
        int sY = sourceLocation[1] - rootLocation[1]  - dimen/2;

        int tX = targetLocation[0] - rootLocation[0] -  dimen/2;
        int tY = targetLocation[1] - rootLocation[1] -  dimen/2;

        Path path = new Path();
        path.moveTo(sX, sY);
        path.quadTo(Math.min(sX, tX) + Math.abs(sX - tX) / 2, Math.max(sY - SizeUtil.pxFormDip(150, context), 0), tX, tY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] currentPosition = new float[2];

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(700);

        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);
                animImageView.setTranslationX(currentPosition[0]);
                animImageView.setTranslationY(currentPosition[1]);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtil.removeFromParent(animImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ViewUtil.removeFromParent(animImageView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animImageView, "scaleX", 1.0f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animImageView, "scaleY", 1.0f, 0.1f);

        animatorSet.play(animator).with(scaleX).with(scaleY);
        animatorSet.start();
    }
}
