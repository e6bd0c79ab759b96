/*
 * Turns the agreement text into tappable links and loads that text from the app's assets.
 * getClickableHtml parses the HTML and hands each URLSpan to setLinkClickable, which swaps it for
 * a ClickableSpan drawn in black with no underline that opens the URL in AppWebFragment.
 */
package com.obvario.ecstore.features.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.obvario.ecstore.web.fragment.AppWebFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyAgreementText {
    /**
     * 获取协议文字内容
     * @param html
     * @param context
     * @return
     */
    public static CharSequence getClickableHtml(String html,Context context) {
        //获取整段文字
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        //获取整段文字中的所有链接
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span,context);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 设置点击文字事件
     * @param clickableHtmlBuilder
     * @param urlSpan
     */
    public static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final Context context) {
        // Range and flags must be read before removeSpan, since a removed span no longer reports a
        // position and getSpanStart would return -1.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);   // 需要打开相应网址的文字开始位置
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);       // 需要打开相应网址的文字结束位置
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);   // 当start和end位置中间插入文字时的处理方式
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    // 是否带链接样式（即下划线）
                ds.setColor(Color.parseColor("#000000"));   // 文字颜色
            }

            @Override
            public void onClick(View view) {
                //跳转WEB网页
                AppWebFragment.open(context,urlSpan.getURL());
            }
        };
        // Removing the URLSpan drops its default click handling and link styling, so only the new
        // span's onClick and colors apply to the range.
        clickableHtmlBuilder.removeSpan(urlSpan);  // 移除原链接
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags); // 重新添加可点击效果
    }

    /**
     * 获取txt文档内容
     * @param ctx
     * @param file
     *            assets目录下的文件名
     * @return
     */
    public static String geFileFromAssetsForAS(Context ctx, String file) {
        // A null context or an empty name returns null instead of text.
        if (ctx == null || TextUtils.isEmpty(file)) {
            return null;
        }
        StringBuilder s = new StringBuilder("");
        try {
            // The file is read through the class loader under "assets/". Each line is appended
            // without its line break, so "a\nb" comes back as "ab".
            InputStreamReader in = new InputStreamReader(ctx.getClass()
                    .getClassLoader().getResourceAsStream("assets/" + file));
            BufferedReader br = new BufferedReader(in);
            String line;
            while ((line = br.readLine()) != null) {
                s.append(line);
            }
            return s.toString();
        } catch (IOException e) {
            // An IOException is printed, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
