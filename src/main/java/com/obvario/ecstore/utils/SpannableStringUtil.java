/*
 * Wraps name so that its first line is indented by first pixels and the lines after it are not,
 * e.g. first = 40 leaves a 40px gap before the name.
 */
package com.obvario.ecstore.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class SpannableStringUtil {
    public static SpannableString getSpannableString(int first, String name) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new LeadingMarginSpan.Standard(first, 0), 0,
                name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
