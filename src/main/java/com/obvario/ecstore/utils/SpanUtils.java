/*
 * Sets a TextView to a goods name, with an optional coloured tag in front. Each method places the
 * tag span over a single leading space, then appends a second space and the name. Because the span
 * is inclusive-exclusive, text appended at its end stays outside it, so the second space is a
 * plain gap. Depending on the method, the tag span is an IconTextSpan, an IconTextSpan1 or a
 * RoundedBackgroundSpan.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class SpanUtils {

    public static void setGoodsName(Context context, TextView textView, String companyType,
            String goodsName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = 0;
        // Maps the four known company types to colour resource ids. A null companyType throws
        // NullPointerException from the switch. Any other value leaves color at 0, so only the
        // name is shown.
        switch (companyType) {
            case "自营":
                color = R.color.color_ff03c4cb;
                break;
            case "到店":
                color = R.color.color_ff22b38c;
                break;
            case "到家":
                color = R.color.card_red_color;
                break;
            case "全球购":
                color = R.color.color_ff7242fd;
                break;
        }
        if (color != 0) {
            builder.append(" ");
            // The span covers only the first space (0 to 1), and the tag is drawn in its place.
            builder.setSpan(new IconTextSpan(context, color, companyType, 9), 0, builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Appended after setSpan, so it lies past the span's exclusive end and stays plain
            // text.
            builder.append(" ");
        }
        builder.append(goodsName);
        textView.setText(builder);
    }

    /**
     * Passes the colour strings through unparsed and adds the tag even when tagName is empty. Its
     * parameter order is background colour, then text colour.
     */
    public static void setGoodsName1(Context context, TextView textView,
            String tagName, String tagBgColor, String tagTextColor,
            String goodsName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(" ");
        builder.setSpan(
                new IconTextSpan1(context, tagBgColor, tagTextColor, tagName, 9), 0,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(goodsName);
        textView.setText(builder);
    }

    /**
     * Both colours are parsed first, so a malformed string throws IllegalArgumentException from
     * Color.parseColor before anything is set. The parameter order is text colour, then
     * background: the reverse of setGoodsName1.
     */
    public static void setGoodsName(Context context, TextView textView, String tagName,
            String tagTextColor, String tagBgColor, String goodsName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int textColor = Color.parseColor(tagTextColor);
        int bgColor = Color.parseColor(tagBgColor);
        builder.append(" ");
        builder.setSpan(new IconTextSpan(context, bgColor, textColor, tagName), 0, builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");

        builder.append(goodsName);
        textView.setText(builder);
    }



    /**
     * Same mapping and null behaviour as setGoodsName, but with the caller's textSize in place of
     * the fixed 9.
     */
    public static void setGoodsName1(Context context, TextView textView, String companyType,
            String goodsName, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = 0;
        switch (companyType) {
            case "自营":
                color = R.color.color_ff03c4cb;
                break;
            case "到店":
                color = R.color.color_ff22b38c;
                break;
            case "到家":
                color = R.color.card_red_color;
                break;
            case "全球购":
                color = R.color.color_ff7242fd;
                break;
        }
        if (color != 0) {
            builder.append(" ");
            builder.setSpan(
                    new IconTextSpan(context, color, companyType, textSize), 0,
                    builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        builder.append(goodsName);
        textView.setText(builder);
    }
    public static void setCmsGoodsName(Context context, TextView textView, String tagName,
                                    String tagTextColor, String tagBgColor, String goodsName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The colours are parsed even when no tag is added, so a bad colour string throws whatever
        // tagName holds.
        int textColor = Color.parseColor(tagTextColor);
        int bgColor = Color.parseColor(tagBgColor);

        if (!StringUtil.isEmpty(tagName)) {
            builder.append(" ");
            builder.setSpan(new RoundedBackgroundSpan(context, bgColor, textColor, tagName), 0, builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }

        builder.append(goodsName);
        textView.setText(builder);
    }
}
