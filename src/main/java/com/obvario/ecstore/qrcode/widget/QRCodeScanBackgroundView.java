/*
 * Draws the camera-scan overlay: a translucent mask around the scan box, a white outline, and
 * colored corner brackets. It also holds a repeating scan-line animation, a loading spinner, and
 * the lamp and keyboard buttons. onFinishInflate looks up the children and starts the spinner.
 * getScanRect works out the box bounds from layout positions and caches them, and onDraw uses them
 * on every frame. Outside code switches state through setLoading, startScanAnimate and
 * stopScanAnimate, and setOpenLamp. onDetachedFromWindow stops the spinner.
 */
package com.obvario.ecstore.qrcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.drawable.LoadingDrawable;

public class QRCodeScanBackgroundView extends FrameLayout {

    /**
     * Built lazily by getScanRect and then kept; nothing in this class clears it.
     */
    private Rect mRect;
    private TextView mKeyboardTextView;
    private TextView mLampTextView;
    private TextView tip; // 说明
    private Paint mPaint = new Paint();
    /**
     * Reused for every draw and reset before each shape, so onDraw creates no new paths.
     */
    private Path mPath;
    private ScaleAnimation mScanAnimation; // 扫描线动画

    private FrameLayout mScanContainer;
    private ImageView mNetImageView;
    private ImageView mLoadingImageView; //加载
    private FrameLayout mNavigationBar;
    private LoadingDrawable mLoadingDrawable;

    public QRCodeScanBackgroundView(Context context) {
        this(context, null);
    }

