// String helpers used across the app (missing from the first commit; written from its callers):
// empty checks, number parsing that never throws, price formatting, masking and input checks.
package com.obvario.ecstore.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * This is stricter than the parsers. It rejects "+1", ".5", "1." and exponents like "1e3", all
     * of which toDecimal accepts.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("\\d");

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // ---- parsing (0 when the text is not a number) ----

    public static int parseInt(String text) {
        // Fractions are cut toward zero ("12.9" gives 12), and a value beyond int range keeps only
        // its low 32 bits.
        BigDecimal value = toDecimal(text);
        return value == null ? 0 : value.intValue();
    }

    public static float parseFloat(String text) {
        BigDecimal value = toDecimal(text);
        return value == null ? 0f : value.floatValue();
    }

    public static double parseDouble(String text) {
        BigDecimal value = toDecimal(text);
        return value == null ? 0d : value.doubleValue();
    }

    /**
     * Surrounding spaces are trimmed, so " 7 " parses as 7. BigDecimal also takes "1e3", "+5" and
     * ".5". Anything else, including "", gives null.
     */
    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- prices ----

    /** Two decimals, e.g. "12.50" ("0.00" for a non-number). */
    public static String getPrice(String price) {
        BigDecimal value = toDecimal(price);
        return scale(value == null ? BigDecimal.ZERO : value).toPlainString();
    }

    public static String getPrice(double price) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to
        // "2.68" without binary noise.
        return scale(BigDecimal.valueOf(price)).toPlainString();
    }

    /** At most two decimals without trailing zeros, e.g. "12", "8.5". */
    public static String getPrice2(String price) {
        BigDecimal value = toDecimal(price);
        return trim(value == null ? BigDecimal.ZERO : value);
    }

    public static String getPrice2(double price) {
        return trim(BigDecimal.valueOf(price));
    }

    /** Like getPrice2, for amounts computed in the app (30 - 22.5 gives "7.5"). */
    public static String getPrice3(double price) {
        return trim(BigDecimal.valueOf(price));
    }

    public static String getPrice3(String price) {
        return getPrice2(price);
    }

    private static BigDecimal scale(BigDecimal value) {
        // HALF_UP rounds ties away from zero: 8.125 gives 8.13 and -8.125 gives -8.13.
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static String trim(BigDecimal value) {
        // 100.00 strips to 1E+2, and toPlainString still prints "100", never scientific form.
        BigDecimal scaled = scale(value).stripTrailingZeros();
        // Any zero, whatever its scale (0.00, or -0.001 after rounding), comes out as "0".
        return scaled.compareTo(BigDecimal.ZERO) == 0 ? "0" : scaled.toPlainString();
    }

    /**
     * Shrinks the currency sign in front and the decimal part of a price text by
     * {@code proportion}, e.g. "￥12.50" shows "12" in full size.
     */
    public static SpannableString changTVsize(String value, float proportion) {
        SpannableString span = new SpannableString(value == null ? "" : value);
        if (value == null) {
            return span;
        }
        int start = 0;
        // Everything before the first digit counts as the prefix, e.g. "￥" or "-￥". With no digit
        // at all the whole text is shrunk and indexOf finds no dot.
        while (start < value.length() && !Character.isDigit(value.charAt(start))) {
            start++;
        }
        if (start > 0) {
            span.setSpan(new RelativeSizeSpan(proportion), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The search starts at the first digit, so a dot inside the prefix is not taken as the
        // decimal point.
        int dot = value.indexOf('.', start);
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(proportion), dot, value.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Height in pixels of a line of text at the given size in pixels. */
    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the difference is the full line height, rounded up to whole
        // pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    // ---- masking ----

    /** "张三丰" -> "张*丰", "ab" -> "a*". */
    public static String getHideNickname(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // One or two characters keep only the first, so "ab" loses its second letter to a single
        // star.
        if (name.length() <= 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** "13812345678" -> "138****5678". */
    public static String getHideMobile(String mobile) {
        // Fewer than seven characters are returned unmasked. Longer ones always get exactly four
        // stars, whatever the length.
        if (isEmpty(mobile) || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Keeps the first and last four characters of an id or card number. */
    public static String getHideCardNo(String cardNo) {
        // Eight characters or fewer stay unmasked. An 18-character id shows 4, then 10 stars, then
        // 4.
        if (isEmpty(cardNo) || cardNo.length() <= 8) {
            return cardNo == null ? "" : cardNo;
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 4));
        for (int i = 4; i < cardNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
    }

    // ---- checks ----

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMoile(String mobile) {
        // trim() lets spaces around the number pass the check; the string passed in is not
        // changed.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 15 digits, or 17 digits plus a digit or X. */
    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    /** A password mixing letters and digits. */
    public static boolean isPasswordForm(String password) {
        // find() looks anywhere, so other characters are allowed and there is no length limit:
        // "a1" passes.
        return password != null && LETTER.matcher(password).find() && DIGIT.matcher(password).find();
    }
}
