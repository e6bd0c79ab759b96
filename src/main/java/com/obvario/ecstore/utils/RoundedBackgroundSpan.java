/*
 * Draws a short text label as a filled rounded rectangle in place of the characters it spans,
 * sized in dp and sp from the given context's display metrics. The constructor measures the label
 * once and stores its width. getSize reports that width plus a 1dp gap. draw paints the rectangle
 * vertically centred on the surrounding line's font height and centres the text inside it. The two
 * colour arguments go straight to Paint.setColor as colour ints; they are not looked up.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private Context mContext;
    private int mBgColorResId;
    private int mTextColorResId;
    private String mText;
    private float mBgWidth;
    private float mBgHeight;
    private float mRightMargin;
    private float mRadius;
    private float mTextSize;

    private Paint mBgPaint;
    private Paint mTextPaint;

    public RoundedBackgroundSpan(Context context, int bgColor, int textColor, String text) {
        // An empty or null text returns here with every field unset, so mBgWidth and mRightMargin
        // stay 0 and draw() draws nothing.
        if (TextUtils.isEmpty(text)) return;
        initDefaultValue(context, bgColor, textColor, text);
        // Overwrites the 10dp height set in initDefaultValue. It must run before caculateBgWidth,
        // which uses this height as the width of a one-character label.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColorResId);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColorResId);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context mContext, int bgColor, int textColor, String text) {
        this.mContext = mContext.getApplicationContext();
        this.mBgColorResId = bgColor;
        this.mText = text;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.mContext.getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.mContext.getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, this.mContext.getResources().getDisplayMetrics());
        this.mTextColorResId = textColor;
    }

    /**
     * A label of two or more characters gets its measured pixel width at the 9sp label size plus
     * 4dp of padding on each side. A single character gets a square as wide as mBgHeight. Example
     * at density 3: "NEW" measuring 40px gives 40 + 12 * 2 = 64px.
     */
    private float caculateBgWidth(String text) {
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint tp = new Paint();
            tp.setTextSize(mTextSize);
            tp.getTextBounds(text, 0, text.length(), rect);
            float paddingL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.mContext.getResources().getDisplayMetrics());
            return rect.width() + paddingL * 2;
        } else {
            return this.mBgHeight;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span changes only the horizontal size and the line keeps
        // the height of the surrounding text.
        return (int) (mBgWidth + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mText)) return;
        Paint bgPaint = new Paint();
        bgPaint.setColor(mBgColorResId);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();

        float fontHeight = fm.descent - fm.ascent;
        // This is the rectangle's top edge: a box of mBgHeight centred in the line's
        // ascent-to-descent span. ascent is negative, so with ascent -30, descent 8 and mBgHeight
        // 39 the top lands at y - 30.5.
        float baseline = y + (fontHeight - mBgHeight) / 2 + fm.ascent;
        RectF mBgRect = new RectF(
                x,
                baseline,
                x + mBgWidth,
                baseline + mBgHeight
        );
        canvas.drawRoundRect(
                mBgRect,
                mRadius,
                mRadius,
                bgPaint
        );

        Paint textPaint = new TextPaint();
        textPaint.setColor(mTextColorResId);
        textPaint.setTextSize(mTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics tf = textPaint.getFontMetrics();
        float textHeight = tf.bottom - tf.top;
        // Centres the label's top-to-bottom box inside the rectangle, then turns that box's top
        // into a baseline by subtracting tf.top, which is negative.
        float textBaseline = baseline + (mBgHeight - textHeight) / 2 - tf.top;
        // With centre alignment, the x given here is the rectangle's horizontal middle, not its
        // left edge.
        canvas.drawText(mText, x + mBgWidth / 2.0f, textBaseline, textPaint);
    }

}