    public QRCodeScanBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so anti-aliasing and path setup happen however the
     * view is created.
     */
    public QRCodeScanBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPath = new Path();
    }

    /**
     * Adds the scan box's offset to its parent's offset, so the result is in this view's
     * coordinates only when that parent is a direct child of this view. For example, a parent at
     * left 40 and a box at left 20 gives rect.left 60. If this is called before layout, the widths
     * and heights are 0, and that empty rect gets cached.
     */
    public Rect getScanRect() {
        if (mRect == null) {
            View parent = (View) mScanContainer.getParent();
            int left = mScanContainer.getLeft() + parent.getLeft();
            int top = mScanContainer.getTop() + parent.getTop();
            int bottom = top + mScanContainer.getHeight();
            int right = left + mScanContainer.getWidth();
            mRect = new Rect(left, top, right, bottom);
        }
        return mRect;
    }

    public TextView getKeyboardTextView() {
        return mKeyboardTextView;
    }

    public TextView getLampTextView() {
        return mLampTextView;
    }

    public void setOpenLamp(boolean open) {
        // The label names the action the button will now perform: when open is true it reads
        // "关闭照明" and uses the lamp_close icon.
        mLampTextView.setText(open ? "关闭照明" : "打开照明");
        // 设置图标在左侧
        Drawable drawable = ContextCompat.getDrawable(getContext(), open ? R.mipmap.lamp_close : R.mipmap.lamp_open);
        // setCompoundDrawables uses the drawable's own bounds, so without setting bounds here the
        // icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mLampTextView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tip = findViewById(R.id.tip);
        mScanContainer = findViewById(R.id.scan_box);
        mNetImageView = findViewById(R.id.scan_net);
        mLampTextView = findViewById(R.id.lamp);
        mKeyboardTextView = findViewById(R.id.keyboard);
        // FrameLayout skips onDraw by default, so this flag must be cleared or the overlay is
        // never painted.
        setWillNotDraw(false);

        CornerBorderDrawable.setDrawable(mLampTextView, SizeUtil.pxFormDip(15, getContext()), ColorUtil.whitePercentColor(0, 0.7f));
        CornerBorderDrawable.setDrawable(mKeyboardTextView, SizeUtil.pxFormDip(15, getContext()), ColorUtil.whitePercentColor(0, 0.7f));
        mLoadingImageView = findViewById(R.id.loading);
        mLoadingDrawable = new LoadingDrawable(getContext());
        mLoadingImageView.setImageDrawable(mLoadingDrawable);
        // The spinner starts running as soon as the view is inflated, and keeps going until
        // setLoading(false) or detach.
        mLoadingDrawable.start();
    }

    public void setNavigationBar(FrameLayout bar) {
        this.mNavigationBar = bar;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoadingDrawable.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();

        mPath.reset();
        // The mask is four filled rectangles around the box: a full-width top band, a left strip,
        // a full-width bottom band and a right strip. The box interior is left uncovered.
        mPaint.setColor(ColorUtil.whitePercentColor(0, 0.3f));
        mPaint.setStyle(Paint.Style.FILL);
        final int WIDTH = canvas.getWidth();
        final int HEIGHT = canvas.getHeight();
        Rect rect = getScanRect();
        // The top band starts at y = 18 rather than 0, so the top 18 pixels are not masked.
        mPath.addRect(0, 18, WIDTH, rect.top, Path.Direction.CCW);
        mPath.addRect(0, rect.top, rect.left, rect.bottom, Path.Direction.CCW);
        mPath.addRect(0, rect.bottom, WIDTH, HEIGHT, Path.Direction.CCW);
        mPath.addRect(rect.right, rect.top, WIDTH, rect.bottom, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SizeUtil.pxFormDip(1, getContext()));
        // A 1dp white outline is drawn exactly on the box edges.
        mPath.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);

        mPath.reset();

        // Each corner is one polyline with two arms of cornerLen (20dp), inset by the stroke
        // width. For example, with left 100, top 200, stroke 7 and cornerLen 55, the top-left
        // bracket goes from (107,262) up to (107,207), then right to (162,207).
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff101b)); mPaint.setStrokeWidth(SizeUtil.pxFormDip(2.5f, getContext()));
        // The cast truncates the stroke width to whole pixels before it is used as the inset.
        int strokeWidth = (int) mPaint.getStrokeWidth();
        int cornerLen = SizeUtil.pxFormDip(20, getContext());
        mPath.moveTo(rect.left + strokeWidth, rect.top + cornerLen + strokeWidth);
        mPath.lineTo(rect.left + strokeWidth, rect.top + strokeWidth);
        mPath.lineTo(rect.left + strokeWidth + cornerLen, rect.top + strokeWidth);

        mPath.moveTo(rect.right - strokeWidth - cornerLen, rect.top + strokeWidth);
        mPath.lineTo(rect.right - strokeWidth, rect.top + strokeWidth);
        mPath.lineTo(rect.right - strokeWidth, rect.top + strokeWidth + cornerLen);

        mPath.moveTo(rect.right - strokeWidth, rect.bottom - cornerLen - strokeWidth);
        mPath.lineTo(rect.right - strokeWidth, rect.bottom - strokeWidth);
        mPath.lineTo(rect.right - strokeWidth - cornerLen, rect.bottom - strokeWidth);

        mPath.moveTo(rect.left + strokeWidth + cornerLen, rect.bottom - strokeWidth);
        mPath.lineTo(rect.left + strokeWidth, rect.bottom - strokeWidth);
        mPath.lineTo(rect.left + strokeWidth, rect.bottom - strokeWidth - cornerLen);
        canvas.drawPath(mPath, mPaint);
        // This restores the canvas to the state saved at the start of onDraw.
        canvas.restoreToCount(count);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            mLoadingDrawable.start();
            mLoadingImageView.setVisibility(VISIBLE);
        } else {
            mLoadingDrawable.stop();
            mLoadingImageView.setVisibility(GONE);
        }
    }

    /**
     * Only type 7 replaces the tip text. Any other value leaves the text unchanged, and nothing
     * happens before inflation, while tip is still null.
     */
    public void setScanType(int type) {
        if (tip != null) {
            if (type == 7){
                tip.setText("请扫描券码核销");
            }
        }
    }

    public void startScanAnimate(){
        if (mScanAnimation == null){
            // Scales Y from 0 to 1 around absolute pivot (0.5px, 0px), so the net image grows
            // downward from its top edge. Each pass lasts 1500 ms and restarts without end. The
            // animation is created once and reused.
            mScanAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, 0.5f, 0f);
            mScanAnimation.setDuration(1500);
            mScanAnimation.setRepeatCount(Animation.INFINITE);
            mScanAnimation.setRepeatMode(Animation.RESTART);
        }
        mNetImageView.setVisibility(VISIBLE);
        mNetImageView.startAnimation(mScanAnimation);
    }

    public void stopScanAnimate(){
        // Clearing the animation before hiding the image stops the infinite repeat, rather than
        // leaving it running on a view that is gone.
        mNetImageView.clearAnimation();
        mNetImageView.setVisibility(GONE);
    }
}
