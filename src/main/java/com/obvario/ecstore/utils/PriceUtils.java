/*
 * Formats prices as text for display with two decimals and an optional "￥" prefix. The
 * String-based methods run input through StringUtil.parseFloat and default-locale formatting.
 * formatPrice(String, boolean) is the base that formatMarketPrice strikes through. sFormatPrice
 * shrinks the leading character and the decimal part with spans. zHuan1 and zHuan2 return trimmed
 * plain numbers instead.
 */
package com.obvario.ecstore.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 金额实用类
 */

public class PriceUtils {


    public static CharSequence formatPrice(double price) {
        return formatPrice(price, true);
    }

    public static CharSequence formatPrice(double price, boolean hasSymbol) {
        return hasSymbol ? String.format("￥%.2f", price) : String.format("%.2f", price);
    }


    public static CharSequence formatPriceWithSymbol(double price,String symbol) {
        return String.format("%s ￥%.2f",symbol, price);
    }


    /**
     * 格式化商城上的价格，带符号"￥"
     *
     * @param price value
     * @return
     */
    public static CharSequence formatPrice(String price) {
        return formatPrice(price, true);
    }


    public static CharSequence formatPriceFalse(String price) {
        return formatPrice(price, false);
    }


    public static CharSequence formatPriceWithSymbol(String price,String symbol) {
        float fPrice = StringUtil.parseFloat(price);
        if (fPrice >= 0) {
            return String.format(Locale.getDefault(), "%s ￥%.2f",symbol, fPrice);
        } else {
            return String.format(Locale.getDefault(), "%s ￥%.2f",symbol, fPrice);
        }
    }


    /**
     * 格式化商城上的价格，可以选择是否带有符号"￥"
     *
     * @param price     value
     * @param hasSymbol 是否需要添加上"￥"符号
     * @return
     */
    public static CharSequence formatPrice(String price, boolean hasSymbol) {
        if (StringUtil.isEmpty(price)) {
            return "";
        }
        float fPrice = StringUtil.parseFloat(price);
        String showPrice = String.format(Locale.getDefault(), "%.2f", fPrice);
        // 首字符不是数字（如负号）时不再添加"￥"
        boolean hasLeadingSign;
        // Only the first character is checked, so "-3.00" skips the "￥" and stays "-3.00", while
        // "12.50" becomes "￥12.50".
        if (hasSymbol && !TextUtils.isDigitsOnly(showPrice.substring(0, 1))) {
            hasLeadingSign = true;
        } else {
            hasLeadingSign = false;
        }
        if (!hasLeadingSign && hasSymbol) {
            showPrice = "￥" + (showPrice);
        }
        return new SpannableStringBuilder(showPrice);
    }


    public static CharSequence sFormatPrice(String price, boolean hasSymbol) {
        String showPrice = "0";
        // Unlike formatPrice, an empty input yields "0" with no symbol or spans.
        if (StringUtil.isEmpty(price)) {
            return showPrice;
        }
        float fPrice = StringUtil.parseFloat(price);
        showPrice = String.format(Locale.getDefault(), "%.2f", fPrice);
        boolean isFloat;
        if (hasSymbol && !TextUtils.isDigitsOnly(showPrice.substring(0, 1))) {
            isFloat = true;
        } else {
            isFloat = false;
        }
        if (!isFloat && hasSymbol) {
            showPrice = "￥" + (showPrice);
            isFloat = true;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(showPrice);
        if (isFloat) {
            // Shrinks the first character to 85%, which is the "￥" in "￥12.50" or the minus sign
            // in "-3.00".
            builder.setSpan(new RelativeSizeSpan(0.85f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // With "￥12.50" the dot is at index 3, so ".50" is shrunk. If the default locale writes a
        // comma separator, no dot is found and this span is skipped.
        int dotPosition = showPrice.lastIndexOf('.');
        if (dotPosition >= 0 && dotPosition < showPrice.length()) {
            builder.setSpan(new RelativeSizeSpan(0.85f), dotPosition, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence formatMarketPrice(String price) {
        return formatMarketPrice(price, true);
    }

    public static CharSequence formatMarketPrice(String price, boolean appendSymbol) {
        CharSequence formatPrice = formatPrice(price, appendSymbol);
        // An empty price returns a plain "" from formatPrice, so it fails this check and is
        // returned without a strikethrough.
        if (formatPrice instanceof SpannableStringBuilder) {
            SpannableStringBuilder builder = (SpannableStringBuilder) formatPrice;
            // Starting at index 1 leaves the first character unstruck, for example the "￥" in
            // "￥12.50".
            builder.setSpan(new StrikethroughSpan(), 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return formatPrice;
    }

    public static String zHuan2(double price) {
        // Drops trailing zeros, so 12.50 gives "12.5" and 3.0 gives "3".
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(price);
    }

    public static String zHuan1(double price) {
        // Keeps at most one decimal, so 12.34 gives "12.3" and 5.0 gives "5".
        DecimalFormat format = new DecimalFormat("0.#");
        return format.format(price);
    }

}
