// A TextView for codes and other long texts: it breaks lines with the simple strategy and no
// hyphenation, so a long code wraps as typed instead of being rebalanced or hyphenated.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Both constructors end in the two-argument one, so every instance breaks lines simply and never
 * hyphenates.
 */
public class WrapTextView extends AppCompatTextView {

    public WrapTextView(Context context) {
        this(context, null);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
    }
}
