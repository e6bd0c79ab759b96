/*
 * Decimal arithmetic, comparisons and display formatting for money amounts held as strings.
 * compare, compareBig, add, sub and multiply first check each operand with isNumber and treat
 * empty or non-matching input as zero. multiplyWithScale and the divide methods parse raw input
 * and throw on bad values. The formatters choose a DecimalFormat pattern by the input's character
 * length, and the TextView variants resize the last three characters with an AbsoluteSizeSpan.
 */
package com.obvario.ecstore.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigDecimalUtils {

    /**
     * Returns true when val1 >= val2. Because isNumber rejects negatives and more than two
     * decimals, inputs such as "-1" or "1.005" count as 0, so compare("-1", "0") returns true.
     */
    public static boolean compare(String val1, String val2) {
        try {
            BigDecimal price = new BigDecimal(TextUtils.isEmpty(val1) || !BigDecimalUtils.isNumber(val1) ? "0" : val1);
            BigDecimal tax = new BigDecimal(TextUtils.isEmpty(val2) || !BigDecimalUtils.isNumber(val2) ? "0" : val2);
            return price.compareTo(tax) >= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Strict version of compare: compareBig("0", "0") is false, and compare("0", "0") is true.
     */
    public static boolean compareBig(String val1, String val2) {
        try {
            BigDecimal price = new BigDecimal(TextUtils.isEmpty(val1) || !BigDecimalUtils.isNumber(val1) ? "0" : val1);
            BigDecimal tax = new BigDecimal(TextUtils.isEmpty(val2) || !BigDecimalUtils.isNumber(val2) ? "0" : val2);
            return price.compareTo(tax) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An invalid operand adds nothing: add("1.5", "x") gives 1.5.
     */
    public static BigDecimal add(String val1, String val2) {
        BigDecimal price = new BigDecimal(TextUtils.isEmpty(val1) || !BigDecimalUtils.isNumber(val1) ? "0" : val1);
        BigDecimal tax = new BigDecimal(TextUtils.isEmpty(val2) || !BigDecimalUtils.isNumber(val2) ? "0" : val2);
        return price.add(tax);
    }


    public static BigDecimal sub(String val1, String val2) {
        BigDecimal price = new BigDecimal(TextUtils.isEmpty(val1) || !BigDecimalUtils.isNumber(val1) ? "0" : val1);
        BigDecimal tax = new BigDecimal(TextUtils.isEmpty(val2) || !BigDecimalUtils.isNumber(val2) ? "0" : val2);
        return price.subtract(tax);
    }


    /**
     * The result's scale is the sum of the operands' scales, so "2.5" × "3" gives 7.5.
     */
    public static BigDecimal multiply(String val1, String val2) {
        BigDecimal price = new BigDecimal(TextUtils.isEmpty(val1) || !BigDecimalUtils.isNumber(val1) ? "0" : val1);
        BigDecimal tax = new BigDecimal(TextUtils.isEmpty(val2) || !BigDecimalUtils.isNumber(val2) ? "0" : val2);
        return price.multiply(tax);
    }

    /**
     * setScale without a rounding mode throws ArithmeticException if digits would be lost: "1.25"
     * × "3" = 3.75 fails at scale 1 but becomes 3.750 at scale 3.
     */
    public static BigDecimal multiplyWithScale(String val1, String val2, int scale) {
        BigDecimal price = new BigDecimal(val1);
        BigDecimal tax = new BigDecimal(val2);
        return price.multiply(tax).setScale(scale);
    }

    /**
     * Exact division throws ArithmeticException for a non-terminating quotient such as 1/3, and
     * for a zero divisor.
     */
    public static BigDecimal divide(String val1, String val2) {
        BigDecimal price = new BigDecimal(val1);
        BigDecimal tax = new BigDecimal(val2);
        return price.divide(tax);
    }

    /**
     * Truncates to one decimal place: "10" / "3" gives 3.3.
     */
    public static BigDecimal divideWithRoundingDown(String val1, String val2) {
        return divideWithRoundingMode(val1, val2, 1);
    }

    /**
     * The int argument is the scale; the rounding mode is always DOWN.
     */
    public static BigDecimal divideWithRoundingMode(String val1, String val2, int scale) {
        return divideWithRoundingModeAndScale(val1, val2, RoundingMode.DOWN, scale);
    }

    public static BigDecimal divideWithRoundingModeAndScale(String val1, String val2, RoundingMode roundingMode,
                                                            int scale) {
        BigDecimal price = new BigDecimal(val1);
        BigDecimal tax = new BigDecimal(val2);
        return price.divide(tax, scale, roundingMode);
    }

    /**
     * Double.toString turns 0.1 into "0.1", avoiding the long binary expansion that new
     * BigDecimal(0.1) would give. div(10, 3, 2) gives 3.33 with half-up rounding; a zero divisor
     * throws.
     */
    public static BigDecimal div(double val1, double val2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(val1));
        BigDecimal b2 = new BigDecimal(Double.toString(val2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 分转换成元
     */
    public static String fen2yuan(int amount) {
        // 1050 becomes "10.50" and then "10.5"; 1000 becomes "10.00", then "10.", then "10"; 0
        // ends as "0". The division by 100 is always exact, so setScale(2) never needs rounding.
        String currency = String.valueOf(new BigDecimal(String.valueOf(amount)).divide(new BigDecimal("100")).setScale(2));
        if (currency.indexOf(".") > 0) {
            //正则表达
            currency = currency.replaceAll("0+?$", "");//去掉后面无用的零
            currency = currency.replaceAll("[.]$", "");//去掉末尾的小数点
        }
        return currency;
    }

    /**
     * 元转换成分
     */
    public static String yuan2fen(String amount) {
        String currency = "";
        if(isNumber(amount)){
            BigDecimal xs = new BigDecimal(100);
            // isNumber allows at most two decimals, so multiplying by 100 always gives a whole
            // number and setScale(0) cannot throw: "12.3" becomes 1230. Invalid input returns "".
            currency = new BigDecimal(amount).multiply(xs).setScale(0).toString();
        }
        return currency;
    }

    /**
     * 验证是否是数字
     */
    public static boolean isNumber(String sNum) {
        if (TextUtils.isEmpty(sNum)) {
            return false;
        }
        try {
            // Accepts a single 0 or a number without leading zeros, optionally followed by a point
            // and zero to two digits. "0.5", "12." and "12" match; "012", "-1" and "1.234" do not.
            // The pattern is compiled on every call.
            Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
            Matcher matcher = pattern.matcher(sNum);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty input returns "", non-numeric input comes back unchanged, and integers of up to three
     * characters are returned as is. The length check counts the whole string, decimals included:
     * "1234.5" (6 chars) gives "1234.5", and "12345.6" gives "12,345.6". "##0.##" drops trailing
     * zeros, so "1.50" gives "1.5". Grouping symbols follow the default locale.
     */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        if (!isNumber(price)) {
            return price;
        }
        try {
            BigDecimal number = new BigDecimal(price);
            DecimalFormat df = new DecimalFormat();
            if (price.contains(".")) {
                if (price.length() > 6) {
                    df.applyPattern("###,###,##0.##");
                } else {
                    df.applyPattern("##0.##");
                }
            } else if (price.length() > 3) {
                df.applyPattern("###,###,##0");
            } else {
                return price;
            }
            price = df.format(number.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * Always shows two decimals, with grouping only when the input is longer than six characters:
     * "1234.5" gives "1234.50". The int is the span size in dip, applied to the last three
     * characters (the point and two digits). If parsing fails, the raw text is shown.
     */
    public static void format(TextView textView, String text, int resource) {
        try {
            BigDecimal number = new BigDecimal(text);
            DecimalFormat df = new DecimalFormat();
            if (text.length() > 6) {
                df.applyPattern("###,###,##0.00");
            } else {
                df.applyPattern("##0.00");
            }
            text = df.format(number.doubleValue());
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(resource, true);
            spannableString.setSpan(span, text.length() - 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }
    }

    public static void format2(TextView textView, String text, int resource) {
        format2(textView, text, resource, false);
    }

    /**
     * Same as format, with "¥" in front, or "- ¥" when isCut is true: "5" gives "¥5.00". Only the
     * last three characters are resized.
     */
    public static void format2(TextView textView, String text, int resource, boolean isCut) {
        try {
            BigDecimal number = new BigDecimal(text);
            DecimalFormat df = new DecimalFormat();
            if (text.length() > 6) {
                df.applyPattern("###,###,##0.00");
            } else {
                df.applyPattern("##0.00");
            }
            if (isCut) {
                text = "- ¥" + df.format(number.doubleValue());
            } else {
                text = "¥" + df.format(number.doubleValue());
            }
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(resource, true);
            spannableString.setSpan(span, text.length() - 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }
    }

    /**
     * The prefix is added before the span is set, so the span still covers only the final three
     * characters.
     */
    public static void format2(TextView textView, String prefix, String text, int resource, boolean isCut) {
        try {
            BigDecimal number = new BigDecimal(text);
            DecimalFormat df = new DecimalFormat();
            if (text.length() > 6) {
                df.applyPattern("###,###,##0.00");
            } else {
                df.applyPattern("##0.00");
            }
            if (isCut) {
                text = "- ¥" + df.format(number.doubleValue());
            } else {
                text = "¥" + df.format(number.doubleValue());
            }
            text = prefix + text;
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(resource, true);
            spannableString.setSpan(span, text.length() - 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }
    }

    /**
     * Like format but without the isNumber check, and the first character is masked with "*":
     * "1234" becomes "1,234" and then "*,234"; "12" becomes "*2". Non-numeric text is caught, left
     * unformatted and still masked.
     */
    public static String format3(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            BigDecimal number = new BigDecimal(text);
            DecimalFormat df = new DecimalFormat();
            if (text.contains(".")) {
                if (text.length() > 6) {
                    df.applyPattern("###,###,##0.##");
                } else {
                    df.applyPattern("##0.##");
                }
            } else if (text.length() > 3) {
                df.applyPattern("###,###,##0");
            } else {
                return replace(text);
            }
            text = df.format(number.doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return replace(text);
    }

    /**
     * StringBuilder clamps the end index, so "" becomes "*" and "7" becomes "*".
     */
    public static String replace(String text) {
        StringBuilder builder = new StringBuilder(text);
        builder.replace(0, 1, "*");
        return builder.toString();

    }

    /**
     * An end index beyond the text is clamped to its length; a start index beyond the length
     * throws StringIndexOutOfBoundsException.
     */
    public static String replace(int startIndex, int endIndex, String after, String priceText) {
        StringBuilder builder = new StringBuilder(priceText);
        builder.replace(startIndex, endIndex, after);
        return builder.toString();

    }

    /**
     * Rounds to a whole number with HALF_DOWN and no grouping: "2.5" gives "2" and "2.6" gives
     * "3". Unparsable text throws NumberFormatException.
     */
    public static String formatInteger(String text) {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // DecimalFormat cannot format a String directly, so parse it first
        return decimalFormat.format(new BigDecimal(text));
    }
}
