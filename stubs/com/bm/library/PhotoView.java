// Stand-in for PhotoView (library PhotoView by bm, not served by any registry): an ImageView
// that, once enable()d, zooms by pinch or double tap and pans while zoomed, and can animate its
// image from or to the place another view showed it (animaFrom / animaTo with getImageViewInfo).
// Single taps go to the click listener.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private int animaDuring = 340;
    private boolean enabledZoom;
    private Info pendingFrom;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScaleX() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                animate().scaleX(target).scaleY(target).translationX(0).translationY(0)
                        .setDuration(animaDuring).start();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() <= 1.01f) {
                    return false;
                }
                float maxX = getWidth() * (getScaleX() - 1) / 2f;
                float maxY = getHeight() * (getScaleY() - 1) / 2f;
                setTranslationX(clamp(getTranslationX() - dx, -maxX, maxX));
                setTranslationY(clamp(getTranslationY() - dy, -maxY, maxY));
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Zoom and pan change the whole view's scale and translation, so its bounds grow
                // and it can cover neighbouring views. The library keeps the view in place and
                // moves only the image through its image matrix.
                float s = clamp(getScaleX() * d.getScaleFactor(), 1f, MAX_SCALE);
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                setScaleX(s);
                setScaleY(s);
                if (s <= 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    /** Turns zoom gestures on. */
    public void enable() {
        enabledZoom = true;
    }

    public void disable() {
        enabledZoom = false;
        resetTransform();
    }

    public boolean isZoomEnabled() {
        return enabledZoom;
    }

    /** Duration of the zoom and the animaFrom/animaTo animations, in ms. */
    public void setAnimaDuring(int during) {
        animaDuring = Math.max(0, during);
    }

    public int getAnimaDuring() {
        return animaDuring;
    }

    /** Where the given image view and its image are on screen now. */
    public static Info getImageViewInfo(ImageView view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        RectF widget = new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
        RectF img = imageRectInView(view);
        img.offset(loc[0], loc[1]);
        return new Info(widget, img, view.getScaleType());
    }

    public Info getInfo() {
        return getImageViewInfo(this);
    }

    /** Starts (at the next layout, if not laid out yet) with the image where info had it, then animates to its own place. */
    public void animaFrom(Info info) {
        pendingFrom = info;
        if (getWidth() > 0 && getHeight() > 0) {
            post(this::runPendingFrom);
        }
    }

    /** Animates the image to where info had it, then runs completeCallBack (right away if not laid out). */
    public void animaTo(Info info, Runnable completeCallBack) {
        if (getWidth() == 0 || getHeight() == 0 || info == null) {
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        animate().cancel();
        resetTransform();
        float[] transform = transformTo(info.mImgRect);
        animate().scaleX(transform[0]).scaleY(transform[0]).translationX(transform[1]).translationY(transform[2])
                .setDuration(animaDuring)
                .withEndAction(() -> {
                    if (completeCallBack != null) {
                        completeCallBack.run();
                    }
                })
                .start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFrom != null && getWidth() > 0 && getHeight() > 0) {
            post(this::runPendingFrom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledZoom) {
            return super.onTouchEvent(event);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void runPendingFrom() {
        Info from = pendingFrom;
        if (from == null) {
            return;
        }
        pendingFrom = null;
        animate().cancel();
        resetTransform();
        float[] transform = transformTo(from.mImgRect);
        setScaleX(transform[0]);
        setScaleY(transform[0]);
        setTranslationX(transform[1]);
        setTranslationY(transform[2]);
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(animaDuring).start();
    }

    // Scale and translation (pivot at the image's centre) that put this view's image on target.
    private float[] transformTo(RectF target) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        RectF own = imageRectInView(this);
        setPivotX(own.centerX());
        setPivotY(own.centerY());
        own.offset(loc[0], loc[1]);
        float scale = own.width() > 0 ? target.width() / own.width() : 1f;
        if (own.height() > 0 && target.height() > 0) {
            scale = Math.max(scale, target.height() / own.height());
        }
        return new float[]{scale, target.centerX() - own.centerX(), target.centerY() - own.centerY()};
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
    }

    // The drawn image's bounds inside the view (the whole content area when there is no image).
    private static RectF imageRectInView(ImageView view) {
        Drawable d = view.getDrawable();
        RectF r;
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            view.getImageMatrix().mapRect(r);
            r.offset(view.getPaddingLeft(), view.getPaddingTop());
        } else {
            r = new RectF(0, 0, view.getWidth(), view.getHeight());
        }
        return r;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
