/*
 * Builds a scale-animated prompt popup with a content text and either a confirm/cancel pair or a
 * single acknowledge button, and it does not close on outside touches. The fluent setters return
 * this so calls can be chained after construction, and each writes straight to views looked up in
 * initView. Cancel just dismisses, while confirm does nothing until withConfirmClick installs a
 * handler. The withKnownClick variants hide the pair, show the single button and dismiss after
 * running the optional listener.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PromptPopup extends BasePopupWindow {

    TextView mContentTV;
    StateButton mConfirmBtn;
    StateButton mCancelBtn;
    StateButton mKnownBtn;

    /**
     * Confirm and cancel share this listener at first. Only the cancel id is handled, so confirm
     * stays inert until withConfirmClick replaces its listener. Field initialisers run before the
     * constructor body, so this field is set by the time initView attaches it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
            }
        }
    };

    public PromptPopup(Context context) {
        super(context);
        setOutSideDismiss(false);
        // The lookups in initView need the content view that super(context) builds from
        // onCreateContentView.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_propmt);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Passing true gives the show-direction scale and false the dismiss-direction scale.
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    private void initView() {
        mContentTV = findViewById(R.id.tv_content);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(onClickListener);

        // This button is only looked up here; it gets its listener and becomes visible in
        // withKnownClick.
        mKnownBtn = findViewById(R.id.btn_known);
    }

    public PromptPopup setContent(CharSequence content) {
        mContentTV.setText(content);
        return this;
    }

    public PromptPopup setCancelText(CharSequence cancelBtn) {
        mCancelBtn.setText(cancelBtn);
        return this;
    }

    public PromptPopup setConfirmText(CharSequence confirmBtn) {
        mConfirmBtn.setText(confirmBtn);
        return this;
    }

    public PromptPopup withConfirmClick(View.OnClickListener listener) {
        // The one-argument form leaves the popup open after the listener runs.
        withConfirmClick(listener, false);
        return this;
    }

    public PromptPopup withConfirmClick(final View.OnClickListener listener, final boolean dismissWhenClick) {
        // Replaces the shared listener on the confirm button, so cancel keeps dismissing while
        // confirm now calls only the given listener.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                if (dismissWhenClick) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public PromptPopup withKnownClick(final View.OnClickListener listener) {
        // Switches to single-button mode; with both pair buttons gone, the known button is the
        // only control left.
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mKnownBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Dismisses after the listener whether or not a listener was given.
                dismiss();
            }
        });
        return this;
    }

    /**
     * Works like withKnownClick(listener) and also sets the button label.
     */
    public PromptPopup withKnownClick(CharSequence content, final View.OnClickListener listener) {
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mKnownBtn.setVisibility(View.VISIBLE);
        mKnownBtn.setText(content);
        findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
            }
        });
        return this;
    }

}
