// Stand-in for SpanLite (library SpanLite, not served by any registry): collects styled pieces
// and sets them on a TextView as one Spannable text.
package com.chaoliu.spanlite;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class SpanLite {
    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private SpanLite(TextView textView) {
        this.textView = textView;
    }

    public static SpanLite with(TextView textView) {
        return new SpanLite(textView);
    }

    public SpanLite append(CharSequence piece) {
        if (piece != null) {
            text.append(piece);
        }
        return this;
    }

    /** Puts the collected text on the view, replacing what it showed. */
    public void active() {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
