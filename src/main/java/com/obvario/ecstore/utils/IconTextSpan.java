// A rounded tag drawn in front of a goods name (missing from the first commit; written from
// SpanUtils, its caller; IconTextSpan1 is the same tag with colours given as "#rrggbb" text).
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Replaces its span of text with a coloured rounded tag holding mText. getSize reserves the tag
 * width plus a right gap, and draw paints the box and the centred text. All sizes are fixed in
 * pixels when the span is built.
 */
public class IconTextSpan extends ReplacementSpan {

    private final String mText;
    private final int mBgColor;
    private final int mTextColor;
    private final float mTextSize;
    private final float mBgHeight;
    private final float mRightMargin;
    private final float mRadius;
    private final float mPadding;
    private final float mBgWidth;

    /** White text of {@code textSizeSp} on the colour resource {@code bgColorRes}. */
    public IconTextSpan(Context context, int bgColorRes, String text, int textSizeSp) {
        this(context, ContextCompat.getColor(context, bgColorRes), Color.WHITE, text, textSizeSp);
    }

    /** Text of 9sp with the given colours (colour values, not resources). */
    public IconTextSpan(Context context, int bgColor, int textColor, String text) {
        this(context, bgColor, textColor, text, 9);
    }

    private IconTextSpan(Context context, int bgColor, int textColor, String text, int textSizeSp) {
        mText = text == null ? "" : text;
        mBgColor = bgColor;
        mTextColor = textColor;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        mBgHeight = dp(context, 15);
        mRightMargin = dp(context, 4);
        mRadius = dp(context, 3);
        mPadding = dp(context, 4);
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        // One character or none gives a square tag as wide as it is high (15dp). Longer text gets
        // its measured width plus 4dp on each side; for example, text measuring 20px at density 2
        // gives 20 + 8 + 8 = 36px.
        mBgWidth = mText.length() > 1 ? paint.measureText(mText) + mPadding * 2 : mBgHeight;
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height does not change; the width is truncated to
        // whole pixels.
        return (int) (mBgWidth + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // Empty text draws nothing, yet getSize still reserves a blank 15dp square plus the gap.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(mBgColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // y is the baseline and ascent is negative, so this centres the tag on the text box. For
        // example, ascent -30, descent 8 and a 30px tag give y1 = y - 26: a box from y-26 to y+4
        // whose middle, y-11, matches the text's middle.
        float y1 = y + (fm.descent - fm.ascent - mBgHeight) / 2 + fm.ascent;
        canvas.drawRoundRect(new RectF(x, y1, x + mBgWidth, y1 + mBgHeight), mRadius, mRadius, bgPaint);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics tfm = textPaint.getFontMetrics();
        float textHeight = tfm.bottom - tfm.top;
        // With CENTER alignment, x is the tag's middle, and this baseline places the text's
        // top-to-bottom box in the middle of the tag.
        canvas.drawText(mText, x + mBgWidth / 2, y1 + (mBgHeight - textHeight) / 2 - tfm.top, textPaint);
    }
}
