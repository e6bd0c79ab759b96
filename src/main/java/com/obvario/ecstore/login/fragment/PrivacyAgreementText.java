/*
 * Turns HTML agreement text into a CharSequence whose links are handled inside the app. Both
 * getClickableHtml overloads parse the HTML, then setLinkClickable replaces each URLSpan with a
 * ClickableSpan over the same range. A tap either opens the URL in WebViewActivity or pushes an
 * agreement fragment, depending on whether a fragment and a launch listener were supplied.
 * geFileFromAssetsForAS reads the source text from the packaged assets.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.sobot.chat.activity.WebViewActivity;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.launcher.LauncherFragment;
import com.obvario.ecstore.order.o2ohome.fragment.UserAgreementInfoFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PrivacyAgreementText {


    public static CharSequence getClickableHtml(String html, final Context context) {
        Spanned spannedText = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedText);
        // If the HTML has no anchors the array is empty, and the text comes back with nothing
        // clickable.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedText.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            // Passing null for the fragment and the listener selects the WebViewActivity branch in
            // the click handler.
            setLinkClickable(clickableHtmlBuilder, span, context, null, null);
        }
        return clickableHtmlBuilder;
    }

    public static CharSequence getClickableHtml(String html, final Context context,
                                                final BaseFragment baseFragment, final LauncherFragment.LaunchOnClickListener launchOnClickListener) {
        Spanned spannedText = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new
                SpannableStringBuilder(spannedText);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedText.length(),
                URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, context, baseFragment, launchOnClickListener);
        }
        return clickableHtmlBuilder;
    }

    public static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan,
                                        final Context context, final BaseFragment baseFragment, final LauncherFragment.LaunchOnClickListener launchOnClickListener) {
        // Range and flags are read before the URLSpan is removed, because a removed span no longer
        // reports its position.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links keep the TextView's link colour but lose the underline.
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View view) {
                // With both present, the URL suffix picks one of three agreement screens, passing
                // 3, 11 or 13 to UserAgreementInfoFragment before notifying the listener; a URL
                // with none of the suffixes does nothing.
                if (null != baseFragment
                        && null != launchOnClickListener) {
                    if (urlSpan.getURL().endsWith("yonghuxieyi")) {
                        //用户协议
                        baseFragment.start(UserAgreementInfoFragment.newInstance("3"));
                        launchOnClickListener.launchOnClick();
                    }
                    if (urlSpan.getURL().endsWith("yinsixieyi")) {
                        //用户隐私
                        baseFragment.start(UserAgreementInfoFragment.newInstance("11"));
                        launchOnClickListener.launchOnClick();
                    }
                    if (urlSpan.getURL().endsWith("yonghuzhuxiao")) {
                        //账户注销协议
                        baseFragment.start(UserAgreementInfoFragment.newInstance("13"));
                        launchOnClickListener.launchOnClick();
                    }
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", urlSpan.getURL());
                    context.startActivity(intent);
                }
            }

        };
        clickableHtmlBuilder.removeSpan(urlSpan);
        // Reusing the original flags keeps the new span's behaviour at its edges the same as the
        // old link's.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    public static String geFileFromAssetsForAS(Context mContext, String assetsName) {
        // Returns null, not an empty string, for a null context, an empty name or any read
        // failure.
        if (mContext == null || TextUtils.isEmpty(assetsName)) return null;
        StringBuilder text = new StringBuilder("");
        try {
            // Reads through the class loader at the assets/ path inside the package; a missing
            // file gives a null stream, the reader constructor throws, and the catch returns null.
            InputStreamReader inputReader = new InputStreamReader(mContext.getClass().getClassLoader().getResourceAsStream("assets/" + assetsName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the file are dropped.
                text.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return text.toString();
    }
}
