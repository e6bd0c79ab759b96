// Stand-in for SpanBuilder (library SpanLite, not served by any registry): builds one styled
// piece of text (colour, absolute size, image) as a Spannable.
package com.chaoliu.spanlite;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

public final class SpanBuilder {

    private SpanBuilder() {
    }

    /** Starts a piece of styled text; null is taken as "". */
    public static Builder Builder(CharSequence text) {
        return new Builder(text);
    }

    public static final class Builder {
        private final CharSequence text;
        private final List<Object> spans = new ArrayList<>();

        Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public Builder drawTextColor(int color) {
            spans.add(new ForegroundColorSpan(color));
            return this;
        }

        /** Text size in pixels. */
        public Builder drawTextSizeAbsolute(int sizePx) {
            spans.add(new AbsoluteSizeSpan(sizePx));
            return this;
        }

        /** Replaces the text with the drawable; align is ImageSpan.ALIGN_BOTTOM or ALIGN_BASELINE. */
        public Builder drawImage(Drawable drawable, int align) {
            if (drawable != null && drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            if (drawable != null) {
                spans.add(new ImageSpan(drawable, align));
            }
            return this;
        }

        public SpannableString build() {
            SpannableString s = new SpannableString(text);
            for (Object span : spans) {
                s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return s;
        }
    }
}
