// A text with a small tag in front, drawn on a drawable background, e.g. "[团购] goods name"
// (missing from the first commit; written from its callers; goodsdetail.widget.TagTextView is an
// OLD-version view without setContentAndTag).
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose text is an optional tag followed by the content, with the tag's characters
 * drawn as a badge by TagSpan while they stay in the text itself.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the tag (on the drawable {@code tagBackgroundRes}, 0 = red) and then the content. */
    public void setContentAndTag(String content, String tag, int tagBackgroundRes) {
        // A resource id of 0 becomes a null drawable, which TagSpan draws as its own red pill; any
        // other id is loaded through ContextCompat with this view's context.
        setContentAndTag(content, tag, tagBackgroundRes != 0
                ? ContextCompat.getDrawable(getContext(), tagBackgroundRes) : null);
    }

    /** Shows the tag on the given background (null = red) and then the content. */
    public void setContentAndTag(String content, String tag, Drawable background) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty tag adds neither a span nor the separating space, so the text is just
        // the content.
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag);
            // The span covers exactly the tag's characters, and EXCLUSIVE_EXCLUSIVE keeps the
            // space appended next from joining it, so that space is drawn with the normal text
            // paint as a gap after the badge.
            builder.setSpan(new TagSpan(tag, background, getResources().getDisplayMetrics().density),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        // A null content leaves only the badge and its trailing space.
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    /** Draws the tag text in white, smaller, on its background. */
    private static class TagSpan extends ReplacementSpan {
        private final String mTag;
        private final Drawable mBackground;
        private final float mDensity;

        TagSpan(String tag, Drawable background, float density) {
            mTag = tag;
            mBackground = background;
            mDensity = density;
        }

        /**
         * Works on a copy, so the TextView's own paint keeps its size and colour; the tag is 80%
         * of the text size, e.g. 15px text gives a 12px tag.
         */
        private Paint tagPaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.8f);
            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Must return the width that draw() uses: the tag text plus 8dp, 4dp on each side,
            // e.g. 30px of text at density 2 gives 46px. The font metrics are left untouched, so
            // the line height still comes from the normal text.
            return Math.round(tagPaint(paint).measureText(mTag) + 8 * mDensity);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint p = tagPaint(paint);
            Paint.FontMetrics fm = p.getFontMetrics();
            float width = p.measureText(mTag) + 8 * mDensity;
            // The badge is as tall as the smaller font's ascent-to-descent plus 2dp, so it can sit
            // inside the line.
            float height = fm.descent - fm.ascent + 2 * mDensity;
            // The badge is centred on the line box from top to bottom, not on the text baseline.
            float centerY = (top + bottom) / 2f;
            Rect rect = new Rect(Math.round(x), Math.round(centerY - height / 2),
                    Math.round(x + width), Math.round(centerY + height / 2));
            if (mBackground != null) {
                mBackground.setBounds(rect);
                mBackground.draw(canvas);
            } else {
                Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
                bg.setColor(0xFFFF4050);
                // The corner radius is half the height, so the short sides become full
                // semicircles.
                canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, height / 2, height / 2, bg);
            }
            // Ascent is negative, so this puts the middle of the glyphs on centerY, e.g. ascent
            // -10 and descent 3 put the baseline at centerY + 3.5.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mTag, x + 4 * mDensity, baseline, p);
        }
    }
}
