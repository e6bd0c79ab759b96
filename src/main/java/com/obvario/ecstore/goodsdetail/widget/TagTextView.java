/*
 * Shows a text with a small colored badge drawn inline before its first character. setText(text,
 * tag) puts one space at the front and covers it with an ImageSpan that holds a TagDrawable. That
 * drawable paints a rounded outlined box with the tag string inside it. The box height comes from
 * measuring sample glyphs in the view's current paint. That measure is taken again at
 * construction, after inflation and on every text-size change, so the badge follows the text size.
 * A custom span centers the badge vertically in its line.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.drawable.BaseDrawable;

public class TagTextView extends AppCompatTextView implements Html.ImageGetter {

    /**
     * A single drawable is reused for every setText call and every Html image, so all of them
     * share one tag text and one color.
     */
    TagDrawable mTagDrawable;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
        mTagDrawable = new TagDrawable(getContext());
        // The 5dp padding is added on both sides of the tag width. Only half of it sits before the
        // tag text, and the box ends one padding short of the right edge, which leaves a gap
        // before the main text.
        mTagDrawable.setPadding(ScreenUtil.dp2px(5));
        getTagLineHeight();
    }

    public void setTagColor(@ColorInt int color) {
        mTagDrawable.setBorderColor(color);
        // The border and the tag text use the given color, and the fill is the same color at 5%
        // alpha.
        mTagDrawable.setBackgroundColor(ColorUtil.colorWithAlpha(color, 0.05f));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getTagLineHeight();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        getTagLineHeight();
    }

    /**
     * Both heights get the same measured value, so the vertical inset in draw is 0 and the box
     * fills the drawable's full height.
     */
    private void getTagLineHeight() {
        Rect bounds = new Rect();
        getPaint().getTextBounds("行高", 0, "行高".length(), bounds);
        mTagDrawable.setRealLineHeight(bounds.height());
        mTagDrawable.setLineHeight(bounds.height());
    }

    public void setText(String text, String tag) {
        // Null or empty text becomes "", so the view then shows only the badge.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        mTagDrawable.setText(tag);
        // leading space is the placeholder replaced by the tag image
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(" " + text);
        // The span covers just the placeholder space.
        spannableStringBuilder.setSpan(new AlignCenterImageSpan(mTagDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableStringBuilder);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Every image source gets the same tag drawable, so any image in text built with this
        // getter renders as the badge.
        return mTagDrawable;
    }

    private static class TagDrawable extends BaseDrawable {

        private int mBorderColor = Color.parseColor("#2169e3");
        private int mBackgroundColor = ColorUtil.colorWithAlpha("#2169e3", 0.1f);
        private int mCornerRadius = ScreenUtil.dp2px(2);

        public void setBorderColor(int borderColor) {
            mBorderColor = borderColor;
            mTextPaint.setColor(mBorderColor);
        }

        public void setBackgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
        }

        private String mText;
        private int mPadding;

        private TextPaint mTextPaint;
        private Path mPath;

        /**
         * mLineHeight and mRealLineHeight set how much the box is inset vertically, which is half
         * their difference.
         */
        private int mLineHeight, mRealLineHeight;

        public TagDrawable(Context context) {
            super();
            mPaint.setColor(mBorderColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(ScreenUtil.dp2px(0.5f));

            mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTextPaint.setTextSize(ScreenUtil.dp2px(10));
            mTextPaint.setColor(mBorderColor);
            mRectF = new RectF();
            mPath = new Path();
        }

        @Override
        public void setAlpha(int i) {
            mPaint.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            mRectF.left = left;
            mRectF.top = top;
            mRectF.right = right;
            mRectF.bottom = bottom;
        }

        public void setLineHeight(int lineHeight) {
            mLineHeight = lineHeight;
        }

        public void setRealLineHeight(int realLineHeight) {
            mRealLineHeight = realLineHeight;
        }

        public void setPadding(int padding) {
            mPadding = padding;
        }

        /**
         * Bounds are recomputed only when the tag string changes. Setting the same tag after a
         * text-size change keeps the old height.
         */
        public void setText(String text) {
            if (!TextUtils.equals(text, mText)) {
                mText = text;
                int textWidth = Float.valueOf(mTextPaint.measureText(mText)).intValue();
                // The width is the text width plus padding on both sides. For example, 40px of
                // text with 10px padding gives 60px, and the height is the measured line height.
                setBounds(0, 0, textWidth + mPadding * 2, mRealLineHeight);
                invalidateSelf();
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            mPath.reset();
            // A copy is made so that insetting does not change the stored bounds.
            RectF rectF = new RectF(mRectF);
            rectF.inset(mPaint.getStrokeWidth(), (mRealLineHeight - mLineHeight) / 2);
            // Removing one padding from the right keeps the outline clear of the following text.
            // With a 60px width, 10px padding and a 1px stroke, the box runs from 1 to 49.
            rectF.right -= mPadding;
            mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CCW);

            // The shared paint fills first and then strokes the same path, so the border is drawn
            // on top of the tinted background. The paint ends each draw in stroke style.
            mPaint.setColor(mBackgroundColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPath, mPaint);

            mPaint.setColor(mBorderColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            // Integer division puts the text at half the padding, for example 5px for 10px
            // padding, so it sits inside the box's left edge.
            float x = mPadding / 2;
            // Since ascent is negative, this puts the baseline where the glyph box is centered.
            // For example, height 30, ascent -20 and descent 5 give (30-5+20)/2 = 22.5.
            float y = (mRectF.height() - mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent) / 2;
            canvas.drawText(mText, x, y, mTextPaint);
        }

        @Override
        public BaseDrawable copy() {
            // This returns the same instance, not a new one, so any copy shares text, colors and
            // bounds.
            return this;
        }
    }

    private class AlignCenterImageSpan extends ImageSpan {

        public AlignCenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        /**
         * The line metrics are rewritten so that the line is exactly the drawable's height, raised
         * by a quarter of the font height. For example, a 30px drawable and a 40px font give top
         * and ascent -25 and bottom and descent 5.
         */
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2 - fontHeight / 4;

                fm.top = fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.bottom = centerY;
                fm.descent = fm.bottom;
            }

            // The bounds start at 0, so right is the badge width used for layout.
            return rect.right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // This offset centers the badge between the line's top and bottom. For example, with
            // top 0, bottom 40 and a 30px badge, it is drawn at 5.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
