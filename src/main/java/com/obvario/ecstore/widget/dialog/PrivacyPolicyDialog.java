// A two-button (or one-button) prompt with a title and a message, shown from a layout (missing
// from the first commit; written from its callers: the launcher's privacy, permission and
// notification prompts and the certification delete prompt). The layout may hold the views
// title, message, negtive, column_line and positive; those it lacks are skipped.
package com.obvario.ecstore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvario.ecstore.R;

/**
 * Setters store their values in fields and call refresh. refresh copies them into whichever views
 * onCreate found, so setters work before or after show. Views stay null until onCreate, and
 * refresh skips null views.
 */
public class PrivacyPolicyDialog extends Dialog {

    /** The buttons' callbacks. */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private final int mLayoutRes;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositive;
    private String mNegtive;
    private boolean mSingle;
    private OnClickBottomListener mListener;

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mPositiveView;
    private TextView mNegtiveView;
    private View mColumnLine;

    public PrivacyPolicyDialog(Context context) {
        // The default layout is used when the caller gives none.
        this(context, R.layout.dialog_privacy_policy);
    }

    public PrivacyPolicyDialog(Context context, int layoutRes) {
        super(context);
        mLayoutRes = layoutRes;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored. The click handlers below do not dismiss
        // either, so closing is up to the listener's code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mTitleView = findViewById(R.id.title);
        mMessageView = findViewById(R.id.message);
        mPositiveView = findViewById(R.id.positive);
        mNegtiveView = findViewById(R.id.negtive);
        mColumnLine = findViewById(R.id.column_line);
        // Each view is optional because a custom layout may lack it.
        if (mPositiveView != null) {
            mPositiveView.setOnClickListener(v -> {
                // mListener is read at click time, so a listener set after show still receives the
                // clicks.
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            });
        }
        if (mNegtiveView != null) {
            mNegtiveView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNegtiveClick();
                }
            });
        }
        // This applies the values that were set before the views existed.
        refresh();
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate the first time. Refreshing afterwards reapplies the stored
        // texts on every show.
        refresh();
    }

    private void refresh() {
        // The title is only ever made visible here, never hidden. With a null title, the layout's
        // own visibility stands.
        if (mTitleView != null && mTitle != null) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        }
        if (mMessageView != null && mMessage != null) {
            mMessageView.setText(mMessage);
            // LinkMovementMethod lets clickable spans inside the message respond to taps.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (mPositiveView != null && mPositive != null) {
            mPositiveView.setText(mPositive);
        }
        if (mNegtiveView != null) {
            if (mNegtive != null) {
                mNegtiveView.setText(mNegtive);
            }
            // Single mode hides the negative button, and the divider below, with GONE. Turning
            // single off shows them again.
            mNegtiveView.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        }
        if (mColumnLine != null) {
            mColumnLine.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // This overrides Dialog.setTitle. The window has no title feature, so the text goes to the
        // layout's title view instead.
        mTitle = title;
        refresh();
    }

    /**
     * These setters return this so the calls can be chained.
     */
    public PrivacyPolicyDialog setMessage(CharSequence message) {
        mMessage = message;
        refresh();
        return this;
    }

    public PrivacyPolicyDialog setPositive(String text) {
        mPositive = text;
        refresh();
        return this;
    }

    public PrivacyPolicyDialog setNegtive(String text) {
        mNegtive = text;
        refresh();
        return this;
    }

    /** One button only (the positive one). */
    public PrivacyPolicyDialog setSingle(boolean single) {
        mSingle = single;
        refresh();
        return this;
    }

    public PrivacyPolicyDialog setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
        return this;
    }
}
