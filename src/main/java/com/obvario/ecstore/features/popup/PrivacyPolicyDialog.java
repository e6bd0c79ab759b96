/*
 * Shows a non-cancellable, centred privacy-policy dialog whose body is HTML read from the
 * protocol.txt asset, with each link rewritten to open inside the app's web page. The user must
 * pick one of two buttons. Refusing opens ViewAgreementDialog and agreeing opens
 * PermissionDescriptionDialog, and in both cases the fragment and launch listener given to this
 * dialog are passed on to the next one. setFragment and setMyOnClickListener should therefore be
 * called before a button is pressed, since their values are read only at click time.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.launcher.LauncherFragment;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import me.yokeyword.fragmentation.SupportFragment;

public class PrivacyPolicyDialog extends BaseDialog {
    private SupportFragment mFragment;
    TextView textCounter;
    LauncherFragment.launchOnClickListener listener;

    public PrivacyPolicyDialog(@NonNull Context mContext) {
        super(mContext);
        this.mContext = mContext;
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams main) {
        // Keeps cancellation off as the constructor set it, so the policy must be answered.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // No window animation style is used, and WRAP_CONTENT sizing makes the centred window fit
        // the inflated layout.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer root) {
        root.setBackgroundColor(Color.TRANSPARENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.privacy_policy_dialog, root, false);

        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(8, mContext));
        drawable.setBackgroundColor(Color.WHITE);
        drawable.attachView(view);
        textCounter = view.findViewById(R.id.text_counter);
        // The asset is read on the calling thread while the view is built. Its lines are joined
        // with no separator, so line breaks in the policy must come from HTML markup.
        String intro = geFileFromAssetsForAS(mContext, "protocol.txt");
        textCounter.setText(getClickableHtml(intro));
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // are drawn but do nothing.
        textCounter.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.refuse).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This dialog is dismissed before the next one is created with the same fragment
                // and listener, so only one dialog of the chain is on screen at a time.
                dismiss();
                ViewAgreementDialog viewAgreementDialog = new ViewAgreementDialog(mContext);
                viewAgreementDialog.setFragment(mFragment);
                viewAgreementDialog.setMyOnClickListener(listener);
                viewAgreementDialog.show();
            }
        });
        view.findViewById(R.id.agree).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                PermissionDescriptionDialog permissionDescriptionDialog = new PermissionDescriptionDialog(mContext);
                permissionDescriptionDialog.setFragment(mFragment);
                permissionDescriptionDialog.setMyOnClickListener(listener);
                permissionDescriptionDialog.show();
            }
        });
        return view;
    }

    /**
     * Parses the whole HTML text, despite the parameter name, then swaps every URLSpan for a
     * custom ClickableSpan over the same range and returns the builder holding the result.
     */
    private CharSequence getClickableHtml(String url) {
        Spanned spannedHtml = Html.fromHtml(url);

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The spans are collected into an array once before the loop, so removing and adding spans
        // inside the loop does not disturb the iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Replaces one URLSpan with a ClickableSpan that keeps the same start, end and flags, so the
     * clickable range and its span behaviour are unchanged.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Starts from the default link style, then removes the underline and sets a bold
                // typeface, so links show as bold text in the link colour.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onClick(View view) {
                // Opens the span's href in AppWebFragment rather than the view intent a plain
                // URLSpan would fire.
                AppWebFragment.open(getContext(), urlSpan.getURL());
            }
        };
        // The old span is removed first; if it were left in place, both spans would react to a
        // tap.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Returns null when the context is null, the path is empty or reading throws IOException;
     * otherwise returns the file's lines joined with no line breaks. For example, lines "<p>a</p>"
     * and "<p>b</p>" give "<p>a</p><p>b</p>". The file is found through the class loader under the
     * assets/ prefix.
     */
    public static String geFileFromAssetsForAS(Context mContext, String path) {
        if (mContext == null || TextUtils.isEmpty(path))
            return null;
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getClass().getClassLoader().getResourceAsStream("assets/" + path));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                stringBuilder.append(line);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stringBuilder.toString();
    }

    public void setFragment(SupportFragment fragment) {
        this.mFragment = fragment;
    }

    public void setMyOnClickListener(LauncherFragment.launchOnClickListener listener) {
        this.listener = listener;
    }
}
