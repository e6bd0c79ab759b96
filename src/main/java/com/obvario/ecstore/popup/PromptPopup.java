/*
 * Builds a prompt dialog whose body is either a text message or a layout the caller inflates. Its
 * buttons are either a cancel/confirm pair or a single acknowledge button. initView wires cancel
 * and confirm to one listener that dismisses only for cancel, so confirm does nothing until
 * withConfirmClick installs a handler. setContent and setCustomView toggle the text view and the
 * container against each other, and withKnownClick swaps the pair for the single button.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PromptPopup extends BasePopupWindow {
    TextView mContentTV;
    StateButton mCancelBtn;
    StateButton mConfirmBtn;
    StateButton mKnownBtn;
    FrameLayout mFlContainer;

    public PromptPopup(Context context) {
        super(context);
        // Nothing later turns this back on, so only the buttons can close this prompt, unlike the
        // sibling prompts.
        setOutSideDismiss(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_propmt);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    private void initView() {
        mContentTV = findViewById(R.id.tv_content);
        mFlContainer = findViewById(R.id.fl_container);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(onClickListener);
        // Gets no listener here and only responds once withKnownClick sets one.
        mKnownBtn = findViewById(R.id.btn_known);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirm shares this listener but matches no branch, so a confirm click is ignored
            // until withConfirmClick replaces it.
            if (view.getId() == R.id.btn_cancel) {
                dismiss();
            }
        }
    };

    public PromptPopup setContent(CharSequence content) {
        mContentTV.setText(content);
        mContentTV.setVisibility(View.VISIBLE);
        mFlContainer.setVisibility(View.GONE);
        return this;
    }

    public PromptPopup setCancelText(CharSequence content) {
        mCancelBtn.setText(content);
        return this;
    }

    public PromptPopup setConfirmText(CharSequence content) {
        mConfirmBtn.setText(content);
        return this;
    }

    public PromptPopup withConfirmClick(final View.OnClickListener listener) {
        // Defaults to keeping the popup open after confirm, the opposite of the left/right click
        // defaults in the sibling prompts.
        return withConfirmClick(listener, false);
    }

    public PromptPopup setCustomView(int layoutId) {
        mContentTV.setVisibility(View.GONE);
        mFlContainer.setVisibility(View.VISIBLE);
        // Inflated with no parent, so the custom layout's root layout parameters are dropped and
        // the container's defaults apply.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        // Each call appends another child without removing earlier ones, so calling this twice
        // puts both layouts in the container at once.
        mFlContainer.addView(view);
        return this;
    }

    public PromptPopup withConfirmClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
        // Overrides the do-nothing default on confirm. The listener is called without a null
        // check, so it must be non-null.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dismissWhenClick) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public PromptPopup withKnownClick(final View.OnClickListener listener) {
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mKnownBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm, a null listener is accepted here, and the popup always dismisses
                // after the click.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Same as the one-argument form, but it also replaces the acknowledge button's label.
     */
    public PromptPopup withKnownClick(CharSequence content, final View.OnClickListener listener) {
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mKnownBtn.setVisibility(View.VISIBLE);
        mKnownBtn.setText(content);
        findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }
}
